/*
 * Presenter that loads a music list for a view and downloads a track before playing it.
 * loadMusicList fetches on the IO thread, retries, and sends the result to the view on the main
 * thread. downloadMusic runs an RxDownload job and, once it completes, hands the saved file to a
 * new MusicPlayer. That player's start and finish callbacks drive the view's transcoding and
 * loading states. The injected error handler, application and cache are released in detach.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.support.annotation.NonNull;

import com.dravator.xinhuasdk.base.HBaseApplication;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.di.scope.FragmentScope;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.mvp.contract.MusicContract.MusicModel;
import net.dravator.brilenor.mvp.contract.MusicContract.MusicView;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.music.MusicData;
import net.dravator.brilenor.cydarex.music.MusicPlayer;

import zlc.season.rxdownload2.RxDownload;

@FragmentScope
public class MusicPresenter extends BasePresenter<MusicModel, MusicView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private AppCache dataManager;

    @Inject
    public MusicPresenter(MusicModel model, MusicView view, RxErrorHandler errorHandler,
                          Application application, AppCache dataManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.dataManager = dataManager;
    }

    /**
     * Clears the references after the base detach, so any call still in flight after this point
     * must not read these fields.
     */
    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.dataManager = null;
        this.application = null;
    }

    /**
     * Not bound to the view lifecycle. Errors and unsuccessful responses both show the empty view.
     */
    public void loadMusicList() {
        // RetryWithDelay(3, 2) resubscribes up to three times, two seconds apart, before onError
        // falls back to the empty view.
        model.getMusicList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver<ResponseEntity<List<MusicData>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<MusicData>> response) {
                        onMusicListLoaded(response);
                    }

                    protected void onMusicListLoaded(ResponseEntity<List<MusicData>> response) {
                        // A null body and a response whose isSucc is false are treated alike. data
                        // itself is not checked, so a successful response with null data still
                        // goes to showMusicList.
                        if (response == null || !response.isSucc()) {
                            view.showEmptyView();
                            return;
                        }
                        view.showMusicList(response.data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showEmptyView();
                    }
                });
    }

    /**
     * 先下载音乐，之后听音乐
     *
     * @param url       音乐下载路径
     * @param savePath  音乐保存路径
     * @param saveName  音乐保存的名称
     * @param musicName 与 savePath 拼接后交给 MusicPlayer 的文件名
     */
    public void downloadMusic(@NonNull String url, @NonNull String savePath, @NonNull String saveName, final String musicName) {
        // The download uses the app-wide HBaseApplication instance, not the injected field that
        // detach clears. The second subscribeOn puts the subscription, and with it the showLoading
        // call in doOnSubscribe, on the main thread, while the first keeps the download on IO.
        // Progress emissions are ignored, an error only stops refreshing, and completion plays the
        // file. Paths are joined by plain concatenation, so savePath must end with its separator:
        // "music/" and "a.mp3" give "music/a.mp3".
        RxDownload.getInstance(HBaseApplication.getInstance()).download(url, saveName, savePath)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadStatus -> {
                    // 下载进度不做处理
                }, throwable -> view.setRefreshing(false), () -> playMusic(savePath + saveName, savePath + musicName));
    }

    /**
     * A new player is made on each call and is not kept, so nothing here can stop or reuse it once
     * play starts.
     */
    private void playMusic(final String filePath, final String musicName) {
        MusicPlayer musicPlayer = new MusicPlayer(filePath, musicName);
        // onStart switches the view to its transcoding state. onComplete re-enables refreshing and
        // hides the loading shown when the download began.
        musicPlayer.setPlayerListener(new MusicPlayer.PlayerListener() {
            @Override
            public void onStart() {
                view.showTranscoding();
            }

            @Override
            public void onComplete() {
                view.setRefreshing(true);
                view.hideLoading();
            }
        });
        musicPlayer.play();
    }
}
