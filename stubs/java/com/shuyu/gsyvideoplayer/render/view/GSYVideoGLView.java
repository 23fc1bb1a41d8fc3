// Stand-in for GSYVideoPlayer's render.view.GSYVideoGLView: the GL render type. The stand-in applies no
// shader effects; it shows the video on a GLSurfaceView's surface like the surface view does.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYVideoGLView extends GLSurfaceView implements IGSYRenderView {
    /** Supplies a shader effect for the GL view. */
    public interface ShaderInterface {
        String getShader(GLSurfaceView view);
    }

    private IGSYSurfaceListener surfaceListener;
    private MeasureHelper measureHelper;
    private ShaderInterface effect;
    private float[] matrix;
    private int mode;

    public GSYVideoGLView(Context context) {
        super(context);
    }

    /**
     * effect, matrix, renderer and mode are only stored, and the video goes straight to the
     * holder's surface. The library's GL view draws the video through its renderer, which applies
     * the shader effect and matrix.
     */
    public static GSYVideoGLView addGLView(Context context, ViewGroup parent, int rotate, IGSYSurfaceListener listener,
                                           MeasureHelper.MeasureFormVideoParamsListener params, ShaderInterface effect,
                                           float[] matrix, GSYVideoGLViewBaseRender renderer, int mode) {
        if (parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
        GSYVideoGLView view = new GSYVideoGLView(context);
        view.surfaceListener = listener;
        view.measureHelper = new MeasureHelper(params);
        view.effect = effect;
        view.matrix = matrix;
        view.mode = mode;
        view.setRotation(rotate);
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureHelper == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceSizeChanged(holder.getSurface(), w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
    }

    @Override
    public View getRenderView() {
        return this;
    }
}
