/*
 * Shows the correspondent-application list, which is held in a fragment placed inside this
 * activity. start() opens the screen with a slide animation, and initData() creates the fragment
 * and puts it into the fl_content container. Click handling reads the fragment's adapter and
 * changes its data list in place. That means contentFragment must exist before any click or event
 * arrives. The event subscriber edits the same list and then redraws it.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.SpUtils;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.user.CorrespondentData;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.fragment.CorrespondentApplicationFragment;
import net.dravator.brilenor.app.utils.StatusBarUtils;

import app.analytics.AnalyticsManager;

import org.simple.eventbus.Subscriber;

public class CorrespondentApplicationActivity extends HBaseActivity {


    private CorrespondentApplicationFragment contentFragment;

    /**
     * Call start() from an activity that is already running, because the transition override
     * applies to the launch made just before it.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CorrespondentApplicationActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void initStatusBar() {
        // The status bar colour is set before the base class runs its own status-bar setup.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        return super.initBundle(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_correspondent_application;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // contentFragment stays null until this point, and OnClickViews and updateState both use
        // it without a null check.
        contentFragment = CorrespondentApplicationFragment.newInstance(true);

        // Using replace instead of add means that if initData runs again, the fragment already in
        // fl_content is swapped out rather than a second one being stacked on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, contentFragment).commit();
    }

    @OnClick({R.id.iv_back, com.luck.picture.lib.R.id.tv_cancel, R.id.tv_key_word})
    public void OnClickViews(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case com.luck.picture.lib.R.id.tv_cancel:
                // Declared final so the dialog callback below can still use this adapter after the
                // method has returned.
                final BaseQuickAdapter adapter = contentFragment.getAdapter();
                // Clearing only asks for confirmation when the list has items. An empty list shows
                // a toast instead.
                if (adapter.getData().size() != 0) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setTexts("提示", "清空消息列表", "确定", "取消");
                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Before clearing, the id of the item at index 0 is saved under the
                            // "SP_CORRESPONDENT_APPLY" preference key. This is the only value kept
                            // from the list.
                            SpUtils.put(CorrespondentApplicationActivity.this, "SP_CORRESPONDENT_APPLY", ((CorrespondentData) adapter.getData().get(0)).id);
                            // Clearing works directly on the adapter's own list, so
                            // notifyDataSetChanged is needed for the screen to show the empty
                            // list.
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            contentFragment.onSubmitSuccess();
                            AnalyticsManager.getInstance().onEvent("useadd_clean");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    confirmDialog.show();

                } else {
                    HToast.showShort(getResources().getString(R.string.notification_empty_toast));
                }
                break;
            case R.id.tv_key_word:
                // The number 32 is passed through to SearchActivity unchanged.
                SearchActivity.start(this, 32);
                break;
        }
    }

    /**
     * Receives the search screen's state change, posted with this tag, and applies it to the
     * matching row here. For example, if an event arrives with id 7 and a new state, the state is
     * copied onto every entry in the list whose id is 7.
     */
    @Subscriber(tag = "TAG_SEARCH_COR_APP_MSG")
    public void updateState(CorrespondentData correspondentData){
        List<CorrespondentData> list=contentFragment.getAdapter().getData();
        // The loop does not stop at the first match, so duplicate ids all get the new state. An id
        // that is not in the list changes nothing.
        for (CorrespondentData cd:list){
            if(cd.id==correspondentData.id){
                cd.state=correspondentData.state;
            }
        }
        // The list is redrawn after every event, even when no entry matched.
        contentFragment.getAdapter().notifyDataSetChanged();
    }
}
