/*
 * Relays node-state changes: onNodeStateChanged stores the id, then notifyObservers sends it to
 * each listener in registration order, and a log line follows.
 */
package net.dravator.treeview.event;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 节点状态消息中心（管理订阅者并推送消息）
 * 
 * 
 */
public class TreeNodeServer implements NodeStatusSubject {

	/**
	 * Duplicates are kept, so a listener added twice hears each change twice.
	 */
	private List<NodeStatusListener> listeners = new ArrayList<NodeStatusListener>();
	/**
	 * Last reported id; calling notifyObservers directly resends it, or sends null before any
	 * change.
	 */
	private String nodeId;

	/**
	 * 加入观察者的方法
	 * **/
	@Override
	public void addObserver(NodeStatusListener observer) {
		listeners.add(observer);
	}

	/**
	 * 将观察者删除的方法
	 * **/
	@Override
	public void removeObserver(NodeStatusListener observer) {
		listeners.remove(observer);
	}

	/**
	 * 将当前节点Id发送给所有观察者
	 */
	@Override
	public void notifyObservers() {
		if (listeners.size() > 0) {
			for (NodeStatusListener listener : listeners) {
				listener.onStatusChanged(nodeId);
			}
		}

	}

	/**
	 * 更新节点状态并通知观察者
	 * 
	 * @param nodeId
	 *            节点的id
	 */
	public void onNodeStateChanged(String nodeId) {
		this.nodeId = nodeId;
		notifyObservers();
		Log.i("TreeNodeServer",
				"消息中心已接受到节点状态更新的通知消息，");
	}
}
