/*
 * Turns upload broadcasts into typed callbacks: the constructor fills a list of action names,
 * register builds an IntentFilter from that list and registers this receiver, and onReceive reads
 * the extras for each known action and calls the matching abstract method. Subclasses implement
 * the per-task and per-batch callbacks for progress, state, success, failure, pause and
 * completion, and may override onUnhandledAction for actions they added. The registered flag is
 * shared by register and unregister so that unregister only detaches a receiver it attached. Call
 * addAction before register, since the filter is built only at register time.
 */
package com.dravator.xinhuasdk.ossUpload.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravator.xinhuasdk.ossUpload.oss.OssResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务广播监听
 **/

public abstract class UploadTaskReceiver extends BroadcastReceiver {

    public static final String TAG = "UploadTaskReceiver";

    /**
     * Each of these strings is matched exactly in the switch in onReceive, and the constructor
     * adds every one of them to the filter.
     */
    public static final String ACTION_STATE = "com.dravator.upload.state";
    public static final String ACTION_SUCCESS_TASK_ALL = "com.dravator.upload.successTaskAll";
    public static final String ACTION_SUCCESS_TASK_EACH = "com.dravator.upload.successTaskEach";
    public static final String ACTION_FAILURE_TASK_ALL = "com.dravator.upload.failureTaskAll";
    public static final String ACTION_FAILURE_TASK_EACH = "com.dravator.upload.failureTaskEach";
    public static final String ACTION_PAUSE_TASK_ALL = "com.dravator.upload.pauseTaskAll";
    public static final String ACTION_PAUSE_TASK_EACH = "com.dravator.upload.pauseTaskEach";
    public static final String ACTION_PROGRESS_ALL = "com.dravator.upload.progressAll";
    public static final String ACTION_PROGRESS_EACH = "com.dravator.upload.progressEach";
    public static final String ACTION_COMPLETE_TASK_ALL = "com.dravator.upload.completeTaskAll";

    /**
     * 是否已经注册
     */
    public boolean registered;

    /**
     * 需要注册的广播Action
     */
    protected List<String> actions;

    /**
     * Both pause actions are in the default filter, so onEachPause and onAllPause are reached
     * without calling addAction.
     */
    public UploadTaskReceiver() {
        // The list is mutable so addAction can append to it; the order of entries does not affect
        // matching.
        actions = new ArrayList<>();
        actions.add(ACTION_STATE);
        actions.add(ACTION_SUCCESS_TASK_ALL);
        actions.add(ACTION_SUCCESS_TASK_EACH);
        actions.add(ACTION_FAILURE_TASK_ALL);
        actions.add(ACTION_FAILURE_TASK_EACH);
        actions.add(ACTION_PAUSE_TASK_ALL);
        actions.add(ACTION_PAUSE_TASK_EACH);
        actions.add(ACTION_PROGRESS_ALL);
        actions.add(ACTION_PROGRESS_EACH);
        actions.add(ACTION_COMPLETE_TASK_ALL);
    }

    /**
     * 注册自定义的ACTION
     *
     * @param action 自定义的Action
     */
    public void addAction(String action) {
        // Null or empty actions are dropped, so the filter never gets a blank entry; duplicates
        // are not checked and are appended again.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (actions == null) {
            return;
        }
        actions.add(action);
    }

    /**
     * 注册广播
     *
     * @param context context
     */
    public void register(Context context) {
        if (context == null) {
            return;
        }
        // The filter is a snapshot of actions at this moment; actions added later are not part of
        // the registration made here.
        IntentFilter intentFilter = new IntentFilter();
        if (actions != null && !actions.isEmpty()) {
            for (String action : actions) {
                intentFilter.addAction(action);
            }
        }
        // From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED, so it only gets
        // broadcasts sent from within the same app; older versions use the two-argument overload,
        // which takes no export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
        // Set only after the platform call returns, so unregister has something to remove.
        registered = true;
    }

    /**
     * 取消注册广播
     *
     * @param context context
     */
    public void unregister(Context context) {
        if (context == null) {
            return;
        }

        // Checking the flag avoids calling unregisterReceiver on a receiver that is not
        // registered, which Android rejects with an IllegalArgumentException; a null context
        // returns early and leaves the flag set.
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        Bundle bundle = intent.getExtras();

        // An intent with no action or no extras is dropped before the switch, so even custom
        // actions reach onUnhandledAction only if they carry a Bundle.
        if (bundle == null) {
            return;
        }

        // TASK_ID is read for every action, though only the per-task cases and ACTION_STATE pass
        // it on; a missing key yields null.
        String taskId = bundle.getString("TASK_ID");
        switch (action) {
            // Missing int extras read as 0 and missing parcelables as null, so callbacks must
            // accept a progress or state of 0 and a null result or list.
            case ACTION_PROGRESS_EACH:
                int progress = bundle.getInt("TASK_UPLOAD_EACH_PROGRESS");
                onEachProgress(taskId, progress);
                break;
            case ACTION_PROGRESS_ALL:
                int progressAll = bundle.getInt("TASK_UPLOAD_ALL_PROGRESS");
                onAllProgress(progressAll);
                break;
            case ACTION_SUCCESS_TASK_EACH:
                OssResult ossResult = bundle.getParcelable("TASK_UPLOAD_OSS_RET");
                onEachSuccess(taskId, ossResult);
                break;
            case ACTION_FAILURE_TASK_EACH:
                OssResult result = bundle.getParcelable("TASK_UPLOAD_OSS_RET");
                onEachFailure(taskId, result);
                break;
            case ACTION_PAUSE_TASK_EACH:
                OssResult pauseResult = bundle.getParcelable("TASK_UPLOAD_OSS_RET");
                onEachPause(taskId, pauseResult);
                break;
            // Both states come from the same Bundle; for example extras TASK_UPLOAD_OLD_STATE=1
            // and TASK_UPLOAD_CURRENT_STATE=2 produce onStateChanged(taskId, 1, 2).
            case ACTION_STATE:
                int oldState = bundle.getInt("TASK_UPLOAD_OLD_STATE");
                int currentState = bundle.getInt("TASK_UPLOAD_CURRENT_STATE");
                onStateChanged(taskId, oldState, currentState);
                break;
            // The batch cases all read the same TASK_UPLOAD_OSS_RET_LIST key and differ only in
            // which callback receives the list.
            case ACTION_SUCCESS_TASK_ALL:
                List<OssResult> ossResultList = bundle.getParcelableArrayList("TASK_UPLOAD_OSS_RET_LIST");
                onAllSuccess(ossResultList);
                break;
            case ACTION_PAUSE_TASK_ALL:
                List<OssResult> resultList = bundle.getParcelableArrayList("TASK_UPLOAD_OSS_RET_LIST");
                onAllPause(resultList);
                break;

            case ACTION_FAILURE_TASK_ALL:
                List<OssResult> retList = bundle.getParcelableArrayList("TASK_UPLOAD_OSS_RET_LIST");
                onAllFailure(retList);
                break;
            case ACTION_COMPLETE_TASK_ALL:
                List<OssResult> allTaskList = bundle.getParcelableArrayList("TASK_UPLOAD_OSS_RET_LIST");
                onAllComplete(allTaskList);
                break;
            // Any action outside the ten constants, such as one registered through addAction,
            // lands here.
            default:
                onUnhandledAction(context, intent);
                break;
        }
    }

    /**
     * 全局执行完成
     * @param retList 任务结果体
     */
    public abstract void onAllComplete(List<OssResult> retList);

    /**
     * 任务总体进度变化
     *
     * @param progress 进度
     */
    public abstract void onAllProgress(int progress);

    /**
     * 其他Action
     *
     * @param context context
     * @param intent  需要处理的其他Action
     */
    protected void onUnhandledAction(Context context, Intent intent) {
    }


    /**
     * 任务进度变化
     *
     * @param taskId 任务ID
     * @param progress 进度
     */
    public abstract void onEachProgress(String taskId, int progress);

    /**
     * 任务状态变化
     *
     * @param taskId       任务ID
     * @param oldState     修改前状态
     * @param currentState 当前状态
     */
    public abstract void onStateChanged(String taskId, int oldState, int currentState);

    /**
     * 任务成功,每个执行体成功的时候
     *
     * @param taskId 任务ID
     * @param ossResult 任务的返回结果
     */
    public abstract void onEachSuccess(String taskId, OssResult ossResult);

    /**
     * 一组任务成功的时候
     * @param resultList 返回结果
     */
    public abstract void onAllSuccess(List<OssResult> resultList);

    /**
     * 任务失败
     *
     * @param taskId 任务ID
     * @param ossResult 任务的返回结果
     */
    public abstract void onEachFailure(String taskId, OssResult ossResult);

    /**
     * 一组任务失败的时候
     * @param resultList task结果体
     */
    public abstract void onAllFailure(List<OssResult> resultList);


    /**
     * 暂停任务
     *
     * @param taskId 任务ID
     * @param result 暂停任务返回信息
     */
    public abstract void onEachPause(String taskId, OssResult result);


    /**
     * 暂停一组任务
     * @param result 任务的结果体
     */
    public abstract void onAllPause(List<OssResult> result);

}
