// Stand-in for GSYVideoPlayer's listener.GSYSampleCallBack: the same empty callback as d.b_2 under its real name.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack extends com.shuyu.gsyvideoplayer.d.b_2 {
}
