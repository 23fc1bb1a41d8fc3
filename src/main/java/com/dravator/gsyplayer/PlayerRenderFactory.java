/*
 * Builds the render view for a player: LiveGSYVideoPlayer.addTextureView() creates a fresh
 * instance and passes it the container, rotation and callbacks. addView() then attaches exactly
 * one view to that container, chosen by the library-wide render type.
 */
package com.dravator.gsyplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class PlayerRenderFactory extends GSYRenderView {

    //根据渲染类型创建渲染view：1为SurfaceView，2为GL view，其余为自定义TextureView
    @Override
    public void addView(Context context, ViewGroup parentView, int videoRotation,
                                             IGSYSurfaceListener callBack, MeasureHelper.MeasureFormVideoParamsListener gsyVideoPlayerTakeCallBack,
                                             GSYVideoGLView.ShaderInterface shaderInterface,
                                             float[] sm,
                                             GSYVideoGLViewBaseRender effectFilter,
                                             int mode) {

        // GSYVideoType.getRenderType() is read twice. Any value other than 1 or 2 falls through to
        // CustomGSYTextureView.
        if (GSYVideoType.getRenderType() == 1) {
            // The chosen render view is stored in the inherited field mShowView.
            mShowView = GSYSurfaceView.addSurfaceView(context, parentView, videoRotation, callBack, gsyVideoPlayerTakeCallBack);
        } else if (GSYVideoType.getRenderType() == 2) {
            // Only this branch receives the shader, matrix, effect filter and mode arguments; the
            // other two branches drop them, so those settings are used only when the render type
            // is 2.
            mShowView = GSYVideoGLView.addGLView(context, parentView, videoRotation, callBack, gsyVideoPlayerTakeCallBack, shaderInterface, sm, effectFilter, mode);
        } else {
            mShowView = CustomGSYTextureView.addTextureView(context, parentView, videoRotation, callBack, gsyVideoPlayerTakeCallBack);
        }

    }
}
