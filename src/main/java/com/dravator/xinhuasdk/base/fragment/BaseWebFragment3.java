/*
 * Web fragment that exposes a JsBridge to the page and answers its calls with native sharing,
 * inline video, image picking and confirm dialogs, sending outcomes back by loading javascript:
 * URLs that call webJSBridge functions. The bridge is added in initData after the base class's own
 * setup. Several bridge callbacks are empty here for subclasses to fill. Video uses one reusable
 * player placed as a child of webView at coordinates supplied by the page and removed again when
 * playback completes or fails; the play tag ties the shared GSYVideoManager state to this
 * fragment, so pause and release touch only this fragment's playback.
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
import com.dravator.xinhuasdk.widget.webview.entity.ReadStatusInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ShareInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ToastInfo;
import com.dravator.xinhuasdk.widget.webview.entity.VideoInfo;

import java.util.List;

public abstract class BaseWebFragment3 extends BaseX5WebFragment implements JsBridgeCallback {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Added after super.initData so the webView prepared by the base class gets the bridge;
        // the bridge calls back into this fragment.
        webView.addJavascriptInterface(new JsBridge(this, context, webView), JsBridge.bridgeName);
    }

    @Override
    public void share(ShareInfo shareInfo) {
        // Each share outcome is reported to the page through the matching notifyShare method; the
        // start of sharing sends nothing.
        new ShareManager.Builder(getActivity())
                .shareData(shareInfo.getTitle(),
                        shareInfo.getContent(),
                        shareInfo.getImageUrl(),
                        shareInfo.getUrl())
                .withShareBoard(true)
                .withInstallCheck(false)
                .supportH5Action(false)
                .shareBoardMode(1)
                .rowCount(4)
                .maxColumn(2)
                .shareListener(new IShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        notifyShareSuccess();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        notifyShareError();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        notifyShareCancel();
                    }
                })
                .build()
                .performShare();

    }

    @Override
    public void playVideo(VideoInfo videoInfo) {
        // An existing player is reused; a new LiveGSYVideoPlayer is created only when none exists
        // yet.
        if (videoPlayer != null)
            videoPlayer.n();

        if (videoPlayer == null)
            videoPlayer = new LiveGSYVideoPlayer(context);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The page's float coordinates are cast with (int), which truncates toward zero: x 120.7
        // and width 360.9 become 120 and 360 pixels inside the webView.
        AbsoluteLayout.LayoutParams webViewParams = new AbsoluteLayout.LayoutParams(params);

        webViewParams.y = (int) videoInfo.getY();
        webViewParams.x = (int) videoInfo.getX();
        webViewParams.height = (int) videoInfo.getHeight();
        webViewParams.width = (int) videoInfo.getWidth();
        videoPlayer.setLayoutParams(webViewParams);
        // Added only when the player has no ViewGroup parent, so a reused player still attached is
        // just repositioned by the new layout params rather than added twice.
        if (!(videoPlayer.getParent() instanceof ViewGroup))
            webView.addView(videoPlayer);

        playVideo(videoInfo.getCoverUrl(), videoInfo.getVideoUrl());
    }

    protected void playVideo(String coverUrl, String videoUrl) {
        videoPlayer.getBackButton().setVisibility(View.GONE);
        GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder();
        //画面的设置
        View imageView = LayoutInflater.from(context).inflate(R.layout.video_player_cover_default_view, null);
        ImageView image = imageView.findViewById(R.id.iv_player_cover);
        ImageView ivBigStart = imageView.findViewById(R.id.iv_big_start);
        ivBigStart.setVisibility(View.VISIBLE);
        ivBigStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.o();
            }
        });

        // The cover image goes into the cover view without a cross-fade.
        ImageLoaderFacade.newRequest(context)
                .crossFade(false)
                .scaleType(1)
                .load((Object) coverUrl)
                .into(image);
        //增加封面
        builder.setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(videoUrl)
                .setRotateWithSystem(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setShowFullAnimation(true)
                .setPlayTag(getPlayTag())
                .setCacheWithPlay(false)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // On completion: leave fullscreen, release all videos only if the
                        // manager's current tag is this fragment's, then remove the player from
                        // webView so the next playVideo adds it again.
                        if (videoPlayer.isIfCurrentIsFullscreen())
                            videoPlayer.onBackFullscreen();
                        if (GSYVideoManager.instance().getPlayTag().equals(getPlayTag()))
                            GSYVideoManager.releaseAllVideos();
                        if (videoPlayer.getParent() instanceof ViewGroup)//移除
                            webView.removeView(videoPlayer);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // On an error the player is only removed from webView; unlike completion,
                        // nothing is released.
                        if (videoPlayer.getParent() instanceof ViewGroup)//移除
                            webView.removeView(videoPlayer);
                    }
                })
                .build(videoPlayer);
        videoPlayer.o();
    }

    protected void setPlayTag(String playTag) {
        // Null or empty tags are ignored, so the previous tag, or the default, stays in effect.
        if (TextUtils.isEmpty(playTag))
            return;
        this.playTag = playTag;
    }

    protected String getPlayTag() {
        // Falls back to a fixed default tag when none has been set.
        return TextUtils.isEmpty(playTag) ? "defultX5WapPlayTag" : playTag;
    }

    @Override
    public void readNews(String url) {
        // Pauses shared playback only when a player has been created here and the manager's
        // current tag is this fragment's.
        if (videoPlayer == null)
            return;
        if (GSYVideoManager.instance().getPlayTag().equals(getPlayTag()))
            GSYVideoManager.onPause();
    }

    public void notifyReadNewsEnd() {
        webView.loadUrl("javascript: webJSBridge.readNewsEnd()");
    }

    @Override
    public void readNewsPlay() {
        // Same rule as readNews: pause only this fragment's playback.
        if (videoPlayer == null)
            return;
        if (GSYVideoManager.instance().getPlayTag().equals(getPlayTag()))
            GSYVideoManager.onPause();
    }

    @Override
    public void readNewsPaused() {

    }

    @Override
    public void readNewsStop() {

    }

    @Override
    public void openNews(String newsId) {

    }

    @Override
    public void playVideoFull(String url) {

    }

    @Override
    public void openComment(String urlNews) {

    }

    @Override
    public void refreshComment() {

    }

    @Override
    public void playVrFull(String vrUrl) {

    }

    @Override
    public void showToast(ToastInfo toastInfo) {

    }

    @Override
    public void hiddenAppbar() {

    }

    @Override
    public void chooseImage(ChooseImageInfo chooseInfo) {
        // Multiple selection of up to getMaxCount images; the camera is offered only when
        // getSourceType contains "camera". Images are compressed, not cropped, and the result is
        // delivered to the fragment's result callback under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .maxSelectNum(chooseInfo.getMaxCount())
                .isCamera(chooseInfo.getSourceType().contains("camera"))
                .enableCrop(false)
                .compress(true)
                .compressMode(PictureConfig.LUBAN_COMPRESS_MODE)
                .withAspectRatio(1, 1)
                .showCropFrame(false)
                .showCropGrid(false)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void showPictures(int curIndex, List<JsonPicInfo> pics) {

    }

    @Override
    public void explore(String url) {

    }

    @Override
    public void confirm(ConfirmInfo confirmInfo) {
        // Confirm and cancel each report their own value from confirmInfo via notifyConfirm; an
        // empty value sends nothing to the page.
        CommonDialog dialog = new CommonDialog.Builder(getActivity())
                .setTitle(confirmInfo.getTitle())
                .setConfirmText(confirmInfo.getConfirmText())
                .setCancelText(confirmInfo.getCancelText())
                .setCallback(new CommonDialog.DialogCallback() {
                    @Override
                    public void onInput(String oldContent) {
                    }

                    @Override
                    public void onConfirm() {
                        notifyConfirm(confirmInfo.getConfirmValue());
                    }

                    @Override
                    public void onCancel() {
                        notifyConfirm(confirmInfo.getCancelValue());
                    }
                })
                .build();
        // The dialog is shown only while the activity is not finishing.
        if (!getActivity().isFinishing())
            dialog.show();
    }

    @Override
    public void requestData(String callback) {

    }

    @Override
    public void login() {

    }

    @Override
    public void openPage(String pageUrl) {

    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void openBrowser(String url) {

    }

    public void notifyLoginSuccess(LoginInfo loginInfo) {
        // A null loginInfo sends nothing; otherwise Gson turns it into a JSON object literal that
        // is passed directly as the JavaScript argument.
        if (loginInfo == null)
            return;
        Gson gson = new Gson();
        String data = gson.toJson(loginInfo);
        webView.loadUrl("javascript: webJSBridge.loginSuccess(" + data + ")");
    }

    public void notifyLoginCancel() {
        webView.loadUrl("javascript: webJSBridge.loginCancel()");
    }

    /**
     * Sends the same loginCancel call as notifyLoginCancel.
     */
    public void notifyLoginCancelled() {
        webView.loadUrl("javascript: webJSBridge.loginCancel()");
    }

    public void notifyReadNewsError() {
        webView.loadUrl("javascript: webJSBridge.readNewsError()");
    }

    public void notifyReadNewsStatus(String newsId) {
        // An empty or null id sends nothing; otherwise the id is wrapped in ReadStatusInfo and
        // passed as JSON.
        if (TextUtils.isEmpty(newsId))
            return;

        ReadStatusInfo readStatusInfo = new ReadStatusInfo();
        readStatusInfo.setNewsId(newsId);
        Gson gson = new Gson();
        String status = gson.toJson(readStatusInfo);

        webView.loadUrl("javascript: webJSBridge.readNewsStatus(" + status + ")");
    }

    public void notifyShareSuccess() {
        webView.loadUrl("javascript: webJSBridge.shareSuccess()");
    }

    public void notifyShareError() {
        webView.loadUrl("javascript: webJSBridge.shareError()");
    }

    public void notifyShareCancel() {
        webView.loadUrl("javascript: webJSBridge.shareCancel()");
    }

    public void notifyChooseImageSuccess(List<String> selectedPics) {
        // A null or empty selection sends nothing; otherwise the paths are wrapped in
        // ChooseImageResult and passed as JSON.
        if (selectedPics == null || selectedPics.isEmpty())
            return;
        ChooseImageResult result = new ChooseImageResult();
        result.setImages(selectedPics);
        Gson gson = new Gson();
        String pics = gson.toJson(result);
        webView.loadUrl("javascript: webJSBridge.chooseImageSuccess(" + pics + ")");
    }

    public void notifyChooseImageCancel() {
        webView.loadUrl("javascript: webJSBridge.chooseImageCancel()");
    }

    public void notifyExplore() {
        webView.loadUrl("javascript: webJSBridge.explore()");
    }

    public void notifyConfirm(String callback) {
        // An empty or null value sends nothing; otherwise it is wrapped in ConfirmResult,
        // serialised with Gson and passed to webJSBridge.confirm.
        if (TextUtils.isEmpty(callback))
            return;

        ConfirmResult confirmInfo = new ConfirmResult();
        confirmInfo.setValue(callback);
        Gson gson = new Gson();
        String data = gson.toJson(confirmInfo);

        webView.loadUrl("javascript: webJSBridge.confirm(" + data + ")");
    }
}
