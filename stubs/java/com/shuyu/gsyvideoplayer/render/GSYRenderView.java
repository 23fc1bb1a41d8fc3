// Stand-in for GSYVideoPlayer's render.GSYRenderView: makes the render view of the chosen type.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYRenderView {
    /** The render view now shown. */
    protected IGSYRenderView mShowView;

    public void addView(Context context, ViewGroup parentView, int videoRotation, IGSYSurfaceListener callBack,
                        MeasureHelper.MeasureFormVideoParamsListener params, GSYVideoGLView.ShaderInterface shaderInterface,
                        float[] sm, GSYVideoGLViewBaseRender effectFilter, int mode) {
        if (GSYVideoType.getRenderType() == 1) {
            mShowView = GSYSurfaceView.addSurfaceView(context, parentView, videoRotation, callBack, params);
        } else if (GSYVideoType.getRenderType() == 2) {
            mShowView = GSYVideoGLView.addGLView(context, parentView, videoRotation, callBack, params, shaderInterface, sm, effectFilter, mode);
        } else {
            mShowView = GSYTextureView.addTextureView(context, parentView, videoRotation, callBack, params);
        }
    }

    public View getShowView() {
        return mShowView == null ? null : mShowView.getRenderView();
    }

    /** Re-measures the render view (after the video size is known). */
    public void requestLayout() {
        View v = getShowView();
        if (v != null) {
            v.requestLayout();
        }
    }
}
