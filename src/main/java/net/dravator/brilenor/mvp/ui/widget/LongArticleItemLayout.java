/*
 * Builds an article list item by inflating the common item layout into itself once at
 * construction. bind then puts a Manuscript onto the title, organization, browse count, time and
 * cover views, and can be called again with another Manuscript, each call overwriting all five
 * views.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import net.dravator.brilenor.mvp.model.entity.live.Manuscript;

/**
 * 动态加载item 布局
 */
public class LongArticleItemLayout extends RelativeLayout {


    private TextView  titleView;
    private TextView  orgView;
    private TextView  viewCountView;
    private TextView  timeView;
    private ImageView coverView;

    public LongArticleItemLayout(Context context) {
        this(context, null);
    }

    public LongArticleItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongArticleItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The item layout is inflated and attached to this view, and its fields point at views inside
     * it.
     */
    private void initViews(Context context) {
        // With attachToRoot true, inflate returns this layout itself, so the lookups search the
        // freshly attached children.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_common_adapter, this, true);
        titleView = itemView.findViewById(R.id.tv_articleContent);
        orgView = itemView.findViewById(R.id.tv_orgName);
        viewCountView = itemView.findViewById(R.id.tv_viewcounts);
        timeView = itemView.findViewById(R.id.tv_createTimeString);
        coverView = itemView.findViewById(R.id.img_cover);

    }




    public void bind(Manuscript manuscript, Context context) {

        titleView.setText(manuscript.getLiveTitle());
        orgView.setText(manuscript.getOrganization());
        // The browse count is shown after a fixed label; %s accepts whatever type getBrowseNum
        // returns.
        viewCountView.setText(String.format("浏览 %s", manuscript.getBrowseNum()));
        timeView.setText(manuscript.getCreateTimeString());

        // Visibility is set on both paths, so a reused item that had its cover hidden shows it
        // again for a manuscript that has one. Null and empty covers both hide it, and a
        // placeholder shows until the image arrives.
        if (TextUtils.isEmpty(manuscript.getCover())) {
            coverView.setVisibility(GONE);
        } else {
            ImageLoaderFacade.newRequest(context).load((Object) manuscript.getCover()).placeholder(R.mipmap.ic_report_normal).into(coverView);
            coverView.setVisibility(VISIBLE);
        }
    }
}
