/*
 * Fetches the list of long articles awaiting audit. Injection supplies AppConfig, Gson and
 * Application. AppConfig goes to BaseModel, and getAuditArticleList hands its param to
 * AppService.getAuditAritcles, returning that Observable as is. No scheduler or error handling is
 * applied here, so the subscriber owns both.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.AuditLongArticleContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.SimpleListParam;
import net.dravator.brilenor.mvp.model.entity.report.AuditLongArticleListData;

@ActivityScope
public class AuditLongArticleModel extends BaseModel implements AuditLongArticleContract.Model {

    private Gson gson;
    private Application application;

    /**
     * AppConfig is passed up to BaseModel before the other two values are stored, since the
     * superclass must be set up first.
     */
    @Inject
    public AuditLongArticleModel(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Runs the base teardown first and then clears the stored references, so a destroyed model no
     * longer points at the Application or Gson.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


    /**
     * Looks up AppService through the inherited model on each call rather than caching it.
     */
    @Override
    public Observable<ListResponseEntity<AuditLongArticleListData>> getAuditArticleList(SimpleListParam param) {
        return model.obtainService(AppService.class).getAuditAritcles(param);
    }
}
