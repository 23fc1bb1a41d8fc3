/*
 * Registers itself on the activity's content view at construction and tracks that view's height
 * across global layouts. The first non-zero height becomes a fixed baseline and is not reported.
 * Each later change reports whether the height differs from the baseline and by how much. A
 * listener set after construction only hears changes from then on.
 */
package net.dravator.brilenor.app.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听激活键盘的 View 的可见高度，并将结果通过回调通知
 * 结果保证分发在 GlobalLayout 阶段，测量的是当前Activity内容View的高度
 */

public class SoftKeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private View contentView;
    /**
     * 0 until the first non-zero layout, which is how onGlobalLayout detects that first pass.
     */
    private int lastHeight;
    /**
     * Set once on the first non-zero layout and never updated afterwards.
     */
    private int baseHeight;

    private KeyboardListener listener;

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * A null activity or missing content view leaves contentView null and nothing registered, so
     * no callbacks ever fire.
     */
    public SoftKeyboardHeightWatcher(Activity activity) {
        if (activity == null)
            return;
        this.contentView = findContentView(activity);
        if (contentView != null)
            registerListener();

    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private void registerListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {

        int currentHeight = contentView.getHeight();
        // A zero height means the view is not laid out yet; skipping it keeps 0 free as the
        // first-layout marker.
        if (currentHeight == 0)
            return;
        boolean hasChange = false;
        if (lastHeight == 0) {
            // 首次布局只记录基准高度，不通知
            lastHeight = currentHeight;
            baseHeight = currentHeight;
        } else {
            if (lastHeight != currentHeight) {
                hasChange = true;
                lastHeight = currentHeight;
            }
        }

        if (hasChange) {
            boolean hasSoftKeys;
            int keyHeight;
            // Example: baseline 1920, current 1100 gives true and 820. Returning to 1920 gives
            // false and 0. A height above the baseline gives true with a negative value.
            if (baseHeight == currentHeight) {
                hasSoftKeys = false;
                keyHeight = 0;
            } else {
                hasSoftKeys = true;
                keyHeight = baseHeight - currentHeight;
            }
            if (listener != null)
                listener.onKeyboardChanged(hasSoftKeys, keyHeight);
        }
    }

    /**
     * 注销回调
     */
    public void unregisterListener() {
        if (contentView != null) {
            // Below API 16 the listener is left registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public interface KeyboardListener {
        /**
         * Receives hasSoftKeys as up and the baseline-minus-current height as keyEndY.
         */
        void onKeyboardChanged(boolean up, int keyEndY);
    }
}
