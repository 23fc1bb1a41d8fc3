/*
 * Base fragment that gets the AppComponent from the host Activity's Application in onCreate,
 * builds its view once and reuses it, and lazy-loads the first time it is both created and visible
 * to the user. onCreateView inflates getTitleLayoutId, lets subclasses insert content and bind
 * views, then calls the init hooks in a fixed order; setUserVisibleHint sends later visibility
 * changes to lazyLoad, onVisible or onInvisible. EventBus registration in onCreate and
 * unregistration in onDestroy both follow shouldRegisterEventBus, and onDestroy detaches the
 * injected presenter.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dravator.xinhuasdk.base.ComponentProvider;
import com.dravator.xinhuasdk.base.delegate.ComponentConsumer;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.mvp.Presenter;

import java.io.Serializable;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;

/**
 * [BaseFragment]
 *
 */
public abstract class BaseFragment<P extends Presenter> extends RxFragment
        implements ComponentConsumer, ViewStateCheck {

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that span.
     */
    protected Context context;
    @Inject
    protected P presenter;
    protected Bundle arguments;
    protected View rootView;
    /**
     * Becomes true at the end of the first onCreateView; until then setUserVisibleHint ignores
     * visibility changes.
     */
    protected boolean viewCreated;
    /**
     * Ensures lazyLoad runs at most once per fragment instance, whichever of onCreateView or
     * setUserVisibleHint gets there first.
     */
    protected boolean hasLazyLoaded;

    public BaseFragment() {
        // An empty Bundle is set up front, so getArguments in onCreate returns non-null unless a
        // caller replaces it.
        this.setArguments(new Bundle());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.arguments = getArguments();
        initArguments(arguments);
        // shouldRegisterEventBus is asked again in onDestroy, so it should return the same value
        // both times to keep register and unregister paired.
        if (shouldRegisterEventBus())
            EventBus.getDefault().register(this);
        // Assumes the attached context is an Activity whose Application implements
        // ComponentProvider; the default injectComponent does nothing, so presenter stays null
        // unless a subclass injects it here.
        injectComponent(((ComponentProvider) ((Activity) context).getApplication()).getAppComponent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later view creation the cached rootView is detached from its old parent and
        // returned as it is, so no init hook or lazy load runs again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            this.rootView = inflater.inflate(getTitleLayoutId(), container, false);
            inflateContent(rootView);
            initView(rootView);
            // Binding runs after inflateContent and initView, so views inserted by inflateContent
            // can be bound, but ButterKnife fields are not yet set inside initView.
            ButterKnife.bind(this, rootView);
            // restoreState runs only with saved state and before initViews, so the restored values
            // are there when views are set up.
            if(savedInstanceState != null)
                restoreState(savedInstanceState);
            initViews(savedInstanceState);
            initData(savedInstanceState);
            initListeners(savedInstanceState);
            onPostCreate(savedInstanceState);
            viewCreated = true;
            // Covers a fragment that is already visible when its view is first built, since
            // setUserVisibleHint returned early while viewCreated was false.
            if (getUserVisibleHint() && !hasLazyLoaded) {
                lazyLoad();
                hasLazyLoaded = true;
            }
        }
        return rootView;
    }

    protected <T extends View> T findView(@IdRes int id) {
        // Unchecked cast: the caller's chosen type must match the view, and rootView exists only
        // after onCreateView.
        return (T) rootView.findViewById(id);
    }

    protected <T extends Serializable> T getSerializableArg(String key) {
        // arguments is null after onDestroy, so this then returns null instead of throwing.
        if (arguments == null)
            return null;

        return (T) arguments.getSerializable(key);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated) {
            return;
        }
        if (isVisibleToUser) {
            // First visibility after view creation triggers lazyLoad, later ones onVisible;
            // onInvisible is called on any hide, even if lazyLoad has not run yet.
            if (!hasLazyLoaded) {
                lazyLoad();
                hasLazyLoaded = true;
            } else {
                onVisible();
            }
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached before the references are dropped, and only when one was
        // injected.
        if (presenter != null)
            presenter.detach();
        this.presenter = null;
        this.arguments = null;
        if (shouldRegisterEventBus())
            EventBus.getDefault().unregister(this);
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

    @Override
    public boolean isLazyLoadDisabled() {
        return false;
    }

    protected Fragment findChildFragment(String fragmentTag) {
        return getChildFragmentManager().findFragmentByTag(fragmentTag);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * The layout the fragment's view is inflated from; subclasses that frame the content
     * (a title bar above it) return their frame and put getLayoutId into it in inflateContent.
     */
    @LayoutRes
    protected int getTitleLayoutId() {
        return getLayoutId();
    }

    /**
     * Receives the view inflated from getTitleLayoutId, before initView and binding, so subclasses
     * can insert getLayoutId content into it here.
     */
    protected void inflateContent(View titleView) {

    }

    protected void initView(View rootView) {

    }

    protected void initViews(@Nullable Bundle savedInstanceState) {

    }

    protected void onPostCreate(@Nullable Bundle savedInstanceState) {

    }

    protected void initListeners(@Nullable Bundle savedInstanceState) {

    }

    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    protected void restoreState(Bundle savedInstanceState) {

    }

    protected void initArguments(Bundle arguments) {

    }

    /**
     * 懒加载，在 Fragment 首次对用户可见时调用
     */
    protected void lazyLoad() {

    }

    /**
     * 当 Fragment 对用户可见后被调用
     */
    protected void onVisible() {

    }

    /**
     * 当 Fragment 对用户不可见后被调用
     */
    protected void onInvisible() {
    }


}
