/*
 * Connects a RegisterActivity to its layout. The constructor looks up each required view under a
 * root view, stores it in the matching activity field, and sends clicks on eight views to the
 * activity's single OnClickViews handler. The constructor that takes only the activity uses the
 * window's decor view as that root. Each view that gets a click handler is also kept in a field of
 * this object, so unbind() can detach every listener after the activity's fields are cleared.
 * unbind() may run only once; a second call throws.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings are already released.
   */
  private RegisterActivity target;

  /**
   * Kept so unbind() can remove the phone input's click listener. Each View field below does the
   * same for one clickable view.
   */
  private View inputPhoneView;

  private View btnCommitView;

  private View sendCodeView;

  private View organizationViaView;

  private View regionView;

  private View agreementView;

  private View backView;

  private View cmsRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window, so the activity's content view must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the activity field, kept
    // here, then given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an EditText; the quoted
    // text only names the field in that error message.
    target.input_organization = Utils.findRequiredViewAsType(source, R.id.input_organization, "field 'input_organization'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_phone, "field 'input_phone' and method 'OnClickViews'");
    target.input_phone = Utils.castView(view, R.id.input_phone, "field 'input_phone'", EditText.class);
    inputPhoneView = view;
    // A debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. The activity's shared handler then receives the view and tells the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    target.input_code = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'input_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'OnClickViews'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_code, "field 'send_code' and method 'OnClickViews'");
    target.send_code = Utils.castView(view, R.id.send_code, "field 'send_code'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    target.mEtLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mEtLoginPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_organization_via, "field 'mIvOrganizationVia' and method 'OnClickViews'");
    target.mIvOrganizationVia = Utils.castView(view, R.id.iv_organization_via, "field 'mIvOrganizationVia'", ImageView.class);
    organizationViaView = view;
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
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'mIvUser'", ImageView.class);
    target.mLlpersonalInvitationCode = Utils.findRequiredViewAsType(source, R.id.ll_personal_invitation_code, "field 'mLlpersonalInvitationCode'", LinearLayout.class);
    // et_invitation_code is bound as a TextView, so a TextView or any subclass of it at that id
    // passes the cast.
    target.mEtInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'mEtInvitationCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'OnClickViews'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'OnClickViews'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    target.mScrollRegisiter = Utils.findRequiredViewAsType(source, R.id.scroll_register, "field 'mScrollRegisiter'", ScrollView.class);
    target.mLlInputCode = Utils.findRequiredViewAsType(source, R.id.ll_input_code, "field 'mLlInputCode'", LinearLayout.class);
    target.mLlLoginPassword = Utils.findRequiredViewAsType(source, R.id.ll_login_password, "field 'mLlLoginPassword'", LinearLayout.class);
    target.mRlRegisterContent = Utils.findRequiredViewAsType(source, R.id.rl_register_content, "field 'mRlRegisterContent'", RelativeLayout.class);
    target.mRlInputPhone = Utils.findRequiredViewAsType(source, R.id.rl_input_phone, "field 'mRlInputPhone'", RelativeLayout.class);
    // tv_cms_register has no matching activity field; only its click is wired, so cmsRegisterView
    // is the only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_cms_register, "method 'OnClickViews'");
    cmsRegisterView = view;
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
    RegisterActivity target = this.target;
    // The target is nulled right after this check, so a repeat call fails here and does not touch
    // the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference in the activity so that it no longer holds the layout's views.
    target.input_organization = null;
    target.input_phone = null;
    target.input_code = null;
    target.btnCommit = null;
    target.send_code = null;
    target.mEtLoginPassword = null;
    target.mEtConfirmPassword = null;
    target.mIvOrganizationVia = null;
    target.mTvRegion = null;
    target.mIvUser = null;
    target.mLlpersonalInvitationCode = null;
    target.mEtInvitationCode = null;
    target.mTvAgreement = null;
    target.mIvBack = null;
    target.mScrollRegisiter = null;
    target.mLlInputCode = null;
    target.mLlLoginPassword = null;
    target.mRlRegisterContent = null;
    target.mRlInputPhone = null;

    // Listeners are removed through the saved views, because the activity fields are already null
    // and each listener still holds the activity.
    inputPhoneView.setOnClickListener(null);
    inputPhoneView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    organizationViaView.setOnClickListener(null);
    organizationViaView = null;
    regionView.setOnClickListener(null);
    regionView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    backView.setOnClickListener(null);
    backView = null;
    cmsRegisterView.setOnClickListener(null);
    cmsRegisterView = null;
  }
}
