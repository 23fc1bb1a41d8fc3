/*
 * Reads an invite link out of the ScanResult passed in the intent and takes its orgId and
 * referrerId query parameters. It then asks the presenter to load that organisation. The presenter
 * calls back into the view methods below to fill in the header, reveal the join button, and write
 * outcomes into tvResult. The join click sends orgId, referrerId and the typed words to
 * addOrgUser. The code relies on initWidget running before initData, because initData writes to
 * tvResult and sets the fields the click lambda reads.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.di.component.DaggerJoinOrgComponent;
import net.dravator.brilenor.injection.SubscribeModule;
import net.dravator.brilenor.mvp.contract.PersonalOrgContract;
import net.dravator.brilenor.mvp.model.entity.user.PersonalOrgInfo;
import net.dravator.brilenor.mvp.model.entity.user.ScanResult;
import net.dravator.brilenor.mvp.presenter.OrgUserPresenter;

/**
 * An organisation opened from its invite QR code or a joinorg link: shows the organisation and
 * lets the user apply to join it as a correspondent. The link carries orgId and referrerId.
 */
public class JoinOrgActivity extends HBaseActivity<OrgUserPresenter> implements PersonalOrgContract.View2 {

    /**
     * Intent extra keys shared by start and initData.
     */
    private static final String EXTRA_SCAN_RESULT = "scan_result";
    private static final String EXTRA_FROM_SCAN = "from_scan";

    private ImageView ivOrgLogo;
    private TextView tvOrgName;
    private TextView tvOrgAddress;
    /**
     * One text view shared by the no-organisation message and the three result callbacks; each
     * write replaces the previous text.
     */
    private TextView tvResult;
    private EditText etWords;
    private Button btnJoin;
    /**
     * Set from the scan link in initData and read again when the join button is clicked; orgId
     * stays null when the link has no such parameter.
     */
    private String orgId;
    private String referrerId;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, such as an application
     * context, because Android refuses startActivity from one without it.
     */
    public static void start(Context context, ScanResult scanResult, boolean fromScan) {
        Intent intent = new Intent(context, JoinOrgActivity.class);
        intent.putExtra(EXTRA_SCAN_RESULT, scanResult);
        intent.putExtra(EXTRA_FROM_SCAN, fromScan);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerJoinOrgComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new SubscribeModule(this))
                .build()
                .injectMembers(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_org;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        ivOrgLogo = findViewById(R.id.iv_org_logo);
        tvOrgName = findViewById(R.id.tv_org_name);
        tvOrgAddress = findViewById(R.id.tv_org_address);
        tvResult = findViewById(R.id.tv_join_result);
        etWords = findViewById(R.id.et_join_words);
        btnJoin = findViewById(R.id.btn_join_org);
        // Hidden from the start so nothing can be sent before showPersonalOrg has said whether
        // joining is offered.
        btnJoin.setVisibility(View.GONE);
        // The words are trimmed, so an entry of only spaces is sent as an empty string; orgId and
        // referrerId are read at click time, after initData has set them.
        btnJoin.setOnClickListener(v -> mPresenter.addOrgUser(orgId, referrerId, etWords.getText().toString().trim()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ScanResult scanResult = (ScanResult) getIntent().getSerializableExtra(EXTRA_SCAN_RESULT);
        // Guards against a missing extra or empty scan string; a link whose query is
        // orgId=12&referrerId=7 gives orgId "12" and referrerId "7", and an absent parameter gives
        // null.
        if (scanResult != null && !TextUtils.isEmpty(scanResult.scanStr)) {
            Uri uri = Uri.parse(scanResult.scanStr);
            orgId = uri.getQueryParameter("orgId");
            referrerId = uri.getQueryParameter("referrerId");
        }
        // A missing or empty referrer becomes "0", so addOrgUser never receives an empty
        // referrerId.
        if (TextUtils.isEmpty(referrerId)) {
            referrerId = "0";
        }
        // Without an orgId nothing is requested, the join button stays hidden, and the
        // no-organisation text is shown.
        if (TextUtils.isEmpty(orgId)) {
            tvResult.setText(R.string.join_org_no_org);
            return;
        }
        mPresenter.loadPersonalOrgInfo(orgId);
    }

    @Override
    public void showPersonalOrg(PersonalOrgInfo info) {
        tvOrgName.setText(info.orgName);
        tvOrgAddress.setText(info.province);
        // info.logo is cast to Object so load's Object overload is chosen; the placeholder stays
        // up when the logo cannot be loaded.
        ImageLoaderFacade.newRequest(this).circleCrop()
                .load((Object) info.logo)
                .placeholder(R.mipmap.userhead_default)
                .into(ivOrgLogo);
        // Only a true showJoinOrg reveals the button; otherwise it stays or goes hidden.
        btnJoin.setVisibility(info.showJoinOrg ? View.VISIBLE : View.GONE);
    }

    /**
     * The application was accepted; the server's message is shown and the button goes away.
     */
    @Override
    public void showOrgName(String orgName) {
        tvResult.setText(orgName);
        btnJoin.setVisibility(View.GONE);
    }

    /**
     * The application was refused by the server.
     */
    @Override
    public void showOrgAddress(String address) {
        tvResult.setText(address);
    }

    /**
     * The organisation could not be loaded.
     */
    @Override
    public void showOrgPhone(String phone) {
        tvResult.setText(phone);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Enforces the @NonNull contract before the text is shown through IntentUtils.
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    /**
     * The loading and close requests below are ignored, so a presenter asking this view to close
     * leaves the screen open.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void killMyself() {
    }
}
