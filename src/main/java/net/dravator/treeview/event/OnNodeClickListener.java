package net.dravator.treeview.event;

import com.unnamed.b.atv.b.a_2;

import net.dravator.treeview.entity.TreeNode;

/**
 * position is the index within the node's own level, not across the whole tree.
 */
public interface OnNodeClickListener {
	/** 
	* <p><code>参数：1是treeview的一个节点，2.节点数据（传过来的时候已经转换过的对象），3.在这一层的位置（不是总的）</code>
	*/
	public void onClick(a_2 treeNode, TreeNode branch,int position);
}
