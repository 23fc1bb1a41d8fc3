/*
 * Wires three views of a ReportSilentUploadDialog's layout (tv_open, tv_not_open, tv_not_remind)
 * to the dialog's single onViewClicked handler, which tells them apart by the clicked view. The
 * one-argument constructor searches the dialog window's decor view, so the content view must
 * already be set. The two-argument constructor can bind any view tree that holds those ids. unbind
 * removes the listeners, drops the references and may run only once.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class ReportSilentUploadDialog_ViewBinding implements Unbinder {
  /**
   * Set at construction and nulled by unbind; a null value here marks the bindings as already
   * cleared.
   */
  private ReportSilentUploadDialog target;

  private View viewTvOpen;

  private View viewTvNotOpen;

  private View viewTvNotRemind;

  @UiThread
  public ReportSilentUploadDialog_ViewBinding(ReportSilentUploadDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportSilentUploadDialog_ViewBinding(final ReportSilentUploadDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onViewClicked'");
    viewTvOpen = view;
    // The debouncing listener keeps rapid repeated taps from calling onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_open, "method 'onViewClicked'");
    viewTvNotOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_remind, "method 'onViewClicked'");
    viewTvNotRemind = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvOpen.setOnClickListener(null);
    viewTvOpen = null;
    viewTvNotOpen.setOnClickListener(null);
    viewTvNotOpen = null;
    viewTvNotRemind.setOnClickListener(null);
    viewTvNotRemind = null;
  }
}
