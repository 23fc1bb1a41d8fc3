/*
 * Drives a personal-info and name card screen. It fetches the card and hands it to the view, asks
 * for confirmation before leaving the organisation and then sends that request, and renders a card
 * view into a JPEG saved to a configured path. Network calls run on the io scheduler with results
 * delivered on the Android main thread. Every outcome of the exit flow, including no network,
 * cancel, a failed response, an error and success, ends by enabling the exit button again.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;
import com.dravator.xinhuasdk.utils.HToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.config.AppPathConfig;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.NetworkUtils;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.mvp.contract.NameCardContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.NameCardData;
import net.dravator.brilenor.mvp.ui.activity.PersonalInfoAndNameCardActivity;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;

@ActivityScope
public class PersonalInfoPresenter extends BasePresenter<NameCardContract.NameCardModel, NameCardContract.NameCardView> {

    private RxErrorHandler errorHandler;
    /**
     * Used for string resources and for the media scanner broadcast; detach sets it to null.
     */
    private Application application;
    private AppCache appManager;

    @Inject
    public PersonalInfoPresenter(NameCardContract.NameCardModel model, NameCardContract.NameCardView rootView, RxErrorHandler errorHandler, Application application, AppCache appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.appManager = appManager;
    }

    @Override
    public void detach() {
        super.detach();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * 显示退出机构的提示
     */
    public void showExitDialog() {
        // Without a network the dialog is not shown and the exit button is enabled again right
        // away.
        if (!NetworkUtils.isConnected()) {
            HToast.showResShort(R.string.register_not_connected);
            this.view.enableExitOrgButton();
            return;
        }
        // The cast requires the view to be a PersonalInfoAndNameCardActivity, because
        // ConfirmDialog is built from it; any other NameCardView implementation throws
        // ClassCastException here.
        ConfirmDialog confirmDialog = new ConfirmDialog((PersonalInfoAndNameCardActivity) view);
        // All dialog texts come from string resources, so they follow the app's locale.
        confirmDialog.setTexts(application.getString(R.string.prompt),
                application.getString(R.string.sure_to_exit_org), application.getString(R.string.exit), application.getString(R.string.cancel));
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming only starts the request; exitOrg's callbacks enable the button again
                // later.
                exitOrg();
            }

            @Override
            public void onCancel() {
                // Cancelling only enables the exit button again; no request is sent.
                view.enableExitOrgButton();
            }
        });
        confirmDialog.show();
    }

    /**
     * 退出机构
     */
    public void exitOrg() {
        // retryWhen sits above the filter, so only stream errors are retried, up to three times
        // two seconds apart. A response that arrives but reports failure is not retried.
        model.exitOrg()
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(entity -> {
                    // Failures are handled inside the filter: the message is shown and the exit
                    // button enabled again, and the item is dropped so onNext never sees it.
                    if (entity == null || !entity.isSucc()) {
                        // A null entity falls back to a generic failure string; otherwise the
                        // server's errMsg is shown.
                        HToast.showShort(entity == null ? application.getString(R.string.activity_personal_fail_text) : entity.errMsg);
                        view.enableExitOrgButton();
                        return false;
                    } else {
                        return true;
                    }
                })
                .subscribe(new LoggingObserver<ResponseEntity>() {
                    @Override
                    public void onNext(ResponseEntity responseEntity) {
                        handleResponse(responseEntity);
                    }

                    public void handleResponse(ResponseEntity responseEntity) {
                        // The toast on success also reads errMsg, so that field carries the
                        // success text as well.
                        HToast.showShort(responseEntity.errMsg);
                        // On success hideExitOrgButton is called before enableExitOrgButton, so that state
                        // change happens first.
                        view.hideExitOrgButton();
                        view.enableExitOrgButton();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors after the retries only enable the exit button again; no message
                        // is shown here.
                        view.enableExitOrgButton();
                    }
                });
    }

    /**
     * 加载名片
     */
    public void loadNameCard() {
        // The steps run in this order: showLoading once at subscription, then the request on io
        // with up to three retries, then hideLoading once the stream ends either way.
        model.getNameCard()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3,2))
                .doOnSubscribe(disposable -> {
                    view.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    view.hideLoading();
                })
                .compose(RxLifecycleUtils.bindLifecycle(this.view))
                .subscribe(new ErrorHandleSubscriber<ResponseEntity<NameCardData>>(errorHandler) {
                    @Override
                    public void onNext(ResponseEntity<NameCardData> entity) {
                        handleNameCard(entity);
                    }

                    public void handleNameCard(ResponseEntity<NameCardData> entity) {
                        if (entity != null && entity.isSucc() && entity.data != null) {
                            //显示名片数据
                            view.showNameCard(entity.data);
                        }
                    }
                });
    }

    /**
     * 分享名片
     */
    public void shareNameCard(View view) {
        // createBitmap throws if the view has zero width or height, so the view must be laid out
        // before this call.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // getDrawingCache can return null; in that case saveBitmap returns null and onCardSaved
        // receives a null path.
        bitmap = view.getDrawingCache();
        //保存图片到相册
        String localPath = saveBitmap(bitmap);
        this.view.onCardSaved(localPath);
    }

    /**
     * 保存图片到sd卡
     *
     * @param bitmap
     *            需要保存的图片
     */
    private String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        //图片名称
        String path = AppPathConfig.getImageSavePath();
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the file is written to whatever path
            // AppPathConfig returns.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //把图片存入相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        application.sendBroadcast(intent);

        LocalMedia localMedia = new LocalMedia();
        localMedia.setChecked(true);
        localMedia.setPath(path);
        localMedia.setPictureType("image/jpeg");
        return path;
    }
}
