/*
 * Upload prompt with three choices: open, not open and do not remind. Each choice closes the
 * dialog and then calls the matching method on an optional listener. Touches outside the dialog do
 * not close it.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;

/**
 * 功  能：上传提示dialog
 */

public class ReportSilentUploadDialog extends Dialog {

    /**
     * Optional; when null, a click only closes the dialog.
     */
    private ReportSilentUploadListener listener;

    public ReportSilentUploadDialog(Context context) {
        this(context, R.style.user_default_dialog);
    }

    public ReportSilentUploadDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }


    private void initView() {
        setContentView(R.layout.dialog_report_silent_upload);
        ButterKnife.bind(this);
        // Outside touches are ignored, so the user has to pick one of the three options or use the
        // back key.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so setListener can be chained with show.
     */
    public ReportSilentUploadDialog setListener(ReportSilentUploadListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick({R.id.tv_not_open, R.id.tv_not_remind, R.id.tv_open})
    public void onViewClicked(View view) {
        // Dismisses before calling the listener, so the listener starts with this dialog already
        // closed.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_not_open:
                if (listener != null) {
                    listener.onNotOpen();
                }
                break;
            case R.id.tv_not_remind:
                if (listener != null) {
                    listener.onNotRemind();
                }
                break;
            case R.id.tv_open:
                if (listener != null) {
                    listener.onOpen();
                }
                break;
        }

    }

    /**
     * One callback per button; each runs after the dialog has been dismissed.
     */
    public interface ReportSilentUploadListener {

        void onOpen();

        void onNotOpen();

        void onNotRemind();

    }
}
