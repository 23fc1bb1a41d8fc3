/*
 * Connects MineFragment's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each view by id in source, stores it in the matching fragment field, and
 * gives each clickable view a debouncing listener that forwards the click to onViewClicked. The
 * clickable views are also kept in this object's own fields so unbind can later remove their
 * listeners. unbind clears the fragment's fields and may be called only once; a second call
 * throws.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Views that received a click listener, held only so unbind can detach it. Three of them, for
   * rl_mine_report, rl_mine_collect and rl_mine_title, have no field in the fragment and are
   * reachable only through this object.
   */
  private View viewPersonalVia;
  private View viewUserName;
  private View viewOrganizationInfo;
  private View viewPersonalInfo;
  private View viewDrafts;
  private View viewAccountManagement;
  private View viewSetting;
  private View viewMineTask;
  private View viewInviteFriends;
  private View viewReport;
  private View viewCollect;
  private View viewTitle;

  /**
   * Every lookup throws, with the quoted description in its message, when the id is absent from
   * source or the view is not of the declared type, so a layout missing any of these ids fails
   * here instead of leaving a null field. target is final so the anonymous listeners can refer to
   * it.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, the view is found once and then cast, so
    // the object stored in the field is the same one that receives the listener and is released in
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_personal_via, "field 'mImgAvatar' and method 'onViewClicked'");
    target.mImgAvatar = Utils.castView(view, R.id.iv_personal_via, "field 'mImgAvatar'", ImageView.class);
    viewPersonalVia = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a fast double tap opens one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and typed in one call and get no listener.
    target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mTvIdentity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onViewClicked'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_organization_info, "field 'mLytOrganizationInfo' and method 'onViewClicked'");
    target.mLytOrganizationInfo = Utils.castView(view, R.id.lyt_organization_info, "field 'mLytOrganizationInfo'", LinearLayout.class);
    viewOrganizationInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Divider views are bound as plain View with no cast, since only their visibility is used.
    target.mDraftViewDivider = Utils.findRequiredView(source, R.id.viewDivider_drafts, "field 'mDraftViewDivider'");
    view = Utils.findRequiredView(source, R.id.lyt_personal_info, "field 'mLytPersonalInfo' and method 'onViewClicked'");
    target.mLytPersonalInfo = Utils.castView(view, R.id.lyt_personal_info, "field 'mLytPersonalInfo'", LinearLayout.class);
    viewPersonalInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_drafts, "field 'mLytDrafts' and method 'onViewClicked'");
    target.mLytDrafts = Utils.castView(view, R.id.lyt_drafts, "field 'mLytDrafts'", LinearLayout.class);
    viewDrafts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_institutional_account_management, "field 'mLlaccountManagement' and method 'onViewClicked'");
    target.mLlaccountManagement = Utils.castView(view, R.id.ll_mine_institutional_account_management, "field 'mLlaccountManagement'", LinearLayout.class);
    viewAccountManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'mLlSetting' and method 'onViewClicked'");
    target.mLlSetting = Utils.castView(view, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_task, "field 'mMineTask' and method 'onViewClicked'");
    target.mMineTask = Utils.castView(view, R.id.rl_mine_task, "field 'mMineTask'", LinearLayout.class);
    viewMineTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvOrgAttest = Utils.findRequiredViewAsType(source, R.id.iv_org_attest, "field 'mIvOrgAttest'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lyt_personal_invitefriends, "field 'lytPersonalInvitefriends' and method 'onViewClicked'");
    target.lytPersonalInvitefriends = Utils.castView(view, R.id.lyt_personal_invitefriends, "field 'lytPersonalInvitefriends'", LinearLayout.class);
    viewInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewDividerInvitetoorg = Utils.findRequiredView(source, R.id.viewDivider_invitetoorg, "field 'viewDividerInvitetoorg'");
    target.mRgResolutionGroup = Utils.findRequiredViewAsType(source, R.id.rg_resolution_group, "field 'mRgResolutionGroup'", RadioGroup.class);
    target.mRbHd = Utils.findRequiredViewAsType(source, R.id.rb_hd, "field 'mRbHd'", RadioButton.class);
    target.mRbSd = Utils.findRequiredViewAsType(source, R.id.rb_sd, "field 'mRbSd'", RadioButton.class);
    target.mRbFluently = Utils.findRequiredViewAsType(source, R.id.rb_fluently, "field 'mRbFluently'", RadioButton.class);
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.llResolutionSelect = Utils.findRequiredViewAsType(source, R.id.ll_resolution_select, "field 'llResolutionSelect'", LinearLayout.class);
    target.mViewTaskPoint = Utils.findRequiredView(source, R.id.view_task_point, "field 'mViewTaskPoint'");
    // From here on the views are bound only as click targets; the description names just the
    // method because the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.rl_mine_report, "method 'onViewClicked'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_collect, "method 'onViewClicked'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_title, "method 'onViewClicked'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvIdentity = null;
    target.mTvUserName = null;
    target.mLytOrganizationInfo = null;
    target.mDraftViewDivider = null;
    target.mLytPersonalInfo = null;
    target.mLytDrafts = null;
    target.mLlaccountManagement = null;
    target.mLlSetting = null;
    target.mMineTask = null;
    target.mIvOrgAttest = null;
    target.lytPersonalInvitefriends = null;
    target.viewDividerInvitetoorg = null;
    target.mRgResolutionGroup = null;
    target.mRbHd = null;
    target.mRbSd = null;
    target.mRbFluently = null;
    target.mViewDivider = null;
    target.llResolutionSelect = null;
    target.mViewTaskPoint = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener; the stored reference is then dropped so this object no longer holds the
    // view either.
    viewPersonalVia.setOnClickListener(null);
    viewPersonalVia = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewOrganizationInfo.setOnClickListener(null);
    viewOrganizationInfo = null;
    viewPersonalInfo.setOnClickListener(null);
    viewPersonalInfo = null;
    viewDrafts.setOnClickListener(null);
    viewDrafts = null;
    viewAccountManagement.setOnClickListener(null);
    viewAccountManagement = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewMineTask.setOnClickListener(null);
    viewMineTask = null;
    viewInviteFriends.setOnClickListener(null);
    viewInviteFriends = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
  }
}
