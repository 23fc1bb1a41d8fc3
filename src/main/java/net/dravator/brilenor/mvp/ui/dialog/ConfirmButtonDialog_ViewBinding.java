/*
 * Fills ConfirmButtonDialog's four view fields from its window, sends clicks on the ensure button
 * to its onViewClicked, and undoes both in unbind. Only btn_ensure gets a listener, so it is the
 * only view kept in a private field for cleanup. The title, main title and image are plain typed
 * lookups. Each lookup throws if its id is missing from the layout or the view has another type.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class ConfirmButtonDialog_ViewBinding implements Unbinder {

    private ConfirmButtonDialog target;

    /**
     * Kept only so that unbind can clear its click listener.
     */
    private View ensureView;

    @UiThread
    public ConfirmButtonDialog_ViewBinding(ConfirmButtonDialog target) {
        // Searches from the decor view, so the dialog's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmButtonDialog_ViewBinding(final ConfirmButtonDialog target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ensure, "field 'mBtnEnsure' and method 'onViewClicked'");
        target.mBtnEnsure = Utils.castView(view, R.id.btn_ensure, "field 'mBtnEnsure'", Button.class);
        ensureView = view;
        // Debounced, so a double tap dismisses and notifies the listener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTvMainTitle'", TextView.class);
        target.mIvDialogImg = Utils.findRequiredViewAsType(source, R.id.iv_dialog_img, "field 'mIvDialogImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmButtonDialog target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mBtnEnsure = null;
        target.mTvMainTitle = null;
        target.mIvDialogImg = null;

        // Clearing the listener drops its captured reference to the dialog.
        ensureView.setOnClickListener(null);
        ensureView = null;
    }
}
