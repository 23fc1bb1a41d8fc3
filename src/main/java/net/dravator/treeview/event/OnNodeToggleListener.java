package net.dravator.treeview.event;

import com.unnamed.b.atv.tree.TreeNode;

/**
 * @category 节点事件监听
 * 
 * 
 */
public interface OnNodeToggleListener {

	/**
	 * @category 当树的枝干展开改变时回调
	 * 
	 * <p>
	 * <code>参数：节点（branch），boolean:true 展开 false折叠</code>
	 */
	void onExpandChange(TreeNode branch, boolean expanded);

	/**
	 * @category 当树的选择状态改变时回调
	 * 
	 * <p>
	 * <code>参数：节点（branch），boolean:true 选择高亮 false不高亮</code>
	 */
	void onSelectChange(TreeNode branch, boolean selected);

}
