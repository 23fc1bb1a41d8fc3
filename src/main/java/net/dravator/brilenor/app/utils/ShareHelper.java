/*
 * Shares a title and summary with an image or web link through UMeng. openShareBoard shows a board
 * of chosen platforms, and shareTo sends straight to one platform. Both build the same ShareAction
 * in buildShareAction and attach a ShareListener, which toasts the outcome and tells the
 * ShareCallback about successes. The ShareCallback also supplies a download URL that decides which
 * summary template fills an empty summary. The context must be an Activity, because
 * buildShareAction casts it.
 */
package net.dravator.brilenor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alivc.alivccore.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

/**
 * Builds and opens UMeng share actions; the platform list is static, so it is shared by all
 * instances, while each instance keeps its own ShareCallback.
 */
public class ShareHelper {
    private static SHARE_MEDIA[] platforms; //平台
    private Context                   context;
    private ShareCallback             contentProvider;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public ShareHelper(Context context, ShareCallback contentProvider) {
        this.context = context;
        // Each instance keeps its own provider; the one-argument constructor sets none.
        this.contentProvider = contentProvider;
    }

    /**
     * A null or empty share_media list falls back to WeChat, WeChat Moments, Sina, QQ, QZone and
     * SMS. The chosen list is stored in the static platforms field before the board opens.
     */
    public void openShareBoard(String title, String summary, String imageUrl, String targetUrl, SHARE_MEDIA... share_media) {
        if (share_media != null && share_media.length != 0) {
            platforms = share_media;
        } else {
            platforms = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                    SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS};
        }
        // Each call builds a fresh action and a new ShareListener, which holds the context only
        // through a weak reference.
        buildShareAction(title, summary, imageUrl, targetUrl)
                .setDisplayList(platforms)
                .setListenerList(new ShareListener(context))
                .open();
    }

    private ShareAction buildShareAction(String title, String summary, String imageUrl, String targetUrl) {
        String appName = context.getResources().getString(R.string.app_name);
        String url = "";
        // The provider's URL is read on every build. With no provider, or an empty URL, the plain
        // template applies; otherwise the template with a download address applies.
        if (contentProvider != null) {
            url = contentProvider.getShareContent();
        }
        // A summary passed by the caller always wins, and the templates only fill an empty one.
        // For example, with an empty summary and provider URL U, the summary becomes
        // share_content_with_download formatted with the app name, then U. Without a URL,
        // share_content is formatted with "", then the app name.
        if (TextUtils.isEmpty(url)) { //默认下载地址没有
            if (TextUtils.isEmpty(summary)) {
                summary = String.format(context.getResources().getString(com.ucap.xcycompanies.R.string.share_content), "", appName);
            }
        } else { //默认下载地址有
            String template = context.getResources().getString(com.ucap.xcycompanies.R.string.share_content_with_download);
            if (TextUtils.isEmpty(summary)) {
                summary = String.format(template, appName, url);
            }
        }

        UMImage image;
        // An empty image URL, or one that contains news_default, is replaced by the bundled round
        // launcher icon.
        if (TextUtils.isEmpty(imageUrl) || imageUrl.indexOf("news_default") > -1) {
            image = new UMImage(context, com.luck.picture.lib.R.mipmap.ic_launcher_round);
        } else {
            image = new UMImage(context, imageUrl);
        }
        // A non-empty targetUrl produces a link card that carries the title, summary and
        // thumbnail. Without it, the image itself is shared along with the text and subject.
        UMWeb web = null;
        if (!TextUtils.isEmpty(targetUrl)) {
            web = new UMWeb(targetUrl);
            web.setTitle(title);
            web.setDescription(summary);
            web.setThumb(image);
        }
        if (web != null) {
            // The cast needs the context to be an Activity; any other context throws
            // ClassCastException here.
            return new ShareAction((Activity) context)
                    .withSubject(title)
                    .withText(summary)
                    .withMedia(web);
        } else {
            return new ShareAction((Activity) context)
                    .withText(summary)
                    .withSubject(title)
                    .withMedia(image);
        }
    }

    /**
     * Shares directly to one platform, with no board shown. The first argument is used as the
     * title, and a null media does nothing.
     */
    public void shareTo(String shareUrl, String summary, String imageUrl, String targetUrl, SHARE_MEDIA media) {
        if (media != null) {
            buildShareAction(shareUrl, summary, imageUrl, targetUrl)
                    .setPlatform(media)
                    .setCallback(new ShareListener(context))
                    .share();
        }
    }

    public boolean isInstalled(Activity shareActivity, SHARE_MEDIA ShareMedia) {
        return UMShareAPI.get(shareActivity).isInstall(shareActivity, ShareMedia);
    }


    /**
     * As an inner class it reads the contentProvider of the ShareHelper that created it, at the
     * moment a result arrives.
     */
    private class ShareListener implements UMShareListener {
        private WeakReference<Context> contextRef;

        private ShareListener(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE is matched by its enum name string rather than by comparing
            // constants.
            if ("WEIXIN_FAVORITE".equals(platform.name())) {
                Toast.makeText(contextRef.get(), platform + " \u6536\u85cf\u6210\u529f\u5566", Toast.LENGTH_SHORT).show();
            } else if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS &&
                    platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR &&
                    platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR &&
                    platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST &&
                    platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS &&
                    platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                // Only reached for platforms outside the exclusion list above. WeChat, Moments and
                // Sina get fixed texts; any other platform gets its name followed by a fixed text.
                if (platform == SHARE_MEDIA.WEIXIN) {
                    Toast.makeText(contextRef.get(), "\u5fae\u4fe1 \u5206\u4eab\u6210\u529f\u5566", Toast.LENGTH_SHORT).show();
                } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    Toast.makeText(contextRef.get(), "\u5fae\u4fe1\u670b\u53cb\u5708 \u5206\u4eab\u6210\u529f\u5566", Toast.LENGTH_SHORT).show();
                } else if (platform == SHARE_MEDIA.SINA) {
                    Toast.makeText(contextRef.get(), "\u5fae\u535a \u5206\u4eab\u6210\u529f\u5566", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(contextRef.get(), platform + " \u5206\u4eab\u6210\u529f\u5566", Toast.LENGTH_SHORT).show();
                }
            }
            // The provider hears about every success, including favourites and the platforms that
            // got no toast. Errors and cancels never reach it.
            if (ShareHelper.this.contentProvider != null) {
                ShareHelper.this.contentProvider.onShareResult(platform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Uses the same exclusion list as onResult, so those platforms fail without any toast.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS &&
                    platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR &&
                    platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR &&
                    platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST &&
                    platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS &&
                    platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                if (platform == SHARE_MEDIA.WEIXIN) {
                    Toast.makeText(contextRef.get(), "\u5fae\u4fe1 \u5206\u4eab\u5931\u8d25\u5566", Toast.LENGTH_SHORT).show();
                } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    Toast.makeText(contextRef.get(), "\u5fae\u4fe1\u670b\u53cb\u5708 \u5206\u4eab\u5931\u8d25\u5566", Toast.LENGTH_SHORT).show();
                } else if (platform == SHARE_MEDIA.SINA) {
                    Toast.makeText(contextRef.get(), "\u5fae\u535a \u5206\u4eab\u5931\u8d25\u5566", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(contextRef.get(), platform + " \u5206\u4eab\u5931\u8d25\u5566", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel checks no exclusion list, so every platform gets a cancel toast.
            if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(contextRef.get(), "\u5fae\u4fe1 \u5206\u4eab\u53d6\u6d88\u4e86", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(contextRef.get(), "\u5fae\u4fe1\u670b\u53cb\u5708 \u5206\u4eab\u53d6\u6d88\u4e86", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(contextRef.get(), "\u5fae\u535a \u5206\u4eab\u53d6\u6d88\u4e86", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(contextRef.get(), platform + " \u5206\u4eab\u53d6\u6d88\u4e86", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * getShareContent supplies the download URL that buildShareAction reads. onShareResult is told
     * the platform after each successful share.
     */
    public interface ShareCallback {
        String getShareContent();

        void onShareResult(SHARE_MEDIA share_media);
    }
}
