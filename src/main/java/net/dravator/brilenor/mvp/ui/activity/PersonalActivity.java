/*
 * Shows one user's profile page for a given user and organization, whose ids arrive as intent
 * extras. initWidget asks the presenter for the profile and places a manuscript list fragment in
 * the content area. showPersonalInfo later fills a separately inflated header and hands it to that
 * fragment as its list header. A single action button offers invite, apply-to-join or
 * leave-organization, and every choice ends in the presenter's onOrgAction. Applying requires the
 * current user to be certified and goes through a message dialog, and a certification result can
 * reopen that dialog.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import app.analytics.AnalyticsManager;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.DaggerPersonalComponent;
import net.dravator.brilenor.injection.FeedModule;
import net.dravator.brilenor.mvp.contract.PersonalInfoContract;
import net.dravator.brilenor.mvp.model.entity.user.PersonalInfo;
import net.dravator.brilenor.mvp.presenter.PersonalPresenter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmEditDialog;
import net.dravator.brilenor.mvp.ui.fragment.ManuscriptListFragment;

/**
 * <p>描述：个人主页</p>
 */
public class PersonalActivity extends HBaseActivity<PersonalPresenter> implements PersonalInfoContract.PersonalInfoView
        , View.OnClickListener {
    /**
     * Extra keys read back in initWidget; a missing extra yields 0.
     */
    public static final String EXTRA_USER_ID = "USER_ID";
    public static final String EXTRA_ORG_ID = "ORG_ID";
    private TextView userNameView;
    private TextView orgView;
    private TextView reportNumView;
    private TextView longArticleNumView;
    /**
     * Inflated without a parent and shown only after showPersonalInfo passes it to contentFragment
     * as a list header, so its child views cannot be found through the activity's findViewById.
     */
    private View headView;
    private View numLineView;
    private TextView addView;
    private ImageView callView;
    private ImageView avatarView;
    private long userId;
    private long orgId;
    private ManuscriptListFragment contentFragment;
    private ImageView orgAttestView;
    private TextView certifiedStateView;

    /**
     * Passes both ids as long extras. The slide transition is applied only when the caller is an
     * Activity, because overridePendingTransition exists only there.
     */
    public static void start(Context context, long userId, long orgId) {
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_ORG_ID, orgId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the component from the shared app component plus a FeedModule bound to this view,
        // then injects this activity. The presenter called from initWidget must be set by then.
        DaggerPersonalComponent.builder()
                .appComponent(appComponent)
                .module(new FeedModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;

    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Header views are found inside headView, while the call icon and the add button are
        // looked up in the activity's own layout.
        headView = LayoutInflater.from(this).inflate(R.layout.head_personal_activity, null);
        avatarView = headView.findViewById(R.id.img_avatar);
        callView = findViewById(R.id.img_call);
        userNameView = headView.findViewById(R.id.tv_user_name);
        addView = findViewById(R.id.tv_add);
        orgView = headView.findViewById(R.id.tv_org);
        reportNumView = headView.findViewById(R.id.tv_report_num);
        longArticleNumView = headView.findViewById(R.id.tv_longarticle_num);
        numLineView = headView.findViewById(R.id.num_line);
        orgAttestView = headView.findViewById(R.id.iv_org_attest);
        certifiedStateView = headView.findViewById(R.id.tv_user_certified_state);

        // A 0 here means the extra was absent; it is still passed unchanged to the presenter and
        // the fragment.
        userId = getIntent().getLongExtra(EXTRA_USER_ID, 0L);
        orgId = getIntent().getLongExtra(EXTRA_ORG_ID, 0L);
        presenter.loadPersonalInfo(userId, orgId);
        contentFragment = ManuscriptListFragment.newOrgInstance(6, userId, orgId);
        // replace swaps out any fragment already shown in lyt_content.
        getSupportFragmentManager().beginTransaction().replace(R.id.lyt_content, contentFragment).commit();

    }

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

    @Override
    public void killMyself() {
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void showPersonalInfo(PersonalInfo personalInfo) {
        userNameView.setText(personalInfo.getName());
        orgView.setText(String.format("认证信息:%s", personalInfo.getAuthentication()));
        reportNumView.setText(String.format("全部报道  %s", personalInfo.getReportNum()));
        // The count views and the divider are only ever hidden here, never shown again. The
        // divider goes when either count is 0 or less. For example, 3 reports and 0 long articles
        // leave the report count alone with no divider.
        if (personalInfo.getArticleNum() <= 0) {
            longArticleNumView.setVisibility(View.GONE);
            numLineView.setVisibility(View.GONE);
        }
        if (personalInfo.getReportNum() <= 0) {
            reportNumView.setVisibility(View.GONE);
            numLineView.setVisibility(View.GONE);
        }
        longArticleNumView.setText(String.format("长文章  %s", personalInfo.getArticleNum()));
        orgAttestView.setVisibility(personalInfo.isShowV() ? View.VISIBLE : View.GONE);
        ImageLoaderFacade.newRequest(this)
                .load((Object) personalInfo.getAvatar())
                .placeholder(R.mipmap.userhead_default)
                .options()
                .into(avatarView);
        // Made visible first, then the first true flag picks the label: invite wins over join, and
        // join wins over exit. If none of the flags holds, the button is hidden again.
        addView.setVisibility(View.VISIBLE);
        if (personalInfo.isShowInvite()) {
            addView.setText(R.string.activity_personal_invite_ta);
        } else if (personalInfo.isShowJoinOrg()) {
            addView.setText(R.string.activity_personal_apply_to_join);
        } else if (personalInfo.isShowExitOrg()) {
            addView.setText(R.string.activity_personal_exit_org);
            // Only the exit label changes the background, and nothing here resets it.
            addView.setBackgroundResource(R.drawable.create_live_btn_dark_bg);
        } else {
            addView.setVisibility(View.GONE);
        }

        orgView.setVisibility(personalInfo.isShowAuthentication() ? View.VISIBLE : View.GONE);

        callView.setVisibility(personalInfo.isShowMobile() ? View.VISIBLE : View.GONE);

        certifiedStateView.setVisibility(personalInfo.isCertification() ? View.VISIBLE : View.GONE);
        // Adds the header to the fragment's list on every call, after all header views are filled.
        contentFragment.addHeaderView(headView);
    }


    @Override
    public void onOrgActionDone() {
        // Hides the action button after an organization action; a later showPersonalInfo call
        // would show it again.
        addView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 8 opens the apply dialog, as a click by a certified
        // user does; other results do nothing.
        if (1 == requestCode && resultCode == 8) {
            showEditDialog();
        }
    }

    @Override
    @OnClick({R.id.img_back, R.id.img_call, R.id.tv_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                closeActivity();
                break;
            case R.id.img_call:
                presenter.callPhone(this);
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("organ_id", String.valueOf(orgId));
                // The event carries the viewed organization id but the id of the logged-in user
                // from the application, not this profile's userId.
                map.put("user_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
                AnalyticsManager.getInstance().onEventWithParams("persondetail_call", map);
                break;
            case R.id.tv_add:
                // The action is chosen by comparing the button's current text with the
                // apply-to-join string, so the invite and exit labels both fall to the else
                // branch.
                if (!TextUtils.isEmpty(addView.getText()) && getString(R.string.activity_personal_apply_to_join).equals(addView.getText())) {//申请加入
                    if(((MainApplication) MainApplication.getInstance()).getUserInfo().certification) {
                        showEditDialog();
                    }else{
                        showCertificationDialog();
                    }
                } else {
                    // Invite and exit send an empty message at once, with no dialog.
                    presenter.onOrgAction(userId, orgId, "");
                }
                break;
        }
    }

    /**
     * Confirming opens the certification screen for a result, which comes back through
     * onActivityResult. Cancelling only shows a toast and sends nothing.
     */
    public void showCertificationDialog() {
        ConfirmDialog certifiedDialog = new ConfirmDialog(this);
        certifiedDialog.setTexts(getString(R.string.prompt), getString(R.string.user_certification_not_msg)
                , getString(R.string.user_certification_immediately),
                getString(R.string.user_certification_not));
        certifiedDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                UserCertifiedActivity.startForResult(PersonalActivity.this, false, true);
            }

            @Override
            public void onCancel() {
                HToast.showShort(getString(R.string.cancel_request));
            }
        });
        certifiedDialog.show();
    }

    /**
     * Both buttons send the action: confirm sends the typed message and cancel sends an empty one,
     * so cancelling does not withdraw the request.
     */
    public void showEditDialog() {
        ConfirmEditDialog confirmEditDialog = new ConfirmEditDialog(this);
        confirmEditDialog.setOnEditListener(new ConfirmEditDialog.OnEditConfirmListener() {
            @Override
            public void onConfirm(String msg) {
                presenter.onOrgAction(userId, orgId, msg);
            }

            @Override
            public void onCancel() {
                presenter.onOrgAction(userId, orgId, "");
            }
        });
        confirmEditDialog.show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {

    }


}
