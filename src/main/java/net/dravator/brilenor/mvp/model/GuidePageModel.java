/*
 * Loads guide-page data through a cache layer. The network call is unwrapped into bare
 * GuidePageData, that stream is handed to the cache service as its source, and whatever the cache
 * emits is wrapped back into a ResponseEntity. Callers therefore see the same envelope type the
 * network returns, though every emitted item carries status "0".
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;
import net.dravator.brilenor.mvp.contract.GuidePageContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.GuidePageData;

@ActivityScope
public class GuidePageModel extends BaseModel implements GuidePageContract.Model {
    private Gson gson;

    private Application application;

    @Inject
    public GuidePageModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Both services are fetched from the inherited model field: obtainService for the network call
     * and obtainCacheService for the cached wrapper.
     */
    @Override
    public Observable<ResponseEntity<GuidePageData>> getGuidePages() {
        Observable<GuidePageData> cache = model.obtainService(AppService.class).getGuidePage()
                .map(new Function<ResponseEntity<GuidePageData>, GuidePageData>() {
                    @Override
                    public GuidePageData apply(ResponseEntity<GuidePageData> entity) throws Exception {
                        // Only a non-null entity whose isSucc is true yields its data. Otherwise
                        // null is returned, and RxJava 2 delivers a null from map as a
                        // NullPointerException error instead of an item.
                        if (entity != null && entity.isSucc()) {
                            return entity.data;
                        }
                        return null;
                    }
                });
        // The network Observable is passed in as the cache call's source, so the network request
        // is part of the stream that this method returns.
        return model.obtainCacheService(AppService.class).getGuidePageCache(cache)
                .map(new Function<GuidePageData, ResponseEntity<GuidePageData>>() {
                    @Override
                    public ResponseEntity<GuidePageData> apply(GuidePageData guidePageData) throws Exception {
                        ResponseEntity<GuidePageData> entity = new ResponseEntity<>();
                        // Status is always set to "0", so the server's original status and message
                        // are not carried through; for example, a cached GuidePageData arrives as
                        // status "0" with that data.
                        entity.status = "0";
                        entity.data = guidePageData;
                        return entity;
                    }
                });
    }
}
