/*
 * Connects OrgAccountUserInfoActivity's annotated fields to views found by id and routes taps on
 * the phone number to its onClickViews. unbind clears those fields and detaches the listener, so
 * the views no longer reference the activity.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class OrgAccountUserInfoActivity_ViewBinding implements Unbinder {
  private OrgAccountUserInfoActivity target;

  private View phoneNumberView;

  @UiThread
  public OrgAccountUserInfoActivity_ViewBinding(OrgAccountUserInfoActivity target) {
    // Searches the whole window's decor view, so this form can only find the views once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgAccountUserInfoActivity_ViewBinding(final OrgAccountUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing or the view has a
    // different type, so a broken layout fails at bind time.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mTvRole'", TextView.class);
    target.mTvWorkUnit = Utils.findRequiredViewAsType(source, R.id.tv_work_unit, "field 'mTvWorkUnit'", TextView.class);
    // The phone number view backs both a field and a click handler, so it is kept in
    // phoneNumberView for unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_phone_number, "field 'mTvPhoneNumber' and method 'onClickViews'");
    target.mTvPhoneNumber = Utils.castView(view, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    phoneNumberView = view;
    // The debouncing listener ignores taps that follow the first one until the main thread has
    // moved on, so a quick double tap calls onClickViews once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgAccountUserInfoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvUserName = null;
    target.mTvRole = null;
    target.mTvWorkUnit = null;
    target.mTvPhoneNumber = null;

    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
  }
}
