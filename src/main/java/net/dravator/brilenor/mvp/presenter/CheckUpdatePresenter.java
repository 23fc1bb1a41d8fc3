/*
 * Checks for an app update for a given release type and version and reports the result to the
 * activity's view. The model call runs on the io scheduler and is retried before any error reaches
 * the injected RxErrorHandler, and the result arrives on the Android main thread. detach clears
 * the error handler, Application and cache references. Because of this, the result handler tests
 * the Application reference, so a response that comes back after detach does nothing.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.ucap.xcycompanies.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.integration.AppCache;
import com.dravator.xinhuasdk.mvp.BasePresenter;

import net.dravator.brilenor.mvp.contract.CheckUpdateContract;
import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateResult;

@ActivityScope
public class CheckUpdatePresenter extends BasePresenter<CheckUpdateContract.CheckUpdateModel, CheckUpdateContract.CheckUpdateView> {


    /**
     * Gets any error that is still failing after the retries; set to null in detach.
     */
    private RxErrorHandler rxErrorHandler;
    private Application application;
    private AppCache dataHandler;

    @Inject
    public CheckUpdatePresenter(CheckUpdateContract.CheckUpdateModel checkUpdateModel, CheckUpdateContract.CheckUpdateView rootView,
                                RxErrorHandler rxErrorHandler, Application application,
                                AppCache dataHandler) {
        // Model and view go to the base class; the other three dependencies are kept in this
        // presenter's own fields.
        super(checkUpdateModel, rootView);
        this.rxErrorHandler = rxErrorHandler;
        this.application = application;
        this.dataHandler = dataHandler;
    }

    @Override
    public void detach() {
        super.detach();
        // Clearing these after super.detach is what lets handleResult spot a response that arrives
        // late, through its application null check.
        this.rxErrorHandler = null;
        this.dataHandler = null;
        this.application = null;
    }


    /**
     * Up to three retries are made, spaced by the second RetryWithDelay argument, before the error
     * goes to rxErrorHandler; the view is told the result.
     */
    public void checkUpdate(int releaseType, String version) {
        // releaseType and version go into the model request unchanged.
        CheckUpdateParam param = new CheckUpdateParam(releaseType, version);
        mModel.checkUpdate(param)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<CheckUpdateResult>(rxErrorHandler) {
                    @Override
                    public void onNext(CheckUpdateResult entity) {
                        handleResult(entity);
                    }

                    // The view says the app is up to date or offers the update; a refusal shows its
                    // message.
                    public void handleResult(CheckUpdateResult result) {
                        // application is null only after detach, so this return keeps a late
                        // response away from the view and from string resources.
                        if (application == null) {
                            return;
                        }
                        // A response counts as an update offer only when it succeeds and its data
                        // is non-null; a success with null data goes to the message branch
                        // instead.
                        if (result.isSucc() && result.data != null) {
                            mRootView.showUpdate(result.data);
                        } else {
                            // When errMsg is null or empty, the about_us_check_fail string is
                            // shown instead, so the view still gets a text when the server sends
                            // none.
                            mRootView.showMessage(TextUtils.isEmpty(result.errMsg)
                                    ? application.getString(R.string.about_us_check_fail) : result.errMsg);
                        }
                    }
                });
    }
}
