/*
 * Connects UserInfoActivity's annotated fields to the views in its layout and sends taps on nine
 * rows to OnClickViews. The constructor looks up each view by id under the given root and stores
 * it in the matching activity field. For each clickable row it also keeps the view here, so unbind
 * can detach that row's listener. unbind then nulls every bound field and listener, and it may run
 * only once.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that is how a second unbind is detected.
     */
    private UserInfoActivity target;
    /**
     * Clickable rows are kept only so unbind can remove their listeners; the plain text and image
     * views need no such field.
     */
    private View viewRoleLayout;
    private View viewOrganizationLayout;
    private View viewUserNameLayout;
    private View viewUserCertified;
    private View viewAvatarLayout;
    private View viewUserPhoneLayout;
    private View viewUserCompanyLayout;
    private View viewUserPositionLayout;
    private View viewUpdatePwdLayout;


    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not a LinearLayout. Each puts the field and method description given here into
        // its message.
        view = Utils.findRequiredView(source, R.id.llRoleLayout, "field 'mllRoleLayout' and method 'OnClickViews'");
        target.mllRoleLayout = Utils.castView(view, R.id.llRoleLayout, "field 'mllRoleLayout'", LinearLayout.class);
        viewRoleLayout = view;
        // DebouncingOnClickListener drops taps that arrive just after an accepted one, so a quick
        // double tap on a row reaches OnClickViews once. Every row passes the clicked view on, so
        // OnClickViews tells rows apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llOrganizationLayout, "field 'mllOrganizationLayout' and method 'OnClickViews'");
        target.mllOrganizationLayout = Utils.castView(view, R.id.llOrganizationLayout, "field 'mllOrganizationLayout'", LinearLayout.class);
        viewOrganizationLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llUserNameLayout, "field 'mllUserNameLayout' and method 'OnClickViews'");
        target.mllUserNameLayout = Utils.castView(view, R.id.llUserNameLayout, "field 'mllUserNameLayout'", LinearLayout.class);
        viewUserNameLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_certified, "field 'mLlUserCertified' and method 'OnClickViews'");
        target.mLlUserCertified = Utils.castView(view, R.id.ll_user_certified, "field 'mLlUserCertified'", LinearLayout.class);
        viewUserCertified = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAvatarLayout, "field 'mllAvatarLayout' and method 'OnClickViews'");
        target.mllAvatarLayout = Utils.castView(view, R.id.llAvatarLayout, "field 'mllAvatarLayout'", LinearLayout.class);
        viewAvatarLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickViews(v);
            }
        });
        // Display-only views are fetched and type-checked in one call and get no listener.
        target.mTvRole = Utils.findRequiredViewAsType(source, R.id.tvRole, "field 'mTvRole'", TextView.class);
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'mIvUserAvatar'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
        target.mTvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tvOrganizationName, "field 'mTvOrganizationName'", TextView.class);
        target.mTvUserCertifiedState = Utils.findRequiredViewAsType(source, R.id.tv_user_certified_state, "field 'mTvUserCertifiedState'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
        // Each clickable row follows the same four steps: find the view, cast it into the activity
        // field, keep it here, attach the listener.
        view = Utils.findRequiredView(source, R.id.llUserPhoneLayout, "field 'llUserPhoneLayout' and method 'OnClickViews'");
        target.llUserPhoneLayout = Utils.castView(view, R.id.llUserPhoneLayout, "field 'llUserPhoneLayout'", LinearLayout.class);
        viewUserPhoneLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickViews(v);
            }
        });
        target.tvUserCompany = Utils.findRequiredViewAsType(source, R.id.tvUserCompany, "field 'tvUserCompany'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llUserCompanyLayout, "field 'llUserCompanyLayout' and method 'OnClickViews'");
        target.llUserCompanyLayout = Utils.castView(view, R.id.llUserCompanyLayout, "field 'llUserCompanyLayout'", LinearLayout.class);
        viewUserCompanyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickViews(v);
            }
        });
        target.tvUserPosition = Utils.findRequiredViewAsType(source, R.id.tvUserPosition, "field 'tvUserPosition'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llUserPositionLayout, "field 'llUserPositionLayout' and method 'OnClickViews'");
        target.llUserPositionLayout = Utils.castView(view, R.id.llUserPositionLayout, "field 'llUserPositionLayout'", LinearLayout.class);
        viewUserPositionLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llUpdatePwdLayout, "field 'llUpdatePwdLayout' and method 'OnClickViews'");
        target.llUpdatePwdLayout = Utils.castView(view, R.id.llUpdatePwdLayout, "field 'llUpdatePwdLayout'", LinearLayout.class);
        viewUpdatePwdLayout = view;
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
        UserInfoActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's fields, so the activity no longer holds views from this layout
        // after unbinding.
        target.mllRoleLayout = null;
        target.mllOrganizationLayout = null;
        target.mllUserNameLayout = null;
        target.mLlUserCertified = null;
        target.mllAvatarLayout = null;
        target.mTvRole = null;
        target.mIvUserAvatar = null;
        target.mTvUserName = null;
        target.mTvOrganizationName = null;
        target.mTvUserCertifiedState = null;
        target.tvUserPhone = null;
        target.llUserPhoneLayout = null;
        target.tvUserCompany = null;
        target.llUserCompanyLayout = null;
        target.tvUserPosition = null;
        target.llUserPositionLayout = null;
        target.llUpdatePwdLayout = null;
        // Removes each row's listener before dropping the reference, so a later tap on a view
        // still on screen cannot call into the activity.
        viewRoleLayout.setOnClickListener(null);
        viewRoleLayout = null;
        viewOrganizationLayout.setOnClickListener(null);
        viewOrganizationLayout = null;
        viewUserNameLayout.setOnClickListener(null);
        viewUserNameLayout = null;
        viewUserCertified.setOnClickListener(null);
        viewUserCertified = null;
        viewAvatarLayout.setOnClickListener(null);
        viewAvatarLayout = null;
        viewUserPhoneLayout.setOnClickListener(null);
        viewUserPhoneLayout = null;
        viewUserCompanyLayout.setOnClickListener(null);
        viewUserCompanyLayout = null;
        viewUserPositionLayout.setOnClickListener(null);
        viewUserPositionLayout = null;
        viewUpdatePwdLayout.setOnClickListener(null);
        viewUpdatePwdLayout = null;
    }
}
