/*
 * Binds ConfirmEditDialog's cancel, sure and content views. It routes clicks on both buttons to
 * onClickViews and each finished edit of the content field to afterTextChanged, and unbind removes
 * all of that. The watcher is stored in a field because removeTextChangedListener needs the same
 * instance that was added. The ids come from two R classes: the imported one supplies tv_cancel,
 * and the fully qualified one supplies tv_sure and et_content, matching the ids in the dialog's
 * annotations. A second unbind throws.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;

public class ConfirmEditDialog_ViewBinding implements Unbinder {

    private ConfirmEditDialog target;

    private View cancelView;
    private View sureView;
    private View contentView;
    /**
     * The exact instance added to the EditText, kept so that unbind can remove it.
     */
    private TextWatcher contentTextWatcher;

    @UiThread
    public ConfirmEditDialog_ViewBinding(ConfirmEditDialog target) {
        // Searches from the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmEditDialog_ViewBinding(final ConfirmEditDialog target, View source) {
        this.target = target;

        View view;
        // Uses the imported R class, the same one the dialog's annotation names for tv_cancel.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClickViews'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        // Debounced, so a double tap dismisses and notifies the listener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViews(p0);
            }
        });
        // Attaching this listener makes tv_sure clickable; the dialog turns that off again after
        // binding.
        view = Utils.findRequiredView(source, com.ucap.xcycompanies.R.id.tv_sure, "field 'mTvSure' and method 'onClickViews'");
        target.mTvSure = Utils.castView(view, com.ucap.xcycompanies.R.id.tv_sure, "field 'mTvSure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViews(p0);
            }
        });
        view = Utils.findRequiredView(source, com.ucap.xcycompanies.R.id.et_content, "field 'mEtContent' and method 'afterTextChanged'");
        target.mEtContent = Utils.castView(view, com.ucap.xcycompanies.R.id.et_content, "field 'mEtContent'", EditText.class);
        contentView = view;
        // Only afterTextChanged forwards anything; the other two callbacks are empty.
        contentTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                // Forwards the Editable, which the dialog reads with toString.
                target.afterTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(contentTextWatcher);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmEditDialog target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCancel = null;
        target.mTvSure = null;
        target.mEtContent = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
        ((TextView) contentView).removeTextChangedListener(contentTextWatcher);
        contentTextWatcher = null;
        contentView = null;
    }
}
