/*
 * Shows the organisation's promotion fields, read from the system info held by the application, in
 * four rows. Each row opens ModifyInfoActivity with its mode constant and the text now shown, so
 * the editor starts from what the user sees. The rows are read again whenever an activity result
 * comes back OK. The screen keeps no copy of the values; the application's system info is their
 * only source.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.mvp.model.entity.user.SystemInfoData;

/**
 * The organisation's promotion info (download page title, slogan, Android and iOS download
 * addresses); a row opens ModifyInfoActivity to edit that field, and the rows show the saved values
 * again when it comes back.
 */
public class PromotionInfoActivity extends HBaseTitleActivity implements View.OnClickListener {
    /**
     * Filled by showPromotionInfo; onClick reads their current text as the value to edit.
     */
    private TextView appNameView;
    private TextView sloganView;
    private TextView androidUrlView;
    private TextView iosUrlView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PromotionInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_info;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.promotion_info_title);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        appNameView = findViewById(R.id.tv_promotion_app_name);
        sloganView = findViewById(R.id.tv_promotion_slogan);
        androidUrlView = findViewById(R.id.tv_promotion_android_url);
        iosUrlView = findViewById(R.id.tv_promotion_ios_url);
        // Every row shares this activity's onClick, which tells the rows apart by view id.
        findViewById(R.id.ll_promotion_app_name).setOnClickListener(this);
        findViewById(R.id.ll_promotion_slogan).setOnClickListener(this);
        findViewById(R.id.ll_promotion_android_url).setOnClickListener(this);
        findViewById(R.id.ll_promotion_ios_url).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showPromotionInfo();
    }

    private void showPromotionInfo() {
        // With no system info loaded, the rows keep whatever text they already show.
        SystemInfoData info = ((MainApplication) MainApplication.getApp()).getSystemInfo();
        if (info != null) {
            appNameView.setText(info.downloadTitle);
            sloganView.setText(info.downloadDesc);
            androidUrlView.setText(info.androiddownload);
            iosUrlView.setText(info.iosdownload);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_promotion_app_name:
                // The text now shown is passed as the starting value; the 0 and null arguments are
                // the same for all four modes.
                ModifyInfoActivity.start(this, ModifyInfoActivity.MODE_APP_NAME, appNameView.getText().toString(), 0, null);
                break;
            case R.id.ll_promotion_slogan:
                ModifyInfoActivity.start(this, ModifyInfoActivity.MODE_SLOGAN, sloganView.getText().toString(), 0, null);
                break;
            case R.id.ll_promotion_android_url:
                ModifyInfoActivity.start(this, ModifyInfoActivity.MODE_ANDROID_URL, androidUrlView.getText().toString(), 0, null);
                break;
            case R.id.ll_promotion_ios_url:
                ModifyInfoActivity.start(this, ModifyInfoActivity.MODE_IOS_URL, iosUrlView.getText().toString(), 0, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result refreshes all four rows, whatever the request code. Any other result
        // leaves the rows as they are.
        if (resultCode == RESULT_OK) {
            showPromotionInfo();
        }
    }
}
