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

import com.shuyu.gsyvideoplayer.g.j_2;
import com.shuyu.gsyvideoplayer.render.view.a.b_2;
import com.shuyu.gsyvideoplayer.render.view.a.c_2;

public class GSYVideoGLView extends GLSurfaceView implements b_2 {
    /** Supplies a shader effect for the GL view. */
    public interface a_2 {
        String getShader(GLSurfaceView view);
    }

    private c_2 surfaceListener;
    private j_2 measureHelper;
    private a_2 effect;
    private float[] matrix;
    private int mode;

    public GSYVideoGLView(Context context) {
        super(context);
    }

    public static GSYVideoGLView a(Context context, ViewGroup parent, int rotate, c_2 listener, j_2.a_2 params,
                                   a_2 effect, float[] matrix, com.shuyu.gsyvideoplayer.render.b.a_2 renderer, int mode) {
        if (parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
        GSYVideoGLView view = new GSYVideoGLView(context);
        view.surfaceListener = listener;
        view.measureHelper = new j_2(params);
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
        measureHelper.a(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.a(), measureHelper.b());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.a(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (surfaceListener != null) {
            surfaceListener.a(holder.getSurface(), w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.b(holder.getSurface());
        }
    }

    @Override
    public View getRenderView() {
        return this;
    }
}
