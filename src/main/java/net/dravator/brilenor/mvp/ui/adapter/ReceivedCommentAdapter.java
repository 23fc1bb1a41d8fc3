/*
 * Lists comments the user has received, one ReceivedCommentData per row in a single layout.
 * convert fills the row through bindReceivedComment and then registers five child views whose
 * clicks go to the adapter's item-child click listener. Every item must be a ReceivedCommentData,
 * because the cast has no check.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.notify.ReceivedCommentData;

/**
 * @ClassName: ReceivedCommentAdapter
 */
public class ReceivedCommentAdapter extends BaseQuickAdapter {

    private int layoutId;

    public ReceivedCommentAdapter(int layoutResId, @Nullable List<MultiItemEntity> data) {
        super(layoutResId, data);
    }

    public ReceivedCommentAdapter(@Nullable List<MultiItemEntity> data) {
        super(data);
    }

    public ReceivedCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindReceivedComment(helper, (ReceivedCommentData) item);
        helper.addOnClickListener(R.id.iv_user_avatar);
        helper.addOnClickListener(R.id.tv_user_name);
        helper.addOnClickListener(R.id.tv_comment_content);
        helper.addOnClickListener(R.id.lyt_live_info);
        helper.addOnClickListener(R.id.tv_org_name);

    }

    //我收到的消息界面
    private void bindReceivedComment(BaseViewHolder helper, ReceivedCommentData item) {
        helper.setText(R.id.tv_comment_content, item.content);
        helper.setText(R.id.tv_create_time, item.createTime);
        helper.setText(R.id.tv_user_name, item.reviewer);
        helper.setText(R.id.tv_live_info, item.topic);
        helper.setGone(R.id.iv_org_attest, item.isShowV);

        // Only the first entry of firstComment is quoted; a null or empty list hides the quoted
        // comment.
        if (item.firstComment != null && item.firstComment.size() > 0) {
            helper.setGone(R.id.tv_mycomment, true);
            helper.setText(R.id.tv_mycomment, item.firstComment.get(0).content);
        } else {
            helper.setGone(R.id.tv_mycomment, false);
        }

        // An empty orgName means a personal commenter: the personal head is used and the org name
        // is hidden. Otherwise the org head is shown and the name gets a dash prefix, e.g.
        // "—Desk".
        if (TextUtils.isEmpty(item.orgName)) {
            ImageLoaderFacade.newRequest(mContext).circleCrop()
                    .load((Object) item.head)
                    .placeholder(R.mipmap.userhead_default)
                    .into(helper.getView(R.id.iv_user_avatar));
            helper.setGone(R.id.tv_org_name, false);
        } else {
            ImageLoaderFacade.newRequest(mContext).circleCrop()
                    .load((Object) item.orgHead)
                    .placeholder(R.mipmap.userhead_default)
                    .into(helper.getView(R.id.iv_user_avatar));
            helper.setGone(R.id.tv_org_name, true);
            helper.setText(R.id.tv_org_name, "—" + item.orgName);
        }

        // The cover always loads with the report placeholder, and the view is made visible on
        // every row.
        ImageLoaderFacade.newRequest(mContext).load((Object) item.cover).placeholder(R.mipmap.ic_report_normal)
                .into(helper.getView(R.id.img_live_avatar));
        helper.setGone(R.id.img_live_avatar, true);
    }

}
