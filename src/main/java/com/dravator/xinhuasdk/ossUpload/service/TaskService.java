/*
 * Runs a sequential upload queue as an Android service. It builds upload tasks from file paths,
 * runs them one at a time by index, and reports each state change, progress step, success, failure
 * and pause as a broadcast and as a call to an abstract hook that subclasses implement. The task
 * list, the paused/success/failed lists, `currentIndex`, `finishedCount` and `running` are shared
 * across the callbacks, and each callback moves the queue forward by calling back into
 * `uploadNext`. When the index passes the end, the queue wraps around if any task is still in
 * state 0, idles if some are paused, and otherwise clears everything and stops the service.
 */
package com.dravator.xinhuasdk.ossUpload.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.ossUpload.oss.OssConfig;
import com.dravator.xinhuasdk.ossUpload.oss.OssUploadTask;
import com.dravator.xinhuasdk.ossUpload.task.TaskListener;
import com.dravator.xinhuasdk.ossUpload.task.TaskParams;
import com.dravator.xinhuasdk.ossUpload.task.UploadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 任务队列服务
 */

public abstract class TaskService extends Service {
    //任务id
    protected List<String> taskIds = new ArrayList<>();
    //执行中
    protected boolean running = false;

    /**
     * Created once per service instance, so every client that binds receives the same binder
     * object.
     */
    protected final TaskBinder binder = new TaskBinder(this);
    /**
     * Counts tasks that were paused or skipped in the current pass, which the overall progress
     * formula leaves out of both the numerator and the denominator.
     */
    private int finishedCount;

    /**
     * Highest overall percentage reported so far; progress updates at or below this value are
     * dropped, so the reported total only rises within a pass.
     */
    protected int lastProgress;
    protected int totalProgress;
    //是否有主页面响应
    protected boolean bound = false;
    /**
     * Passed into each `OssUploadTask` when it is built in `addTasks`, so it has to be set before
     * tasks are added.
     */
    protected OssConfig ossClient;
    //任务队列信息管理
    protected List<UploadTask> tasks;
    //上传成功
    protected List<UploadTask> successTasks;
    //上传失败
    protected List<UploadTask> failedTasks;
    //暂停的任务
    protected List<UploadTask> pausedTasks;
    //首先上传0，完成一个则加1
    protected volatile int currentIndex = 0;
    //是否在NotificationBar显示上传进度
    protected boolean notificationEnabled = false;

    /**
     * Created in `showStartNotification` and reused by `updateProgressNotification`, which does
     * nothing while this is null.
     */
    private NotificationCompat.Builder notificationBuilder;
    private static final String CHANNEL_ID = "upload_service_id";
    private static final CharSequence CHANNEL_NAME = "upload_service_channel";
    /**
     * Start and progress notifications share this id, so each update replaces the previous
     * notification instead of adding a new one.
     */
    private static final int NOTIFICATION_ID = 0;
    /**
     * Fetched lazily when the start notification is shown and cleared in `onDestroy`.
     */
    private NotificationManager notificationManager;

    /**
     * Client-facing handle that forwards each call to the service through a weak reference, so
     * holding the binder does not keep the service object reachable.
     */
    public static final class TaskBinder extends Binder {
        private final WeakReference<TaskService> serviceRef;

        private TaskBinder(TaskService service) {
            serviceRef = new WeakReference<TaskService>(service);
        }

        //获取当前待执行任务队列
        public List<UploadTask> getActiveTasks() {
            // Each forwarding method returns a neutral default (null or false) once the service
            // has been garbage collected.
            if (serviceRef.get() != null) {
                return serviceRef.get().getActiveTasks();
            }
            return null;
        }

        /**
         * 杀死服务
         */
        public void stopService() {
            // Stops the service itself, which differs from unbinding the client.
            if (serviceRef.get() != null) {
                TaskService service = serviceRef.get();
                service.stopSelf();
            }
        }

        public boolean isRunning() {
            if (serviceRef.get() != null) {
                return serviceRef.get().isRunning();
            }
            return false;
        }

        public boolean isBound() {
            if (serviceRef.get() != null) {
                return serviceRef.get().isBound();
            }
            return false;
        }

        public TaskService getService(){
            if (serviceRef != null && serviceRef.get() != null) {
                return serviceRef.get();
            }
            return null;
        }


        /**
         * 切换任务的暂停/继续状态
         *
         * @param taskId 任务id
         */
        public boolean toggleTask(String taskId) {
            // The boolean result comes from the service: false for an empty or unknown id, or for
            // a task in state 2.
            if (serviceRef.get() != null) {
                return serviceRef.get().toggleTask(taskId);
            }
            return false;
        }

        /**
         * 暂停所有任务
         */
        public boolean pauseAll() {
            if (serviceRef.get() != null) {
                return serviceRef.get().pauseAll();
            }
            return false;
        }

        /**
         * 开始暂停的任务
         */
        public boolean resumeAll() {
            if (serviceRef.get() != null) {
                return serviceRef.get().resumeAll();
            }
            return false;
        }
    }

    /**
     * Marks the service as bound on the first bind; within this class, the flag is cleared again
     * only in `onDestroy`.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        bound = true;
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //intent 为空时不重启服务
        if (intent == null) {
            // A null intent means the system restarted the sticky service, and without extras
            // there is nothing to configure, so no further restart is requested.
            return START_NOT_STICKY;
        }
        // Extras only set configuration here (notification flag and task ids); they do not start
        // any upload.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            notificationEnabled = bundle.getBoolean("ENABLE_NOTIFICATION");
            // Each start command that carries extras replaces the id list rather than appending to
            // it, and a bundle without the list leaves it empty.
            taskIds.clear();
            ArrayList<String> ids = bundle.getStringArrayList("TASK_ID_LIST");
            if (ids != null) {
                taskIds.addAll(ids);
            }
        }
        // Sticky so the system recreates the service if it is killed; that restart arrives with a
        // null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Resetting the manager makes the next start notification fetch it again.
        bound = false;
        notificationManager = null;
        super.onDestroy();
    }

    /**
     * 判断服务是否已被绑定
     */
    public boolean isBound() {
        return bound;
    }

    /**
     * 判断是否还有任务
     *
     * @return true 可继续上传 false 停止上传服务
     */
    private boolean hasMoreTasks() {
        // Returns true when the index still points at a task, or after it wraps back to the start
        // because a state-0 task remains; otherwise it returns false.
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        // This branch runs once the last index has been processed: the progress notification is
        // removed, and then the queue loops, idles or shuts down.
        if (currentIndex >= tasks.size()) {
            cancelNotifications();
            // Tasks can be added or resumed behind the index during a pass, so a second pass
            // starts from index 0 with a fresh count.
            if (hasPendingTask()) {
                currentIndex = 0;
                finishedCount = 0;
            } else if (pausedTasks != null && !pausedTasks.isEmpty()) {
                resetProgress();
                return running;
            } else {
                // After `finishAndStop`, `running` is false, so this also returns false.
                finishAndStop();
                return running;
            }
        }
        return true;
    }

    /**
     * 任务队列中是否有待上传任务（状态 0）
     */
    private boolean hasPendingTask() {
        // State 0 is the only state that `uploadNext` will actually start; every other state is
        // skipped.
        if (tasks != null && !tasks.isEmpty()) {
            for (UploadTask task : tasks) {
                if (task.getState() == 0) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 确定是有任务在暂停状态，但有没有新任务，需要重置数据使队列循环
     */
    private void resetProgress(){
        // Leaves `tasks` and `pausedTasks` in place so that resumed tasks can be found and run on
        // the next pass.
        running = false;
        finishedCount = 0;
        currentIndex = 0;
        lastProgress = 0;
        totalProgress = 0;
        if (successTasks != null) {
            successTasks.clear();
        }
        if (failedTasks != null) {
            failedTasks.clear();
        }
    }

    /**
     * 结束任务，停止服务
     */
    private void finishAndStop() {
        // Unlike `resetProgress`, this also empties the paused list, the task list and the id list
        // before stopping the service.
        running = false;
        finishedCount = 0;
        currentIndex = 0;
        lastProgress = 0;
        totalProgress = 0;
        if (successTasks != null) {
            successTasks.clear();
        }
        if (failedTasks != null) {
            failedTasks.clear();
        }
        if (pausedTasks != null) {
            pausedTasks.clear();
        }
        // Reached only through `hasMoreTasks`, which has already returned early for a null list,
        // so `tasks` is non-null here.
        tasks.clear();
        taskIds.clear();
        stopSelf();
    }

    /**
     * Drives the queue: it picks the task at `currentIndex`, attaches the full listener, and
     * either starts the task or skips it; every finishing callback ends in `advance`, which calls
     * back in here.
     */
    public void uploadNext() {
        //任务是否可以继续
        if (!hasMoreTasks()) {
            return;
        }
        // The start notification is shown only on the transition from idle to running, not for
        // each task.
        if (!running) {
            showStartNotification();
        }
        //等到所有都完成 所以任务完成置为false了
        running = true;
        //当前上传的任务
        UploadTask task = currentTask();
        if (task == null) {
            return;
        }
        // This listener replaces any listener set earlier by `toggleTask`, so a task receives the
        // full callbacks only while it is the current task.
        task.setListener(new TaskListener() {
            @Override
            public void onStateChanged(UploadTask task, int lastState, int currentState) {
                broadcastStateChange(task, lastState, currentState);
            }

            @Override
            public void onTaskSucceeded(UploadTask task) {
                //某一个任务上传成功发送广播
                broadcastSuccessEach(task);
                // The result lists are created lazily; the `contains` checks keep a task that
                // finishes twice across passes from being listed twice.
                if (successTasks == null) {
                    successTasks = new ArrayList<>();
                }
                if (!successTasks.contains(task)) {
                    successTasks.add(task);
                }
                //原来做了暂停处理，现在做了成功处理，清除原来的暂停
                if (pausedTasks != null && !pausedTasks.isEmpty()) {
                    // A task that was paused, then resumed and finished, would otherwise show up
                    // in both the paused and the finished summaries.
                    if (pausedTasks.contains(task)) {
                        pausedTasks.remove(task);
                    }
                }
                //全部上传完成
                if (tasks != null && currentIndex == tasks.size() - 1) {
                    broadcastSuccessAll(successTasks);
                    broadcastFailureAll(failedTasks);
                    broadcastPauseAll(pausedTasks);
                    broadcastCompleteAll(tasks);
                }
                // A success or failure advances without counting, so the task stays in the
                // progress denominator as a completed 100%.
                moveToNext();
            }

            @Override
            public void onTaskFailed(UploadTask task) {
                //某一个任务上传失败发送广播
                broadcastFailureEach(task);
                if (failedTasks == null) {
                    failedTasks = new ArrayList<>();
                }
                if (!failedTasks.contains(task)) {
                    failedTasks.add(task);
                }
                //原来做了暂停处理，现在做了失败处理，清除原来的暂停
                if (pausedTasks != null && !pausedTasks.isEmpty()) {
                    if (pausedTasks.contains(task)) {
                        pausedTasks.remove(task);
                    }
                }
                // Same last-index check as on success, so a failing final task still produces all
                // four summary broadcasts.
                if (tasks != null && currentIndex == tasks.size() - 1) {
                    broadcastSuccessAll(successTasks);
                    broadcastFailureAll(failedTasks);
                    broadcastPauseAll(pausedTasks);
                    broadcastCompleteAll(tasks);
                }
                moveToNext();
            }

            @Override
            public void onTaskPaused(UploadTask task) {
                //暂停发送广播
                broadcastPauseEach(task);
                // A pause is recorded here as well as in `addToPausedList`, because the task
                // itself can report a pause that was not requested through this service.
                if (pausedTasks == null) {
                    pausedTasks = new ArrayList<>();
                }
                if (!pausedTasks.contains(task)) {
                    pausedTasks.add(task);
                }
                // The pause path also triggers the summaries when the paused task is at the last
                // index, and the paused task then counts as finished for progress.
                if (tasks != null && currentIndex == tasks.size() - 1) {
                    broadcastSuccessAll(successTasks);
                    broadcastFailureAll(failedTasks);
                    broadcastPauseAll(pausedTasks);
                    broadcastCompleteAll(tasks);
                }
                //暂停视为完成
                advance(true);
            }

            @Override
            public void onProgressChanged(UploadTask task) {
                //单个任务上传进度发送广播
                broadcastEachProgress(task);
                // Overall progress treats each unfinished slot as 100 and leaves out counted
                // tasks. For example, with 4 tasks, finishedCount 1, currentIndex 2 and 50% done,
                // the total is ((2-1)*100+50)/(4-1) = 50.
                int progress = task.getProgress();
                //总的上传进度
                totalProgress = ((currentIndex - finishedCount) * 100 + progress) / (tasks.size() - finishedCount);
                // Integer division and the skipped-task adjustment can make the total repeat or
                // fall, so only strict increases reach the notification and the broadcast.
                if (lastProgress == totalProgress || totalProgress <= lastProgress) {
                    return;
                }
                if(totalProgress >= lastProgress){
                    updateProgressNotification(totalProgress);
                    broadcastAllProgress(totalProgress);
                    lastProgress = totalProgress;
                }
            }
        });
        // Only state 0 is started; a task in any other state, such as paused or already finished
        // on an earlier pass, is skipped and counted.
        if (task.getState() == 0) {
            //这是开始上传
            task.start();
        } else {
            //非待上传状态，跳过并计入已处理
            advance(true);
        }
    }

    /**
     * Used after a success or failure, where the task must stay in the progress denominator.
     */
    private void moveToNext() {
        advance(false);
    }

    /**
     * Pass true for paused or skipped tasks so they drop out of the overall progress calculation.
     */
    private void advance(boolean doCount) {
        if (doCount) {
            finishedCount++;
        }
        // Each completion recurses into `uploadNext`; a run of skipped tasks recurses once per
        // task until a startable task is found or the end is reached.
        currentIndex++;
        //基本是利用递归处理下一个任务
        uploadNext();
    }

    /**
     * the task is executing now
     */
    private UploadTask currentTask() {
        // Returns null for an empty list or an out-of-range index, and `uploadNext` then returns
        // without starting anything.
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        // A negative index is checked as well, even though the index is only incremented or reset
        // to 0 here.
        if (currentIndex < 0 || currentIndex >= tasks.size()) {
            return null;
        }
        return tasks.get(currentIndex);
    }

    /**
     * 添加 task list
     *
     * @param filePaths 本地文件路径集合
     */
    public void addTasks(TaskParams params, boolean audioAutoRemove, List<String> filePaths) {
        // The list is synchronized because callbacks and binder calls can reach it from other
        // threads; iterating it in a for-each loop still takes no lock.
        if (tasks == null) {
            tasks = Collections.synchronizedList(new ArrayList<UploadTask>());
        }
        // An empty or null path list returns before any change except creating the task list.
        if (filePaths == null || filePaths.isEmpty()) {
            return;
        }

        // Ids are matched by position in `filePaths`, and blank paths still use up a position. For
        // example, paths ["a", "", "b"] with ids ["x", "y"] give a→x and b→ a random UUID, because
        // index 2 is past the id list.
        for (int i = 0; i < filePaths.size(); i++) {
            final String f = filePaths.get(i);
            if (TextUtils.isEmpty(f)) {
                continue;
            }
            // Each task receives the current OSS config; changing the config later does not affect
            // tasks already built.
            OssUploadTask task = new OssUploadTask(this, ossClient, f);
            task.setParams(params);
            task.setFilePath(f);
            task.setEnabled(audioAutoRemove);
            tasks.add(task);
            // Extra paths beyond the ids supplied by `onStartCommand` receive generated UUIDs, so
            // every task has a non-null id for `findTaskById`.
            if (i >= taskIds.size()) {
                task.setTaskId(UUID.randomUUID().toString());
            } else {
                task.setTaskId(taskIds.get(i));
            }
        }
    }



    /**
     * 添加 task list 并开始上传
     *
     * @param filePaths 本地文件路径集合
     */
    public void addAndStart(TaskParams params, boolean audioAutoRemove, List<String> filePaths) {
        //添加
        addTasks(params, audioAutoRemove, filePaths);
        // If a queue is already running, new tasks are appended and reached when the index gets to
        // them or on a later wrapped pass.
        if (!running) {
            //开始上传
            uploadNext();
        }
    }

    /**
     * 配置 oss 参数
     */
    public void setOssClient(OssConfig ossClient) {
        // Only affects tasks created after this call.
        this.ossClient = ossClient;
    }

    /**
     * 获取当前待执行任务队列
     *
     * @return 可用的任务
     */
    public List<UploadTask> getActiveTasks() {
        // Always returns a new list, empty rather than null when no tasks exist, so callers can
        // modify it without touching the queue.
        List<UploadTask> activeTasks = new ArrayList<>();
        if (tasks == null || tasks.isEmpty()) {
            return activeTasks;
        }
        for (UploadTask task : tasks) {
            // States 0, 1 and 4 are treated as active here; tasks in any other state are left out.
            if (task.getState() == 0 || task.getState() == 1 || task.getState() == 4) {
                activeTasks.add(task);
            }
        }
        return activeTasks;
    }

    /**
     * 是否正在执行任务
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Returns true whenever a state change was applied, and false for a blank or unknown id or a
     * task in state 2.
     */
    public boolean toggleTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return false;
        }
        UploadTask targetTask = findTaskById(taskId);
        if (targetTask == null) {
            return false;
        }
        UploadTask currentTask = currentTask();
        // A task that is not current gets a listener that only forwards state changes, so its
        // completion callbacks cannot advance the shared index out of turn.
        if (!targetTask.equals(currentTask)) {
            targetTask.setListener(new TaskListener() {
                @Override
                public void onStateChanged(UploadTask task, int lastState, int currentState) {
                    broadcastStateChange(task, lastState, currentState);
                }

                @Override
                public void onTaskSucceeded(UploadTask task) { }

                @Override
                public void onTaskFailed(UploadTask task) { }

                @Override
                public void onTaskPaused(UploadTask task) { }

                @Override
                public void onProgressChanged(UploadTask task) { }
            });
        }
        // 该状态不能切换
        if (targetTask.getState() == 2) {
            // State 2 cannot be toggled, and the method returns false without touching the paused
            // list or the queue.
            return false;
            // 继续
        } else if (targetTask.getState() != 1 && targetTask.getState() != 0) {
            // Any state other than 0, 1 and 2 is treated as resumable.
            targetTask.resume();
            removeFromPausedList(targetTask);
            // A task resumed behind the current index was skipped earlier and already counted,
            // so progress keeps excluding it until the next pass reaches it.
            // 暂停
        } else {
            // States 0 and 1 are paused and recorded at once, so the paused list is correct even
            // before the task reports its own pause.
            targetTask.pause();
            addToPausedList(targetTask);
        }
        // When the queue is idle, this restarts the loop; with nothing startable left, that call
        // may instead stop the service or keep it idle through `hasMoreTasks`.
        if (!running) {
            uploadNext();
        }
        return true;
    }

    /**
     * Linear search by id that returns the first match, or null when the id is blank, the list is
     * empty, or nothing matches.
     */
    public UploadTask findTaskById(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        for (UploadTask task : tasks) {
            // Assumes every task has a non-null id, which `addTasks` ensures for tasks it creates.
            if (task.getTaskId().equals(taskId)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Creates the list on first use and ignores duplicates.
     */
    private void addToPausedList(UploadTask task) {
        if (pausedTasks == null) {
            pausedTasks = new ArrayList<>();
        }
        if (!pausedTasks.contains(task)) {
            pausedTasks.add(task);
        }
    }

    /**
     * Tolerates a null or empty list and a task that is not in it.
     */
    private void removeFromPausedList(UploadTask task) {
        if (pausedTasks == null || pausedTasks.isEmpty()) {
            return;
        }
        if (pausedTasks.contains(task)) {
            pausedTasks.remove(task);
        }
    }

    /**
     * 全部暂停
     */
    public boolean pauseAll() {
        // Only tasks in state 0 or 1 are paused; tasks in other states are left as they are.
        if (tasks != null && !tasks.isEmpty()) {
            for (UploadTask task : tasks) {
                if (task.getState() == 0 || task.getState() == 1) {
                    task.pause();
                    addToPausedList(task);
                }
            }
        }
        // If the queue was idle, this runs it so that the paused tasks get counted and it reaches
        // the paused-only idle state.
        if (!running) {
            uploadNext();
        }
        // The result only reports whether any tasks exist, not whether any task was actually
        // paused.
        return tasks != null && !tasks.isEmpty();
    }

    /**
     * 全部开始
     */
    public boolean resumeAll() {
        // Only state-4 tasks are resumed, then taken out of the paused list.
        if (tasks != null && !tasks.isEmpty()) {
            for (UploadTask task : tasks) {
                if (task.getState() == 4) {
                    task.resume();
                    removeFromPausedList(task);
                }
            }
        }
        // Restarts an idle queue so resumed tasks are picked up, through a wrapped pass if the
        // index has already passed them.
        if (!running) {
            uploadNext();
        }
        return tasks != null && !tasks.isEmpty();
    }

    /**
     * Show a notification while this service is running.
     */
    private void showStartNotification() {
        // With notifications disabled, no builder is created, so later progress updates are
        // skipped as well.
        if (!notificationEnabled) {
            return;
        }
        if (notificationManager == null) {
            // Fetched only once here; `onDestroy` clears it, so a new instance fetches it again.
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        // Notification channels exist only on Android O and later; creating a channel again with
        // the same id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A new builder is made on each idle-to-running transition, replacing the one that
        // progress updates use.
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder
                .setContentTitle(getString(R.string.start_upload))
                .setContentText(getString(R.string.start_connection_service))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        // Posted as an ordinary notification; this does not make the service run in the
        // foreground.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }


    /**
     * Update the notification.
     *
     * @param totalProgress total progress
     */
    private void updateProgressNotification(int totalProgress) {
        if (!notificationEnabled) {
            return;
        }
        // Progress can arrive before the start notification has been built, for example when
        // notifications were enabled after the queue started.
        if (notificationBuilder == null) {
            return;
        }
        notificationBuilder
                .setContentTitle(getString(R.string.uploading))
                .setContentText(totalProgress + "%")
                .setProgress(100, totalProgress, false)
                .setWhen(System.currentTimeMillis());
        Notification notification = notificationBuilder.build();
        // Assigning the flags replaces those the builder set, including the ongoing flag from
        // `setOngoing`, so the progress notification alerts only once and can be dismissed.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * `cancelAll` removes every notification this app has posted, not only the upload
     * notification.
     */
    private void cancelNotifications() {
        if (!notificationEnabled) {
            return;
        }
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * 状态变更广播
     */
    protected void broadcastStateChange(final UploadTask task, int oldState, int newState) {
        // Each broadcast is an implicit intent identified by its action string, with the task id
        // under "TASK_ID"; this method calls no subclass hook.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.state");
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", task.getTaskId());
        bundle.putInt("TASK_UPLOAD_OLD_STATE", oldState);
        bundle.putInt("TASK_UPLOAD_CURRENT_STATE", newState);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * 单个文件进度变更广播
     */
    protected void broadcastEachProgress(UploadTask task) {
        // Each per-task broadcast is sent before the matching abstract hook runs, so receivers and
        // the subclass see the same event.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.progressEach");
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", task.getTaskId());
        bundle.putInt("TASK_UPLOAD_EACH_PROGRESS", task.getProgress());
        intent.putExtras(bundle);
        sendBroadcast(intent);
        onTaskProgress(task);
    }

    /**
     * 所有文件整体上传进度广播
     */
    protected void broadcastAllProgress(int totalProgress) {
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.progressAll");
        Bundle bundle = new Bundle();
        bundle.putInt("TASK_UPLOAD_ALL_PROGRESS", totalProgress);
        intent.putExtras(bundle);
        sendBroadcast(intent);
        onAllProgress(totalProgress);
    }

    /**
     * 单个文件上传成功广播
     */
    protected void broadcastSuccessEach(UploadTask task) {
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.successTaskEach");
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", task.getTaskId());
        // The task result is stored as a Parcelable under the same key in the success, failure and
        // pause broadcasts.
        bundle.putParcelable("TASK_UPLOAD_OSS_RET", task.getResult());
        intent.putExtras(bundle);
        sendBroadcast(intent);
        onTaskSuccess(task);
    }

    /**
     * 单个文件上传失败广播
     */
    protected void broadcastFailureEach(UploadTask task) {
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.failureTaskEach");
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", task.getTaskId());
        bundle.putParcelable("TASK_UPLOAD_OSS_RET", task.getResult());
        intent.putExtras(bundle);
        sendBroadcast(intent);
        onTaskFailure(task);
    }

    /**
     * 单个文件上传暂停广播
     */
    protected void broadcastPauseEach(UploadTask task) {
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.pauseTaskEach");
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", task.getTaskId());
        bundle.putParcelable("TASK_UPLOAD_OSS_RET", task.getResult());
        intent.putExtras(bundle);
        sendBroadcast(intent);
        onTaskPaused(task);
    }

    /**
     * 上传成功的任务汇总广播
     */
    protected void broadcastSuccessAll(List<UploadTask> tasks) {
        // The summary broadcasts are sent even when the list is null or empty; in that case the
        // intent carries no extras, and the hook receives the list unchanged, possibly null.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.successTaskAll");
        if (tasks != null && !tasks.isEmpty()) {
            ArrayList<Parcelable> ossResults = new ArrayList<>();
            for (UploadTask task : tasks) {
                ossResults.add(task.getResult());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("TASK_UPLOAD_OSS_RET_LIST", ossResults);
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
        onSuccessAll(tasks);
    }

    /**
     * 上传失败的任务汇总广播
     */
    protected void broadcastFailureAll(List<UploadTask> tasks) {
        // The failure summary uses the same result-list key as the success summary; only the
        // action string tells them apart.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.failureTaskAll");
        if (tasks != null && !tasks.isEmpty()) {
            ArrayList<Parcelable> ossResults = new ArrayList<>();
            for (UploadTask task : tasks) {
                ossResults.add(task.getResult());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("TASK_UPLOAD_OSS_RET_LIST", ossResults);
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
        onFailureAll(tasks);
    }

    /**
     * 暂停的任务汇总广播
     */
    protected void broadcastPauseAll(List<UploadTask> tasks) {
        // Receives the live paused list, so the hook sees later changes to it.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.pauseTaskAll");
        if (tasks != null && !tasks.isEmpty()) {
            ArrayList<Parcelable> ossResults = new ArrayList<>();
            for (UploadTask task : tasks) {
                ossResults.add(task.getResult());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("TASK_UPLOAD_OSS_RET_LIST", ossResults);
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
        onPauseAll(tasks);
    }

    /**
     * 所有文件处理完成
     * @param tasks 注意考虑中间可能返回null和不为空
     */
    protected void broadcastCompleteAll(List<UploadTask> tasks) {
        // Called with the whole task list, so the result list follows queue order and includes
        // tasks in every state.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.completeTaskAll");
        if (tasks != null && !tasks.isEmpty()) {
            ArrayList<Parcelable> ossResults = new ArrayList<>();
            for (UploadTask task : tasks) {
                ossResults.add(task.getResult());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("TASK_UPLOAD_OSS_RET_LIST", ossResults);
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
        onCompleteAll(tasks);
    }

    /**
     * 所有任务进度回调
     */
    protected abstract void onAllProgress(int totalProgress);

    /**
     * 单个任务进度回调
     */
    public abstract void onTaskProgress(UploadTask task);
    /**
     * 上传成功的任务汇总回调
     */
    protected abstract void onSuccessAll(List<UploadTask> tasks);

    /**
     * 上传完成回调
     *
     * @param task 上传的任务
     */
    protected abstract void onTaskSuccess(UploadTask task);

    /**
     * 上传失败回调
     *
     * @param task 当前上传的任务
     */
    protected abstract void onTaskFailure(UploadTask task);

    /**
     * 暂停的任务汇总回调
     */
    protected abstract void onPauseAll(List<UploadTask> tasks);

    /**
     * 上传暂停回调
     *
     * @param task 上传的任务
     */
    protected abstract void onTaskPaused(UploadTask task);

    /**
     * 上传失败的任务汇总回调
     */
    protected abstract void onFailureAll(List<UploadTask> tasks);

    /**
     * 所有文件上传完成（成功或失败）
     * @param tasks 注意考虑为空时情况
     */
    protected abstract void onCompleteAll(List<UploadTask> tasks);
}
