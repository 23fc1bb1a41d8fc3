/*
 * Binds comment rows in one of two display modes chosen by viewMode. Each row shows the
 * commenter's name, avatar, organization, like state and first reply, and registers click targets
 * for the host's child-click handling. Mode 1 is the plain comment view. Any other mode, including
 * the default 0 left by the first two constructors, adds a delete button and a block with the
 * commented report's cover and topic, plus a pass button for comments not yet approved.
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

import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.mvp.model.entity.report.CommentData;

public class CommentAdapter extends BaseQuickAdapter {
    //显示Mode
    private int viewMode;

    public CommentAdapter(int layoutResId, @Nullable List<MultiItemEntity> data) {
        super(layoutResId, data);
    }

    public CommentAdapter(@Nullable List<MultiItemEntity> data) {
        super(data);
    }

    public CommentAdapter(int layoutResId, int viewMode) {
        super(layoutResId);
        this.viewMode = viewMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each id below is forwarded to the adapter's child-click listener, so the host can tell
        // taps on avatar, name, content, like, delete, organization, report block and pass apart
        // by view id.
        bindComment(helper, (CommentData) item);
        helper.addOnClickListener(R.id.iv_user_avatar);
        helper.addOnClickListener(R.id.tv_user_name);
        helper.addOnClickListener(R.id.ll_comment_content);
        helper.addOnClickListener(R.id.tv_like);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.rl_like);
        helper.addOnClickListener(R.id.tv_org_name);
        helper.addOnClickListener(R.id.ll_report_layout);
        helper.addOnClickListener(R.id.tv_comment_pass);
    }

    private void bindComment(BaseViewHolder helper, CommentData comment) {
        helper.setText(R.id.tv_comment_content, comment.content);
        helper.setText(R.id.tv_create_time, comment.createTime);
        helper.setText(R.id.tv_user_name, comment.reviewer);

        // The verification badge follows isShowV directly.
        helper.setGone(R.id.iv_org_attest, comment.isShowV);

        ImageLoaderFacade.newRequest(mContext)
                .circleCrop()
                .load(comment.head)
                .placeholder(R.mipmap.userhead_default)
                .into(helper.getView(R.id.iv_user_avatar));

        // An empty or null orgName hides the label; any other value is shown after a dash, as in
        // "—Name".
        if (!TextUtils.isEmpty(comment.orgName)) {
            helper.setText(R.id.tv_org_name, "—" + comment.orgName);
            helper.setGone(R.id.tv_org_name, true);
        } else {
            helper.setGone(R.id.tv_org_name, false);
        }

        if (comment.isLike) {
            helper.setImageResource(R.id.iv_comment_like, R.mipmap.xcy_dianzan_xuan);
        } else {
            helper.setImageResource(R.id.iv_comment_like, R.mipmap.xcy_dianzan);
        }

        // Only the first entry of firstComment is shown: its reviewer name in the highlight color,
        // then ": ", then its content. A null or empty list hides the reply block.
        if (comment.firstComment != null && comment.firstComment.size() > 0) {
            helper.setGone(R.id.include_comment_reply, true);
            helper.setText(R.id.tv_comment_reply, SpanUtils.from(comment.firstComment.get(0)
                            .reviewer)
                            .setForegroundColor(-15032321)
                            .append(": ")
                            .append(comment.firstComment.get(0).content)
                            .create());
        } else {
            helper.setGone(R.id.include_comment_reply, false);
        }

        // The top divider is hidden on the first data row, which is position 0 without a header or
        // position 1 with one header, and shown on every other row.
        if (getHeaderLayoutCount() == 0 && helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.view_top_divideri, false);
        } else if (getHeaderLayoutCount() == 1 && helper.getAdapterPosition() == 1) {
            helper.setGone(R.id.view_top_divideri, false);
        } else {
            helper.setGone(R.id.view_top_divideri, true);
        }

        // Mode 1 hides the delete button and the report block and does not touch rl_like. Other
        // modes hide rl_like and fill the report block instead.
        if (viewMode == 1) {
            helper.setGone(R.id.iv_delete, false);
            helper.setGone(R.id.ll_report_layout, false);
        } else {
            helper.setGone(R.id.iv_delete, true);
            helper.setGone(R.id.rl_like, false);
            helper.setGone(R.id.ll_report_layout, true);
            ImageLoaderFacade.newRequest(mContext)
                    .centerCrop()
                    .load(comment.cover)
                    .placeholder(R.mipmap.xcy_baodaomoren)
                    .into(helper.getView(R.id.iv_report_cover));
            helper.setText(R.id.tv_report_topic, comment.topic);
            // The pass button shows only while the comment is not approved.
            if (comment.approved) {
                helper.setGone(R.id.tv_comment_pass, false);
            } else {
                helper.setGone(R.id.tv_comment_pass, true);
            }
        }
    }
}
