/*
 * Wires the back button, the call icon and the add text of PersonalActivity to its onClick method
 * through debouncing click listeners. No view is stored in the activity. unbind removes the
 * listeners and may run only once.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null value marks the binding as already cleared.
   */
  private PersonalActivity target;

  private View viewImgBack;

  private View viewImgCall;

  private View viewTvAdd;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // All three ids must exist in the searched tree, because findRequiredView throws when one is
    // missing.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_call, "method 'onClick'");
    viewImgCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here instead of dereferencing the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgCall.setOnClickListener(null);
    viewImgCall = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
