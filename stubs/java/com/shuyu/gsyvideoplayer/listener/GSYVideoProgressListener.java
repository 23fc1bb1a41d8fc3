// Stand-in for GSYVideoPlayer's listener.GSYVideoProgressListener.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
