/*
 * Connects CreateTaskActivity's annotated fields to the views in its layout and sends clicks on
 * the end time, executor and see-all views to OnClickViews. The constructor looks up each view by
 * id and fails if one is missing or has the wrong type. unbind undoes all of this by clearing the
 * fields and listeners.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class CreateTaskActivity_ViewBinding implements Unbinder {
  private CreateTaskActivity target;

  private View viewSelectEndtime;

  private View viewSelectReporters;

  private View viewSeeall;

  @UiThread
  public CreateTaskActivity_ViewBinding(CreateTaskActivity target) {
    // Uses the window's decor view as the root for lookups, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTaskActivity_ViewBinding(final CreateTaskActivity target, View source) {
    this.target = target;

    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", EditText.class);
    target.tvDescriptionLength = Utils.findRequiredViewAsType(source, R.id.tv_description_length, "field 'tvDescriptionLength'", TextView.class);
    viewSelectEndtime = Utils.findRequiredView(source, R.id.select_endtime, "field 'selectEndtime' and method 'OnClickViews'");
    target.selectEndtime = Utils.castView(viewSelectEndtime, R.id.select_endtime, "field 'selectEndtime'", TextView.class);
    // ButterKnife's debouncing listener ignores a second click that arrives before the first is
    // handled, so a double tap does not open two pickers.
    viewSelectEndtime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    viewSelectReporters = Utils.findRequiredView(source, R.id.select_reporters, "field 'selectReporters' and method 'OnClickViews'");
    target.selectReporters = Utils.castView(viewSelectReporters, R.id.select_reporters, "field 'selectReporters'", TextView.class);
    viewSelectReporters.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    viewSeeall = Utils.findRequiredView(source, R.id.tv_seeall, "field 'tvSeeall' and method 'OnClickViews'");
    target.tvSeeall = Utils.castView(viewSeeall, R.id.tv_seeall, "field 'tvSeeall'", TextView.class);
    viewSeeall.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTaskActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtDescription = null;
    target.tvDescriptionLength = null;
    target.selectEndtime = null;
    target.selectReporters = null;
    target.tvSeeall = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    viewSelectEndtime.setOnClickListener(null);
    viewSelectEndtime = null;
    viewSelectReporters.setOnClickListener(null);
    viewSelectReporters = null;
    viewSeeall.setOnClickListener(null);
    viewSeeall = null;
  }
}
