// Stand-in for GSYVideoPlayer's render.glrender.GSYVideoGLViewBaseRender: an effect renderer for the GL view.
package com.shuyu.gsyvideoplayer.render.glrender;

public class GSYVideoGLViewBaseRender {
}
