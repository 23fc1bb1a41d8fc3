/*
 * Reads a source type and live id in initBundle. If the source type is SOURCE_TYPE_TASK, the go
 * button opens CreateTaskActivity in TYPE_CREATE mode for that live. Either way the button then
 * closes this screen.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;

/**
 * Explains what a task is before the first task is created; SOURCE_TYPE_TASK then goes on to
 * create one (CreateTaskActivity.TYPE_CREATE for the given live).
 */
public class TaskSpecificationActivity extends HBaseTitleActivity {

    public static final int SOURCE_TYPE_TASK = 1;
    public static final String EXTRA_SOURCE_TYPE = "SOURCE_TYPE";
    public static final String EXTRA_LIVE_ID = "LIVE_ID";

    private int sourceType;
    private long liveId;

    public static void start(Activity from, int sourceType, long liveId) {
        Intent intent = new Intent(from, TaskSpecificationActivity.class);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        from.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle extras) {
        if (extras != null) {
            // A missing source type reads as 0, which is not SOURCE_TYPE_TASK, so the go button
            // then only closes the screen.
            sourceType = extras.getInt(EXTRA_SOURCE_TYPE);
            // A missing live id reads as 0 and is passed to CreateTaskActivity as it stands.
            liveId = extras.getLong(EXTRA_LIVE_ID);
        }
        return super.initBundle(extras);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_specification;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.task_specification);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The back arrow closes the screen without opening anything.
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        findViewById(R.id.btn_task_specification_go).setOnClickListener(v -> {
            if (sourceType == SOURCE_TYPE_TASK) {
                startActivity(new Intent(this, CreateTaskActivity.class)
                        .putExtra(CreateTaskActivity.EXTRA_ACTIVITY_SOURCE, CreateTaskActivity.TYPE_CREATE).putExtra(CreateTaskActivity.EXTRA_LIVE_ID, liveId));
            }
            // The activity is finished after the create screen starts, so Back from task creation
            // skips this explanation.
            finish();
        });
    }
}
