/*
 * Lets an Activity start and bind a task service, then query or stop its tasks through the binder.
 * bindServiceWithCallback starts and binds the service. ClientConnection stores the binder, stops
 * the service at once if the binder reports it is not running, and forwards connect and disconnect
 * events to an optional callback. The query methods return null or false until a binder has been
 * stored.
 */
package com.dravator.xinhuasdk.ossUpload;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dravator.xinhuasdk.ossUpload.service.TaskService;
import com.dravator.xinhuasdk.ossUpload.task.UploadTask;

import java.util.List;

/**
 * 服务的客户端
 *
 */
public class TaskServiceClient {

	private ClientConnection serviceConnection;
	private TaskService.TaskBinder taskBinder = null;
	private ServiceCallback callback;
	private Context context;


	public TaskServiceClient(Context context) {
		this.context=context;
		// One connection object per client, so unbind releases the same connection that was bound.
		this.serviceConnection = new ClientConnection();
	}

	/**
	 * 绑定并启动服务,进行回调
	 * @param service
	 */
	public void bindServiceWithCallback(Class<?> service,ServiceCallback callback){
		// A null callback keeps any callback set earlier.
		if(callback != null){
			setCallback(callback);
		}

		Activity activity = null;
		if(context == null || !(context instanceof Activity)){
			throw new IllegalArgumentException("the context must be null or not is activity");
		}
		else{
			activity = ((Activity)context).getParent();
			if(activity == null){
				activity = (Activity)context;
			}
		}
		ContextWrapper contextWrapper = new ContextWrapper(activity);
		
		
		Intent intent =  new Intent(contextWrapper, service);
		
        contextWrapper.startService(intent);
       
		contextWrapper.bindService(new Intent().setClass(contextWrapper, service), serviceConnection,  Context.BIND_AUTO_CREATE);
		
	}

	/**
	 * 绑定并启动服务
	 * @param service
	 */
	public void bindService(Class<?> service){
		bindServiceWithCallback(service, null);
	}

	/**
	 * 获取任务
	 * @return
	 */
	public List<UploadTask> getTasks(){
		if(taskBinder != null){
			return taskBinder.getActiveTasks();
		}
		else{
			return null;
		}
	}

	/**
	 * 取消注册和服务的绑定
	 */
	public void unbind(){
		
		// Calling this before binding, or twice, makes unbindService throw
		// IllegalArgumentException.
		this.context.unbindService(serviceConnection);

	}

	/**
	 * 取消所有的任务
	 */
	public void cancelTasks(){
		if(taskBinder != null){
			taskBinder.stopService();
		}
	}

	/**
	 * 判断是否存在任务
	 * @param taskId
	 * @return
	 */
	public boolean containsTask(String taskId){
		// Returns false while no binder is connected; otherwise true when the service holds a task
		// with this id.
		TaskService service = taskBinder == null ? null : taskBinder.getService();
		return service != null && service.findTaskById(taskId) != null;

	}

	/**
	 * 判断是否还存在有未上传任务
	 * @return 返回true,则代表当前还有未上传任务，false则证明已没有未上传任务
	 */
	public boolean isUploading(){
		// Returns false while no binder is connected; otherwise true while active tasks remain.
		List<UploadTask> tasks = getTasks();
		return tasks != null && !tasks.isEmpty();
	}

	/**
	 * 判断所有任务是否完成
	 * @return 返回true，证明所有任务已完成，返回false，证明还存在未完成的任务
	 */
	public boolean isComplete(){
		// Returns false while no binder is connected; otherwise true once no active tasks remain.
		List<UploadTask> tasks = getTasks();
		return tasks != null && tasks.isEmpty();
	}


	public ServiceCallback getCallback() {
		return callback;
	}

	public void setCallback(ServiceCallback callback) {
		this.callback = callback;
	}

	class ClientConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			if(service instanceof TaskService.TaskBinder) {
				taskBinder = (TaskService.TaskBinder) service;

				// A service that reports it is not running is stopped right after connecting;
				// taskBinder stays set and the callback below still fires.
				if(taskBinder != null && !taskBinder.isRunning()){
					//关闭服务
					taskBinder.stopService();
				}


			}
			// The callback fires for any binder, including ones that are not a TaskBinder.
			if(callback != null){
				callback.onConnected(name, service);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing the binder makes getTasks return null and the status checks return false.
			taskBinder = null;
			if(callback != null){
				callback.onDisconnected(name);
			}
		}
	}



	public interface ServiceCallback{
		void onConnected(ComponentName name, IBinder service);
		void onDisconnected(ComponentName name);
	}


}
