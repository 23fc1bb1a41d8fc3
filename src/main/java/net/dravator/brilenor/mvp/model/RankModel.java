/*
 * Provides the rank-share contract with one request: it hands a RankShareParam to
 * AppService.getShareRank and returns the observable of wrapped RankShareData. The service is
 * obtained from the inherited model on each call. onDestroy nulls the injected Gson and
 * Application after the base cleanup.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.RankShareContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.rank.RankShareData;
import net.dravator.brilenor.mvp.model.entity.rank.RankShareParam;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@FragmentScope
public class RankModel extends BaseModel implements RankShareContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public RankModel(AppConfig appConfig, Gson gson, Application application) {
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

    @Override
    public Observable<ResponseEntity<RankShareData>> shareRank(RankShareParam shareParam) {
        // The param is forwarded unchanged with no checks here, so a null param reaches the
        // service as it is.
        return model.obtainService(AppService.class).getShareRank(shareParam);
    }
}
