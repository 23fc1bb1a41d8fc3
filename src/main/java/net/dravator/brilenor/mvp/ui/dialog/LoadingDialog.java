/*
 * Loading overlay with an animated GIF icon and an optional progress text, without any buttons of
 * its own. Views are bound in the constructor, so the setters that change text, text color,
 * visibility, container background and icon can be used right after construction.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

/**
 * 功  能：loading条
 */
public class LoadingDialog extends Dialog {
    /**
     * Returned by getInstance when set.
     */
    private static LoadingDialog instance;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.img_loading)
    ImageView mImgLoading;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;


    public LoadingDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    /**
     * Returns instance when it is set; otherwise builds a new dialog for the given context on each
     * call.
     */
    public static LoadingDialog getInstance(Context context) {
        if (instance == null) {
            return new LoadingDialog(context);
        }
        return instance;
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Both constructors end here, so every instance has its layout set and views bound.
        initView();
    }

    private void initView() {
        // The layout must be set before bind, and the GIF load needs the bound image view.
        setContentView(R.layout.loading_dialog_layout);
        ButterKnife.bind(this);
        ImageLoaderFacade.newRequest(getContext()).load(R.mipmap.loading_dialog_icon).asGif().into(mImgLoading);
    }

    /**
     * 设置提示显示
     */
    public void setProgressVisible(boolean visible) {
        // Hiding uses GONE, so the hidden text takes no space.
        if (visible) {
            mTvProgress.setVisibility(View.VISIBLE);
        } else {
            mTvProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 设置提示内容
     */
    public void setProgressText(String content) {
        mTvProgress.setText(content);
    }

    public void setProgressVisibility(boolean visible) {
        if (visible) {
            mTvProgress.setVisibility(View.VISIBLE);
        } else {
            mTvProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 设置loading动画背景
     */
    public void setContainerBackground(int colorResId) {
        // Expects a drawable or color resource id, not a color value.
        llContainer.setBackgroundResource(colorResId);
    }

    public void setProgressTextColor(@ColorInt int color) {
        mTvProgress.setTextColor(color);
    }

    /**
     * 设置loading动画
     */
    public void setLoadingIconRes(int resId) {
        // Replaces the icon; unlike initView, this request does not ask for a GIF.
        ImageLoaderFacade.newRequest(getContext()).load(resId).into(mImgLoading);
    }

    public void setProgressMessage(String messageId) {
        mTvProgress.setText(messageId);
    }
}
