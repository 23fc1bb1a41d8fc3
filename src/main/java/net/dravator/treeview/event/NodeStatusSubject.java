package net.dravator.treeview.event;

/**
 * @category 节点状态改变监听者在此登记
 * 
 * 
 */
public interface NodeStatusSubject {

	/**
	 * 加入观察者的方法
	 * **/
	public void addObserver(NodeStatusListener observer);

	/**
	 * 将观察者删除的方法
	 * **/
	public void removeObserver(NodeStatusListener observer);

	/**
	 * 通知所有观察者
	 */
	public void notifyObservers();

}
