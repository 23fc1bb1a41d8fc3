/*
 * Binds rows of a task list from which one task can be picked. Each row shows the end date, a
 * state label and the description, with a shadow over finished tasks. A single selected position,
 * set from outside through setSelectedPosition, decides which row's checkbox is checked. Setting
 * it tells the TaskCheckListener whether anything is selected and rebinds every row, so only that
 * row stays checked.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.util.SparseBooleanArray;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.model.entity.task.TaskListData;

public class AssociatedTaskListAdapter extends BaseQuickAdapter {

    /**
     * The start value -2 matches no row, so no checkbox starts checked; -1 is the value that
     * setSelectedPosition reports as nothing selected.
     */
    private int selectedPosition = -2;
    private TaskCheckListener listener;
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public AssociatedTaskListAdapter() {
        super(R.layout.item_associated_task_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTaskItem(helper, (TaskListData) item);
    }

    protected void bindTaskItem(BaseViewHolder helper, TaskListData item) {
        helper.setText(R.id.tv_task_time, item.getEndDate());
        helper.setText(R.id.tv_task_state, getStateText(item.getDateState()));
        helper.setText(R.id.tv_task_content, item.getDescribe());
        // The shadow shows only for state 1, which getStateText labels as finished.
        helper.setGone(R.id.view_shadow, item.getDateState() == 1);
        CheckBox cbTask = helper.getView(R.id.cb_task);
        // Both branches are needed because holders are recycled; without the else, a box checked
        // for another row would stay checked here.
        if (selectedPosition == helper.getPosition()) {
            cbTask.setChecked(true);
        } else {
            cbTask.setChecked(false);
        }

    }

    /**
     * States other than 0 and 1 give an empty label.
     */
    private String getStateText(int state) {
        String text = "";
        switch (state) {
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

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The listener set through setListener is called here, so it has to be set before the
        // first call. Any value other than -1, including -2, is reported as a selection.
        listener.onCheck(this.selectedPosition != -1);
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setListener(TaskCheckListener listener) {
        this.listener = listener;
    }

    public interface TaskCheckListener {
        void onCheck(boolean hasChecked);
    }
}
