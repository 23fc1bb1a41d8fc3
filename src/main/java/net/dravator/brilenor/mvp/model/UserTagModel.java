/*
 * Looks up users either by tag or by role through AppService, which it obtains from the inherited
 * model. Both calls take the same GetUserByTagOrByRoleParam type and return the service
 * Observables unchanged. Gson and Application are held from injection and cleared on destroy.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.UserRoleContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.GetUserByTagOrByRoleParam;
import net.dravator.brilenor.mvp.model.entity.user.UserRoleData;
import net.dravator.brilenor.mvp.model.entity.user.UserTagData;

@ActivityScope
public class UserTagModel extends BaseModel implements UserRoleContract.Model {

    private Gson gson;
    private Application application;

    @Inject
    public UserTagModel(AppConfig appConfig,Gson gson, Application application) {
        super(appConfig);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The base cleanup runs first, and then the Gson and Application references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


    /**
     * The tag query returns a list of UserTagData entries inside ResponseEntity.
     */
    @Override
    public Observable<ResponseEntity<List<UserTagData>>> getUsersByTag(GetUserByTagOrByRoleParam param) {
        return model.obtainService(AppService.class).getUserByTag(param);
    }

    /**
     * The role query takes the same param type but returns a single UserRoleData object instead of
     * a list.
     */
    @Override
    public Observable<ResponseEntity<UserRoleData>> getUsersByRole(GetUserByTagOrByRoleParam param) {
        return model.obtainService(AppService.class).getUserByRole(param);
    }

}
