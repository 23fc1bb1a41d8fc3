/*
 * Serves the name-card contract with three operations: it fetches the user's card data, requests a
 * short form of a URL, and leaves the organisation. Every call obtains AppService from the
 * inherited model. The Gson and Application passed to the constructor are cleared in onDestroy
 * after the base cleanup.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.mvp.contract.NameCardContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.NameCardData;
import net.dravator.brilenor.mvp.model.entity.user.ShortUrlParam;
import net.dravator.brilenor.mvp.model.entity.user.ShortUrlResult;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

@ActivityScope
public class ProfileModel extends BaseModel implements NameCardContract.NameCardModel {
    private Gson gson;
    private Application application;

    @Inject
    public ProfileModel(AppConfig appConfig, Gson gson, Application application) {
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
    public Observable<ResponseEntity<NameCardData>> getNameCard() {
        // No parameters are sent, and the card data comes back wrapped in a ResponseEntity.
        return model.obtainService(AppService.class).getUserCard();
    }

    @Override
    public Observable<ShortUrlResult> getShortUrl(ShortUrlParam shortUrlParam) {
        // Unlike the other two methods, this one returns a ShortUrlResult directly rather than
        // wrapped in a ResponseEntity.
        return model.obtainService(AppService.class).getShortUrl(shortUrlParam);
    }

    @Override
    public Observable<ResponseEntity> exitOrg() {
        // This is the same AppService call as OrgUserModel.exitOrg.
        return model.obtainService(AppService.class).exitOrg();
    }
}
