// Stand-in for GSYVideoPlayer's GSYVideoType (obfuscated g.f_2): the render view type (0 texture, 1 surface, 2 GL).
package com.shuyu.gsyvideoplayer.g;

public class f_2 {
    private static int renderType = 0;

    public static int h() {
        return renderType;
    }

    public static void a(int type) {
        renderType = type;
    }
}
