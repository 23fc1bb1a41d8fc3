/*
 * Organization info screen: shows the current organization's logo and name and lets the user pick
 * and crop a new logo from the gallery. It also links to promotion info and, through
 * tv_org_qrcode, to the organization QR code screen. Picking goes through PictureSelector with
 * request code 188. onActivityResult passes the cropped file to the injected presenter's
 * uploadImage. On success, onUpdateResult asks the presenter to update the logo field, and
 * showUserInfo then reloads the logo image.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;

import com.brilenor.imageloader.api.ImageLoaderFacade;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.DaggerOrganizationComponent;
import net.dravator.brilenor.injection.DashboardModule;
import net.dravator.brilenor.mvp.contract.UserInfoUpdateContract;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.presenter.AvatarPresenter;

public class OrganizationActivity extends HBaseTitleActivity<AvatarPresenter> implements UserInfoUpdateContract.UserInfoUpdateView {
    @BindView(R.id.iv_organization_avatar)
    ImageView mIvOrganizationAvatar;
    @BindView(R.id.ll_avatar)
    LinearLayout mLlAvatart;
    @BindView(R.id.ll_promotion)
    LinearLayout mLlPromotion;
    @BindView(R.id.tv_orginfo_name)
    TextView mTvOrginfoName;

    /**
     * Both rows share this handler: ll_avatar opens the logo picker and ll_promotion opens
     * PromotionInfoActivity.
     */
    @OnClick({R.id.ll_avatar, R.id.ll_promotion})
    public void OnClickViews(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                pickAvatar();
                break;
            case R.id.ll_promotion:
                PromotionInfoActivity.start(this);
                break;
            default:
                break;
        }
    }

    private void pickAvatar() {
        // Single-image gallery with no camera and no GIFs, forced to a fixed 1:1 crop with a
        // circular dim overlay. The request code 188 must match the case in onActivityResult, or
        // the picked image is ignored.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .isGif(false)
                .previewImage(true)
                .circleDimmedLayer(true)
                .enableCrop(true)
                .showCropFrame(false)
                .scaleEnabled(true)
                .showCropGrid(false)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .forResult(188);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.orginfo_title);
    }

    /**
     * Launches with no extras, because everything shown comes from MainApplication's current user.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OrganizationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Supplies the presenter that uploadImage and updateAvatar are called on, with
        // DashboardModule bound to this view.
        DaggerOrganizationComponent.builder()
                .appComponent(appComponent)
                .module(new DashboardModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        return super.initBundle(savedInstanceState);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        // tv_org_qrcode is wired here by hand rather than through OnClickViews, and it opens
        // OrgQRCodeActivity.
        findViewById(R.id.tv_org_qrcode).setOnClickListener(v -> startActivity(new Intent(this, OrgQRCodeActivity.class)));
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        UserInfoData userInfoData = ((MainApplication) MainApplication.getInstance()).getUserInfo();
        // With no current user, the logo and name keep their layout defaults. Otherwise the logo
        // is cast to Object for the generic load overload and shown cropped to a circle.
        if (userInfoData != null) {
            ImageLoaderFacade.newRequest(this)
                    .circleCrop()
                    .placeholder(R.mipmap.userhead_default)
                    .load((Object) userInfoData.logo)
                    .into(mIvOrganizationAvatar);
            mTvOrginfoName.setText(userInfoData.orgName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organization;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                // Cancelled picks are ignored, and only a result list with exactly one item is
                // used, matching the SINGLE selection mode.
                if (resultCode == Activity.RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() == 1) {
                        // 上传裁剪后的图片
                        String imagePath = selectList.get(0).getCutPath();
                        // getCutPath gives the cropped file, which exists because crop was
                        // enabled. The presenter reports the upload back through onUpdateResult.
                        mPresenter.uploadImage(imagePath);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateResult(boolean isSuccess, String errorMsg) {
        // Only a successful upload leads to updateAvatar, with the errorMsg argument passed as the
        // value for "logo". A failed upload shows nothing here.
        if (isSuccess) {
            mPresenter.updateAvatar("logo", errorMsg);
        }
    }

    @Override
    public void showUserInfo(UserInfoData userInfoData) {
        // Refreshes only the logo from the user data the presenter passes in. The name text keeps
        // the value set in initData.
        ImageLoaderFacade.newRequest(this)
                .circleCrop()
                .load((Object) userInfoData.logo)
                .into(mIvOrganizationAvatar);
    }

}
