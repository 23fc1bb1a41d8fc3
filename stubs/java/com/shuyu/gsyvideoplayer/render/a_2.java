// Stand-in for GSYVideoPlayer's GSYRenderView (obfuscated render.a_2): makes the render view of the chosen type.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.g.f_2;
import com.shuyu.gsyvideoplayer.g.j_2;
import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.a.b_2;
import com.shuyu.gsyvideoplayer.render.view.a.c_2;

public class a_2 {
    /** The render view now shown. */
    protected b_2 a;

    public void a(Context context, ViewGroup parentView, int videoRotation, c_2 callBack, j_2.a_2 params,
                  GSYVideoGLView.a_2 shaderInterface, float[] sm, com.shuyu.gsyvideoplayer.render.b.a_2 effectFilter,
                  int mode) {
        if (f_2.h() == 1) {
            a = GSYSurfaceView.a(context, parentView, videoRotation, callBack, params);
        } else if (f_2.h() == 2) {
            a = GSYVideoGLView.a(context, parentView, videoRotation, callBack, params, shaderInterface, sm, effectFilter, mode);
        } else {
            a = GSYTextureView.a(context, parentView, videoRotation, callBack, params);
        }
    }

    public View b() {
        return a == null ? null : a.getRenderView();
    }

    /** Re-measures the render view (after the video size is known). */
    public void c() {
        View v = b();
        if (v != null) {
            v.requestLayout();
        }
    }
}
