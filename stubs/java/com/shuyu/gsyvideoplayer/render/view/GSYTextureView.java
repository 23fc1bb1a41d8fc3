// Stand-in for GSYVideoPlayer's render.view.GSYTextureView: a TextureView whose surface goes to the player.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYTextureView extends TextureView implements TextureView.SurfaceTextureListener, IGSYRenderView {
    private IGSYSurfaceListener surfaceListener;
    private MeasureHelper measureHelper;
    private Surface surface;

    /**
     * Made only with either constructor and not through addTextureView, the view has no measure
     * helper, so it measures as a plain TextureView, while the library's constructors give each
     * new view its own measure helper.
     */
    public GSYTextureView(Context context) {
        super(context);
    }

    public GSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts a new texture view into the container and reports its surface to the listener. */
    public static GSYTextureView addTextureView(Context context, ViewGroup parent, int rotate, IGSYSurfaceListener listener,
                                                MeasureHelper.MeasureFormVideoParamsListener params) {
        return addTextureView(new GSYTextureView(context), parent, rotate, listener, params);
    }

    protected static <T extends GSYTextureView> T addTextureView(T view, ViewGroup parent, int rotate, IGSYSurfaceListener listener,
                                                                 MeasureHelper.MeasureFormVideoParamsListener params) {
        if (parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
        GSYTextureView v = view;
        v.surfaceListener = listener;
        v.measureHelper = new MeasureHelper(params);
        v.setSurfaceTextureListener(v);
        v.setRotation(rotate);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        parent.addView(view, lp);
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
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed(surface);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceUpdated(surface);
        }
    }

    @Override
    public View getRenderView() {
        return this;
    }
}
