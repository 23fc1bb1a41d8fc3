// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (obfuscated d.d_2).
package com.shuyu.gsyvideoplayer.d;

public interface d_2 {
    void a(int progress, int secProgress, int currentPosition, int duration);
}
