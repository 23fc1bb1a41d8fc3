/*
 * Looks up the content container and the calendar radio group by id and assigns them to the
 * fragment, then clears both fields on unbind. No click listeners are registered, so no extra view
 * references are kept.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class RankCalendarFragment_ViewBinding implements Unbinder {
  private RankCalendarFragment target;

  @UiThread
  public RankCalendarFragment_ViewBinding(RankCalendarFragment target, View source) {
    this.target = target;

    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRgCalendar = Utils.findRequiredViewAsType(source, R.id.rg_calendar, "field 'mRgCalendar'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankCalendarFragment target = this.target;
    // A second unbind throws, because the target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRgCalendar = null;
  }
}
