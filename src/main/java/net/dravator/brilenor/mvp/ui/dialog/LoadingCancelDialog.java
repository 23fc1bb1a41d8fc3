/*
 * Loading overlay with an animated icon, an optional progress text and a cancel button. Pressing
 * cancel stops the shared OssUploader instead of closing the dialog. Views are bound in the
 * constructor, so callers can adjust the text, its color and visibility, the container background
 * and the icon through setters right after construction.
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
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import net.dravator.brilenor.app.utils.OssUploader;

/**
 * 功  能：loading条
 */
public class LoadingCancelDialog extends Dialog {
    /**
     * Returned by getInstance when set.
     */
    private static LoadingCancelDialog instance;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.img_loading)
    ImageView mImgLoading;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;


    public LoadingCancelDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    /**
     * Returns instance when it is set; otherwise builds a new dialog for the given context on each
     * call.
     */
    public static LoadingCancelDialog getInstance(Context context) {
        if (instance == null) {
            return new LoadingCancelDialog(context);
        }
        return instance;
    }

    public LoadingCancelDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The one-argument constructor delegates here with the default dialog style, so both paths
        // lay out and bind the views.
        initView();
    }

    private void initView() {
        // The layout must be set before bind, and the GIF load needs the bound image view.
        setContentView(R.layout.loading_cancel_dialog_layout);
        ButterKnife.bind(this);
        ImageLoaderFacade.newRequest(getContext()).load(R.mipmap.loading_dialog_icon).asGif().into(mImgLoading);
    }

    /**
     * 设置提示显示
     */
    public void setProgressVisible(boolean visible) {
        // Hiding uses GONE, so the hidden text takes no space in the layout.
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
        // Replaces the icon with the given resource; unlike initView, this request does not ask
        // for a GIF.
        ImageLoaderFacade.newRequest(getContext()).load(resId).into(mImgLoading);
    }

    /**
     * Shows the given string as it is.
     */
    public void setProgressMessage(String messageId) {
        mTvProgress.setText(messageId);
    }

    @OnClick({R.id.bt_cancel})
    public void onViewsClick(View view) {
        // Only cancels the OssUploader singleton; the dialog itself is not dismissed here.
        if (view.getId() == R.id.bt_cancel) {
            OssUploader.getInstance().cancel();
        }
    }
}
