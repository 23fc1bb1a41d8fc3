// Stand-in for GSYVideoPlayer's builder.GSYVideoOptionBuilder under its real name (see a.a_2).
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.d.h_2;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder extends com.shuyu.gsyvideoplayer.a.a_2 {
    public GSYVideoOptionBuilder setThumbImageView(View view) {
        a(view);
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(h_2 callBack) {
        a(callBack);
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        a(player);
    }
}
