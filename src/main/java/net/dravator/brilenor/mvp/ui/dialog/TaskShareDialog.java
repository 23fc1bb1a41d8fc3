/*
 * A share sheet for a task's share info. It shows the three platform buttons only when their apps'
 * packages are installed. On a platform tap it builds a web link from the TaskShareEnity's title,
 * content and URL and hands it to Umeng's ShareAction. Umeng callbacks then drive the state:
 * onStart shows a ShareLoadingDialog and sets sharing, while result, error and cancel clear the
 * flag, hide that dialog, toast a message and notify the ShareDialogListener. The close button
 * also notifies the listener. setShareCallback must run before these events for the listener to
 * hear them.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;

import javax.inject.Inject;

import net.dravator.brilenor.app.utils.ActivityStackUtils;
import net.dravator.brilenor.mvp.model.entity.task.TaskShareEnity;
import net.dravator.brilenor.mvp.presenter.LiveReportPresenter2;

public class TaskShareDialog extends AppCompatDialog {
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;

    @BindView(R.id.tv_qq)
    TextView mTvQq;

    @BindView(R.id.tv_dingding)
    TextView mTvDingding;
    private TaskShareEnity shareInfo;
    private Activity activity;
    private ShareLoadingDialog loadingDialog;
    /**
     * True from a share's onStart until its result, error or cancel callback; cancelSharingLoading
     * checks it before closing the loader.
     */
    private boolean sharing = false;
    /**
     * May stay null; every use is guarded, so events are then silently ignored.
     */
    private ShareDialogListener shareCallback;
    @Inject
    protected LiveReportPresenter2 presenter;

    public TaskShareDialog(@NonNull Activity context, TaskShareEnity shareInfo) {
        super(context, R.style.dialog);
        this.shareInfo = shareInfo;
        this.activity = context;
        ActivityUtils.checkNotNull(shareInfo);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_task_share);
        ButterKnife.bind(this);
        // Runs once per construction, so visibility reflects the apps installed when the dialog is
        // built, not when it is shown.
        updatePlatformVisibility();
    }

    // Only show the platforms whose apps are installed
    private void updatePlatformVisibility() {
        mTvWechat.setVisibility(ActivityStackUtils.isAppInstalled("com.tencent.mm") ? View.VISIBLE : View.GONE);
        mTvQq.setVisibility(ActivityStackUtils.isAppInstalled("com.tencent.mobileqq") ? View.VISIBLE : View.GONE);
        mTvDingding.setVisibility(ActivityStackUtils.isAppInstalled("com.alibaba.android.rimet") ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_wechat, R.id.tv_qq, R.id.tv_dingding, R.id.iv_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Close only notifies the listener; this method does not dismiss the dialog itself.
        if (id == R.id.iv_close) {
            if (shareCallback != null) {
                shareCallback.onComplete();
            }
        } else if (id == R.id.tv_dingding || id == R.id.tv_qq || id == R.id.tv_wechat) {
            // Goes through the overridable hook rather than calling shareToPlatform directly.
            onSharePlatformClick(view);
        } else {
            cancel();
        }
    }

    /**
     * Reads shareInfo at tap time, so changes to that object after construction are picked up.
     */
    public void shareToPlatform(View view) {
        String title = shareInfo.getTitle();
        String content = shareInfo.getContent();
        String path = shareInfo.getUrl();
        UMWeb web = new UMWeb(path);
        web.setTitle(title);
        web.setDescription(content);
        // Every share uses the same bundled thumbnail, whatever the share info holds.
        web.setThumb(new UMImage(activity, R.mipmap.ic_share_default));
        // The clicked view's tag, turned to a string, must exactly equal a SHARE_MEDIA constant
        // name. A missing tag becomes "null", and valueOf then throws IllegalArgumentException.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.valueOf(String.valueOf(view.getTag())))
                .withText(title)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // A new loader is made for each share, and the field then points only at
                        // the latest one, which is the one hideLoadingDialog closes.
                        loadingDialog = new ShareLoadingDialog(activity);
                        loadingDialog.setCancelable(true);
                        loadingDialog.show();
                        sharing = true;
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // All three outcome callbacks reset the flag before hiding the loader, so
                        // a later cancelSharingLoading finds sharing false and does nothing.
                        sharing = false;
                        hideLoadingDialog();
                        HToast.showShort(activity.getResources().getString(R.string.share_success));
                        if (shareCallback != null) {
                            shareCallback.onComplete();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        sharing = false;
                        hideLoadingDialog();
                        HToast.showShort(activity.getResources().getString(R.string.share_error));
                        if (shareCallback != null) {
                            shareCallback.onComplete();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        sharing = false;
                        hideLoadingDialog();
                        // The cancel text comes from the Umeng share module's resources, not the
                        // app's own R.
                        HToast.showShort(activity.getResources().getString(com.umeng.share.R.string.share_cancel));
                        if (shareCallback != null) {
                            shareCallback.onComplete();
                        }
                    }
                }).share();
    }

    /**
     * Subclasses can override this to change what a platform tap does; by default it shares at
     * once.
     */
    protected void onSharePlatformClick(View view) {
        shareToPlatform(view);
    }

    /**
     * Unlike cancelSharingLoading, this ignores the sharing flag; it cancels only if the loader is
     * still on screen.
     */
    private void hideLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Closes the loader only while a share is in progress, so calling it after a share has
     * finished has no effect.
     */
    public void cancelSharingLoading() {
        if (sharing && null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    public void setShareCallback(ShareDialogListener shareCallback) {
        this.shareCallback = shareCallback;
    }

    public interface ShareDialogListener {
        void onComplete();
    }
}
