package com.dravator.xinhuasdk.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravator.xinhuasdk.mvp.Presenter;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

/**
 * [HBaseTitleActivity]
 * Puts a title bar above the layout of getLayoutId and shows getTitleText in it.
 */
public abstract class HBaseTitleActivity<P extends Presenter> extends HBaseActivity<P> {

    // Both names are read by screens: the same title bar.
    protected TitleBar mTitleBar;
    protected TitleBar titleBar;
    protected View titleLayout;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = titleBar = new TitleBar(this);
        titleLayout = mTitleBar;
        // 48dp as in activity_base_recycler_view: the bar's containers fill its height, so wrap_content took the whole screen.
        root.addView(mTitleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar.setTitle(getTitleText());
    }

    protected String getTitleText() {
        return "";
    }
}
