/*
 * Loads the ranked talent list for the rank-talent contract with a single parameterless request on
 * AppService, returning the service's Observable unchanged. Gson and Application are stored from
 * injection and released in onDestroy after BaseModel's teardown.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ModelScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.RankTalentContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.rank.RankTalentData;

/**
 * Description :
 * 表彰doModel
 */
@ModelScope
public class TalentListModel extends BaseModel implements RankTalentContract.Model {
    private Gson gson;
    private Application application;

    /**
     * Built by injection with AppConfig, Gson and Application, in the order
     * TalentListModelFactory.get supplies them.
     */
    @Inject
    public TalentListModel(AppConfig appConfig, Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Clears the references only after super.onDestroy has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Sends no parameters, so callers cannot page or filter through this method; the whole reply
     * arrives as one list inside ResponseEntity.
     */
    @Override
    public Observable<ResponseEntity<List<RankTalentData>>> getRankTalents() {
        return model.obtainService(AppService.class)
                .getTalentList();
    }
}
