/*
 * A dialog that shows a loading animation. Construction inflates its layout, binds mImgLoading and
 * llContainer, and starts loading a GIF into the image. Callers can later swap the container
 * background or the icon. A touch-down that reaches the dialog dismisses it.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

/**
 * 分享Loading
 *
 */
public class ShareLoadingDialog extends Dialog {

    @BindView(R.id.img_loading)
    ImageView mImgLoading;
    /**
     * Read by getInstance; nothing in this class assigns it.
     */
    private static ShareLoadingDialog sInstance;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;

    public ShareLoadingDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    public ShareLoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * Returns sInstance when it is set, otherwise a new dialog that is not stored. With only this
     * class's code, each call yields a fresh dialog.
     */
    public static ShareLoadingDialog getInstance(Context context) {
        if (sInstance == null) {
            return new ShareLoadingDialog(context);
        } else {
            return sInstance;
        }
    }

    private void initView() {
        setContentView(R.layout.share_loading_dialog_layout);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        ImageLoaderFacade.newRequest(getContext())
                .load(R.mipmap.loading_dialog_icon)
                .asGif()
                .into(mImgLoading);
    }

    public void setContainerBackground(int drawableId) {
        llContainer.setBackgroundResource(drawableId);
    }

    public void loadIcon(int drawableId) {
        // Replaces whatever image initView or an earlier call loaded into mImgLoading.
        ImageLoaderFacade.newRequest(getContext()).load(drawableId).into(mImgLoading);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Only ACTION_DOWN dismisses. Returning true consumes every touch that reaches here,
        // including the following move and up events.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            this.dismiss();
        return true;
    }
}
