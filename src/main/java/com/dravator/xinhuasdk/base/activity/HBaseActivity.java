/*
 * Base screen that runs a fixed setup sequence in onCreate and undoes it in onDestroy, with the
 * ButterKnife unbinder and the presenter fields carried between the two. Subclasses plug in
 * through hooks: initBundle may refuse the screen, and the other hooks fill in views and data.
 * Helpers close the screen, show or hide the action bar, and add or replace fragments without
 * regard to saved state.
 */
package com.dravator.xinhuasdk.base.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravator.xinhuasdk.base.delegate.ComponentConsumer;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.mvp.Presenter;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import javax.inject.Inject;

/**
 * [HBaseActivity]
 * The app component is handed to injectComponent while super.onCreate runs (AppServices), then:
 * initBundle, the layout of getLayoutId with its ButterKnife bindings, initStatusBar, initWidget
 * and initData. The presenter is detached when the screen is destroyed.
 */
public abstract class HBaseActivity<P extends Presenter> extends RxAppCompatActivity
        implements ComponentConsumer {

    // Both names are read by screens; BaseActivityInjector sets both.
    @Inject
    protected P mPresenter;
    protected P presenter;
    private Unbinder unbinder;
    private boolean swipeBackEnable = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries none, so initBundle must accept null; the
        // early return keeps the layout, ButterKnife and the init hooks from running on a screen
        // that is already finishing.
        if (!initBundle(getIntent().getExtras())) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        // Binding has to follow setContentView because ButterKnife looks the views up in the
        // layout just set; the unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        initStatusBar();
        initWidget(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is still null when initBundle refused the screen, and ButterKnife gives
        // EMPTY when there was nothing to bind, so both cases are skipped.
        if (unbinder != null && unbinder != Unbinder.EMPTY)
            unbinder.unbind();
        unbinder = null;
        // detach runs only when injection set a presenter; both names are then cleared, so neither
        // keeps it.
        if (mPresenter != null)
            mPresenter.detach();
        this.mPresenter = null;
        this.presenter = null;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Called with the extras of the intent that started the screen (null when it has none) before
     * the layout is set; a screen that returns false is finished.
     */
    protected boolean initBundle(Bundle extras) {
        return true;
    }

    protected void initStatusBar() {
    }

    /**
     * Sets up the views; runs before initData.
     */
    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
    }

    @Override
    public void setData(Object sth) {
    }

    @Override
    public boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * The user's way back; screens override it to ask first.
     */
    public void goBack() {
        finish();
    }

    public void closeActivity() {
        finish();
    }

    /**
     * A screen's error ends it.
     */
    public void onError() {
        closeActivity();
    }

    public void setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
    }

    /**
     * Shows or hides the theme's action bar, when the theme has one.
     */
    public void setToolbarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
            return;
        if (visible)
            actionBar.show();
        else
            actionBar.hide();
    }

    protected void addFragment(@IdRes int containerId, Fragment fragment, String tag) {
        // commitAllowingStateLoss lets the transaction run even after the state is saved, at the
        // cost that it can be lost if the activity is recreated; replaceFragment commits the same
        // way.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    protected void replaceFragment(@IdRes int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }
}
