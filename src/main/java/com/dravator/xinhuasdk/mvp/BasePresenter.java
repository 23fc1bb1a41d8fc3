/*
 * Base presenter that holds a model and a view and registers itself on the default EventBus when
 * constructed. It also collects Rx subscriptions in one lazily created CompositeDisposable. detach
 * undoes all of this in order: it unregisters, disposes pending subscriptions, destroys the model,
 * then drops every reference. model/mModel and view/mView/mRootView are set and cleared together.
 */
package com.dravator.xinhuasdk.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;

public class BasePresenter<M extends Model, V extends IView> implements Presenter
{
    protected final String tag = this.getClass().getSimpleName();
    protected M model;
    protected V view;
    // Names some subclasses read: the same model and view.
    protected M mModel;
    protected V mView, mRootView;
    protected CompositeDisposable disposables;

    public BasePresenter()
    {
        attach();
    }

    public BasePresenter(V rootView)
    {
        this.view = this.mView = this.mRootView = rootView;
        attach();
    }

    public BasePresenter(M model, V rootView)
    {
        this.model = this.mModel = model;
        this.view = this.mView = this.mRootView = rootView;
        attach();
    }

    /**
     * Runs from every constructor, so an override of isRegisterEventBus is called before subclass
     * fields are initialised and must not read them.
     */
    @Override
    public void attach()
    {
        if (isRegisterEventBus()) //如果要使用eventbus请将此方法返回true
        {
            EventBus.getDefault().register(this);//注册到事件主线
        }
    }

    @Override
    public void detach()
    {
        if (isRegisterEventBus()) //如果要使用eventbus请将此方法返回true
        {
            EventBus.getDefault().unregister(this);//取消注册到事件主线
        }
        this.clearDisposables();
        if (model != null)
        {
            model.onDestroy();
        }
        model = mModel = null;
        view = mView = mRootView = null;
        disposables = null;
    }

    /**
     * After detach has nulled the composite, the next call creates a fresh one.
     */
    public void addDisposable(Disposable disposable)
    {
        if (disposables == null)
        {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearDisposables()
    {
        if (disposables != null)
        {
            disposables.clear();
        }
    }

    public boolean isRegisterEventBus()
    {
        return true;
    }
}
