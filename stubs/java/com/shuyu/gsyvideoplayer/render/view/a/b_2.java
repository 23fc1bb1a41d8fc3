// Stand-in for GSYVideoPlayer's IGSYRenderView (obfuscated render.view.a.b_2): the view that shows the video.
package com.shuyu.gsyvideoplayer.render.view.a;

import android.view.View;

public interface b_2 {
    View getRenderView();
}
