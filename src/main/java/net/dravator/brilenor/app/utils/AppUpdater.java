/*
 * Connects the update-dialog library's HttpManager to the app's own check-update API, and
 * downloads the APK with RxDownload. a() sends a CheckUpdateParam to AppService and retries on
 * failure. On the main thread it turns a successful CheckUpdateResult into an UpdateAppBean for
 * the callback, or passes the error message on. download() calls onBefore when the download is
 * subscribed and reports progress for each DownloadStatus. When the stream completes it hands the
 * saved File to the FileCallback.
 */
package net.dravator.brilenor.app.utils;

import android.support.annotation.NonNull;

import com.dravator.xinhuasdk.base.HBaseApplication;
import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateData;
import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateResult;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * 通过接口获取checkUpdate
 */
public class AppUpdater implements HttpManager {
    @Override
    public void a(@NonNull String updateUrl, @NonNull final HttpManager.Callback callback) {
        // The parameter carries the current app version, read through ActivityStackUtils.
        CheckUpdateParam param = new CheckUpdateParam(1, ActivityStackUtils.getAppVersion());
        // The request runs on the io scheduler and is retried through RetryWithDelay(2, 1) before
        // any error reaches onError. Results are observed on the main thread, so every callback
        // method is called there.
        HBaseApplication.getInstance().getAppComponent().getDataManager().obtainService(AppService.class)
                .checkUpdate(param)
                .subscribeOn(Schedulers.io())
                //失败后的retry配置
                .retryWhen(new RetryWithDelay(2, 1))
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleUpdateResult((CheckUpdateResult) o);
                    }

                    void handleUpdateResult(CheckUpdateResult result) {
                        // A failed result sends errMsg to onError. A successful result whose data
                        // is null calls neither onResponse nor onError.
                        if (result.isSucc()) {
                            UpdateAppBean updateInfo = new UpdateAppBean();
                            if (result.data != null) {
                                CheckUpdateData data = result.data;
                                // The server's no-update flag is inverted to give the update flag.
                                // The force-update flag becomes the library's constraint flag, and
                                // topic, downloadUrl, content and newVersion fill the title, APK
                                // URL, log and version.
                                updateInfo.setUpdate(!data.isNoUpdate());
                                updateInfo.setUpdateDefDialogTitle(data.topic);
                                updateInfo.setApkFileUrl(data.downloadUrl);
                                updateInfo.setUpdateLog(data.content);
                                updateInfo.setConstraint(data.isForceUpdate());
                                updateInfo.setNewVersion(data.newVersion);
                                callback.onResponse(updateInfo);
                            }
                        } else {
                            callback.onError(result.errMsg);
                        }
                    }

                    // A network error after the retries is passed to the callback as an error
                    // message.
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void download(@NonNull String url, @NonNull final String savePath, @NonNull final String saveName, @NonNull final HttpManager.FileCallback callback) {
        // RxDownload takes the file name before the directory. The same savePath and saveName pair
        // rebuilds the File that is reported on completion.
        RxDownload.getInstance(HBaseApplication.getInstance())
                .download(url, saveName, savePath)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        // This runs on the main thread because the subscribeOn(mainThread) placed
                        // after doOnSubscribe decides where the subscription callback fires. That
                        // lets onBefore update the UI.
                        onDownloadStart(disposable);
                    }
                    void onDownloadStart(@io.reactivex.annotations.NonNull Disposable disposable)
                            throws Exception {
                        callback.onBefore();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Called on the main thread for each status emission, with the total size
                        // passed as the second argument.
                        handleStatus((DownloadStatus) o);
                    }

                    void handleStatus(DownloadStatus result) throws Exception {
                        // Progress is the downloaded size divided by the total size, so a zero
                        // total gives NaN or Infinity, not an exception.
                        callback.onProgress(result.getDownloadSize() * 1.0f / result.getTotalSize(), result.getTotalSize());
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onDownloadFailed((Throwable) o);
                    }

                    void onDownloadFailed(Throwable throwable) throws Exception {
                        // Any download error ends the stream, and only the throwable's message
                        // reaches the callback.
                        callback.onError(throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion means the download finished, so the result path is savePath,
                        // then the platform separator, then saveName.
                        callback.onResponse(new File(savePath + File.separator + saveName));
                    }
                });

    }
}
