/*
 * Click callback taking a display-tree node, its TreeNode data and its position within that level
 * only.
 */
package net.dravator.treeview.event;


import net.dravator.treeview.entity.TreeNode;

public interface OnNodeClickListener {
	/** 
	* <p><code>参数：1是treeview的一个节点，2.节点数据（传过来的时候已经转换过的对象），3.在这一层的位置（不是总的）</code>
	*/
	public void onClick(com.unnamed.b.atv.tree.TreeNode treeNode, TreeNode branch,int position);
}
