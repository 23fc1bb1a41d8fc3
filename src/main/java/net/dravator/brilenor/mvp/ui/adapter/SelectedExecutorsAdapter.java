/*
 * Lists the executors already chosen; each item is a TreeNode whose name fills a row of
 * item_selected_executor.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;

import net.dravator.treeview.entity.TreeNode;

/**
 * @ClassName: SelectedExecutorsAdapter
 * @Description: 已选执行人列表
 */
public class SelectedExecutorsAdapter extends BaseQuickAdapter {

    public SelectedExecutorsAdapter() {
        super(R.layout.item_selected_executor);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSelectedExecutor(helper, (TreeNode) item);
    }

    private void bindSelectedExecutor(BaseViewHolder helper, TreeNode item) {
        helper.setText(R.id.name, item.getNodeName());
        // Delete-button clicks go to the item-child click listener; this adapter does not remove
        // the item itself.
        helper.addOnClickListener(R.id.delete);
    }
}
