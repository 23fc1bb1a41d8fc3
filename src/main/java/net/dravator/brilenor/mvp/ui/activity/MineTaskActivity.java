/*
 * Titled activity that shows the user's task list. It places a TaskFragment into its layout's
 * content container and gives the title bar a back button.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import net.dravator.brilenor.mvp.ui.fragment.TaskFragment;

public class MineTaskActivity extends HBaseTitleActivity {

    private TaskFragment taskFragment;

    @Override
    protected boolean initBundle(Bundle bundle) {

        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        // Runs on every initWidget, so a recreated activity builds a fresh TaskFragment, and
        // replace swaps out any fragment already restored into fl_content.
        taskFragment = TaskFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, taskFragment).commit();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_task;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_task);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The back arrow exits through closeActivity, while closeSelf calls finish directly.
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
    }

    public void toastMessage(@NonNull String message) {
        // Rejects a null message before it reaches the toast helper.
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    public void closeSelf() {
        finish();
    }

}
