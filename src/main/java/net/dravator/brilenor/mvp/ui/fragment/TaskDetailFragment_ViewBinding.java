/*
 * Connects TaskDetailFragment's view fields to the inflated layout and sends clicks on four of
 * those views to onClickViews. The constructor looks up each view by id, failing when a required
 * view is missing or has the wrong type. It keeps the four clickable views so that unbind can
 * detach their listeners. unbind then nulls every bound field and clears target, so a second call
 * throws.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.widget.EmptyLayout;

public class TaskDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  private TaskDetailFragment target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View endtimeView;

  private View reportersView;

  private View seeallView;

  private View reportView;

  @UiThread
  public TaskDetailFragment_ViewBinding(final TaskDetailFragment target, View source) {
    this.target = target;

    View view;
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", EmptyLayout.class);
    target.imgTaskcover = Utils.findRequiredViewAsType(source, R.id.img_taskcover, "field 'imgTaskcover'", ImageView.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", EditText.class);
    // One lookup serves both the field cast and the click listener; its description names both so
    // a failure message identifies them.
    view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime' and method 'onClickViews'");
    target.tvEndtime = Utils.castView(view, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    endtimeView = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // reaches onClickViews once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reporters, "field 'tvReporters' and method 'onClickViews'");
    target.tvReporters = Utils.castView(view, R.id.tv_reporters, "field 'tvReporters'", TextView.class);
    reportersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seeall, "field 'tvSeeall' and method 'onClickViews'");
    target.tvSeeall = Utils.castView(view, R.id.tv_seeall, "field 'tvSeeall'", TextView.class);
    seeallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_report, "field 'llReport' and method 'onClickViews'");
    target.llReport = Utils.castView(view, R.id.ll_report, "field 'llReport'", LinearLayout.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.reportersRight = Utils.findRequiredViewAsType(source, R.id.reporters_right, "field 'reportersRight'", ImageView.class);
    target.tvDescriptionLength = Utils.findRequiredViewAsType(source, R.id.tv_description_length, "field 'tvDescriptionLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailFragment target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment holding no views after its view is destroyed.
    target.layoutEmpty = null;
    target.imgTaskcover = null;
    target.taskTitle = null;
    target.edtDescription = null;
    target.tvEndtime = null;
    target.tvReporters = null;
    target.tvSeeall = null;
    target.llDetail = null;
    target.llReport = null;
    target.viewEmpty = null;
    target.reportersRight = null;
    target.tvDescriptionLength = null;

    // Removing each listener stops these views from keeping a path back to the fragment.
    endtimeView.setOnClickListener(null);
    endtimeView = null;
    reportersView.setOnClickListener(null);
    reportersView = null;
    seeallView.setOnClickListener(null);
    seeallView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
