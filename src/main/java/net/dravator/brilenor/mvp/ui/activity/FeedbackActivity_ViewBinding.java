/*
 * Binds FeedbackActivity's views and click handlers from a root view, and undoes that binding in
 * unbind. The constructor looks up each required view by ID. It stores five of them straight into
 * the activity's fields, and hooks the back button, the submit button and the input-area container
 * to the activity's onViewClicked. Those three clickable views are also kept here so unbind can
 * detach their listeners. A binding is built once per activity, and unbind may run only once; a
 * second call throws.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.PicturesEditorView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View ivBackView;

  private View tvSubmitView;

  private View llInputLayoutView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no explicit root, lookups start at the window's decor view, so they cover the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.picturesEditorView = Utils.findRequiredViewAsType(source, R.id.picturesEditorView, "field 'picturesEditorView'", PicturesEditorView.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    target.device_info = Utils.findRequiredViewAsType(source, R.id.device_info, "field 'device_info'", TextView.class);
    target.txt_indicator = Utils.findRequiredViewAsType(source, R.id.txt_indicator, "field 'txt_indicator'", TextView.class);
    target.tvMediaCount = Utils.findRequiredViewAsType(source, R.id.tvMediaCount, "field 'tvMediaCount'", TextView.class);
    // The view is fetched once and then cast, so the same instance serves both the ivBack field
    // and the click listener. If the view is missing, Butter Knife throws with a message naming
    // this field and method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Butter Knife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The input container is bound only for clicks and not to a field, so unbind has no activity
    // field to clear for it.
    view = Utils.findRequiredView(source, R.id.llInputLayout, "method 'onViewClicked'");
    llInputLayoutView = view;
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
    FeedbackActivity target = this.target;
    // Reading and nulling target first makes a repeated unbind fail fast, before any field or
    // listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picturesEditorView = null;
    target.edit_content = null;
    target.device_info = null;
    target.txt_indicator = null;
    target.tvMediaCount = null;
    target.ivBack = null;
    target.tvSubmit = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llInputLayoutView.setOnClickListener(null);
    llInputLayoutView = null;
  }
}
