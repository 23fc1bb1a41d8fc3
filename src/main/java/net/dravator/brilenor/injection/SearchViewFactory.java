package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.FeedbackContract;

/**
 * Supplies the FeedbackContract.View held by SearchModule.
 */
public final class SearchViewFactory implements Factory<FeedbackContract.View> {
    private final SearchModule module;

    public static SearchViewFactory create(SearchModule module) {
        return new SearchViewFactory(module);
    }

    /**
     * Throws NullPointerException if SearchModule holds a null view.
     */
    public static FeedbackContract.View proxyProvideView(SearchModule instance) {
        Object provideView = instance.getView();

        Preconditions.checkNotNull(provideView, "Cannot return null from a non-@Nullable @Provides method");
        return (FeedbackContract.View) provideView;
    }

    public SearchViewFactory(SearchModule module) {
        this.module = module;
    }

    /**
     * Delegates to the module, which returns the same stored view on every call.
     */
    public FeedbackContract.View get() {
        FeedbackContract.View proxyProvideView;
        proxyProvideView = proxyProvideView(module);
        return proxyProvideView;
    }

}
