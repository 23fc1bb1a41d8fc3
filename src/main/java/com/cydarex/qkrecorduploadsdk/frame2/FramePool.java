/*
 * Keeps recycled frames and byte buffers in two separate sets, each capped at maxCount, and every
 * method that touches them is synchronized on the pool. Frames and buffers are taken out
 * independently, and the subclasses' obtain methods pair them. The static notify helpers leave the
 * pool alone: they put a code and related fields in a Bundle and broadcast it through
 * MessageDispatcher.
 */
package com.cydarex.qkrecorduploadsdk.frame2;

import android.os.Bundle;

import com.cydarex.qkrecorduploadsdk.RecordSdk;
import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;
import com.cydarex.qkrecorduploadsdk.bean.FileInfo;
import com.cydarex.qkrecorduploadsdk.bean.TranscodeStatus;
import com.cydarex.qkrecorduploadsdk.util.Logger2;

import java.util.HashSet;
import java.util.Set;

public final class FramePool<T extends FrameData> {
    private Set<T> frames = new HashSet<T>();
    private Set<byte[]> buffers = new HashSet<byte[]>();
    private int maxCount = 100;
    private int bufLen = 1024;
    
    public FramePool(int maxCount, int bufLen) {
        this.maxCount = maxCount;
        this.bufLen = bufLen;
    }
    
    public static void notifyCode(String code) {
        Bundle extra = new Bundle();
        extra.putString("code", code);
        MessageDispatcher.getInstance().sendMessage(200, extra);
    }

    public static void notifyFileEvent(String code, FileInfo fileInfo) {
        Bundle extra = new Bundle();
        extra.putString("code", code);
        extra.putString("filePath", fileInfo.getFilePath());
        extra.putString("fileName", fileInfo.getFileName());
        extra.putString("flag", fileInfo.getFlag());
        MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_FILEUPLOAD_DELETE, extra);
    }
    
    public static void notifyTranscode(String eventCode,
            TranscodeStatus transcodeStatus) {
        Bundle extra = new Bundle();
        extra.putString("code", eventCode);
        extra.putString("inFilePath", transcodeStatus.getInFilePath());
        extra.putString("outFilePath", transcodeStatus.getOutFilePath());
        MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_TRANSCODE_CANCEL, extra);
    }
    
    public static void notifyTranscodeComplete(String eventCode,
            TranscodeStatus transcodeStatus) {
        Bundle extra = new Bundle();
        extra.putString("code", eventCode);
        extra.putString("inFilePath", transcodeStatus.getInFilePath());
        extra.putString("outFilePath", transcodeStatus.getOutFilePath());
        MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_TRANSCODE_COMPLETE, extra);
    }

    public synchronized T takeFrame() {
        if (this.frames.isEmpty())
            return null;
        // A HashSet has no order, so any pooled frame may come back, still carrying its old
        // timestamp and type values.
        T frame = frames.iterator().next();
        frames.remove(frame);
        return frame;
    }

    public synchronized void recycle(T frameData) {
        if (frameData == null) {
            Logger2.error("frameData is null");
            return;
        }
        
        // A frame already in the pool has been recycled twice; it is left untouched and keeps its
        // buffer.
        if (this.frames.contains(frameData)) {
            Logger2.warn(new FrameException("ERROR,frameData obj conflict"));
            return;
        }
        
        byte[] dataBuf = frameData.getBuffer();
        
        if (dataBuf != null) {
            // The buffer is detached before the duplicate check, so when the check rejects it the
            // frame loses its buffer and is not pooled either.
            frameData.setBuffer(null);
            if (this.buffers.contains(dataBuf)) {
                Logger2.warn(new FrameException("ERROR,dataBuf conflict"));
                return;
            }
            // Once a set holds maxCount entries, further buffers and frames are simply not kept.
            if (this.buffers.size() < this.maxCount) {
                buffers.add(dataBuf);
            }
        }
        
        if (this.frames.size() < this.maxCount)
            this.frames.add(frameData);
    }

    public synchronized byte[] takeBuffer(int minBufLen) {
        // The new buffer is at least bufLen: with bufLen 20000, a request for 4096 gets 20000
        // bytes and a request for 30000 gets 30000.
        if (this.buffers.isEmpty())
        	return new byte[minBufLen < this.bufLen ? this.bufLen : minBufLen];

        byte[] newBuf = this.buffers.iterator().next();
        buffers.remove(newBuf);
        // A pooled buffer that is too small leaves the pool for good: a pooled 500-byte buffer and
        // a request for 800 yield a new 800-byte array.
        if (newBuf.length < minBufLen) {
            return new byte[minBufLen];
        }

        // Reused buffers keep their previous contents.
        return newBuf;
    }
}
