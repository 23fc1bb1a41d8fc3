package com.dravator.gsyplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.g.f_2;
import com.shuyu.gsyvideoplayer.g.j_2;
import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;

public class PlayerRenderFactory extends com.shuyu.gsyvideoplayer.render.a_2 {

    //根据渲染类型创建渲染view：1为SurfaceView，2为GL view，其余为自定义TextureView
    @Override
    public void a(Context context, ViewGroup parentView, int videoRotation,
                                             com.shuyu.gsyvideoplayer.render.view.a.c_2 callBack, j_2.a_2 gsyVideoPlayerTakeCallBack,
                                             GSYVideoGLView.a_2 shaderInterface,
                                             float[] sm,
                                             com.shuyu.gsyvideoplayer.render.b.a_2 effectFilter,
                                             int mode) {

        // f_2.h() is read twice. Any value other than 1 or 2 falls through to
        // CustomGSYTextureView.
        if (f_2.h() == 1) {
            // The chosen render view is stored in the inherited field a.
            a = GSYSurfaceView.a(context, parentView, videoRotation, callBack, gsyVideoPlayerTakeCallBack);
        } else if (f_2.h() == 2) {
            a = GSYVideoGLView.a(context, parentView, videoRotation, callBack, gsyVideoPlayerTakeCallBack, shaderInterface, sm, effectFilter, mode);
        } else {
            a = CustomGSYTextureView.a(context, parentView, videoRotation, callBack, gsyVideoPlayerTakeCallBack);
        }

    }
}
