/*
 * Shows a screen listing organisation entries passed in by the caller, and hands the list itself
 * to a FindOrgSearchFragment. start packs the list into the intent, initBundle reads it back into
 * orgList, and initData gives it to the fragment placed in fl_content. The back button closes the
 * screen and the search bar opens SearchActivity. A tagged event-bus message hides the join option
 * for one organisation. One particular activity result opens a dialog whose outcome goes to the
 * fragment as a join-request message.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.umeng.socialize.UMShareAPI;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;

import app.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationData;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmEditDialog;
import net.dravator.brilenor.mvp.ui.fragment.FindOrgSearchFragment;

import org.simple.eventbus.Subscriber;

public class FindOrgSearchActivity extends HBaseActivity {
    private static final String FIND_ORG_DATA_KEY = "FIND_ORG_DATA";

    public static void start(Context context, List<FindOrgApplicationData> list) {
        Intent intent = new Intent(context, FindOrgSearchActivity.class);
        // The list must be an ArrayList at runtime, because it is cast before being stored as a
        // parcelable list extra.
        intent.putParcelableArrayListExtra(FIND_ORG_DATA_KEY, (ArrayList<FindOrgApplicationData>) list);
        context.startActivity(intent);
        // The slide animation is applied only when the context is an Activity, since only an
        // Activity has a pending transition to override.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        AnalyticsManager.getInstance().onEvent("discover_organrecommend_more" );
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.white),true);
        super.initStatusBar();
    }

    private ArrayList<FindOrgApplicationData> orgList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_org_search;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Without extras orgList stays null, and that null is what initData later passes on to the
        // fragment.
        if (null != bundle) {
            orgList = bundle.getParcelableArrayList(FIND_ORG_DATA_KEY);
        }
        return super.initBundle(bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Depends on initBundle having filled orgList before this runs.
        listFragment = FindOrgSearchFragment.newInstance(true, orgList);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, listFragment).commit();
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    @OnClick({R.id.iv_back, R.id.ll_find_search_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.ll_find_search_skip:
                // 64 is the search type passed to the search screen
                SearchActivity.start(this, 64,getClass().getName());
                break;
            default:
                break;
        }
    }


    @Subscriber(tag = "TAG_ORG_APP_MSG")
    public void updateState(Long id) {
        // Walks the fragment adapter's current items and clears isShowJoinOrg on each one whose
        // orgId matches the event's id. The whole list is then refreshed once, after the loop.
        for (FindOrgApplicationData data : (List<FindOrgApplicationData>) listFragment.getAdapter().getData()) {
            if (data.orgId == id) {
                data.isShowJoinOrg = false;
            }
        }
        listFragment.getAdapter().notifyDataSetChanged();
    }


    private FindOrgSearchFragment listFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first passed on to the share SDK, whatever its codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only request code 1 paired with result code 8 opens the edit dialog; any other pair does
        // nothing further here.
        if (1 == requestCode && 8 == resultCode) {
            showEditDialog();
        }
    }

    private void showEditDialog() {

        new ConfirmEditDialog(FindOrgSearchActivity.this).setOnEditListener(new ConfirmEditDialog.OnEditConfirmListener() {
            @Override
            public void onConfirm(String msg) {

                listFragment.submitJoinRequest(msg);
            }

            @Override
            public void onCancel() {

                // Cancelling still submits the join request, only with an empty message instead of
                // the typed one.
                listFragment.submitJoinRequest("");
            }
        }).show();
    }
}
