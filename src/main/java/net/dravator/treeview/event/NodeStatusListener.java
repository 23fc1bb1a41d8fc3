package net.dravator.treeview.event;

/**
 * @category 接受状态改变信息的类需要实现它（通知）
 * 
 * 
 */
public interface NodeStatusListener {

	/**
	 * 接收节点状态更新的通知
	 */
	void onStatusChanged(String suId);

}
