/*
 * Runs file transcode jobs one at a time through a shared instance. enqueue starts a
 * FileTranscodeTask at once when no job is active, and otherwise queues the job in FIFO order. The
 * active job's input path in currentInPath marks the manager as busy, and the empty string means
 * idle. When a task ends it calls onTaskFinished, which starts the next queued job or returns to
 * idle. cancel stops the active job through its task, or removes a queued job and reports it
 * cancelled. The instance monitor guards the active-job fields, and a separate lock on the list
 * guards the queue.
 */
package com.cydarex.qkrecorduploadsdk.transcode;

import com.cydarex.qkrecorduploadsdk.bean.TranscodeStatus;
import com.cydarex.qkrecorduploadsdk.frame2.FramePool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TranscodeManager
{
    private static TranscodeManager instance = new TranscodeManager();
    public static TranscodeManager getInstance()
    {
        return instance;
    }

    private FileTranscodeTask currentTask;
    private List<TranscodeStatus> pendingQueue = new ArrayList<TranscodeStatus>();
    /**
     * Jobs are keyed by input path, so cancel and onTaskFinished cannot tell apart two jobs with
     * the same input path.
     */
    private String currentInPath = "";

    public TranscodeManager()
    {

    }

    /**
     * When nothing is queued this returns a new TranscodeStatus instead of null, and the caller
     * detects that case through its input path.
     */
    private TranscodeStatus pollPending()
    {
        TranscodeStatus status = null;
        synchronized (pendingQueue)
        {
            if (pendingQueue.isEmpty())
            {
                status = new TranscodeStatus();
            }
            else
            {
                status = pendingQueue.get(0);
                pendingQueue.remove(0);
            }
        }
        return status;
    }

    /**
     * Removes only the first queued job with this input path; when none matches, a new
     * TranscodeStatus is returned and still passed to the cancel notice.
     */
    private TranscodeStatus removePendingByPath(String inFilePath)
    {
        synchronized (pendingQueue)
        {
            Iterator<TranscodeStatus> it = pendingQueue.iterator();
            while (it.hasNext())
            {
                TranscodeStatus pending = it.next();
                if (pending.getInFilePath().equals(inFilePath))
                {
                    it.remove();
                    return pending;
                }
            }

            return new TranscodeStatus();
        }
    }

    public void cancel(String inFilePath)
    {
        synchronized (this)
        {
            // The active job stays current here; its task stops at its next loop check and then
            // calls onTaskFinished.
            if (currentInPath.equals(inFilePath))
            {
                currentTask.cancel();
            }
            else
            {
                TranscodeStatus status = removePendingByPath(inFilePath);
                FramePool.notifyTranscode("Cancel", status);
            }
        }
    }

    public void enqueue(String inFilePath, String outFilePath, int width, int height, int bitRate)
    {
        synchronized (this)
        {
            TranscodeStatus status = new TranscodeStatus();
            status.setInFilePath(inFilePath);
            status.setOutFilePath(outFilePath);
            status.setWidth(width);
            status.setHeight(height);
            status.setBitRate(bitRate);

            if (currentInPath.isEmpty())
            {
                currentInPath = status.getInFilePath();
                currentTask = new FileTranscodeTask(status);
                currentTask.start();
            }
            else
            {
                synchronized (pendingQueue)
                {
                    pendingQueue.add(status);
                }
            }
        }
    }

    public void onTaskFinished(String inFilePath)
    {
        synchronized (this)
        {
            // Calls for a path that is not the active job are ignored, so a stale finish does not
            // start another job.
            if (currentInPath.equals(inFilePath))
            {
                TranscodeStatus status = pollPending();

                // Cleared before the check so the manager goes idle when the queue held nothing.
                currentInPath = "";
                if (!status.getInFilePath().isEmpty())
                {
                    currentInPath = status.getInFilePath();
                    currentTask = new FileTranscodeTask(status);
                    currentTask.start();
                }
            }
        }
    }
}
