// Stand-in for GSYVideoPlayer's listener.VideoAllCallBack. Each call gets the url and (title, player).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects); // start preparing
    void onPrepared(String url, Object... objects); // prepared
    void onClickStartIcon(String url, Object... objects); // start icon clicked
    void onAutoComplete(String url, Object... objects); // played to the end
    void onClickStop(String url, Object... objects); // stop (pause) clicked
    void onClickResume(String url, Object... objects); // resume clicked
    void onClickStartError(String url, Object... objects); // start clicked after an error
    void onClickStopFullscreen(String url, Object... objects); // stop clicked in full screen
    void onClickResumeFullscreen(String url, Object... objects); // resume clicked in full screen
    void onClickSeekbar(String url, Object... objects); // seek bar used
    void onClickSeekbarFullscreen(String url, Object... objects); // seek bar used in full screen
    void onEnterFullscreen(String url, Object... objects); // entered full screen
    void onQuitFullscreen(String url, Object... objects); // left full screen
    void onQuitSmallWidget(String url, Object... objects); // left small window
    void onEnterSmallWidget(String url, Object... objects); // entered small window
    void onTouchScreenSeekVolume(String url, Object... objects); // volume gesture
    void onTouchScreenSeekPosition(String url, Object... objects); // position gesture
    void onTouchScreenSeekLight(String url, Object... objects); // brightness gesture
    void onPlayError(String url, Object... objects); // play error
    void onClickStartThumb(String url, Object... objects); // cover / start-play clicked
    void onClickBlank(String url, Object... objects); // blank area clicked
    void onClickBlankFullscreen(String url, Object... objects); // blank area clicked in full screen
}
