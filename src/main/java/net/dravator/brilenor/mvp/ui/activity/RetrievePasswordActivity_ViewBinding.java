/*
 * Binds RetrievePasswordActivity's seven view fields from a root view and sends clicks on the
 * send-code label, the commit button and the region text to OnClickViews, which tells them apart
 * by id. When only the activity is given, the window's decor view is the root. Each clickable view
 * is also kept here, so unbind() can remove its listener after the activity's fields are nulled.
 * unbind() throws if run a second time.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
  private RetrievePasswordActivity target;

  private View sendCodeView;

  private View commitView;

  private View regionView;

  @UiThread
  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if send_code is missing, and castView throws if that view is not a
    // TextView; the quoted text names the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'mTvSendCode' and method 'OnClickViews'");
    target.mTvSendCode = Utils.castView(view, R.id.send_code, "field 'mTvSendCode'", TextView.class);
    sendCodeView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, which keeps one tap from firing two send or commit requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    target.input_code = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'input_code'", EditText.class);
    target.mEtLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mEtLoginPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btnCommit' and method 'OnClickViews'");
    target.btnCommit = Utils.castView(view, R.id.bt_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_region, "field 'mTvRegion' and method 'OnClickViews'");
    target.mTvRegion = Utils.castView(view, R.id.tv_region, "field 'mTvRegion'", TextView.class);
    regionView = view;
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
    RetrievePasswordActivity target = this.target;
    // target is nulled before anything is cleared, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSendCode = null;
    target.input_code = null;
    target.mEtLoginPassword = null;
    target.mEtConfirmPassword = null;
    target.input_phone = null;
    target.btnCommit = null;
    target.mTvRegion = null;

    // The listeners hold the activity through the final target parameter, so they are removed to
    // stop the views from keeping it reachable.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    regionView.setOnClickListener(null);
    regionView = null;
  }
}
