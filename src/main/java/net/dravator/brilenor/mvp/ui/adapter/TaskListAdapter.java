/*
 * Binds task list rows. Each row shows the end date, the description, a state label taken from
 * dateState, and a "needs me" tag shown only when meDone is 1. Tasks in state 1 get a shadow
 * overlay.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.model.entity.task.TaskListData;

public class TaskListAdapter extends BaseQuickAdapter<TaskListData, BaseViewHolder> {

    public TaskListAdapter() {
        super(R.layout.item_task_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListData item) {
        bindTask(helper, item);
    }

    @SuppressLint("SetTextI18n")
    protected void bindTask(BaseViewHolder helper, TaskListData item) {
        //更新文字显示
        helper.setText(R.id.tv_task_time, item.getEndDate());
        helper.setText(R.id.tv_task_tag, tagText(item.getMeDone()));
        // For any meDone other than 1, tagText returns an empty string and the tag view is hidden.
        helper.setGone(R.id.tv_task_tag, item.getMeDone() == 1);
        helper.setText(R.id.tv_task_state, stateText(item.getDateState()));
        helper.setText(R.id.tv_task_content, item.getDescribe());
        //已结束的任务显示遮罩
        helper.setGone(R.id.view_shadow_task, item.getDateState() == 1);
    }

    /**
     * States other than 0 and 1 give an empty label.
     */
    private String stateText(int dateState) {
        String text = "";
        switch (dateState) {
            case 0:
                text = mContext.getString(R.string.task_processing);
                break;
            case 1:
                text = mContext.getString(R.string.task_over);
                break;
            default:
                break;
        }
        return text;
    }

    private String tagText(int meDone) {
        String text = "";
        switch (meDone) {
            case 1:
                text = mContext.getString(R.string.task_need_me_do);
                break;
            default:
                break;
        }
        return text;
    }

}
