/*
 * Renders each comment as a single styled line of text: the reviewer name, then, only for replies,
 * a reply marker and the replied-to name, then a colon and the content.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;

public class ListCommentAdapter extends BaseQuickAdapter<Manuscript.CommentInfo, BaseViewHolder> {
    public ListCommentAdapter() {
        super(R.layout.item_list_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, Manuscript.CommentInfo item) {
        bindComment(helper, item);
    }

    protected void bindComment(BaseViewHolder holder, Manuscript.CommentInfo item) {
        // Each setForegroundColor call colors the segment appended just before it. Both names
        // share one ARGB color and the reply marker gets another; the colon and the content get no
        // color from this code.
        SpanUtils spanUtils = SpanUtils.from("").append(item.getReviewerName())
                .setForegroundColor(0xFF576B95);
        if (item.isReply()) {
            spanUtils.append("  回复  ").setForegroundColor(0xFF262626)
                    .append(item.getReplyName()).setForegroundColor(0xFF576B95);
        }
        spanUtils.append(" : ")
                .append(item.getContent());

        holder.setText(R.id.tv_like_name, spanUtils.create());
    }
}
