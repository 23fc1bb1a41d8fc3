/*
 * Shows the current user's profile as a business card with a QR code. It lets the user edit the
 * profile, share the card or leave the organization. Layout sizing happens once in initWidget,
 * while every onResume asks the presenter for fresh card data, which arrives in showNameCard.
 * Sharing passes the card view to the presenter, and onCardSaved gets the saved image path and
 * opens a share dialog. The exit button is disabled on tap and stays so until the presenter calls
 * enableExitOrgButton or hideExitOrgButton.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.ucap.xcycompanies.R;
import com.xhmmxcy.zxinglibrary.DensityUtils;
import com.xhmmxcy.zxinglibrary.encode.QRCodeEncoder;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import app.analytics.AnalyticsManager;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.ActivityStackUtils;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.DaggerPersonalInfoAndNameCardComponent;
import net.dravator.brilenor.injection.EpisodeModule;
import net.dravator.brilenor.mvp.contract.NameCardContract;
import net.dravator.brilenor.mvp.model.entity.user.NameCardData;
import net.dravator.brilenor.mvp.presenter.PersonalInfoPresenter;
import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;
import net.dravator.brilenor.mvp.ui.widget.LoadingView;

/**
 * <p>描述：个人信息和电子名片页面</p>
 */
public class PersonalInfoAndNameCardActivity extends HBaseTitleActivity<PersonalInfoPresenter> implements NameCardContract.NameCardView {
    @BindView(R.id.iv_userhead)
    ImageView ivUserhead;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_orgalias)
    TextView tvOrgalias;
    @BindView(R.id.tv_userphone)
    TextView tvUserphone;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.iv_user_qrcode)
    ImageView ivUserQrcode;
    @BindView(R.id.tv_edit_info)
    TextView tvEditInfo;
    @BindView(R.id.tv_send_namecard)
    TextView tvSendNamecard;
    @BindView(R.id.tv_orgName)
    TextView tvOrgName;
    @BindView(R.id.bt_exitorg)
    Button btExitorg;
    @BindView(R.id.tv_code_tips)
    TextView tvCodeTips;
    @BindView(R.id.img_shadow)
    ImageView imgShadow;
    @BindView(R.id.view_loading)
    LoadingView viewLoading;
    /**
     * Counts hideLoading calls. While it is 0 the loading view is toggled; after the first hide,
     * the view stays hidden for later reloads.
     */
    private int loadingCount = 0;
    /**
     * The latest share dialog, kept so onRestart can cancel its sharing; null until a card has
     * been saved.
     */
    private ShareDialog shareDialog;

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerPersonalInfoAndNameCardComponent.builder()
                .appComponent(appComponent)
                .module(new EpisodeModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info_and_name_card;
    }


    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.send_IDCard);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setLeftBtn(null, R.mipmap.ic_back, view -> {
            closeActivity();
        });
        ((MainApplication) MainApplication.getInstance()).getUserInfo();
        int margin = DensityUtils.dp2px(this, 20.0F);
        int width;

        // The card spans the screen minus 20dp on each side. For example, a 1080 px screen at 3x
        // density gives margin 60 and width 960, so the height is 960 * 58 / 100 = 556 with
        // integer division.
        width = IntentUtils.getScreenWidth(this) - 2 * margin;

        // card keeps a fixed aspect ratio of 100:58
        int height = width * 58 / 100;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(margin, margin, margin, 0);
        llCard.setLayoutParams(layoutParams);

        // Copies the shadow's existing size from the layout and only moves the shadow under the
        // card.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(imgShadow.getLayoutParams());
        int h = DensityUtils.dp2px(this, 15.0F);
        // The shadow's top margin is the card height plus 15dp. For example, 556 + 45 = 601 px at
        // 3x density.
        layoutParams2.setMargins(margin, height + h, margin, 0);
        imgShadow.setLayoutParams(layoutParams2);
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        return super.initBundle(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so edits made in the profile screen opened from tv_edit_info
        // appear on return.
        presenter.loadNameCard();
    }
    @Override
    public void showLoading() {
        // For example, the first load shows the view, and the first hideLoading hides it and sets
        // the count to 1. A reload from the next onResume then neither shows nor hides the view.
        if (loadingCount == 0) {
            viewLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingCount == 0) {
            viewLoading.setVisibility(View.GONE);
        }
        loadingCount++;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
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
    protected void onRestart() {

        super.onRestart();
        // On returning to this screen, the last share dialog's pending share is cancelled; the
        // dialog is null when nothing has been shared yet.
        if (shareDialog != null) {
            shareDialog.cancelSharing();
        }
    }

    @Override
    public void killMyself() {
        closeActivity();
    }

    @OnClick({R.id.tv_edit_info, R.id.tv_send_namecard, R.id.bt_exitorg})
    public void OnClickViews(View view) {
        switch (view.getId()) {
            case R.id.tv_edit_info:
                AnalyticsManager.getInstance().onEvent("sharecard_modify");
                UserInfoActivity.start(this, 2);
                break;
            case R.id.tv_send_namecard:
                AnalyticsManager.getInstance().onEvent("sharecard_share");
                // Passes the card view itself; the saved image path comes back through
                // onCardSaved.
                presenter.shareNameCard(llCard);
                break;
            case R.id.bt_exitorg:
                // Disabled before the dialog opens, so a second tap cannot open another;
                // enableExitOrgButton or hideExitOrgButton ends this state.
                btExitorg.setEnabled(false);
                presenter.showExitDialog();
                AnalyticsManager.getInstance().onEvent("mine_verified_out");
                break;
        }
    }



    @Override
    public void hideExitOrgButton() {
        btExitorg.setVisibility(View.GONE);
    }

    @Override
    public void enableExitOrgButton() {
        btExitorg.setEnabled(true);
    }

    @Override
    public void showNameCard(NameCardData data) {
        Bitmap bitmap = null;
        int size = 0;
        // The QR side is 64dp on large screens and 60dp otherwise, converted to pixels.
        if (ActivityStackUtils.isLargeScreen()) {
            size = IntentUtils.dp2px(this, 64.0F);
        } else {
            size = IntentUtils.dp2px(this, 60.0F);
        }
        tvCodeTips.setText(data.marked);
        tvOrgName.setText(data.workUnit);
        ImageLoaderFacade.newRequest(this)
                .load((Object) data.portrait)
                .options()
                .placeholder(R.mipmap.userhead_default)
                .into(ivUserhead);
        tvUsername.setText(data.name);
        tvOrgalias.setText(data.position);
        tvUserphone.setText(data.mobile);

        // If encoding fails the error is only logged, bitmap stays null and the QR view keeps
        // whatever it showed before.
        try {
            bitmap = QRCodeEncoder.createQRCode(data.userHomeUrl, size, size, null, true);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            ivUserQrcode.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onCardSaved(String filePath) {
        showShareDialog(filePath);
        // The Handler is created on the calling thread's looper, so this needs a looper thread.
        // 500 ms after the dialog opens, the card's drawing cache is destroyed and disabled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llCard.destroyDrawingCache();
                llCard.setDrawingCacheEnabled(false);
            }
        }, 500L);

    }

    private void showShareDialog(String filePath) {
        shareDialog = new ShareDialog(this, filePath);
        shareDialog.show();
        // Configured after show(). Each call builds a new dialog and replaces the stored one.
        shareDialog.setInviteMode();
        shareDialog.hideCopyUrl();
        shareDialog.showSaveNameCard();

    }
}
