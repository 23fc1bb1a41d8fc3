// Stand-in for GSYVideoPlayer's listener.GSYMediaPlayerListener: what the shared player tells the view that plays.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();
    void onAutoCompletion();                // played to the end
    void onCompletion();                    // stopped / released
    void onBufferingUpdate(int percent);
    void onSeekComplete();
    void onError(int what, int extra);
    void onInfo(int what, int extra);
    void onVideoSizeChanged();
    void onBackFullscreen();                // back from full screen
    void onVideoPause();
    void onVideoResume();
}
