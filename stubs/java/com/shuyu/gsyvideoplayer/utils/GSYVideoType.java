// Stand-in for GSYVideoPlayer's utils.GSYVideoType: the render view type (0 texture, 1 surface, 2 GL).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int renderType = 0;

    public static int getRenderType() {
        return renderType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }
}
