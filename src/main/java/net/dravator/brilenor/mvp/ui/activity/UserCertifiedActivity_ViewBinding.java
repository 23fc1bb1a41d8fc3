/*
 * Connects the certification activity to its layout with ButterKnife: it looks each view up by id,
 * stores it in the activity's field and attaches listeners. The three EditTexts each get a
 * TextWatcher that forwards only afterTextChanged to the activity's shared handler. The skip,
 * submit and back views get debounced click listeners that call OnClickViews. Each listened view
 * and watcher is kept in a field so that unbind can detach it and null the activity's view fields.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class UserCertifiedActivity_ViewBinding implements Unbinder {
  private UserCertifiedActivity target;

  private View etInputNameView;
  private TextWatcher etInputNameTextWatcher;
  private View etInputIdCardView;
  private TextWatcher etInputIdCardTextWatcher;
  private View etInputOrganizationView;
  private TextWatcher etInputOrganizationTextWatcher;
  private View tvCertifiedSkipView;
  private View btCertifiedSubmitView;
  private View ivBackView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole content layout.
   */
  @UiThread
  public UserCertifiedActivity_ViewBinding(UserCertifiedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is missing from the layout, using the description string in
   * the message. castView throws when the view is not the expected class.
   */
  @UiThread
  public UserCertifiedActivity_ViewBinding(final UserCertifiedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_input_name, "field 'mEtInputName' and method 'afterTextChanged'");
    target.mEtInputName = Utils.castView(view, R.id.et_input_name, "field 'mEtInputName'", EditText.class);
    etInputNameView = view;
    // Only afterTextChanged forwards, matching the activity's AFTER_TEXT_CHANGED binding; the
    // other two callbacks are empty.
    etInputNameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etInputNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_input_id_card, "field 'mEtInputIdCard' and method 'afterTextChanged'");
    target.mEtInputIdCard = Utils.castView(view, R.id.et_input_id_card, "field 'mEtInputIdCard'", EditText.class);
    etInputIdCardView = view;
    etInputIdCardTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etInputIdCardTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_input_organization, "field 'mEtInputOrganization' and method 'afterTextChanged'");
    target.mEtInputOrganization = Utils.castView(view, R.id.et_input_organization, "field 'mEtInputOrganization'", EditText.class);
    etInputOrganizationView = view;
    etInputOrganizationTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etInputOrganizationTextWatcher);
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap calls OnClickViews once.
    view = Utils.findRequiredView(source, R.id.tv_certified_skip, "field 'mTvCertifiedSkip' and method 'OnClickViews'");
    target.mTvCertifiedSkip = Utils.castView(view, R.id.tv_certified_skip, "field 'mTvCertifiedSkip'", TextView.class);
    tvCertifiedSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_certified_submit, "field 'mBtCertifiedSubmit' and method 'OnClickViews'");
    target.mBtCertifiedSubmit = Utils.castView(view, R.id.bt_certified_submit, "field 'mBtCertifiedSubmit'", Button.class);
    btCertifiedSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    // The back view only gets a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClickViews'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
  }

  /**
   * Nulls target first, so a second call throws IllegalStateException instead of detaching the
   * listeners twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCertifiedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it holds no view references after unbinding.
    target.mEtInputName = null;
    target.mEtInputIdCard = null;
    target.mEtInputOrganization = null;
    target.mTvCertifiedSkip = null;
    target.mBtCertifiedSubmit = null;

    ((TextView) etInputNameView).removeTextChangedListener(etInputNameTextWatcher);
    // Each watcher is first removed from its view using the stored reference, and only then is the
    // reference dropped.
    etInputNameTextWatcher = null;
    etInputNameView = null;
    ((TextView) etInputIdCardView).removeTextChangedListener(etInputIdCardTextWatcher);
    etInputIdCardTextWatcher = null;
    etInputIdCardView = null;
    ((TextView) etInputOrganizationView).removeTextChangedListener(etInputOrganizationTextWatcher);
    etInputOrganizationTextWatcher = null;
    etInputOrganizationView = null;

    // Clearing the click listeners releases the anonymous listeners, which keep a reference to the
    // activity.
    tvCertifiedSkipView.setOnClickListener(null);
    tvCertifiedSkipView = null;
    btCertifiedSubmitView.setOnClickListener(null);
    btCertifiedSubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
