/*
 * Runs a UMeng third-party login for one Activity. authorize stops with a toast when QQ or WeChat
 * is chosen and its app is missing; otherwise it asks UMeng for the user's platform info. A
 * non-cancelable loading dialog is shown when authorization starts and closed on completion, error
 * or cancel. On success the uid, name, icon URL and a short platform tag go to the AuthCallback
 * set through setAuthCallback, if one is set.
 */
package net.dravator.brilenor.app.utils;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.xinhuasdk.utils.HToast;

import java.util.Map;

import net.dravator.brilenor.mvp.ui.dialog.ShareLoadingDialog;

public class ShareAuthHelper {
    private final UMShareConfig shareConfig;
    private Activity         activity;
    private ShareLoadingDialog loadingDialog;
    AuthCallback callback;

    public void setAuthCallback(AuthCallback callback){
        this.callback=callback;
    }

    public ShareAuthHelper(Activity activity) {
        this.activity = activity;
        shareConfig = new UMShareConfig();
        // Makes UMeng authorize before it fetches user info. The config is applied to
        // UMShareAPI.get(activity) at the start of each authorize call.
        shareConfig.isNeedAuthOnGetUserInfo(true);
    }

    /**
     * 第三方登陆
     */
    public void authorize(final UMShareAPI umShareAPI, final SHARE_MEDIA share_media) {
        UMShareAPI.get(activity).setShareConfig(shareConfig);
        // Only QQ and WeChat are checked for an installed app; any other platform goes straight to
        // getPlatformInfo.
        if (!UMShareAPI.get(activity).isInstall(activity, share_media) && share_media
                .equals(SHARE_MEDIA.QQ)) {
            HToast.showShort("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5QQ");
            return;
        }
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN) && share_media
                .equals(SHARE_MEDIA.WEIXIN)) {
            HToast.showShort("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1");
            return;
        }
        umShareAPI.getPlatformInfo(activity, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //开始授权
                loadingDialog = new ShareLoadingDialog(activity);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                // A null map counts as a failure and shows the same toast as onError, without
                // calling the callback.
                if (map == null) {
                    HToast.showShort("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25");
                    return;
                }
                String uid = map.get("uid");
                String name = map.get("name");
                String iconurl = map.get("iconurl");
                // Any platform other than Sina, WeChat and QQ leaves the tag as an empty string; a
                // QZONE login, for example, reports "".
                String threePlatforms = "";
                if (share_media == SHARE_MEDIA.SINA) {
                    threePlatforms = "weibo";
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    threePlatforms = "weixin";
                } else if (share_media == SHARE_MEDIA.QQ) {
                    threePlatforms = "qq";
                }
                if (null!=callback){
                    callback.onAuthSuccess(uid,name,iconurl,threePlatforms);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                HToast.showShort("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25");

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
            }
        });
    }

    public interface AuthCallback{
        /**
         * The arguments arrive in order as the uid, name, icon URL and platform tag taken from the
         * map in onComplete.
         */
        void onAuthSuccess(String openid,String nsckname,String iconurl,String plartform);
    }

}
