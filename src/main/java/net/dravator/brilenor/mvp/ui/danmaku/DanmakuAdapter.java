/*
 * Adapter for showing danmaku in a list, one row per DanmakuData with the sender's head image and
 * the message text.
 */
package net.dravator.brilenor.mvp.ui.danmaku;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import net.dravator.brilenor.mvp.model.entity.report.DanmakuData;

/**
 * Binds each DanmakuData to view_danmaku, the same layout DanmakuPlayZone2 inflates by hand.
 */
public class DanmakuAdapter extends BaseQuickAdapter<DanmakuData, BaseViewHolder> {

    public DanmakuAdapter() {
        // The layout id is the only setup; BaseQuickAdapter inflates it for every row.
        super(R.layout.view_danmaku);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DanmakuData item) {
        ImageView avatarImageView = baseViewHolder.getView(R.id.danmaku_avatar);
        TextView contentTextView = baseViewHolder.getView(R.id.danmaku_content);
        // The default user head shows in the avatar while the head image is loading.
        ImageLoaderFacade.newRequest(mContext).options()
                .load(item.head)
                .placeholder(R.mipmap.userhead_default)
                .into(avatarImageView);
        contentTextView.setText(item.content);
    }
}
