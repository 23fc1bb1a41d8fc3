/*
 * Connects BottomChooseCancelStyleDialog to its layout by looking up the title text and both
 * buttons, storing them in the dialog's fields, and routing clicks on either button to the
 * dialog's onViewClicked. unbind undoes this once, clearing the fields and listeners.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class BottomChooseCancelStyleDialog_ViewBinding implements Unbinder {
  private BottomChooseCancelStyleDialog target;

  private View viewBtnOperation;

  private View viewBtnCancel;

  @UiThread
  public BottomChooseCancelStyleDialog_ViewBinding(BottomChooseCancelStyleDialog target) {
    // Searches from the window's decor view, so setContentView must already have run, as the
    // dialog's initViews does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomChooseCancelStyleDialog_ViewBinding(final BottomChooseCancelStyleDialog target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_operation, "field 'mBtnOperation' and method 'onViewClicked'");
    target.mBtnOperation = Utils.castView(view, R.id.btn_operation, "field 'mBtnOperation'", Button.class);
    viewBtnOperation = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // doesn't run the confirm callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel button has no field in the dialog; it is kept only here so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomChooseCancelStyleDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBtnOperation = null;

    viewBtnOperation.setOnClickListener(null);
    viewBtnOperation = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
