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

import com.shuyu.gsyvideoplayer.g.j_2;
import com.shuyu.gsyvideoplayer.render.view.a.b_2;
import com.shuyu.gsyvideoplayer.render.view.a.c_2;

public class GSYTextureView extends TextureView implements TextureView.SurfaceTextureListener, b_2 {
    private c_2 surfaceListener;
    private j_2 measureHelper;
    private Surface surface;

    public GSYTextureView(Context context) {
        super(context);
    }

    public GSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts a new texture view into the container and reports its surface to the listener. */
    public static GSYTextureView a(Context context, ViewGroup parent, int rotate, c_2 listener, j_2.a_2 params) {
        return a(new GSYTextureView(context), parent, rotate, listener, params);
    }

    protected static <T extends GSYTextureView> T a(T view, ViewGroup parent, int rotate, c_2 listener, j_2.a_2 params) {
        if (parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
        GSYTextureView v = view;
        v.surfaceListener = listener;
        v.measureHelper = new j_2(params);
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
        measureHelper.a(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.a(), measureHelper.b());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (surfaceListener != null) {
            surfaceListener.a(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.a(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surfaceListener != null) {
            surfaceListener.b(surface);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        if (surfaceListener != null) {
            surfaceListener.c(surface);
        }
    }

    @Override
    public View getRenderView() {
        return this;
    }
}
