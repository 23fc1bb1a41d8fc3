/*
 * Turns a base web fragment into the native side of a JavaScript bridge: calls from the page
 * arrive through the JsBridgeCallback methods, and results go back to the page through the notify
 * methods. initViews registers a JsBridge object on the web view, and from then on the page can
 * ask for sharing, video playback, image picking and confirm dialogs. Each notify method builds a
 * "javascript:" URL that calls a function on the page's webJSBridge object and hands it to
 * webView.loadUrl, passing a Gson-serialized result object where there is one. Video playback
 * shares one player per fragment, and the play tag ties the global GSYVideoManager's current
 * playback to this fragment so that pausing or releasing touches only this fragment's own video.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.umeng.share.ShareManager;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.gsyplayer.LiveGSYVideoPlayer;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.dialog.CommonDialog;
import com.dravator.xinhuasdk.widget.webview.JsBridge;
import com.dravator.xinhuasdk.widget.webview.JsBridgeCallback;
import com.dravator.xinhuasdk.widget.webview.entity.ChooseImageInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ChooseImageResult;
import com.dravator.xinhuasdk.widget.webview.entity.ConfirmInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ConfirmResult;
import com.dravator.xinhuasdk.widget.webview.entity.JsonPicInfo;
import com.dravator.xinhuasdk.widget.webview.entity.LoginInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ReadNewsStatusInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ShareInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ToastInfo;
import com.dravator.xinhuasdk.widget.webview.entity.VideoInfo;

import java.util.List;

/**
 * Subclasses get every bridge action; only sharing, inline video, image choosing, confirm dialogs
 * and pausing video for news reading do anything here, and the other callbacks do nothing unless
 * overridden.
 */
public abstract class BaseWebFragment2 extends BaseWebFragment implements JsBridgeCallback {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Runs after super.initViews, and webView and context must be non-null by then; the bridge
        // object keeps this fragment as its callback, so page calls land in the methods below.
        webView.addJavascriptInterface(new JsBridge(this, context, webView), JsBridge.bridgeName);
    }

    @Override
    public void share(ShareInfo shareInfo) {
        // The share outcome is reported to the page: a finished share calls shareSuccess, an error
        // calls shareError and a cancel calls shareCancel, while onStart sends nothing.
        new ShareManager.Builder(getActivity())
                .shareData(shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImageUrl(), shareInfo.getUrl())
                        //显示分享面板
                .withShareBoard(true)
                        //当没有安装目标客户端时是否还显示目标平台logo
                .withInstallCheck(false)
                        //是否支持H5应用
                .supportH5Action(false)
                        //配置面板的模式
                .shareBoardMode(1)
                .rowCount(4)
                        //配置面板中的列数
                .maxColumn(2)
                .shareListener(new IShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        notifyShareSuccess();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        notifyShareError();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        notifyShareCancel();
                    }
                }).build().performShare();
    }

    @Override
    public void playVideo(VideoInfo videoInfo) {
        // One player is reused across calls: an existing player first gets n(), and a new one is
        // created only when none exists yet.
        if (videoPlayer != null) {
            videoPlayer.n();
        }
        if (videoPlayer == null) {
            videoPlayer = new LiveGSYVideoPlayer(context);
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // AbsoluteLayout parameters carry an x/y offset as well as a size, so the player can be
        // placed over the rectangle the page reports; the MATCH_PARENT/WRAP_CONTENT values are
        // overwritten by the page's width and height just below.
        AbsoluteLayout.LayoutParams alp = new AbsoluteLayout.LayoutParams(lp);
        // The page sends fractional coordinates, and the cast truncates them, so a y of 120.9
        // becomes 120.
        alp.y = (int) videoInfo.getY();
        alp.x = (int) videoInfo.getX();
        alp.height = (int) videoInfo.getHeight();
        alp.width = (int) videoInfo.getWidth();
        videoPlayer.setLayoutParams(alp);
        // The player is added to the web view only while it has no parent; on a repeated call it
        // is already attached, and adding it a second time would throw.
        if (!(videoPlayer.getParent() instanceof ViewGroup)) {
            webView.addView(videoPlayer);
        }

        // Page-supplied geometry is applied before playback starts, so the player already sits at
        // its final position.
        playVideo(videoInfo.getCoverUrl(), videoInfo.getVideoUrl());

    }

    /**
     * Precondition: videoPlayer is non-null, which playVideo(VideoInfo) ensures before it calls
     * this method; a subclass calling it directly must do the same.
     */
    protected void playVideo(String cover, String videoPlayUrl) {
        videoPlayer.getBackButton().setVisibility(View.GONE);//隐藏返回按钮
        final GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder();
        // The inflated cover holds the cover image and a big start button; clicking that button
        // makes the same o() call as the end of this method.
        View coverImgLayout = LayoutInflater.from(context).inflate(R.layout.video_player_cover_default_view, null);
        ImageView iv = coverImgLayout.findViewById(R.id.iv_player_cover);
        ImageView ivBigStart = coverImgLayout.findViewById(R.id.iv_big_start);
        ivBigStart.setVisibility(View.VISIBLE);
        ivBigStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.o();

            }
        });

        ImageLoaderFacade.newRequest(context)
                .crossFade(false)
                .scaleType(1)
                .load((Object) cover)
                .into(iv);
        // The play tag set here is the one later compared against GSYVideoManager's current tag in
        // onAutoComplete, readNews and readNewsPlay.
        builder.setIsTouchWiget(false)
                .setThumbImageView(coverImgLayout)
                .setUrl(videoPlayUrl)
                .setRotateWithSystem(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setShowFullAnimation(true)
                .setPlayTag(getPlayTag())
                .setCacheWithPlay(false)
                .setNeedLockFull(true).setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Fullscreen is left before the player is detached, so the view is back in
                        // the page layout when removeView runs.
                        if (videoPlayer.isIfCurrentIsFullscreen()) {
                            videoPlayer.onBackFullscreen();
                        }
                        // Videos are released only when the manager's current tag is this
                        // fragment's tag, so a video started by another screen keeps playing.
                        if (GSYVideoManager.instance().getPlayTag().equals(getPlayTag())) {
                            GSYVideoManager.releaseAllVideos();
                        }
                        // The parent check keeps this callback harmless if the player was already
                        // removed; once removed, the next playVideo call adds it again.
                        if (videoPlayer.getParent() instanceof ViewGroup) {
                            webView.removeView(videoPlayer);
                        }

                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // On a play error the player is only detached and not released, so the
                        // same instance is reused by the next playVideo call.
                        if (videoPlayer.getParent() instanceof ViewGroup) {
                            webView.removeView(videoPlayer);
                        }

                    }
                })
                .build(videoPlayer);
        videoPlayer.o();
    }

    @Override
    public void playVrFull(String url) {

    }

    protected void setPlayTag(String tag) {
        // An empty or null tag is ignored, so the last non-empty tag stays in effect.
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        playTag = tag;
    }

    protected String getPlayTag() {
        // Falls back to a fixed default when no tag was set, so every fragment using the default
        // shares one tag and they match each other in the tag comparisons.
        return TextUtils.isEmpty(playTag) ? "defultWapPlayTag" : playTag;
    }

    @Override
    public void explore(String url) {

    }

    @Override
    public void readNews(String duration) {
        if (videoPlayer != null) {
            // When the page starts reading a news article aloud, this fragment's video is paused;
            // a video owned by another tag is left alone.
            if (GSYVideoManager.instance().getPlayTag().equals(getPlayTag())) {
                GSYVideoManager.onPause();
            }
        }
    }

    @Override
    public void readNewsPaused() {
    }

    @Override
    public void readNewsStop() {
    }

    @Override
    public void readNewsPlay() {
        // Uses the same rule as readNews: the pause applies only when the manager's current
        // playback carries this fragment's tag.
        if (videoPlayer != null) {
            if (GSYVideoManager.instance().getPlayTag().equals(getPlayTag())) {
                GSYVideoManager.onPause();
            }
        }
    }

    @Override
    public void chooseImage(ChooseImageInfo chooseImageInfo) {
        // Opens a multi-select gallery capped at the page's maxCount; the result comes back to the
        // fragment with request code 188. getSourceType() is dereferenced and must be non-null,
        // and the camera entry is a substring match, so a source type of "album,camera" turns it
        // on.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 图片
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .maxSelectNum(chooseImageInfo.getMaxCount())
                .isCamera(chooseImageInfo.getSourceType().contains("camera"))
                .enableCrop(false)
                .compress(true)
                .compressMode(2)
                .withAspectRatio(1, 1)
                .showCropFrame(false)
                .showCropGrid(false)
                .scaleEnabled(true)//裁剪是否可放大缩小图片
                .forResult(188);
    }

    @Override
    public void openPage(String url) {

    }

    @Override
    public void openBrowser(String url) {

    }

    @Override
    public void openNews(String url) {

    }

    @Override
    public void openComment(String url) {

    }

    @Override
    public void refreshComment() {

    }

    @Override
    public void confirm(ConfirmInfo confirmInfo) {
        //显示确认框
        CommonDialog dialog = new CommonDialog.Builder(getActivity())
                .setTitle(confirmInfo.getTitle())
                .setConfirmText(confirmInfo.getConfirmText())
                .setCancelText(confirmInfo.getCancelText())
                .setCallback(new CommonDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        notifyConfirm(confirmInfo.getConfirmValue());
                    }

                    @Override
                    public void onCancel() {
                        notifyConfirm(confirmInfo.getCancelValue());
                    }

                    @Override
                    public void onInput(String s) {

                    }
                })
                .build();
        // getActivity() must be non-null here, so the fragment has to be attached; a finishing
        // activity gets no dialog, and then the page receives no confirm call.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    // region Notify to Wap
    @Override
    public void login() {
    }

    /**
     * A null loginInfo sends nothing; otherwise the page receives the serialized object as the
     * single argument of loginSuccess.
     */
    public void notifyLoginSuccess(LoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        Gson gson = new Gson();
        StringBuilder sb = new StringBuilder();
        // The "javascript:" scheme makes loadUrl run the rest of the string as script in the
        // current page instead of navigating away.
        sb.append("javascript: ");
        sb.append("webJSBridge")
                .append(".loginSuccess(")
                .append(gson.toJson(loginInfo)).append(")");
        webView.loadUrl(sb.toString());
    }

    public void notifyLoginCancel() {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript: ");
        sb.append("webJSBridge")
                .append(".loginCancel()");
        webView.loadUrl(sb.toString());
    }

    /**
     * Sends exactly the same loginCancel() call as notifyLoginCancel.
     */
    public void notifyLoginCancelAgain() {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript: ");
        sb.append("webJSBridge")
                .append(".loginCancel()");
        webView.loadUrl(sb.toString());
    }

    public void notifyReadNewsEnd() {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript: ");
        sb.append("webJSBridge")
                .append(".readNewsEnd()");
        webView.loadUrl(sb.toString());
    }

    public void notifyReadNewsError() {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript: ");
        sb.append("webJSBridge")
                .append(".readNewsError()");
        webView.loadUrl(sb.toString());
    }

    /**
     * The status string is wrapped in a ReadNewsStatusInfo before serialization, so the page
     * receives an object rather than a bare string; an empty status sends nothing.
     */
    public void notifyReadNewsStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        ReadNewsStatusInfo readNewsStatusInfo = new ReadNewsStatusInfo();
        readNewsStatusInfo.setStatus(status);
        Gson gson = new Gson();
        StringBuilder sb = new StringBuilder();
        sb.append("javascript: ");
        sb.append("webJSBridge")
                .append(".readNewsStatus(")
                .append(gson.toJson(readNewsStatusInfo)).append(")");
        webView.loadUrl(sb.toString());
    }

    @Override
    public void requestData(String param) {

    }

    @Override
    public void showPictures(int position, List<JsonPicInfo> list) {

    }

    @Override
    public void showToast(ToastInfo toastInfo) {
    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void playVideoFull(String videoPlayUrl) {
    }

    @Override
    public void hiddenAppbar() {

    }


    /**
     * The three share notifications take no arguments; the page can tell them apart only by which
     * function is called.
     */
    public void notifyShareSuccess() {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript: ");
        sb.append("webJSBridge")
                .append(".shareSuccess()");
        webView.loadUrl(sb.toString());
    }

    public void notifyShareError() {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript: ");
        sb.append("webJSBridge")
                .append(".shareError()");
        webView.loadUrl(sb.toString());
    }

    public void notifyShareCancel() {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript: ");
        sb.append("webJSBridge")
                .append(".shareCancel()");
        webView.loadUrl(sb.toString());
    }

    /**
     * A null or empty list sends nothing, so the page hears nothing at all for an empty pick
     * unless notifyChooseImageCancel is called separately.
     */
    public void notifyChooseImageSuccess(List<String> source) {
        if (source == null || source.isEmpty()) {
            return;
        }

        Gson gson = new Gson();
        ChooseImageResult chooseImageResult = new ChooseImageResult();
        // The list is wrapped in a ChooseImageResult, and Gson turns it into a JSON object that is
        // placed directly inside the call's parentheses as a script literal.
        chooseImageResult.setImages(source);
        StringBuilder sb = new StringBuilder();
        sb.append("javascript: ");
        sb.append("webJSBridge")
                .append(".chooseImageSuccess(")
                .append(gson.toJson(chooseImageResult)).append(")");
        webView.loadUrl(sb.toString());

    }

    public void notifyChooseImageCancel() {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript: ");
        sb.append("webJSBridge")
                .append(".chooseImageCancel()");
        webView.loadUrl(sb.toString());
    }

    public void notifyExplore() {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript: ");
        sb.append("webJSBridge")
                .append(".explore()");
        webView.loadUrl(sb.toString());
    }

    /**
     * Example: a confirm value of "ok" produces "javascript: webJSBridge.confirm(" followed by the
     * serialized ConfirmResult and ")"; an empty value returns before anything is built.
     */
    public void notifyConfirm(String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        Gson gson = new Gson();
        ConfirmResult confirmResult = new ConfirmResult();
        confirmResult.setValue(source);
        StringBuilder sb = new StringBuilder();
        sb.append("javascript: ");
        sb.append("webJSBridge")
                .append(".confirm(")
                .append(gson.toJson(confirmResult)).append(")");
        webView.loadUrl(sb.toString());
    }

// endregion

}
