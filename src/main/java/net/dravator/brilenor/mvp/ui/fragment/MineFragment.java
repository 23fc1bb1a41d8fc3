/*
 * Shows the signed-in user's profile page: name, avatar, identity line and a set of entries whose
 * visibility follows the user's role and organisation. initListeners reads the user cached on
 * MainApplication and sets up the live-resolution picker. onResume and onHiddenChanged ask the
 * presenter to reload user info, and showUserInfo applies that data to the views. The task red dot
 * is not set directly: the flag is posted on EventBus under TAG_SHOW_TASK_POINT and
 * isShowTaskPoint applies it. Clicks on the entries go through onViewClicked, which logs an
 * analytics event and opens the matching screen.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.fragment.BaseFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import app.analytics.AnalyticsManager;

import net.dravator.brilenor.di.component.DaggerMineFragmentComponent;
import net.dravator.brilenor.di.module.MineModule;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.mvp.contract.UserInfoContract;
import net.dravator.brilenor.mvp.presenter.UserPresenter;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.ui.activity.DraftsActivity;
import net.dravator.brilenor.mvp.ui.activity.MineTaskActivity;
import net.dravator.brilenor.mvp.ui.activity.OrgAccountManagerActivity;
import net.dravator.brilenor.mvp.ui.activity.OrganizationActivity;
import net.dravator.brilenor.mvp.ui.activity.PersonalInfoAndNameCardActivity;
import net.dravator.brilenor.mvp.ui.activity.ReportOrCollectionActivity;
import net.dravator.brilenor.mvp.ui.activity.SettingActivity;
import net.dravator.brilenor.mvp.ui.activity.UserInfoActivity;
import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MineFragment extends BaseFragment<UserPresenter> implements UserInfoContract.UserInfoView {
    private final static String TAG_SHOW_TASK_POINT = "TAG_SHOW_TASK_POINT";
    @BindView(R.id.iv_personal_via)
    ImageView mImgAvatar;
    @BindView(R.id.tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.lyt_organization_info)
    LinearLayout mLytOrganizationInfo;

    @BindView(R.id.viewDivider_drafts)
    View mDraftViewDivider;  //草稿箱分割符

    @BindView(R.id.lyt_personal_info)
    LinearLayout mLytPersonalInfo;
    @BindView(R.id.lyt_drafts)
    LinearLayout mLytDrafts;

    @BindView(R.id.ll_mine_institutional_account_management)
    LinearLayout mLlaccountManagement;

    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;
    @BindView(R.id.rl_mine_task)
    LinearLayout mMineTask;
    @BindView(R.id.iv_org_attest)
    ImageView mIvOrgAttest;
    @BindView(R.id.lyt_personal_invitefriends)
    LinearLayout lytPersonalInvitefriends;
    @BindView(R.id.viewDivider_invitetoorg)
    View viewDividerInvitetoorg;
    @BindView(R.id.rg_resolution_group)
    RadioGroup mRgResolutionGroup;
    @BindView(R.id.rb_hd)
    RadioButton mRbHd;
    @BindView(R.id.rb_sd)
    RadioButton mRbSd;
    @BindView(R.id.rb_fluently)
    RadioButton mRbFluently;
    @BindView(R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.ll_resolution_select)
    LinearLayout llResolutionSelect;

    @BindView(R.id.view_task_point)
    View mViewTaskPoint;

    /**
     * Captured once in initListeners from MainApplication. It is the fallback when showUserInfo
     * receives null and the source of logo and organisation name for the invite share, so it does
     * not follow later reloads.
     */
    private UserInfoData userInfo;

    /**
     * Reloads user info on every resume; showUserInfo is the view callback that renders user data.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.loadUserInfo();
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Builds the Dagger component from the app-wide AppComponent and a MineModule that receives
     * this fragment as its view, then injects this fragment.
     */
    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        DaggerMineFragmentComponent.builder().sdkComponent(appComponent).mineModule(new MineModule(this)).build().inject(this);
    }

    /**
     * The cached user is read first because the orgId check needs it. Only accounts with a
     * non-zero orgId get the resolution picker and have the task entry made visible; for orgId 0
     * the picker is hidden and the task entry keeps whatever visibility the layout gives it.
     */
    @Override
    public void initListeners(Bundle savedInstanceState) {
        userInfo = ((MainApplication) MainApplication.getInstance()).getUserInfo();
        // The listener is attached before the saved choice is restored, so the setChecked call
        // below also fires it: the same code is written back and a site_live analytics event is
        // sent.
        setupResolutionListener();
        if (userInfo.orgId != 0) {//只有有机构的账号展示直播画面选择
            llResolutionSelect.setVisibility(View.VISIBLE);
            //选中之前保存的值
            int option = SpUtils.getInt(getActivity(), "SP_CONFIG_LIVE_RESOLUTION", 1);
            if (option == 1) {
                mRbHd.setChecked(true);
            } else if (option == 2) {
                mRbSd.setChecked(true);
            } else {
                mRbFluently.setChecked(true);
            }
            mMineTask.setVisibility(View.VISIBLE);
        } else {
            llResolutionSelect.setVisibility(View.GONE);
        }

    }

    /**
     * Maps the checked button to the codes 1, 2 or 3 that initListeners reads back, stores it
     * under SP_CONFIG_LIVE_RESOLUTION and reports the same code as the sitestate parameter of
     * site_live. An id outside the three buttons stores nothing, but the event is still sent.
     */
    private void setupResolutionListener() {
        mRgResolutionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String config = "";
                if (checkedId == R.id.rb_hd) {
                    config = "1";
                    SpUtils.putInt(getActivity(), "SP_CONFIG_LIVE_RESOLUTION", 1);
                } else if (checkedId == R.id.rb_sd) {
                    config = "2";
                    SpUtils.putInt(getActivity(), "SP_CONFIG_LIVE_RESOLUTION", 2);
                } else if (checkedId == R.id.rb_fluently) {
                    config = "3";
                    SpUtils.putInt(getActivity(), "SP_CONFIG_LIVE_RESOLUTION", 3);
                }
                ArrayMap<String, String> parameters = new ArrayMap<String, String>();
                parameters.put("sitestate", config);
                AnalyticsManager.getInstance().onEventWithParams("site_live", parameters);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * Both view callbacks here reject a null argument through ActivityUtils.checkNotNull before
     * handing it to IntentUtils.
     */
    @Override
    public void showMessage(@NonNull String message) {
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    /**
     * Finishes the host activity, not just this fragment.
     */
    @Override
    public void killMyself() {
        this.getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void setData(Object o) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Dispatches on the clicked view's id. The avatar and the name share one case through
     * fall-through, and rl_mine_report and rl_mine_collect open the same
     * ReportOrCollectionActivity, distinguished only by the int passed (7 or 8).
     */
    @OnClick({R.id.iv_personal_via, R.id.tv_user_name, R.id.lyt_organization_info, R.id.lyt_personal_info
            , R.id.lyt_drafts, R.id.ll_mine_institutional_account_management, R.id.rl_mine_report, R.id.rl_mine_collect
            , R.id.lyt_personal_invitefriends, R.id.ll_setting, R.id.rl_mine_task, R.id.rl_mine_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lyt_personal_invitefriends:
                // The invite uses the userInfo cached in initListeners, not the latest data given
                // to showUserInfo.
                shareInvite(getActivity(), userInfo.logo, userInfo.orgName);
                AnalyticsManager.getInstance().onEvent("mine_add");
                break;
            case R.id.iv_personal_via://个人信息
            case R.id.tv_user_name:
                AnalyticsManager.getInstance().onEvent("mine_person");
                UserInfoActivity.start(getActivity(), 1);
                break;
            case R.id.lyt_organization_info://组织机构详情
                AnalyticsManager.getInstance().onEvent("mine_organ");
                OrganizationActivity.start(context);
                break;
            case R.id.lyt_personal_info:    //个人名片
                AnalyticsManager.getInstance().onEvent("mind_sharecard");
                IntentUtils.startActivity(getActivity(), PersonalInfoAndNameCardActivity.class);
                break;
            case R.id.lyt_drafts:   //草稿箱
                DraftsActivity.start(getActivity());
                AnalyticsManager.getInstance().onEvent("mine_draft");
                break;
            case R.id.ll_mine_institutional_account_management: //子账户管理
                OrgAccountManagerActivity.start(getActivity());
                AnalyticsManager.getInstance().onEvent("mine_subaccountadmin");

                break;
            case R.id.rl_mine_report:   //我的投稿
                ReportOrCollectionActivity.start(getActivity(), 7);
                AnalyticsManager.getInstance().onEvent("mine_mypublish");

                break;
            case R.id.rl_mine_collect:  //我的收藏
                ReportOrCollectionActivity.start(getActivity(), 8);
                AnalyticsManager.getInstance().onEvent("mine_mykeep");

                break;
            case R.id.ll_setting: //设置
                AnalyticsManager.getInstance().onEvent("mine_site");
                SettingActivity.start(getActivity());
                break;
            case R.id.rl_mine_task: //我的任务
                IntentUtils.startActivity(MineTaskActivity.class);
                AnalyticsManager.getInstance().onEvent("mind_tasks");
                break;

        }
    }

    /**
     * Renders the header and the role-dependent entries, then posts data.isShowTask under
     * TAG_SHOW_TASK_POINT for the red dot. A null argument re-renders from the cached userInfo
     * instead. Examples: role admin with orgId 5 shows invite, organisation info, account
     * management, drafts and the attest icon; correspondent with orgId 5 shows invite and drafts
     * but hides organisation info, account management and the attest icon; personaluser hides
     * invite and drafts and shows the invite divider.
     */
    @Override
    public void showUserInfo(UserInfoData data) {

        if (data == null) {
            showUserInfo(userInfo);
        } else {
            if (data != null) {
                mTvUserName.setText(data.nick);
                // An empty or null authentication hides the identity line; otherwise it reads as
                // the fixed label, a full-width colon and the text.
                if (TextUtils.isEmpty(data.authentication)) {
                    mTvIdentity.setVisibility(View.GONE);
                } else {
                    mTvIdentity.setVisibility(View.VISIBLE);
                    mTvIdentity.setText(String.format("%s：%s", "认证信息", data.authentication));
                }
                //头像加载
                ImageLoaderFacade.newRequest(context).load((Object) data.portrait).placeholder(R.mipmap.userhead_default).circleCrop().into(mImgAvatar);

                // A null role is not equal to personaluser, so such a user is treated like an
                // organisation member here and in the drafts check. viewDividerInvitetoorg is
                // shown exactly when the invite row is hidden.
                if (!"personaluser".equals(data.role)) {//个人用户没有邀请好友功能
                    lytPersonalInvitefriends.setVisibility(View.VISIBLE);
                    viewDividerInvitetoorg.setVisibility(View.GONE);
                } else {
                    lytPersonalInvitefriends.setVisibility(View.GONE);
                    viewDividerInvitetoorg.setVisibility(View.VISIBLE);
                }
                //根据权限判断显示组织机构和子账号管理
                if ("admin".equals(data.role) || "sysadmin".equals(data.role)) {
                    // Only admin and sysadmin see these; the organisation entry, account
                    // management and mViewDivider always share one visibility.
                    mLytOrganizationInfo.setVisibility(View.VISIBLE);
                    mLlaccountManagement.setVisibility(View.VISIBLE);
                    mViewDivider.setVisibility(View.VISIBLE);
                } else {
                    mLytOrganizationInfo.setVisibility(View.GONE);
                    mLlaccountManagement.setVisibility(View.GONE);
                    mViewDivider.setVisibility(View.GONE);
                }

                //根据权限判断显示草稿箱
                if (!"personaluser".equals(data.role)) {
                    mDraftViewDivider.setVisibility(View.VISIBLE);
                    mLytDrafts.setVisibility(View.VISIBLE);
                } else {
                    mDraftViewDivider.setVisibility(View.GONE);
                    mLytDrafts.setVisibility(View.GONE);
                }

                //有机构的账号才有认证图标
                if (data.orgId == 0) {
                    // 没有orgId，不显示认证图标
                    mIvOrgAttest.setVisibility(View.GONE);
                } else {
                    // Shown for any account with an organisation, then hidden again for
                    // correspondent only.
                    mIvOrgAttest.setVisibility(View.VISIBLE);
                    // 记者没有认证图标
                    if ("correspondent".equals(data.role)) {
                        mIvOrgAttest.setVisibility(View.GONE);
                    }
                }

                //根据是否有任务显示红点
                EventBus.getDefault().post(data.isShowTask, TAG_SHOW_TASK_POINT);
            }
        }

    }

    /**
     * Fragments switched with show/hide do not receive onResume when shown again, so the reload is
     * repeated here each time hidden turns false.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            presenter.loadUserInfo();
        }
    }

    /**
     * Applies the flag posted by showUserInfo: the dot is visible only when it is true.
     */
    @Subscriber(tag = TAG_SHOW_TASK_POINT)
    public void isShowTaskPoint(Boolean isSHow) {
        mViewTaskPoint.setVisibility(isSHow ? View.VISIBLE : View.GONE);
    }

    /** The invite share of an organisation (its logo and name) with the system's inviteUrl, in invite mode. */
    public static void shareInvite(Activity activity, String logo, String orgName) {
        // The invite reuses Manuscript's share fields: the URL comes from the system info's
        // inviteUrl, the thumbnail from the logo, the title from the organisation name and the
        // digest from the share_cor_apply string.
        Manuscript manuscript = new Manuscript();
        manuscript.setShareUrl(((MainApplication) MainApplication.getInstance()).getSystemInfo().inviteUrl);
        manuscript.setShareThumb(logo);
        manuscript.setLiveTitle(orgName);
        manuscript.setLiveDigest(activity.getString(R.string.share_cor_apply));
        ShareDialog shareDialog = new ShareDialog(activity, manuscript);
        shareDialog.show();
        shareDialog.setInviteMode();
    }
}
