/*
 * Shows the signed-in user's profile or an editable name card, depending on the mode passed in the
 * EXTRA_SOURCE_TYPE intent extra. initData sets the title and decides which rows are visible.
 * Every onResume then refills the rows, from the application's stored UserInfoData in info mode or
 * by asking the presenter for the name card in edit mode. Tapping a row opens an editor, the
 * certification screen, the password screen or an image picker. A picked and cropped avatar goes
 * to the presenter, whose callbacks into this view reload the profile, store it in the application
 * and show toasts, sharing the sourceType, nameCardParam and avatarChanged state.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.core.ImageLoader;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import app.analytics.AnalyticsManager;

import java.util.List;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.PermissionCallback;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.UserInfoComponent;
import net.dravator.brilenor.injection.module.UserProfileModule;
import net.dravator.brilenor.mvp.contract.UserProfileContract;
import net.dravator.brilenor.mvp.presenter.UserInfoPresenter;
import net.dravator.brilenor.mvp.model.entity.user.EditNameCardParam;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

public class UserInfoActivity extends HBaseTitleActivity<UserInfoPresenter> implements UserProfileContract.View2 {

    /**
     * Intent extra key under which start stores the mode; initData reads it back.
     */
    public static final String         EXTRA_SOURCE_TYPE = "EXTRA_SOURCE_TYPE";
    /**
     * Mode values for EXTRA_SOURCE_TYPE: 1 shows the account profile, 2 edits the name card.
     */
    public static final int            SOURCE_TYPE_INFO = 1;
    public static final int            SOURCE_TYPE_EDIT_NAMECARD = 2;
    /**
     * Mode read from the intent in initData. It decides the title, which rows show, where
     * refreshUserInfo gets its data, which row-editor call is made, and whether a fresh image
     * value updates the portrait or the name card.
     */
    public              int            sourceType;
    @BindView(R.id.llRoleLayout)
    protected           LinearLayout   mllRoleLayout;
    /**
     * Last card handed to onNameCardEdited and null until then. It is passed as it stands to
     * ModifyInfoActivity and updateNameCard, so in info mode those calls receive null.
     */
    private             EditNameCardParam nameCardParam;
    @BindView(R.id.llOrganizationLayout)
    protected           LinearLayout   mllOrganizationLayout;
    @BindView(R.id.llUserNameLayout)
    protected           LinearLayout   mllUserNameLayout;
    @BindView(R.id.ll_user_certified)
    protected           LinearLayout   mLlUserCertified;
    @BindView(R.id.llAvatarLayout)
    protected           LinearLayout   mllAvatarLayout;
    @BindView(R.id.tvRole)
    protected           TextView       mTvRole;
    @BindView(R.id.ivUserAvatar)
    protected           ImageView      mIvUserAvatar;
    @BindView(R.id.tvUserName)
    protected           TextView       mTvUserName;
    @BindView(R.id.tvOrganizationName)
    protected           TextView       mTvOrganizationName;
    @BindView(R.id.tv_user_certified_state)
    protected           TextView       mTvUserCertifiedState;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    @BindView(R.id.llUserPhoneLayout)
    LinearLayout llUserPhoneLayout;
    @BindView(R.id.tvUserCompany)
    TextView tvUserCompany;
    @BindView(R.id.llUserCompanyLayout)
    LinearLayout llUserCompanyLayout;
    @BindView(R.id.tvUserPosition)
    TextView tvUserPosition;
    @BindView(R.id.llUserPositionLayout)
    LinearLayout llUserPositionLayout;
    @BindView(R.id.llUpdatePwdLayout)
    LinearLayout llUpdatePwdLayout;

    /**
     * Set when an avatar upload succeeds and cleared only by onSaveSuccess. While it is set, every
     * onUserInfoLoaded shows the avatar-updated toast.
     */
    private boolean avatarChanged = false;

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the UserInfoComponent with a UserProfileModule wrapping this activity as its
        // view, then injects this activity's fields.
        UserInfoComponent.builder().appComponent(appComponent).appModule(new UserProfileModule(this)).build().inject(this);
    }

    /**
     * Opens this screen in the given mode; callers pass SOURCE_TYPE_INFO or
     * SOURCE_TYPE_EDIT_NAMECARD.
     */
    public static void start(Activity activity, int sourceType) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        activity.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        return super.initBundle(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // A missing extra falls back to info mode. The title is chosen by testing for info mode,
        // while the row visibility below is chosen by testing for name-card mode.
        sourceType = getIntent().getIntExtra(EXTRA_SOURCE_TYPE, SOURCE_TYPE_INFO);
        if (sourceType == SOURCE_TYPE_INFO) {
            mTitleBar.setTitle(getResources().getString(R.string.user_info_title));
        } else {
            mTitleBar.setTitle(getResources().getString(R.string.user_edit_namecard_title));
        }
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> goBack());
        // Name-card mode hides the organization, role, certification and password rows and shows
        // company, position and phone. Info mode does the reverse, except that the certification
        // row is left for refreshUserInfo to show.
        if (sourceType == SOURCE_TYPE_EDIT_NAMECARD) {
            mllOrganizationLayout.setVisibility(View.GONE);
            mllRoleLayout.setVisibility(View.GONE);
            mLlUserCertified.setVisibility(View.GONE);
            llUpdatePwdLayout.setVisibility(View.GONE);

            llUserCompanyLayout.setVisibility(View.VISIBLE);
            llUserPositionLayout.setVisibility(View.VISIBLE);
            llUserPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            // Only a user whose stored role is "correspondent" gets the right-hand
            // exit-organization button. Tapping it opens the presenter's exit dialog and logs an
            // analytics event; onSaveSuccess later blanks the button's text.
            if ("correspondent".equals(((MainApplication) MainApplication.getInstance()).getUserInfo().role)) {
                mTitleBar.setRightBtnOnlyText(getString(R.string.activity_personal_exit_org));
                mTitleBar.setRightBtnTextColor(getResources().getColor(R.color.middle_black));
                mTitleBar.setRightBtnOnClickListen(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.showExitDialog();
                        AnalyticsManager.getInstance().onEvent("mine_verified_out");
                    }
                });
            }

            mllOrganizationLayout.setVisibility(View.VISIBLE);
            mllRoleLayout.setVisibility(View.VISIBLE);
            llUpdatePwdLayout.setVisibility(View.VISIBLE);

            llUserCompanyLayout.setVisibility(View.GONE);
            llUserPositionLayout.setVisibility(View.GONE);
            llUserPhoneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initStatusBar() {
        // Applies a white status bar with the flag set before the base class runs its own status
        // bar setup.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
    }

    /**
     * Presenter loading callbacks are ignored here and in hideLoading, so no progress indicator is
     * shown.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before IntentUtils displays it; launchActivity below applies the
        // same check to its intent.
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
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills the screen each time it comes back to the foreground, so data changed while it
        // was covered is shown again.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // In name-card mode the data comes from the presenter. onNameCardEdited is the view method
        // that fills the rows from an EditNameCardParam and keeps it in nameCardParam.
        if (sourceType == SOURCE_TYPE_EDIT_NAMECARD) {
            mPresenter.loadNameCard();
        } else {
            // In info mode the rows come from the user object held by the application, which
            // onUserInfoLoaded replaces. When that object is null, nothing on screen changes.
            UserInfoData userInfo = ((MainApplication) MainApplication.getInstance()).getUserInfo();
            if (userInfo != null) {
            loadAvatar(userInfo.portrait);
                mTvUserName.setText(userInfo.nick);
                tvUserPhone.setText(userInfo.cardMobile);
                //设置机构
                setOrganizationName(userInfo.orgName);

                mTvRole.setText(UserInfoData.getRoleString(userInfo.role));
                if (sourceType == SOURCE_TYPE_INFO) {
                    // A "personaluser" loses the organization and role rows that initData made
                    // visible. Every info-mode user sees the certification row, with its text
                    // chosen by the certification flag.
                    if ("personaluser".equals(userInfo.role)) {
                        mllOrganizationLayout.setVisibility(View.GONE);
                        mllRoleLayout.setVisibility(View.GONE);
                    }
                    mLlUserCertified.setVisibility(View.VISIBLE);
                    if (userInfo.certification) {
                        mTvUserCertifiedState.setText(getString(R.string.user_certified_success));
                    } else {
                        mTvUserCertifiedState.setText(getString(R.string.user_certified_fail));
                    }
                }
            }
        }
    }

    @Override
    public void onNameCardEdited(EditNameCardParam param) {
        // Kept for ModifyInfoActivity.start and updateNameCard, which receive it alongside the
        // single value they change.
        nameCardParam = param;
        mTvUserName.setText(param.name);
        tvUserPhone.setText(param.mobile);//电话号码
        tvUserCompany.setText(param.workUnit);
        tvUserPosition.setText(param.position);
        loadAvatar(param.portrait);
    }

    @OnClick({ R.id.llAvatarLayout, R.id.ll_user_certified, R.id.llRoleLayout, R.id.llOrganizationLayout,R.id.llUserNameLayout,R.id.llUserPhoneLayout,R.id.llUserCompanyLayout,R.id.llUserPositionLayout,R.id.llUpdatePwdLayout})
    public void OnClickViews(View view) {
        switch (view.getId()) {
            case R.id.llAvatarLayout:
                        openAvatarPicker();
                break;
            case R.id.ll_user_certified:
                AnalyticsManager.getInstance().onEvent("mine_verified");
                // Opens certification with the first flag equal to the stored certification state;
                // the two calls differ only in that flag.
                if (((MainApplication) MainApplication.getInstance()).getUserInfo().certification) {
                    UserCertifiedActivity.startForResult(this, true, false);
                } else {
                    UserCertifiedActivity.startForResult(this, false, false);
                }

                break;
            case R.id.llUserPhoneLayout:
                ModifyInfoActivity.start(this, 7, tvUserPhone.getText().toString(), sourceType, nameCardParam);
                break;
            case R.id.llUserNameLayout:
                ModifyInfoActivity.start(this, 6, mTvUserName.getText().toString(), sourceType, nameCardParam);
                break;
            case R.id.llUserCompanyLayout:
                ModifyInfoActivity.start(this, 8, tvUserCompany.getText().toString(), sourceType, nameCardParam);
                break;
            case R.id.llUserPositionLayout:
                ModifyInfoActivity.start(this, 9, tvUserPosition.getText().toString(), sourceType, nameCardParam);
                break;
            case R.id.llUpdatePwdLayout:
                IntentUtils.startActivity(this, UpdatePwdActivity.class);
                break;
        }
    }




    private void openAvatarPicker() {
        // Opens the gallery for still images only, with no camera and no GIFs, and forces a fixed
        // 1:1 crop under a dimmed circular overlay. The result comes back to onActivityResult
        // under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .maxSelectNum(4)
                .isCamera(false)
                .previewImage(true)
                .circleDimmedLayer(true)
                .enableCrop(true)
                .isGif(false)
                .showCropFrame(false)
                .scaleEnabled(true)
                .showCropGrid(false)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 6:
                break;

            case 188:
                // The avatar is used only when exactly one item came back. Its cropped file path,
                // not the original, goes to fetchPortraitUrl.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() == 1) {
                    String cutPath = selectList.get(0).getCutPath();
                    mPresenter.fetchPortraitUrl(cutPath);
                }
                break;
        }
    }

    private void loadAvatar(String picUrl) {
        // Draws the given URL cropped to a circle and shows the default head image until it loads.
        ImageLoader.with(this).load((Object) picUrl).circleCrop().placeholder(R.mipmap.userhead_default).into(mIvUserAvatar);
    }

    @Override
    public void onUploadResult(boolean isSuc, String picUrl) {
        // On success the profile is reloaded, and avatarChanged makes the next onUserInfoLoaded
        // show a toast. On failure the second argument is shown as the toast, so it carries the
        // error text.
        if (isSuc) {
            avatarChanged = true;
            mPresenter.loadUserInfo();
        } else {
            HToast.showShort(picUrl);
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        // A saved name card comes with no message; a failed save names its error.
        HToast.showTextDuration(TextUtils.isEmpty(msg) ? getString(R.string.avatar_update_success) : msg, 1);
        // In name-card mode the card is fetched again after the toast, so the rows are refilled.
        if (sourceType == SOURCE_TYPE_EDIT_NAMECARD) {
            mPresenter.loadNameCard();
        }
    }

    @Override
    public void onEditResult(boolean isSuc, String data) {
        // A fresh image value becomes the portrait in info mode, or goes into the name card with
        // the stored nameCardParam in name-card mode. A failure is ignored here.
        if (isSuc) {
            if (sourceType == SOURCE_TYPE_INFO) {
                mPresenter.updatePortrait(data);
            } else {
                mPresenter.updateNameCard(data, nameCardParam);
            }
        }
    }

    @Override
    public void onUserInfoLoaded(final UserInfoData userInfo) {
        if (avatarChanged) {
            HToast.showTextDuration(getString(R.string.avatar_update_success), 1);
        }
        // Storing the user in the application means refreshUserInfo and the certification tap read
        // this latest copy.
        MainApplication app =(MainApplication) MainApplication.getInstance();
        app.setUserInfo(userInfo);
        loadAvatar(userInfo.portrait);
        mTvUserName.setText(userInfo.nick);
        mTvRole.setText(UserInfoData.getRoleString(userInfo.role));
        setOrganizationName(userInfo.orgName);

        // Only onGranted, for the two storage permissions, writes the user to shared preferences
        // under "SP_USER_INFO". onDenied does nothing, so a refusal leaves any earlier stored copy
        // as it was.
        new PermissionCallback(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) {
            @Override
            public void onGranted() {
                SpUtils.put(UserInfoActivity.this, "SP_USER_INFO", userInfo);
            }

            @Override
            public void onDenied() {
            }
        };
    }

    @Override
    public void onSaveSuccess() {
        // Blanks the right-hand button text and clears the avatar flag before reloading, so this
        // reload shows no avatar toast.
        mTitleBar.setRightBtnOnlyText("");
        avatarChanged = false;
        mPresenter.loadUserInfo();
    }

    /**
     * 设置机构
     */
    private void setOrganizationName(String orgName) {
        String showName;
        // Names longer than 8 characters are cut to their first 8 plus "...", so a 10-character
        // name shows 8 characters and the dots, while a name of exactly 8 shows whole. Null or
        // empty passes through unchanged.
        if (!TextUtils.isEmpty(orgName) && orgName.length() > 8) {
            showName = orgName.substring(0, 8) + "...";
        }else {
            showName = orgName;
        }
        mTvOrganizationName.setText(showName);
    }
}
