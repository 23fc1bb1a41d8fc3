/*
 * Supplies the music list to the music presenter by forwarding to the app's AppService. The
 * injected Gson and Application are held only until onDestroy clears them; the list request itself
 * never touches them.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.mvp.BaseModel;

import net.dravator.brilenor.mvp.contract.MusicContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.music.MusicData;

@FragmentScope
public class MusicModel extends BaseModel implements MusicContract.MusicModel {

    private com.google.gson.Gson gson;
    private Application application;

    @Inject
    public MusicModel(AppConfig sdk, com.google.gson.Gson mGson, Application application) {
        super(sdk);
        this.gson = mGson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the references are dropped so the model keeps neither
        // object alive.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<ResponseEntity<List<MusicData>>> getMusicList() {
        // Returns the service's Observable as is; no paging or filtering is applied here.
        return model.obtainService(AppService.class).getMusicList();
    }
}
