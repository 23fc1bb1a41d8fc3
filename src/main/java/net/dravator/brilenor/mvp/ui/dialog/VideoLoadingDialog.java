/*
 * Shows a loading dialog with a spinner image, a percentage label and a cancel action.
 * ButterKnife.bind in the constructor fills the annotated view fields and routes taps on the
 * cancel view to onClick, so setProgress works right after construction. Cancel only notifies the
 * LoadingCancelListener, and the dialog stays open until the caller dismisses it.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class VideoLoadingDialog extends Dialog{

    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.img_loading)
    ImageView mImgLoading;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;
   LoadingCancelListener cancelListener;

    public VideoLoadingDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    public VideoLoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        setContentView(R.layout.video_loading_dialog_layout);
        // Must come after setContentView, since the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        ImageLoaderFacade.newRequest(getContext()).load(R.mipmap.loading_dialog_icon).options().into(mImgLoading);
    }

    @OnClick(R.id.tv_cancel)
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.tv_cancel:
                // The dialog is not dismissed here. Closing it is left to the listener or caller.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;
        }
    }

    /**
     * The float is joined into the text as it is, so 42.5f shows 42.5% and a whole value such as
     * 50f shows 50.0%.
     */
    public void setProgress(float progress) {
        mTvProgress.setText("正在处理中("+ progress +"%)");
    }

    public void setCancelListener(LoadingCancelListener listener) {
        cancelListener = listener;
    }

    public interface LoadingCancelListener {
        void onCancel();
    }
}
