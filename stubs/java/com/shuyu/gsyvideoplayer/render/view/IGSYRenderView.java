// Stand-in for GSYVideoPlayer's render.view.IGSYRenderView: the view that shows the video.
package com.shuyu.gsyvideoplayer.render.view;

import android.view.View;

public interface IGSYRenderView {
    View getRenderView();
}
