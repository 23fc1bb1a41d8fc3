/*
 * Dagger factory that builds a GuidePagePresenter from five providers. Each get() call goes
 * through createPresenter, which asks every provider for a value at that moment and passes them in
 * the order the presenter's constructor declares: model, view, error handler, application, app
 * cache. No presenter is cached, so each call yields a new instance.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.GuidePageContract;

import com.dravator.xinhuasdk.integration.AppCache;

public final class GuidePagePresenterFactory implements Factory {

	/**
	 * Provider fields, one per constructor argument of GuidePagePresenter; all are final and set
	 * once in the constructor.
	 */
	private final Provider<GuidePageContract.Model> guidePageApiProvider;
	private final Provider<GuidePageContract.View2> guidePageViewProvider;
	private final Provider<RxErrorHandler> errorHandlerProvider;
	private final Provider<Application> applicationProvider;
	private final Provider<AppCache> sdkConfigProvider;

	@Override
	public Object get() {
		// Returns a fresh presenter on every call; scoping is left to whatever holds this factory.
		return createPresenter();
	}

	public GuidePagePresenterFactory(Provider<GuidePageContract.Model> guidePageApiProvider,
									 Provider<GuidePageContract.View2> guidePageViewProvider,
									 Provider<RxErrorHandler> errorHandlerProvider,
									 Provider<Application> applicationProvider,
									 Provider<AppCache> sdkConfigProvider) {
		this.guidePageApiProvider = guidePageApiProvider;
		this.guidePageViewProvider = guidePageViewProvider;
		this.errorHandlerProvider = errorHandlerProvider;
		this.applicationProvider = applicationProvider;
		this.sdkConfigProvider = sdkConfigProvider;
	}


	public GuidePagePresenter createPresenter() {
		// Provider order here must match GuidePagePresenter's parameter order, since the model,
		// view and handler types are not interchangeable.
		return new GuidePagePresenter(guidePageApiProvider.get(),
				guidePageViewProvider.get(),
				errorHandlerProvider.get(),
				applicationProvider.get(),
				sdkConfigProvider.get());
	}

	/**
	 * Static entry point that only wraps the constructor, so callers can build the factory from
	 * the same five providers.
	 */
	public static GuidePagePresenterFactory create(Provider<GuidePageContract.Model> guidePageApiProvider,
												   Provider<GuidePageContract.View2> guidePageViewProvider,
												   Provider<RxErrorHandler> errorHandlerProvider,
												   Provider<Application> applicationProvider,
												   Provider<AppCache> sdkConfigProvider) {
		return new GuidePagePresenterFactory(guidePageApiProvider, guidePageViewProvider, errorHandlerProvider, applicationProvider, sdkConfigProvider);
	}

}
