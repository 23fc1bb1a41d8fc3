// Stand-in for GSYVideoPlayer's render.view.GSYSurfaceView: a SurfaceView whose surface goes to the player.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYSurfaceView extends SurfaceView implements SurfaceHolder.Callback, IGSYRenderView {
    private IGSYSurfaceListener surfaceListener;
    private MeasureHelper measureHelper;

    /**
     * Made only with this constructor and not through addSurfaceView, the view has no measure
     * helper, so it measures as a plain SurfaceView, while the library's constructor gives each
     * new view its own measure helper.
     */
    public GSYSurfaceView(Context context) {
        super(context);
    }

    /** Puts a new surface view into the container and reports its surface to the listener. */
    public static GSYSurfaceView addSurfaceView(Context context, ViewGroup parent, int rotate, IGSYSurfaceListener listener,
                                                MeasureHelper.MeasureFormVideoParamsListener params) {
        if (parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
        GSYSurfaceView view = new GSYSurfaceView(context);
        view.surfaceListener = listener;
        view.measureHelper = new MeasureHelper(params);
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
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceSizeChanged(holder.getSurface(), width, height);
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
