/*
 * Fills ChooseIdentityDialog's four view fields from its window, routes clicks on five views to
 * its onViewClicked, and unbind reverses both. Each clickable view is kept in a private field so
 * that unbind can remove its listener. tv_negative is only clicked, never assigned to a dialog
 * field, so it appears only among those kept views. ButterKnife.bind in the dialog's constructor
 * runs this right after setContentView, so the lookups see the inflated layout. A second unbind
 * throws because the first one nulls target.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class ChooseIdentityDialog_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated call is detected.
     */
    private ChooseIdentityDialog target;

    private View correspondentView;
    private View reporterView;
    private View approverView;
    private View positiveView;
    private View negativeView;

    @UiThread
    public ChooseIdentityDialog_ViewBinding(ChooseIdentityDialog target) {
        // Searches from the decor view, so all five ids must be in the dialog's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseIdentityDialog_ViewBinding(final ChooseIdentityDialog target, View source) {
        this.target = target;

        View view;
        // Throws with the description if the id is missing; castView throws if the view is not a
        // FrameLayout.
        view = Utils.findRequiredView(source, R.id.lyt_correspondent, "field 'mLytCorrespondent' and method 'onViewClicked'");
        target.mLytCorrespondent = Utils.castView(view, R.id.lyt_correspondent, "field 'mLytCorrespondent'", FrameLayout.class);
        correspondentView = view;
        // Debounced, so a quick double tap on an option or button reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same handler, which switches on the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_reporter, "field 'mLytReporter' and method 'onViewClicked'");
        target.mLytReporter = Utils.castView(view, R.id.lyt_reporter, "field 'mLytReporter'", FrameLayout.class);
        reporterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_approver, "field 'mLytApprover' and method 'onViewClicked'");
        target.mLytApprover = Utils.castView(view, R.id.lyt_approver, "field 'mLytApprover'", FrameLayout.class);
        approverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cast to TextView because the dialog changes its text color and enabled state in
        // selectIdentity.
        view = Utils.findRequiredView(source, R.id.tv_positive, "field 'mTvPositive' and method 'onViewClicked'");
        target.mTvPositive = Utils.castView(view, R.id.tv_positive, "field 'mTvPositive'", TextView.class);
        positiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only looked up for its click; the description names just the method because there is no
        // field.
        view = Utils.findRequiredView(source, R.id.tv_negative, "method 'onViewClicked'");
        negativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseIdentityDialog target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are cleared; the dialog's identityLayouts list still references the
        // three layouts afterwards.
        target.mLytCorrespondent = null;
        target.mLytReporter = null;
        target.mLytApprover = null;
        target.mTvPositive = null;

        // Removing the listeners drops their captured reference to the dialog.
        correspondentView.setOnClickListener(null);
        correspondentView = null;
        reporterView.setOnClickListener(null);
        reporterView = null;
        approverView.setOnClickListener(null);
        approverView = null;
        positiveView.setOnClickListener(null);
        positiveView = null;
        negativeView.setOnClickListener(null);
        negativeView = null;
    }
}
