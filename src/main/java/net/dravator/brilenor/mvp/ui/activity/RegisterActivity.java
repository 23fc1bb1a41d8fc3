/*
 * Registers either a person or an organisation from one form. OnClickViews routes every click by
 * view id. Submit checks phone, code, password length and confirmation, then disables the commit
 * button and calls registerPerson or registerCompany according to the organization flag. The
 * presenter answers through showRegisterResult (personal, on to certification), onRegisterSuccess
 * (organisation, closes) or onRegisterFailed (re-enables buttons). The state these paths share is
 * organization, portrait (the passed-in picture, replaced by an uploaded logo) and identityNo.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilenor.imageloader.core.ImageLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;

import net.dravator.brilenor.di.component.DaggerRegisterComponent;
import net.dravator.brilenor.injection.RegisterModule;
import net.dravator.brilenor.mvp.contract.RegisterContract;
import net.dravator.brilenor.mvp.presenter.RegisterPresenter;
import net.dravator.brilenor.mvp.ui.dialog.BottomChooseDialog2;

/**
 * Personal registration: name, phone with region, SMS code, password twice and an optional
 * organisation invitation code; then certification. Opened from the guide page, the login page,
 * and after a third-party login whose account still needs its details (startWithUserInfo).
 * tv_cms_register switches to an organisation's registration (name, logo, phone, code, password),
 * sent for review; it also shows the customer-service phone for organisations.
 */
public class RegisterActivity extends HBaseActivity<RegisterPresenter> implements RegisterContract.View2 {

    /** Registration type of a personal account. */
    private static final int TYPE_PERSON = 5;
    /** SMS type of a registration code. */
    private static final int SMS_REGISTER = 1;

    /**
     * The three identity keys are written by startWithUserInfo and read back in initWidget.
     */
    private static final String EXTRA_IDENTITY_NO = "identityNo";
    private static final String EXTRA_IDENTITY_NAME = "identityName";
    private static final String EXTRA_PORTRAIT = "portrait";
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private static final int REQUEST_LOGO = 188;

    EditText input_organization;
    EditText input_phone;
    EditText input_code;
    Button btnCommit;
    TextView send_code;
    EditText mEtLoginPassword;
    EditText mEtConfirmPassword;
    ImageView mIvOrganizationVia;
    TextView mTvRegion;
    ImageView mIvUser;
    LinearLayout mLlpersonalInvitationCode;
    TextView mEtInvitationCode;
    TextView mTvAgreement;
    ImageView mIvBack;
    ScrollView mScrollRegisiter;
    LinearLayout mLlInputCode;
    LinearLayout mLlLoginPassword;
    RelativeLayout mRlRegisterContent;
    RelativeLayout mRlInputPhone;

    /**
     * The region picker writes the chosen label into mTvRegion, where region() later reads it.
     */
    private BottomChooseDialog2 regionDialog;
    private String identityNo;
    /**
     * Starts as the passed-in picture and is replaced only by a successful logo upload; both
     * registration calls send it.
     */
    private String portrait;
    /**
     * Always set through showOrganization, so the hints, visibility and label stay in line with
     * it.
     */
    private boolean organization;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    /**
     * Used after a third-party login: the name pre-fills the name field, identityNo is sent with
     * registerPerson, and portrait is sent unless a logo upload replaces it.
     */
    public static void startWithUserInfo(Context context, String identityNo, String identityName, String portrait) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(EXTRA_IDENTITY_NO, identityNo);
        intent.putExtra(EXTRA_IDENTITY_NAME, identityName);
        intent.putExtra(EXTRA_PORTRAIT, portrait);
        context.startActivity(intent);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerRegisterComponent.builder().appComponent(appComponent)
                .module(new RegisterModule(this))
                .build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // When opened through start these extras are absent, leaving identityNo and portrait null
        // and the name field empty.
        identityNo = getIntent().getStringExtra(EXTRA_IDENTITY_NO);
        portrait = getIntent().getStringExtra(EXTRA_PORTRAIT);
        String identityName = getIntent().getStringExtra(EXTRA_IDENTITY_NAME);
        if (!TextUtils.isEmpty(identityName)) {
            input_organization.setText(identityName);
        }
        regionDialog = new BottomChooseDialog2(this);
        regionDialog.setOnChooseListener(item -> mTvRegion.setText(item));
        // Starting in personal mode applies the personal hints and visibility before the user sees
        // the form.
        showOrganization(false);
    }

    public void OnClickViews(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.tv_region:
                regionDialog.show();
                break;
            case R.id.tv_agreement:
                IntentUtils.startActivity(this, UserAgreementActivity.class);
                break;
            case R.id.tv_cms_register:
                showOrganization(!organization);
                break;
            case R.id.iv_organization_via:
                // Picks one image from the gallery only, with no camera, and returns it to
                // onActivityResult under REQUEST_LOGO.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).selectionMode(1)
                        .maxSelectNum(1).isCamera(false).forResult(REQUEST_LOGO);
                break;
            case R.id.send_code:
                // An empty phone number stops the request here, before the send-code button is
                // disabled.
                if (TextUtils.isEmpty(input_phone.getText().toString())) {
                    HToast.showResShort(R.string.register_phone_empty);
                    return;
                }
                // The send-code button stays unclickable until something calls
                // showSmsButton(true), such as onRegisterFailed.
                showSmsButton(false);
                mPresenter.sendSmsCode(input_phone.getText().toString(), SMS_REGISTER, region());
                break;
            case R.id.btnCommit:
                String name = input_organization.getText().toString();
                String phone = input_phone.getText().toString();
                String code = input_code.getText().toString();
                String password = mEtLoginPassword.getText().toString();
                String confirm = mEtConfirmPassword.getText().toString();
                // The checks run in order: phone, code, password length, confirmation. The first
                // one that fails shows a toast and returns with commit still clickable. Length
                // must be 6 to 20 inclusive, so "12345" is rejected and "123456" passes.
                if (TextUtils.isEmpty(phone)) {
                    HToast.showResShort(R.string.register_phone_empty);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    HToast.showResShort(R.string.register_code_empty);
                    return;
                }
                if (password.length() < 6 || password.length() > 20) {
                    HToast.showResShort(R.string.register_pwd_error);
                    return;
                }
                if (!password.equals(confirm)) {
                    HToast.showResShort(R.string.pwd_cannot_match);
                    return;
                }
                // Disabled before the organisation name check, so that failure path has to
                // re-enable the button itself.
                btnCommit.setClickable(false);
                if (organization) {
                    if (TextUtils.isEmpty(name)) {
                        HToast.showResShort(R.string.register_org_name_empty);
                        btnCommit.setClickable(true);
                        return;
                    }
                    // The organisation name is passed as both of the first two arguments, and
                    // portrait carries the uploaded logo path if its upload succeeded.
                    mPresenter.registerCompany(name, name, null, phone, code, password, confirm, region(), portrait);
                    // break leaves the switch so that the personal registration below is not also
                    // sent.
                    break;
                }
                // identityNo is null unless the screen was opened through startWithUserInfo.
                mPresenter.registerPerson(TYPE_PERSON, name, phone, code, password, confirm, region(), portrait,
                        mEtInvitationCode.getText().toString(), identityNo);
                break;
            default:
                break;
        }
    }

    /** Switches between a person's and an organisation's registration. */
    private void showOrganization(boolean organization) {
        this.organization = organization;
        // Hint, logo picker, invitation-code row and toggle label all flip together, and the label
        // always names the other mode.
        input_organization.setHint(organization ? R.string.register_org_name_hint : R.string.register_name_hint);
        mIvOrganizationVia.setVisibility(organization ? View.VISIBLE : View.GONE);
        mLlpersonalInvitationCode.setVisibility(organization ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_cms_register)).setText(organization ? R.string.register_person : R.string.register_cms);
        if (organization) {
            // The customer-service phone is requested again each time organisation mode is
            // entered.
            mPresenter.loadCustomServicePhone();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGO && resultCode == RESULT_OK) {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            // Anything but exactly one picked image is ignored. The image is shown at once, but
            // portrait changes only when showPortraitUploadResult reports success.
            if (picked != null && picked.size() == 1) {
                ImageLoader.with(this).load((Object) picked.get(0).getPath()).into(mIvOrganizationVia);
                mPresenter.uploadPortrait(picked.get(0).getPath());
            }
        }
    }

    /** The region label without its leading "+". */
    private String region() {
        // Drops the first character of the label, so "+86" gives "86". The label must not be
        // empty, because substring(1) throws on an empty string.
        return mTvRegion.getText().toString().substring(1);
    }

    @Override
    public void showPortraitUploadResult(boolean success, String portraitPath, String filePath) {
        // A failed upload keeps the previous portrait, which is the passed-in one or null.
        if (success) {
            portrait = portraitPath;
        }
    }

    @Override
    public void showSmsResult(boolean success, String message) {
        // Only in organisation mode is the message written under the toggle label, through
        // register_cms_phone.
        if (success && organization) {
            ((TextView) findViewById(R.id.tv_cms_register)).setText(getString(R.string.register_person) + "\n" + getString(R.string.register_cms_phone, message));
        }
    }

    @Override
    public void showRegisterResult(long bid, String truename, String phone, String disturbservid) {
        // The new account's mobile, password (as sent) and region go on to its certification.
        UserCertifiedActivity.startForRegister(this, truename, phone, disturbservid);
        // The activity is closed after certification starts, so Back from certification does not
        // return to the filled form.
        closeActivity();
    }

    @Override
    public void showSmsButton(boolean state) {
        send_code.setClickable(state);
        // Whatever the state, commit is always re-enabled here, which undoes the disable made when
        // the form was submitted.
        btnCommit.setClickable(true);
    }

    @Override
    public void onRegisterSuccess() {
        // Only organisation registration ends here, while personal registration continues in
        // showRegisterResult.
        HToast.showResShort(R.string.register_org_success);
        closeActivity();
    }

    @Override
    public void onRegisterFailed() {
        showSmsButton(true);
    }

    @Override
    public void showMessage(@NonNull String message) {
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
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
}
