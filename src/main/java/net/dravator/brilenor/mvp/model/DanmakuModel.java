/*
 * Fragment-scoped model that fetches danmaku list data. getDanmakuList passes its parameter
 * straight to AppService.getDanmakuList, which it gets through the inherited model field, and
 * returns that Observable unchanged. Dagger builds the model through the @Inject constructor.
 * onDestroy clears the stored Gson and Application once the base cleanup has run.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.DanmakuContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.DanmakuData;
import net.dravator.brilenor.mvp.model.entity.report.DanmakuParm;

@FragmentScope
public class DanmakuModel
extends BaseModel
implements DanmakuContract.Model {
    private Gson gson;
    private Application application;

    @Inject
    public DanmakuModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first and only then are the two references dropped, so neither field
        // may be read after onDestroy.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<ResponseEntity<List<DanmakuData>>> getDanmakuList(DanmakuParm parm) {
        return this.model.obtainService(AppService.class).getDanmakuList(parm);
    }
}
