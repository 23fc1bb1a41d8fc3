/*
 * Wires the presenter for ContributionRankFragment. CommentModule turns a RankModel2, built from
 * the AppComponent's config, Gson and Application, into the RankContract Model and supplies the
 * View2; RankCalendarPresenter combines them with the error handler, Application and cache. Every
 * step is wrapped in DoubleCheck, so one model and one presenter are made lazily per component.
 * Both the module and the AppComponent must be set before build.
 */
package net.dravator.brilenor.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.injection.CommentModelFactory;
import net.dravator.brilenor.injection.CommentModule;
import net.dravator.brilenor.injection.CommentViewFactory;
import net.dravator.brilenor.mvp.contract.RankContract;
import net.dravator.brilenor.mvp.model.RankModel2;
import net.dravator.brilenor.mvp.model.RankModel2Factory;
import net.dravator.brilenor.mvp.presenter.RankCalendarPresenter;
import net.dravator.brilenor.mvp.presenter.RankCalendarPresenterFactory;
import net.dravator.brilenor.mvp.ui.fragment.ContributionRankFragment;

/**
 * Builds the presenter graph for a ContributionRankFragment from a CommentModule and the
 * AppComponent: RankModel2 and RankCalendarPresenter, one of each per component.
 */
public final class DaggerContributionRankComponent implements ContributionRankFragmentComponent {
  /**
   * The only provider kept as a field; every other provider lives only inside this graph.
   */
  private Provider<RankCalendarPresenter> presenterProvider;

  private DaggerContributionRankComponent(Builder builder) {
    // Captured as a final local so the anonymous providers below can reach it.
    final AppComponent appComponent = builder.appComponent;
    // These anonymous providers forward each get to the AppComponent without caching, and a null
    // result throws NullPointerException.
    Provider<AppConfig> configProvider = new Provider<AppConfig>() {
      @Override
      public AppConfig get() {
        return Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    Provider<Gson> gsonProvider = new Provider<Gson>() {
      @Override
      public Gson get() {
        return Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method");
      }
    };
    Provider<Application> applicationProvider = new Provider<Application>() {
      @Override
      public Application get() {
        return Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
      }
    };
    Provider<RxErrorHandler> errorHandlerProvider = new Provider<RxErrorHandler>() {
      @Override
      public RxErrorHandler get() {
        return Preconditions.checkNotNull(appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
      }
    };
    Provider<AppCache> cacheProvider = new Provider<AppCache>() {
      @Override
      public AppCache get() {
        return Preconditions.checkNotNull(appComponent.getCacheService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    Provider<RankModel2> modelProvider = DoubleCheck.provider(RankModel2Factory.create(configProvider, gsonProvider, applicationProvider));
    // CommentModelFactory yields the RankContract.Model from the module and the cached RankModel2.
    Provider<RankContract.Model> contractModelProvider = DoubleCheck.provider(CommentModelFactory.create(builder.commentModule, modelProvider));
    Provider<RankContract.View2> viewProvider = DoubleCheck.provider(CommentViewFactory.create(builder.commentModule));
    // The presenter and its chain are built on the first inject and reused after that.
    this.presenterProvider = DoubleCheck.provider(RankCalendarPresenterFactory.create(contractModelProvider, viewProvider, errorHandlerProvider, applicationProvider, cacheProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ContributionRankFragment fragment) {
    // Every inject call receives the same presenter instance.
    FragmentMembersInjector.injectPresenter(fragment, presenterProvider.get());
  }

  public static final class Builder {
    private CommentModule commentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Returns the interface type, so callers see only inject. A missing module or AppComponent
     * throws IllegalStateException, checked in that order.
     */
    public ContributionRankFragmentComponent build() {
      if (commentModule == null) {
        throw new IllegalStateException(CommentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerContributionRankComponent(this);
    }

    /**
     * checkNotNull rejects null here rather than in build.
     */
    public Builder commentModule(CommentModule commentModule) {
      this.commentModule = Preconditions.checkNotNull(commentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
