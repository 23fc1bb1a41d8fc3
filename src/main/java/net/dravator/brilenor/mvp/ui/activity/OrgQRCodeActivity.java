/*
 * Shows the signed-in user's organization name, alias and an invitation QR code, and lets the user
 * save or share an image of that card. initData reads the user from MainApplication and fills two
 * copies of the card. It then renders the QR code off the main thread, with the organization logo,
 * or the default avatar when there is none, in the centre. The title bar's share button and
 * btn_join both log analytics and ask the presenter to turn mLlCapture2 into an image.
 * onImageSaved then either opens a share dialog or reports the save, and onRestart cancels sharing
 * in the last dialog opened.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import app.analytics.AnalyticsManager;

import com.xhmmxcy.zxinglibrary.DensityUtils;
import com.xhmmxcy.zxinglibrary.encode.QRCodeEncoder;
import com.brilenor.imageloader.core.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.OrgQRCodeComponentImpl;
import net.dravator.brilenor.injection.CommentModule3;
import net.dravator.brilenor.mvp.contract.BitmapSaveContract;
import net.dravator.brilenor.mvp.presenter.ViewSharePresenter;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;
import net.dravator.brilenor.cydarex.StringUtils;

public class OrgQRCodeActivity extends HBaseTitleActivity<ViewSharePresenter> implements BitmapSaveContract.BitmapSaveView {

    /**
     * mLlCapture2, holding orgName2, orgRole2 and qrcode2, is the container passed to the
     * presenter for both saving and sharing.
     */
    @BindView(R.id.ll_capture2)
    LinearLayout mLlCapture2;
    @BindView(R.id.ll_capture)
    LinearLayout mLlCapture;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.org_name)
    TextView orgName;
    @BindView(R.id.org_role)
    TextView orgRole;
    @BindView(R.id.org_name2)
    TextView orgName2;
    @BindView(R.id.org_role2)
    TextView orgRole2;
    @BindView(R.id.qrcode2)
    ImageView qrcode2;
    @BindView(R.id.btn_join)
    Button btnJoin;

    /**
     * The most recent share dialog, kept so onRestart can cancel its sharing. It is null until the
     * first share and is replaced by each later one.
     */
    private ShareDialog shareDialog;

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        return super.initBundle(savedInstanceState);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the component from the app-wide component plus a CommentModule3 bound to this
        // view, which injects the presenter used by saveViewAsImage.
        OrgQRCodeComponentImpl
                .builder()
                .setComponent(appComponent)
                .setModule(new CommentModule3(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_qrcode;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> onBackPressed());
        mTitleBar.setTitle(getString(R.string.org_qrcode));
        // The label is text only, and its trailing spaces are part of the shown string.
        mTitleBar.setRightBtnOnlyText("分享    ");
        mTitleBar.getTitle().setTextSize(18);
        mTitleBar.setRightBtnTextColor(getResources().getColor(R.color.hard_black));
        // Share path: logs organqrcode_share with the current user's organ_id and user_id, then
        // asks the presenter to render mLlCapture2 with false, where btn_join passes true.
        mTitleBar.setRightBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("organ_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId));
                params.put("user_id",  String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
                AnalyticsManager.getInstance().onEventWithParams("organqrcode_share",params);
                mPresenter.saveViewAsImage(mLlCapture2,false);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        final UserInfoData userInfo = ((MainApplication) MainApplication.getInstance()).getUserInfo();

        // Both cards get the same name and alias. When the alias is empty the alias line is GONE
        // and takes no space, though its text is still set.
        orgName.setText(userInfo.orgName);
        orgRole.setVisibility(StringUtils.isEmpty(userInfo.orgAlias) ? View.GONE : View.VISIBLE);
        orgRole.setText(userInfo.orgAlias);

        orgName2.setText(userInfo.orgName);
        orgRole2.setVisibility(StringUtils.isEmpty(userInfo.orgAlias) ? View.GONE : View.VISIBLE);
        orgRole2.setText(userInfo.orgAlias);

        // The invitation link carries the organization id and the inviting user's id as query
        // parameters, and it is the content encoded into the QR code.
        final String shareUrl = String.format(
                "https://liveapi.example/xcy/download/gostore.html?orgid=%s&referrer=%s",
                userInfo.orgId, userInfo.id);

        // 在后台线程加载中心logo并生成二维码
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            // Sizes are given in dp and converted to pixels, so at a density of 2 the logo would
            // be 100 px square and the QR bitmap 300 px square.
            int logoSize = DensityUtils.dp2px(OrgQRCodeActivity.this, 50);
            int qrSize = DensityUtils.dp2px(OrgQRCodeActivity.this, 150);

            Bitmap logo;
            // submit(...).get() blocks until the bitmap is ready, which is why this runs on the io
            // scheduler. Either branch yields a centre image: the organization logo URL or the
            // default head resource.
            if (!StringUtils.isEmpty(userInfo.logo)) {
                logo = ImageLoader.with(OrgQRCodeActivity.this)
                        .asBitmap()
                        .load(userInfo.logo)
                        .centerCrop()
                        .submit(logoSize, logoSize)
                        .get();
            } else {
                logo = ImageLoader.with(OrgQRCodeActivity.this)
                        .asBitmap()
                        .load(R.mipmap.userhead_default)
                        .centerCrop()
                        .submit(logoSize, logoSize)
                        .get();
            }

            // The logo is overlaid on a qrSize-square code for shareUrl. observeOn hands the
            // result to the main thread because it is set on ImageViews.
            emitter.onNext(QRCodeEncoder.createQRCode(shareUrl,
                    qrSize, qrSize, logo, false));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object value) {
                        setQrBitmap((Bitmap) value);
                    }

                    // If loading or encoding fails, the QR views stay empty and the user is told.
                    @Override
                    public void onError(Throwable e) {
                        HToast.showShort("二维码生成失败");
                    }
                });
    }

    /**
     * Both cards show the same bitmap, so the saved card matches the one on screen.
     */
    private void setQrBitmap(Bitmap value) {
        qrcode.setImageBitmap(value);
        qrcode2.setImageBitmap(value);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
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

    @OnClick({R.id.btn_join})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_join:
                // Save path: same parameters as sharing, but with the event organqrcode_save, and
                // saveViewAsImage is called with true.
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("organ_id",  String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().orgId));
                params.put("user_id",  String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
                AnalyticsManager.getInstance().onEventWithParams("organqrcode_save",params);
                mPresenter.saveViewAsImage(mLlCapture2,true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onImageSaved(Bitmap bitmap, String filePath, boolean isSaved) {
        // When isSaved is false, the file path goes straight to the share dialog and nothing else
        // in this method runs.
        if(!isSaved) {
            showShareDialog(filePath);
            return;
        }

        // Otherwise the result toast and the cleanup are posted 500 ms later through a Handler on
        // the calling thread's looper, and the drawing cache of mLlCapture2 is released and
        // disabled after the toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A failed save hands over no path.
                HToast.showShort(filePath == null ? "保存失败" : getString(R.string.save_success));
                mLlCapture2.destroyDrawingCache();
                mLlCapture2.setDrawingCacheEnabled(false);
            }
        }, 500);
    }

    private void showShareDialog(String filePath) {
        // A new dialog is built for every share, and invite mode and the hidden copy-URL option
        // are applied after show().
        shareDialog = new ShareDialog(this, filePath);
        shareDialog.show();
        shareDialog.setInviteMode();
        shareDialog.hideCopyUrl();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity comes back after being stopped. Any sharing still held
        // by the last dialog is cancelled, and nothing happens if no share was opened.
        if (shareDialog != null) {
            shareDialog.cancelSharing();
        }
    }
}
