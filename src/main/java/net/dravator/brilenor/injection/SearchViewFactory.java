/*
 * Wraps SearchModule.getView: get() delegates to the static proxyProvideView, which reads the
 * module's stored view, rejects null and casts it to FeedbackContract.View2.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.FeedbackContract;

/**
 * Supplies the FeedbackContract.View2 held by SearchModule.
 */
public final class SearchViewFactory implements Factory<FeedbackContract.View2> {
    private final SearchModule module;

    public static SearchViewFactory create(SearchModule module) {
        return new SearchViewFactory(module);
    }

    /**
     * If SearchModule was constructed with a null view, every call throws NullPointerException
     * with the shown message; otherwise each call returns the same stored reference.
     */
    public static FeedbackContract.View2 proxyProvideView(SearchModule instance) {
        Object provideView = instance.getView();

        Preconditions.checkNotNull(provideView, "Cannot return null from a non-@Nullable @Provides method");
        return (FeedbackContract.View2) provideView;
    }

    public SearchViewFactory(SearchModule module) {
        this.module = module;
    }

    public FeedbackContract.View2 get() {
        FeedbackContract.View2 proxyProvideView;
        proxyProvideView = proxyProvideView(module);
        return proxyProvideView;
    }

}
