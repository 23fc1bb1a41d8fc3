/*
 * Shows one team sub-account's details (avatar, nickname, role, work unit and phone number) and
 * lets the viewer remove that account. start() puts the OrgAccountInfo into the launch intent
 * under EXTRA_DATA_KEY, initBundle reads it back, and initData fills the views from its t member.
 * Tapping the phone number opens the dialer with that number. The title bar's right button opens a
 * confirm dialog whose confirm button calls the injected presenter's removeUser. When the
 * presenter reports the removal through showDeletedAccount, the account is posted on EventBus and
 * the screen closes.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import app.analytics.AnalyticsManager;

import net.dravator.brilenor.app.utils.AppSettingsUtils;
import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.OrgAccountUserInfoComponentImpl;
import net.dravator.brilenor.injection.BookModule;
import net.dravator.brilenor.mvp.contract.OrgUserDeleteContract;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.presenter.OrgAccountDeletePresenter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;

import org.simple.eventbus.EventBus;

/**
 * 团队子成员信息Activity
 */
public class OrgAccountUserInfoActivity extends HBaseTitleActivity<OrgAccountDeletePresenter>
        implements OrgUserDeleteContract.OrgUserDeleteView {

    /**
     * start() writes the extra under this key and initBundle reads it back with the same key; if
     * the two sides used different keys, accountInfo would stay null.
     */
    public static final String EXTRA_DATA_KEY = "EXTRA_DATA";

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_role)
    TextView mTvRole;
    @BindView(R.id.tv_work_unit)
    TextView mTvWorkUnit;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;

    /**
     * Set only in initBundle. When no bundle is supplied it stays null, and initData then leaves
     * every view at its layout default.
     */
    private OrgAccountInfo accountInfo;

    /**
     * The slide animation is applied only when the caller is an Activity, because
     * overridePendingTransition exists only on Activity. The analytics event is logged after
     * startActivity returns.
     */
    public static void start(Context context, OrgAccountInfo accountInfo) {
        Intent intent = new Intent(context, OrgAccountUserInfoActivity.class);
        intent.putExtra(EXTRA_DATA_KEY, accountInfo);
        context.startActivity(intent);
        // activity打开与关闭动画效果
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        AnalyticsManager.getInstance().onEvent("subaccountadmin_detail");
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the component from the app-wide component plus a BookModule bound to this view,
        // then injects the presenter that removeUser is called on later.
        OrgAccountUserInfoComponentImpl
                .builder()
                .setComponent(appComponent)
                .setModule(new BookModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initStatusBar() {
        // Colours the status bar white, then hands over to the base class's own status bar setup.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        // Only a non-null bundle is read. The cast relies on the value under EXTRA_DATA_KEY being
        // an OrgAccountInfo, which is the type start() puts there.
        if (savedInstanceState != null) {
            accountInfo = (OrgAccountInfo) savedInstanceState.getSerializable(EXTRA_DATA_KEY);
        }
        return super.initBundle(savedInstanceState);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.org_account_user_info_title);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The back arrow closes the screen, and the right button, labelled with the remove string,
        // goes through showDeleteDialog instead of deleting at once.
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        mTitleBar.setRightBtn(getString(R.string.org_account_user_info_remove), 0, v -> showDeleteDialog());
        mTitleBar.setRightBtnTextColor(ColorUtils.getColor(R.color.color_333));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (accountInfo != null) {
            // The portrait is cast to Object to choose the generic load overload, and the default
            // head image is shown until the load completes.
            ImageLoaderFacade.newRequest(this)
                    .load((Object) accountInfo.t.getPortrait())
                    .circleCrop()
                    .placeholder(R.mipmap.userhead_default)
                    .into(mIvAvatar);

            mTvUserName.setText(accountInfo.t.getNick());
            // The role is stored as a code, and UserInfoData.getRoleString turns it into the label
            // that is shown.
            mTvRole.setText(UserInfoData.getRoleString(accountInfo.t.getRole()));
            mTvWorkUnit.setText(accountInfo.t.getWorkUnit());
            mTvPhoneNumber.setText(accountInfo.t.getMobile());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_account_user_info;
    }

    @OnClick(R.id.tv_phone_number)
    public void onClickViews(View v) {
        // Only tv_phone_number is bound to this handler. getDialIntent builds the dial intent from
        // the same mobile number that is shown in the view.
        switch (v.getId()) {
            case R.id.tv_phone_number:
                Intent intent = AppSettingsUtils.getDialIntent(accountInfo.t.getMobile());
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void showDeleteDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTexts(getString(R.string.prompt), getString(R.string.org_account_user_info_title_dialog),
                getString(R.string.delete), getString(R.string.cancel));
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Removal is left to the presenter. Its outcome comes back through
                // showDeletedAccount, not here.
                mPresenter.removeUser(accountInfo);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    @Override
    public void showMessage(String message) {
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        closeActivity();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showDeletedAccount(OrgAccountInfo accountInfo) {
        // Subscribers registered for the tag TAG_UPDATE_ORG_USER_INFO receive the removed account
        // first, and only then does the screen close through killMyself.
        EventBus.getDefault().post(accountInfo, "TAG_UPDATE_ORG_USER_INFO");
        killMyself();
    }

}
