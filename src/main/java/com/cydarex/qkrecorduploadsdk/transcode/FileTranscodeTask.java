/*
 * Transcodes one input file to an output file with the native file recorder on the shared
 * executor, and reports progress and the result. run opens a native context and calls the step
 * function repeatedly: each non-negative return is a progress value, sent once per change, and a
 * negative return ends the loop. After closing, a cancelled task reports through notifyTranscode
 * and deletes the output file; otherwise notifyTranscodeComplete reports success only for a return
 * of -1. On every path TranscodeManager.onTaskFinished is then called so the next queued job can
 * start.
 */
package com.cydarex.qkrecorduploadsdk.transcode;

import android.os.Bundle;

import com.cydarex.qkrecorduploadsdk.RecordSdk;
import com.cydarex.qkrecorduploadsdk.bean.TranscodeStatus;
import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;
import com.cydarex.qkrecorduploadsdk.jni.CydarexLiveJni;
import com.cydarex.qkrecorduploadsdk.frame2.FramePool;
import com.cydarex.qkrecorduploadsdk.util.Logger2;
import com.cydarex.qkrecorduploadsdk.util.TaskExecutor;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FileTranscodeTask implements Runnable
{
    private volatile TranscodeStatus status;
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    public FileTranscodeTask(TranscodeStatus status)
    {
        this.status = status;
    }

    public void start()
    {
        TaskExecutor.getInstance().execute(this);

        cancelled.set(false);
    }

    public void cancel()
    {
        cancelled.set(true);
    }

    @Override
    public void run()
    {
        Logger2.debug("FileTranscode inFilePath : %s , inFilePath : %s , width : %d , height : %d , bitRate : %d", status.getInFilePath(), status.getOutFilePath(), status.getWidth(), status.getHeight(), status.getBitRate());
        long lContext = CydarexLiveJni.initFileRecorder(status.getInFilePath(), status.getOutFilePath(), status.getWidth(), status.getHeight(), status.getBitRate());
        Logger2.debug("context : %d", lContext);

        // Starts at -1 so the first progress value, even 0, is always sent.
        int percent = -1;
        int iRet = 0;
        while (cancelled.get() == false)
        {
            iRet = CydarexLiveJni.doFileRecoederTran(lContext);

            if (iRet >= 0)
            {
                // Example: step returns 5, 5, 6 send progress 5 and then 6; the repeated 5 is
                // skipped.
                if (percent != iRet)
                {
                    //通知转码进度
                    Bundle bundle = new Bundle();
                    bundle.putString("code", "0");
                    bundle.putString("inFilePath", status.getInFilePath());
                    bundle.putString("outFilePath", status.getOutFilePath());
                    bundle.putInt("Progress", iRet);
                    MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_TRANSCODE_PROGRESS, bundle);

                    percent = iRet;
                }
            }
            else
            {
                break;
            }
        }

        CydarexLiveJni.closeFileRecorder(lContext);

        // Cancel takes priority over the step result: a task cancelled after its loop ended still
        // has its output deleted.
        if (cancelled.get())
        {
            FramePool.notifyTranscode("0", status);

            //删除临时文件
            String path = status.getOutFilePath();
            Logger2.debug("deleteFile : %s", path);
            File file = new File(path);
            if (file.isFile() && file.exists())
                file.delete();
        }
        else
        {
            // A final return of -1 counts as a normal end and reports code 0; any other negative
            // value reports Error.
            FramePool.notifyTranscodeComplete(iRet == -1 ? "0" : "Error", status);
        }

        // Reached on every path, so the manager can clear its active path and start the next
        // queued job.
        TranscodeManager.getInstance().onTaskFinished(status.getInFilePath());

        Logger2.debug("FileTranscode inFilePath : %s , inFilePath : %s , width : %d , height : %d , bitRate : %d end", status.getInFilePath(), status.getOutFilePath(), status.getWidth(), status.getHeight(), status.getBitRate());
    }
}
