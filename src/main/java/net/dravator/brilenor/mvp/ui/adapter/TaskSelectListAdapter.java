/*
 * Binds selectable task rows, each showing a title and a check mark that follows the item's
 * isSelected flag.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.model.entity.report.TaskSelectListData;

public class TaskSelectListAdapter extends BaseQuickAdapter<TaskSelectListData, BaseViewHolder> {

    public TaskSelectListAdapter() {
        super(R.layout.item_task_select_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskSelectListData item) {
        bindSelectItem(helper, item);
    }

    protected void bindSelectItem(BaseViewHolder helper, TaskSelectListData item) {
        helper.setText(R.id.tv_title, item.title);
        // setVisible hides the check as INVISIBLE rather than GONE, so the title keeps its place
        // whether or not a row is selected.
        helper.setVisible(R.id.iv_check, item.isSelected);
    }
}
