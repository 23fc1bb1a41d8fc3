/*
 * Hosts a ManuscriptListFragment, created with argument 3, inside a screen with a visible title
 * bar. Both the title-bar back button and the system back key go through goBack.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;

import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.mvp.ui.fragment.ManuscriptListFragment;

public class PickActivity extends HBaseTitleActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PickActivity.class));
        // Called right after startActivity so that the slide-in-right and slide-out-left
        // animations apply to this transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleLayout.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftBtn(null, R.mipmap.activity_org_account_manager_back_image,
                        v -> goBack());

        // Uses replace rather than add, so if initWidget runs again on a recreated activity,
        // lyt_content ends up holding a single list fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lyt_content, ManuscriptListFragment.newInstance(3))
                .commit();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_report;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.fragment_find_top_bar_pick);
    }

    /**
     * System back goes through goBack too, so it behaves the same as the title-bar arrow.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
