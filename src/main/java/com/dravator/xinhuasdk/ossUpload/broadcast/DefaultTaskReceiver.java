/*
 * Gives every upload broadcast callback an empty body, so an instance can be registered as is or
 * subclassed to override only the callbacks it needs. The dispatch in onReceive and the default
 * action filter come unchanged from the parent.
 */
package com.dravator.xinhuasdk.ossUpload.broadcast;

import com.dravator.xinhuasdk.ossUpload.oss.OssResult;

import java.util.List;

public class DefaultTaskReceiver extends UploadTaskReceiver{


    /**
     * Each override ignores its arguments; onUnhandledAction keeps the parent's empty body.
     */
    @Override
    public void onAllProgress(int progress) {

    }

    @Override
    public void onEachProgress(String taskId, int progress) {

    }

    @Override
    public void onStateChanged(String taskId, int oldState, int newState) {

    }

    @Override
    public void onEachSuccess(String taskId, OssResult result) {

    }

    @Override
    public void onAllSuccess(List<OssResult> resultList) {

    }

    @Override
    public void onEachFailure(String taskId, OssResult result) {

    }

    @Override
    public void onAllFailure(List<OssResult> resultList) {

    }

    @Override
    public void onEachPause(String taskId, OssResult result) {

    }

    @Override
    public void onAllPause(List<OssResult> resultList) {

    }

    @Override
    public void onAllComplete(List<OssResult> resultList) {

    }
}
