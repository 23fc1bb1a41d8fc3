/*
 * Starts a background upload service and hands it a list of local file paths. A builder gathers
 * the service class, flags, listeners and configuration objects, and the constructor copies them
 * into an OssConfig, falling back to DefaultTaskService when no service class was set. upload and
 * uploadFile drop empty input, then startUploadService starts the service with the notification
 * flag and task id list as extras and binds to it. UploadConnection, once connected, stores the
 * binder in the outer taskBinder, unbinds at once, passes the config to the service and calls
 * addAndStart with the paths, so cancel only takes effect after that callback.
 */
package com.dravator.xinhuasdk.ossUpload;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.dravator.xinhuasdk.ossUpload.oss.AuthRequestConfig;
import com.dravator.xinhuasdk.ossUpload.oss.AuthTokenParser;
import com.dravator.xinhuasdk.ossUpload.oss.KeyGenerator2;
import com.dravator.xinhuasdk.ossUpload.oss.OssConfig;
import com.dravator.xinhuasdk.ossUpload.service.DefaultTaskService;
import com.dravator.xinhuasdk.ossUpload.service.TaskService;
import com.dravator.xinhuasdk.ossUpload.task.TaskParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传管理器
 *
 */

public class OssUploader {
	
	/**
	 * Replaced in the constructor by the builder's own list object; it reaches the service only as
	 * the "TASK_ID_LIST" extra, separate from the paths given to upload.
	 */
	public ArrayList<String> taskIds = new ArrayList<>();

	private OssConfig config;
	private Context context;
	private Class<?> serviceClass = null;
	private boolean autoStart;
	private boolean enableNotification;

	private TaskParams uploadListener;
	/**
	 * Set by UploadConnection when the service connects and cleared on disconnect; null before the
	 * first connection.
	 */
	private TaskService.TaskBinder taskBinder = null;
	private UploadConnection connection = null;
	
	
	/**
	 * A null builder leaves every field at its default, including a null context, so a later
	 * upload throws IllegalArgumentException.
	 */
	private OssUploader(UploaderBuilder builder) {
		if (builder != null) {
			this.context=builder.getContext();
			this.serviceClass = builder.getServiceClass();
			if (serviceClass == null) {
				serviceClass =  DefaultTaskService.class; 
			}
			// One config per uploader; every UploadConnection this uploader creates receives the
			// same instance.
			this.config = new OssConfig();
			this.config.setAccessKeyId(builder.getEndpoint());
			this.config.setAccessKeySecret(builder.getBucketName());
			this.config.setEndpoint(builder.getObjectKey());
			this.config.setEndpointGenerator(builder.getClientConfig());
			this.config.setBucketNameGenerator(builder.getRetryConfig());
			this.config.setObjectKeyGenerator(builder.getTimeoutConfig());
			this.config.setAuthServerUrl(builder.getAccessKey());
			this.config.setTokenParser(builder.getResultListener());
			this.config.setRequestConfig(builder.getProgressListener());
			this.taskIds = builder.getTaskIds();
			this.autoStart = builder.isAutoStart();
			this.enableNotification = builder.isEnableNotification();
			this.uploadListener = builder.getUploadListener();
		}
	}

	public TaskParams getUploadListener() {
		return uploadListener;
	}

	public void setUploadListener(TaskParams uploadListener) {
		this.uploadListener = uploadListener;
	}

	public static UploaderBuilder builder(Context context){
		return new UploaderBuilder(context);
	}

	/**
	 * 设置地址，开始上传
	 * @param localPaths
	 */
	public void upload(List<String> localPaths){
		// A null or empty list is ignored silently and no service is started.
		if(localPaths != null && !localPaths.isEmpty()) {
			startUploadService(localPaths);
		}
	}
	
	/**
	 * TextUtils.isEmpty covers both null and "", so neither starts an upload.
	 */
	public void uploadFile(String localPaths){
		if(!TextUtils.isEmpty(localPaths)) {
			List<String> localPathList  = new ArrayList<String>();
			localPathList.add(localPaths);
			upload(localPathList);
		}
	}

	/**
	 * 取消上传
	 */
	public void cancel(){
		// Does nothing until a connection has stored the binder, so a cancel issued right after
		// upload may be lost.
		if(taskBinder != null) {
			taskBinder.stopService();
		}
	}

	/**
	 * 开启上传服务
	 * @param localPaths
	 */
	private void startUploadService(List<String> localPaths) {
		
		// Repeats the caller's guard so the method holds on its own.
		if(localPaths == null || localPaths.isEmpty()){
			return;
		}
		
		Activity activity = null;
		// Any non-Activity context, such as an application context, ends here with an exception.
		if(context == null || !(context instanceof Activity)){
			throw new IllegalArgumentException("the context must be null or not is activity");
		}
		else{
			// An activity embedded in a parent activity starts the service through the parent;
			// otherwise the activity itself is used.
			activity = ((Activity)context).getParent();
			if(activity == null){
				activity = (Activity)context;
			}
		}
		
		ContextWrapper contextWrapper = new ContextWrapper(activity);
		

		// The extras ride only on this start intent; the bind intent below carries none.
		Intent service = new Intent(contextWrapper, serviceClass);
		Bundle bundle = new Bundle();
		bundle.putBoolean("ENABLE_NOTIFICATION", enableNotification);
		bundle.putStringArrayList("TASK_ID_LIST", taskIds);
		service.putExtras(bundle);
		

		contextWrapper.startService(service);
		

		// Each call creates a new connection and replaces the field; earlier connections still run
		// their own callbacks.
		connection = new UploadConnection(this.config);

		connection.setTaskIds(localPaths);
		connection.setUploadListener(uploadListener);
		connection.setAutoStart(autoStart);
		connection.setBindContext(contextWrapper);
		// Paths, listener and autoStart reach the service only through the connection callback,
		// not through any intent.
		contextWrapper.bindService(new Intent().setClass(contextWrapper, serviceClass), connection,  Context.BIND_AUTO_CREATE);

	}


	/**
	 * Non-static so it can write the outer taskBinder.
	 */
	private class UploadConnection implements ServiceConnection {
		private List<String> taskIds;
		private TaskParams uploadListener;
		private boolean autoStart;
		private OssConfig config;
		private Context bindContext;
		
		public UploadConnection(OssConfig config) {
			this.config = config;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Binders of other types are ignored, leaving taskBinder unchanged and the binding
			// held.
			if(service instanceof TaskService.TaskBinder){
				taskBinder = (TaskService.TaskBinder) service;
				TaskService target = taskBinder.getService();
				// The service was started, so it keeps running once this binding is released.
				if(bindContext != null){
					bindContext.unbindService(this);
					bindContext = null;
				}
				// When the binder returns no service, the binding is already released and the
				// paths are dropped.
				if(target == null){
					return;
				}

				// The config is set before addAndStart, so the service holds this uploader's
				// config by the time the tasks are added.
				target.setOssClient(this.config);
				target.addAndStart(uploadListener,autoStart, taskIds);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// After this, cancel does nothing until another upload connects.
			taskBinder = null;
		}
		
		public List<String> getTaskIds() {
			return taskIds;
		}

		public void setTaskIds(List<String> taskIds) {
			this.taskIds = taskIds;
		}

		public TaskParams getUploadListener() {
			return uploadListener;
		}

		public void setUploadListener(TaskParams uploadListener) {
			this.uploadListener = uploadListener;
		}

		public boolean isAutoStart() {
			return autoStart;
		}

		public void setAutoStart(boolean autoStart) {
			this.autoStart = autoStart;
		}

		public void setBindContext(Context bindContext) {
			this.bindContext = bindContext;
		}
	}

	/**
	 * Setters return the builder for chaining, except setContext, which returns nothing; no value
	 * is checked here.
	 */
	public static class UploaderBuilder{

		private Context  context;
		private Class<?> serviceClass;
		private boolean autoStart;
		private boolean enableNotification;

		private String accessKey;
		private String bucketName;
		private String endpoint;
		private String objectKey;
		private KeyGenerator2 clientConfig;
		private KeyGenerator2 retryConfig;
		private KeyGenerator2 timeoutConfig;
		
		/**
		 * Starts empty, so the "TASK_ID_LIST" extra is an empty list unless setTaskIds is called.
		 */
		private ArrayList<String> taskIds = new ArrayList<>();

		
		private AuthTokenParser resultListener;
		private AuthRequestConfig progressListener;

		private TaskParams uploadListener;

		public UploaderBuilder(Context context) {
			this.context=context;
		}

		public Context getContext() {
			return context;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		public String getEndpoint() {
			return endpoint;
		}

		public UploaderBuilder setEndpoint(String endpoint) {
			this.endpoint = endpoint;
			return  this;
		}

		public String getBucketName() {
			return bucketName;
		}

		public UploaderBuilder setBucketName(String bucketName) {
			this.bucketName = bucketName;
			return this;
		}

		public String getObjectKey() {
			return objectKey;
		}

		public UploaderBuilder setObjectKey(String objectKey) {
			this.objectKey = objectKey;
			return  this;
		}

		public boolean isAutoStart() {
			return autoStart;
		}

		public UploaderBuilder setAutoStart(boolean autoStart) {
			this.autoStart = autoStart;
			return this;
		}

		public KeyGenerator2 getClientConfig() {
			return clientConfig;
		}

		public UploaderBuilder setClientConfig(KeyGenerator2 clientConfig) {
			this.clientConfig = clientConfig;
			return this;
		}

		public KeyGenerator2 getRetryConfig() {
			return retryConfig;
		}

		public UploaderBuilder setRetryConfig(KeyGenerator2 retryConfig) {
			this.retryConfig = retryConfig;
			return this;
		}

		public KeyGenerator2 getTimeoutConfig() {
			return timeoutConfig;
		}

		public UploaderBuilder setTimeoutConfig(KeyGenerator2 timeoutConfig) {
			this.timeoutConfig = timeoutConfig;
			return this;
		}

		public boolean isEnableNotification() {
			return enableNotification;
		}

		public UploaderBuilder setEnableNotification(boolean enableNotification) {
			this.enableNotification = enableNotification;
			return this;
		}

		public Class<?> getServiceClass() {
			return serviceClass;
		}

		public UploaderBuilder setServiceClass(Class<?> serviceClass) {
			this.serviceClass = serviceClass;
			return this;
		}
		
		public TaskParams getUploadListener() {
			return uploadListener;
		}

		public UploaderBuilder setUploadListener(TaskParams uploadListener) {
			this.uploadListener = uploadListener;
			return this;
		}

		public UploaderBuilder setTaskIds(ArrayList<String> mTaskList) {
			this.taskIds = mTaskList;
			return this;
		}

		public ArrayList<String> getTaskIds(){
			return this.taskIds;
		}

		public UploaderBuilder setAccessKey(String accessKey) {
			this.accessKey = accessKey;
			return this;
		}

		public String getAccessKey() {
			return accessKey;
		}
		
		public UploaderBuilder setResultListener(AuthTokenParser resultListener) {
			this.resultListener = resultListener;
			return this;
		}

		public AuthTokenParser getResultListener() {
			return resultListener;
		}
		public AuthRequestConfig getProgressListener() {
			return progressListener;
		}

		public UploaderBuilder setProgressListener(AuthRequestConfig progressListener) {
			this.progressListener = progressListener;
			return this;
		}

		/**
		 * The uploader keeps a reference to the builder's taskIds list, so later changes to that
		 * list show up in the uploader.
		 */
		public OssUploader build(){
			return new OssUploader(this);
		}
	}

	
	
	
	
}
