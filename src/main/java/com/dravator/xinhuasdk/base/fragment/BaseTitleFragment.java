/*
 * Fragment scaffold that puts a title bar above a content area whose layout the subclass supplies
 * through getLayoutId. inflateContent swaps the lay_content stub for that layout and records the
 * content container. initViews then styles the title bar, builds a load-state engine around that
 * container and hooks up the shared empty/error layout. Both the load engine's retry button and a
 * tap on the empty layout lead to onRetry, which does nothing unless overridden.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.mvp.Presenter;
import com.dravator.xinhuasdk.widget.EmptyLayout;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.status.EmptyLoadViews;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.builder.LoadService;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

public abstract class BaseTitleFragment<P extends Presenter> extends BaseFragment<P> {

    protected TitleBar titleBar;
    protected View gradientDivider;
    protected RelativeLayout contentView;
    protected LoadService loadEngine;
    protected EmptyLayout emptyLayout;

    @Override
    protected int getTitleLayoutId() {
        return R.layout.fragment_base_title;
    }

    @Override
    protected void inflateContent(View titleView) {
        super.inflateContent(titleView);
        // contentView is looked up here so that createLoadEngine, called later from initViews, can
        // wrap it.
        contentView = titleView.findViewById(R.id.view_content);
        ViewStub lay_content = titleView.findViewById(R.id.lay_content);
        // The stub must get its layout resource before inflate(); getLayoutId supplies the
        // subclass's content layout.
        lay_content.setLayoutResource(getLayoutId());
        lay_content.inflate();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleBar = rootView.findViewById(R.id.nav_title_bar);
        titleBar.setTitleBarBackgroundRes(R.color.colorPrimary);
        titleBar.setTitleColor(getResources().getColor(R.color.black));
        // getTitle is read once here; the default is an empty title.
        titleBar.setTitle(getTitle());
        gradientDivider = rootView.findViewById(R.id.view_gradient_divider);
        loadEngine = createLoadEngine();
        initEmptyLayout();
    }

    protected void showBackButton(boolean show) {
        // Passing false leaves any existing left button in place; it does not remove one.
        if (show) {
            titleBar.setLeftBtn(null, R.mipmap.ic_common_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back is handled only when the host context is an HBaseActivity; any other
                    // host gets no action.
                    if (context instanceof HBaseActivity) {
                        ((HBaseActivity) context).goBack();
                    }
                }
            });
        }
    }


    protected String getTitle() {
        return "";
    }

    private void initEmptyLayout() {
        emptyLayout = rootView.findViewById(R.id.error_empty_layout);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets error type 2 on the layout before asking the subclass to retry.
                emptyLayout.setErrorType(2);
                onRetry();
            }
        });
    }

    /**
     * Override to wrap a different view or change retry handling; the default targets contentView,
     * which is null if inflateContent has not run yet.
     */
    protected LoadService createLoadEngine() {
        return LoadService.builder()
                .setTarget(contentView)
                .setListener(new EmptyLoadViews.Listener() {
                    @Override
                    public void onRetryClick(View view) {
                        onRetry();
                    }
                })
                .build();
    }

    protected void onRetry() {
    }

    @LayoutRes
    protected abstract int getLayoutId();
}
