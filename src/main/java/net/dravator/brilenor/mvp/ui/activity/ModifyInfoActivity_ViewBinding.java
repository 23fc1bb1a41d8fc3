/*
 * Connects the activity's views to its fields: the constructor looks up the EditText and the clear
 * button under a root view, stores them in the target, and routes clear-button clicks through a
 * debouncing listener to OnClickViews. unbind reverses this by clearing the fields and the
 * listener.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class ModifyInfoActivity_ViewBinding implements Unbinder {
  private ModifyInfoActivity target;

  private View clearContentView;

  @UiThread
  public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyInfoActivity_ViewBinding(final ModifyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mEtModifyContent = Utils.findRequiredViewAsType(source, R.id.modify_content, "field 'mEtModifyContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_content, "field 'mViewClearContent' and method 'OnClickViews'");
    target.mViewClearContent = view;
    clearContentView = view;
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
    ModifyInfoActivity target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtModifyContent = null;
    target.mViewClearContent = null;

    clearContentView.setOnClickListener(null);
    clearContentView = null;
  }
}
