/*
 * Connects three clickable views of the correspondent-application screen, the back icon, the
 * cancel view and the keyword view, to that activity's OnClickViews. The binding keeps each view
 * so that unbind() can later remove its listener. No view is stored into the activity's fields.
 * Each lookup fails at once if its id is missing from the layout.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class CorrespondentApplicationActivity_ViewBinding implements Unbinder {
  private CorrespondentApplicationActivity target;

  private View viewIvBack;

  private View viewTvCancel;

  private View viewTvKeyWord;

  @UiThread
  public CorrespondentApplicationActivity_ViewBinding(CorrespondentApplicationActivity target) {
    // Searches from the decor view, so the activity's layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorrespondentApplicationActivity_ViewBinding(final CorrespondentApplicationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClickViews'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    // This id comes from the picture library's resource class, which matches the case OnClickViews
    // uses for the clear action.
    view = Utils.findRequiredView(source, com.luck.picture.lib.R.id.tv_cancel, "method 'OnClickViews'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key_word, "method 'OnClickViews'");
    viewTvKeyWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from keeping the activity in memory after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvKeyWord.setOnClickListener(null);
    viewTvKeyWord = null;
  }
}
