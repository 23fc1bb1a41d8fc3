/*
 * Landscape share sheet for a live manuscript. It hides the buttons for chat apps that are not
 * installed, then sends each click either to a share through Umeng's ShareAction or to a copy-link
 * confirm dialog, and tapping the surrounding layout cancels it. A share first passes through
 * confirmShare, which adds a warning dialog when the audit status is 1. Then share builds the
 * title, description, URL and thumbnail from the manuscript. The Umeng callbacks show and hide a
 * separate ShareLoadingDialog on the host activity, because this dialog dismisses itself as soon
 * as the share is launched.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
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
import net.dravator.brilenor.mvp.presenter.LiveReportPresenter2;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;

/**
 * 功  能：视频播放横屏的时候的分享窗口
 */

public class LandShareDialog extends AppCompatDialog {

    /**
     * Visibility of these share buttons is set from installed packages in updateShareButtons. Each
     * button's tag must be a SHARE_MEDIA constant name, because share passes the tag to valueOf.
     */
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.tv_moment)
    TextView mTvMoment;
    @BindView(R.id.tv_weibo)
    TextView mTvWeibo;
    @BindView(R.id.tv_qq)
    TextView mTvQq;
    @BindView(R.id.tv_dingding)
    TextView mTvDingding;
    @BindView(R.id.tv_copy_url)
    TextView mTvCopyUrl;
    @BindView(R.id.tv_share_sms)
    TextView mTvShareSms;

    /**
     * Source of every shared value; the constructor rejects null, so the other methods read it
     * without checks.
     */
    private Manuscript manuscript;
    /**
     * Host activity used for the share action, confirm dialogs, resources and clipboard; the Umeng
     * callbacks keep using it after this dialog has been dismissed.
     */
    private Activity activity;
    /**
     * Created anew in each onStart callback and cancelled by dismissLoading or hideLoading; null
     * until the first share starts.
     */
    private ShareLoadingDialog loadingDialog;
    /**
     * Must be true for hideLoading to cancel the loading dialog; dismissLoading does not check it.
     */
    private boolean loadingShowing = false;

    /**
     * Filled by dependency injection, not by the constructor.
     */
    @Inject
    protected LiveReportPresenter2 shareModel;


    /**
     * Requires a non-null manuscript: checkNotNull runs before initView, so a null one fails
     * before any view is inflated.
     */
    public LandShareDialog(@NonNull Activity context, Manuscript manuscript) {
        super(context, R.style.Dialog_Fullscreen);
        this.manuscript = manuscript;
        this.activity = context;
        ActivityUtils.checkNotNull(manuscript);
        initView();
    }

    private void initView() {
        // setContentView must come before bind, because the binding looks views up in the window's
        // decor view.
        setContentView(R.layout.dialog_share_land);
        ButterKnife.bind(this);
        updateShareButtons();
    }

    private void updateShareButtons() {
        // WeChat and Moments both depend on the WeChat package, so they appear or disappear
        // together; the SMS and copy-link buttons are never hidden here. This runs once, at
        // construction, so installing an app while the dialog exists changes nothing.
        mTvWechat.setVisibility(ActivityStackUtils.isAppInstalled("com.tencent.mm") ? View.VISIBLE : View.GONE);
        mTvMoment.setVisibility(ActivityStackUtils.isAppInstalled("com.tencent.mm") ? View.VISIBLE : View.GONE);
        mTvQq.setVisibility(ActivityStackUtils.isAppInstalled("com.tencent.mobileqq") ? View.VISIBLE : View.GONE);
        mTvDingding.setVisibility(ActivityStackUtils.isAppInstalled("com.alibaba.android.rimet") ? View.VISIBLE : View.GONE);
        mTvWeibo.setVisibility(ActivityStackUtils.isAppInstalled("com.sina.weibo") ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.tv_share_sms, R.id.tv_qq, R.id.tv_wechat, R.id.tv_weibo, R.id.tv_dingding, R.id.tv_copy_url, R.id.tv_moment, R.id.sharelayout})
    public void onViewClicked(final View view) {
        // Every platform button goes through confirmShare. Copy-link opens its confirm dialog and
        // closes this one at once. Any other id, such as the background layout, cancels the
        // dialog.
        switch (view.getId()) {
            case R.id.tv_wechat:
            case R.id.tv_moment:
            case R.id.tv_qzone:
            case R.id.tv_weibo:
            case R.id.tv_qq:
            case R.id.tv_dingding:
            case R.id.tv_share_sms:
                confirmShare(view);
                break;
            case R.id.tv_copy_url:
                copyUrl(false);
                dismiss();
                break;
            default:
                cancel();
        }

    }

    /**
     * Builds a web share for the platform named by the clicked view's tag. The share text falls
     * back from live title to live digest to report digest. The description uses the default
     * string unless both live title and live digest are present.
     */
    public void share(View view) {
        String title;
        String text;
        if (TextUtils.isEmpty(manuscript.getLiveTitle())) {
            if (TextUtils.isEmpty(manuscript.getLiveDigest())) {
                text = manuscript.getReportDigest();
            } else {
                text = manuscript.getLiveDigest();
            }
        } else {
            text = manuscript.getLiveTitle();
        }
        // Example: title "Match" with an empty digest gives text "Match" and the default
        // description; with both set, the digest becomes the description.
        String description = (TextUtils.isEmpty(manuscript.getLiveDigest())
                || TextUtils.isEmpty(manuscript.getLiveTitle()))//liveDigest 为空或者liveTitle为空的时候
                ? activity.getResources().getString(R.string.share_description) : manuscript.getLiveDigest();//设置默认文案
        //如果有liveTitle_shareTitleExtension, 那么liveTitle-shareTitleExtension 作为分享的title.
        if (!TextUtils.isEmpty(manuscript.getLiveTitle()) && !TextUtils.isEmpty(manuscript.getShareTitleExtension())) {
            title = String.format("%s-%s", text, manuscript.getShareTitleExtension());
        } else {
            title = String.format("%s", text);
        }
        String url = manuscript.getShareUrl();

        // For SMS, titles longer than 50 characters are cut to their first 49: a 60-character
        // title becomes 49 characters, while a 50-character one is kept whole.
        if ("SMS".equals(view.getTag())) {
            title = title.length() > 50 ? title.substring(0, 49) : title;
        }

        // An empty share URL stops here with an error toast and leaves this dialog open; the title
        // and description built above are dropped.
        if (TextUtils.isEmpty(url)) {
            HToast.showShort(activity.getString(R.string.data_error));
            return;
        }

        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        // A thumbnail URL from the manuscript is loaded as a remote image; otherwise the bundled
        // default icon is used.
        if (!TextUtils.isEmpty(manuscript.getShareThumb())) {
            web.setThumb(new UMImage(activity, manuscript.getShareThumb()));  //缩略图
        } else {
            web.setThumb(new UMImage(activity, R.mipmap.ic_share_default));  //缩略图
        }
        // The platform comes from the view tag via enum valueOf, so a tag that is not a
        // SHARE_MEDIA name throws before anything is shared.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.valueOf(String.valueOf(view.getTag())))
                .withText(title)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // A new loading dialog replaces the field each time a share starts, so
                        // only the latest one can be closed through it.
                        loadingDialog = new ShareLoadingDialog(activity);
                        loadingDialog.setCancelable(true);
                        loadingDialog.show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Each outcome first closes the loading dialog and then shows its own
                        // toast.
                        dismissLoading();
                        HToast.showShort(activity.getResources().getString(R.string.share_success));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        dismissLoading();
                        HToast.showShort(activity.getResources().getString(R.string.share_error));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        dismissLoading();
                        HToast.showShort(activity.getResources().getString(com.umeng.share.R.string.share_cancel));
                    }
                }).share();
        // Closes this dialog right after launching the share; the callbacks only use the activity
        // and loadingDialog, so they still work after dismissal.
        dismiss();

    }

    /**
     * Audit status 1 shows a warning confirm dialog first. Confirming shares, which then dismisses
     * this dialog; cancelling closes both dialogs. Any other status shares straight away.
     */
    protected void confirmShare(View view) {
        if (manuscript.getAuditStatus() == 1) {
            ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            confirmDialog.setTexts("提示", "未审核报道分享有风险，传播需谨慎", "确定", "取消");
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    share(view);
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                    dismiss();
                }
            });
            confirmDialog.show();
        } else {
            share(view);
        }
    }

    private void dismissLoading() {
        // Skips when no share has started yet or the activity is destroyed, since the loading
        // dialog's window belongs to that activity.
        if (loadingDialog != null && loadingDialog.isShowing() && !activity.isDestroyed()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Shows a confirm dialog with the URL on one end-ellipsized line; confirming copies the same
     * URL to the clipboard as plain text labelled "text". streamMode picks the stream URL and a
     * left-aligned title; otherwise the share URL is used.
     */
    private void copyUrl(final boolean streamMode) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTextColors(R.color.dialog_light_btn_color, R.color.cancel_share_text_color, R.color.cancel_share_text_color, R.color.dialog_content_text_color);
        if (streamMode) {
            dialog.setTexts("请复制以下地址，用于连接其它设备进行直播推流", manuscript.getStreamUrl(), "复制", "取消");
            dialog.getTitleText().setGravity(Gravity.LEFT);
        } else {
            dialog.setTexts("分享地址", manuscript.getShareUrl(), "复制", "取消");
        }
        dialog.getContentText().setSingleLine();
        dialog.getTitleText().setTextColor(Color.parseColor("#666666"));
        dialog.getContentText().setEllipsize(TextUtils.TruncateAt.END);
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", streamMode ? manuscript.getStreamUrl() : manuscript.getShareUrl()));
                HToast.showShort(activity.getString(R.string.clipboard_copy));
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();

    }

    /**
     * 根据分享平台名称返回分享平台类型名称
     */
    private String platformName(String platform) {
        // Maps a SHARE_MEDIA constant name to a short lowercase key, e.g. "WEIXIN_CIRCLE" gives
        // "circle"; unknown names give an empty string. A null argument throws, because a switch
        // on a String calls hashCode.
        switch (platform) {
            case "WEIXIN":
                return "wechat";
            case "WEIXIN_CIRCLE":
                return "circle";
            case "SINA":
                return "weibo";
            case "QQ":
                return "qq";
            case "DINGTALK":
                return "dingding";
            case "SMS":
                return "message";
            default:
                return "";
        }
    }


    /**
     * Cancels the loading dialog only while loadingShowing is set and the dialog is on screen;
     * otherwise it does nothing.
     */
    public void hideLoading() {
        if (loadingShowing && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }
}
