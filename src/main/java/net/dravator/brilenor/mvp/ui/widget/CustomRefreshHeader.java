/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows one animated GIF centered in
 * a 50×80dp box. The GIF starts loading when the view is built. Every drag, release, color and
 * state callback here is empty, so the header looks the same through the whole refresh.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.utils.IntentUtils;

public class CustomRefreshHeader extends FrameLayout implements RefreshHeader {

    private ImageView icon;

    public CustomRefreshHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CustomRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this; it creates the icon and starts the GIF load, passing
     * cacheMode(3) as given.
     */
    public void initView(@NonNull Context context){
        icon = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(IntentUtils.dp2px(context,50), IntentUtils.dp2px(context,80));
        layoutParams.gravity = Gravity.CENTER;
        addView(icon,layoutParams);
        ImageLoaderFacade.newRequest(context).load(R.mipmap.loading_icon).asGif().cacheMode(3).into(icon);

    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style moves the header along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returning 0 asks for no extra delay before the header closes.
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout,  RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int headHeight, int maxDragHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int headHeight, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal dragging is declined for this header.
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }
}
