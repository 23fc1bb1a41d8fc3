package net.dravator.brilenor.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import net.dravator.brilenor.mvp.ui.fragment.TaskFragment;

/**
 * Hosts a single TaskFragment under the "mine task" title.
 */
public class MineTaskActivity extends HBaseTitleActivity {

    private TaskFragment taskFragment;

    @Override
    protected boolean readExtras(Bundle bundle) {

        return super.readExtras(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        taskFragment = TaskFragment.newInstance();
        // Uses replace rather than add, so a fragment already in fl_content is swapped out instead
        // of stacked under the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, taskFragment).commit();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_task;
    }

    @Override
    public void setupComponent(AppComponent appComponent) {

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_task);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        // The back button goes through closeActivity rather than finish.
        mTitleBar.setLeftButton(null, R.mipmap.ic_back, v -> closeActivity());
    }

    /**
     * Shows the message through both toast helpers, so it can appear twice.
     */
    public void toastMessage(@NonNull String message) {
        ActivityUtils.checkNotNull(message);
        IntentUtils.showToast(message);
    }

    public void closeSelf() {
        finish();
    }

}
