/*
 * Lists long articles for review in a list with several item types, where each item's type picks a
 * layout: 16 is text only, 18 adds a cover image, and 0 is a default layout that gets no binding.
 * Text rows and cover rows share bindText, which fills topic, creator and creation time, draws a
 * colored tag and decides which top divider the row shows. Cover rows also load their cover
 * through the image loader.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.mvp.model.entity.report.AuditLongArticleListData;

public class AuditLongArticleListAdapter extends BaseMultiItemQuickAdapter {


    public AuditLongArticleListAdapter() {
        // The adapter starts with no data; items are supplied later through the base adapter.
        super(null);
        addItemType(16, R.layout.item_common_adapter_long_article_text);
        addItemType(18, R.layout.item_common_adapter_long_article_img);
        addItemType(0, R.layout.item_long_article_default);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (AuditLongArticleListData) item);
    }

    protected void bindItem(BaseViewHolder helper, AuditLongArticleListData item) {
        switch (helper.getItemViewType()) {
            case 16:
                bindText(helper, item);
                break;
            case 18:
                bindText(helper, item);
                loadCover(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * The same default image serves as placeholder and as error image, so a cover that fails to
     * load still shows the default.
     */
    private void loadCover(BaseViewHolder helper, AuditLongArticleListData item) {
        ImageLoaderFacade.newRequest(mContext)
                .load(item.cover)
                .scaleType(1)
                .placeholder(R.mipmap.item_common_long_article_default_bg)
                .error(R.mipmap.item_common_long_article_default_bg)
                .into(helper.getView(R.id.img_cover));
    }

    private void bindText(BaseViewHolder helper, AuditLongArticleListData item) {
        // The view-count label is hidden on every text and cover row in this list.
        helper.setGone(R.id.tv_viewcounts, false);
        helper.setText(R.id.tv_articleContent, item.topic);
        helper.setText(R.id.tv_orgName, item.creator);

        helper.setText(R.id.tv_createTimeString, item.gmtCreate);

        // Builds the tag "#长文章#" from three segments, each colored by the setForegroundColor call
        // that follows it.
        helper.setText(R.id.tv_long_article_tag,
                SpanUtils.from("#")
                        .setForegroundColor(-3014656)
                        .append("长文章")
                        .setForegroundColor(-13421773)
                        .append("#")
                        .setForegroundColor(-15032321)
                        .create());
        // Only the first data row shows the first-row divider: its adapter position is 0 without a
        // header and 1 with one header. The regular top divider is hidden on every row in both
        // cases. With more than one header, neither branch runs and the divider views are not set.
        if (getHeaderLayoutCount() == 0) {
            if (helper.getAdapterPosition() == 0) {
                helper.setGone(R.id.view_long_article_top_first_one_divide,
                        true);
                helper.setGone(R.id.view_long_article_top_divide, false);
            } else {
                helper.setGone(R.id.view_long_article_top_first_one_divide,
                        false);
                helper.setGone(R.id.view_long_article_top_divide, false);
            }
        } else if (getHeaderLayoutCount() == 1) {
            if (helper.getAdapterPosition() == 1) {
                helper.setGone(R.id.view_long_article_top_first_one_divide,
                        true);
                helper.setGone(R.id.view_long_article_top_divide, false);
            } else {
                helper.setGone(R.id.view_long_article_top_first_one_divide,
                        false);
                helper.setGone(R.id.view_long_article_top_divide, false);
            }
        }
    }
}
