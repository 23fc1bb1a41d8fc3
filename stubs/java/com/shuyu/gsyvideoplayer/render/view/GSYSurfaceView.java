// Stand-in for GSYVideoPlayer's render.view.GSYSurfaceView: a SurfaceView whose surface goes to the player.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.g.j_2;
import com.shuyu.gsyvideoplayer.render.view.a.b_2;
import com.shuyu.gsyvideoplayer.render.view.a.c_2;

public class GSYSurfaceView extends SurfaceView implements SurfaceHolder.Callback, b_2 {
    private c_2 surfaceListener;
    private j_2 measureHelper;

    public GSYSurfaceView(Context context) {
        super(context);
    }

    /** Puts a new surface view into the container and reports its surface to the listener. */
    public static GSYSurfaceView a(Context context, ViewGroup parent, int rotate, c_2 listener, j_2.a_2 params) {
        if (parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
        GSYSurfaceView view = new GSYSurfaceView(context);
        view.surfaceListener = listener;
        view.measureHelper = new j_2(params);
        view.getHolder().addCallback(view);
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
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.a(holder.getSurface(), width, height);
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
