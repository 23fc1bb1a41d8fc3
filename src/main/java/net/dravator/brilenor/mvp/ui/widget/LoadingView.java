/*
 * Shows an animated loading indicator. On construction it inflates the loading layout, has the
 * image loader play a GIF resource into its image view, and adds that layout as its child.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

public class LoadingView extends FrameLayout {
    private Context context;

    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        addLoadingView();
    }

    /**
     * 动态添加加载动画
     */
    private void addLoadingView() {
        //加载动画布局
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_loading, null);
        ImageView loadingView = rootView.findViewById(R.id.iv_loading);
        ImageLoaderFacade.newRequest(context).load(Integer.valueOf(R.mipmap.loading_icon)).asGif().into(loadingView);

        // The layout was inflated without a parent, so its root's XML layout attributes are
        // dropped and addView gives it FrameLayout's default params, which fill this view.
        addView(rootView);

    }
}
