/*
 * Tracks one upload's state and progress and reports changes to a TaskListener. start lazily
 * creates the executor and info through the abstract factory methods, then installs progress and
 * state listeners that turn executor events into state transitions, and only then hands over the
 * info. pause and resume change the state directly and act only when enabled is true. Each
 * transition notifies the listener with the old and new state before the field is overwritten, and
 * skips the notice when the state is unchanged.
 */
package com.dravator.xinhuasdk.ossUpload.task;

import android.text.TextUtils;

import com.dravator.xinhuasdk.ossUpload.executor.StateListener;
import com.dravator.xinhuasdk.ossUpload.executor.TaskInfo;
import com.dravator.xinhuasdk.ossUpload.executor.UploadExecutor;
import com.dravator.xinhuasdk.ossUpload.oss.OssResult;

/**
 * 抽象Task实现
 **/

public abstract class AbstractUploadTask<T extends TaskInfo> implements UploadTask {

    protected UploadExecutor executor;
    protected TaskListener listener;
    protected TaskParams params;
    protected String filePath;
    protected String remoteUrl;
    String taskId;
    protected OssResult result;

    /**
     * Starts false, so pause and resume do nothing until setEnabled(true); start does not check
     * it.
     */
    private boolean enabled;
    protected T info;


    protected int state = STATE_IDLE;

    protected int progress = 0;

    @Override
    public void start() {

        // Creation is lazy, so calling start again reuses the executor and info and only
        // reinstalls the listeners.
        if (executor == null) {
            executor = createExecutor();
        }
        if (info == null) {
            info = createInfo();
        }

        // If either factory returns null, start returns without touching the executor and the task
        // stays in its current state.
        if (executor == null || info == null) {
            return;
        }

        executor.setProgressListener(progress -> {
            // Progress is stored before notifying, so a listener calling getProgress sees the new
            // value.
            setProgress(progress);
            if (listener != null) {
                listener.onProgressChanged(AbstractUploadTask.this);
            }
        });
        executor.setStateListener(new StateListener() {
            @Override
            public void onReset() {

                if (listener != null && state != STATE_IDLE) {
                    listener.onStateChanged(AbstractUploadTask.this, state, STATE_IDLE);
                }
                state = STATE_IDLE;
            }

            @Override
            public void onStart() {

                if (listener != null && state != STATE_STARTED) {
                    listener.onStateChanged(AbstractUploadTask.this, state, STATE_STARTED);
                }
                state = STATE_STARTED;
            }

            @Override
            public void onSuccess(OssResult result) {

                // The result is stored first because remoteUrl below is read from it, and
                // remoteUrl is set before onTaskSucceeded so the listener can read getRemoteUrl.
                setResult(result);
                if (listener != null && state != STATE_SUCCESS) {
                    listener.onStateChanged(AbstractUploadTask.this, state, STATE_SUCCESS);
                }
                state = STATE_SUCCESS;
                remoteUrl = AbstractUploadTask.this.result.getCompleteResultUrl();
                if (listener != null) {
                    listener.onTaskSucceeded(AbstractUploadTask.this);
                }

            }

            @Override
            public void onFailure(OssResult result) {
                setResult(result);
                // A failure that arrives while the task is paused is reported as a pause. After
                // pause() moved the state from 1 to 4 and emitted onStateChanged(1, 4), onPaused
                // finds the state already 4, emits no second state change, and calls onTaskPaused.
                if (state == STATE_PAUSED) {
                    onPaused(result);
                } else {
                    if (listener != null && state != STATE_FAILURE) {
                        listener.onStateChanged(AbstractUploadTask.this, state, STATE_FAILURE);
                    }
                    state = STATE_FAILURE;
                    if (listener != null) {
                        listener.onTaskFailed(AbstractUploadTask.this);
                    }
                }
            }

            private void onPaused(OssResult result) {
                setResult(result);
                if (listener != null && state != STATE_PAUSED) {
                    listener.onStateChanged(AbstractUploadTask.this, state, STATE_PAUSED);
                }
                state = STATE_PAUSED;
                if (listener != null) {
                    listener.onTaskPaused(AbstractUploadTask.this);
                }
            }
        });
        executor.setInfo(info);
    }

    protected abstract UploadExecutor createExecutor();

    protected abstract <T extends TaskInfo> T createInfo();


    @Override
    public void pause() {
        if (!this.enabled) {
            return;
        }

        // A finished task, whether it succeeded or failed, cannot be paused.
        if (state == STATE_SUCCESS || state == STATE_FAILURE) {
            return;
        }

        if (listener != null && state != STATE_PAUSED) {
            listener.onStateChanged(this, state, STATE_PAUSED);
        }
        state = STATE_PAUSED;
        if (executor != null) {
            executor.start();
        }
    }

    @Override
    public void resume() {
        if (!this.enabled) {
            return;
        }

        // Only a paused or failed task can be resumed; resume moves it to STATE_IDLE and makes no
        // executor call.
        if (state != STATE_PAUSED && state != STATE_FAILURE) {
            return;
        }

        if (listener != null && state != STATE_IDLE) {
            listener.onStateChanged(this, state, STATE_IDLE);
        }
        state = STATE_IDLE;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void setParams(TaskParams params) {
        this.params = params;
    }

    @Override
    public TaskParams getParams() {
        return params;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String getRemoteUrl() {
        return remoteUrl;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setState(int state) {
        // Assigns directly with no listener notice, unlike the transitions above.
        this.state = state;
    }


    @Override
    public boolean equals(Object obj) {

        // Two tasks are equal when their task ids match, with two null ids counting as a match,
        // and their file paths are equal; for an object that is not a task, the identity check
        // from Object applies.
        if (obj instanceof UploadTask) {
            UploadTask task = (UploadTask) obj;
            return TextUtils.equals(this.taskId, task.getTaskId()) && this.filePath.equals(task.getFilePath());
        }

        return super.equals(obj);
    }

    @Override
    public OssResult getResult() {
        return result;
    }

    public void setResult(OssResult result) {
        this.result = result;
    }
}
