/*
 * Shows a row of ranking avatars. Each item is an image address string, loaded as a circle into
 * the single item layout passed to the constructor. Items that are not Strings are left unbound.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import java.util.List;

/**
 * @ClassName: RankUserViaAdapter
 * @Description: 排行榜头像
 *
 */
public class RankUserViaAdapter extends BaseQuickAdapter {
    public RankUserViaAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        if (item instanceof String) {
            bindUserAvatar(helper, (String) item);
        }
    }

    //排行榜页面绑定用户头像
    private void bindUserAvatar(BaseViewHolder helper, String item) {
        // The default head is shown until the image finishes loading.
        ImageLoaderFacade.newRequest(mContext).circleCrop()
                .load((Object) item)
                .placeholder(R.mipmap.userhead_default)
                .into(helper.getView(R.id.iv_rank_user_via));
    }
}
