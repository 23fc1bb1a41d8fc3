// Stand-in for GSYVideoPlayer's GSYVideoGLViewBaseRender (obfuscated render.b.a_2): an effect renderer for the GL view.
package com.shuyu.gsyvideoplayer.render.b;

public class a_2 {
}
