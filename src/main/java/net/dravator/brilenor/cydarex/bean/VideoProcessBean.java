/*
 * Carries a clip's state through the edit screens. The times are plain values set from outside;
 * only setAudioNewPart derives anything, turning a timeline range into clip-relative voice-over
 * parts.
 */
package net.dravator.brilenor.cydarex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One clip of the video being edited: its file, size, the part kept (start/end), its place on the
 * timeline (record start/end), the transition into it and the recorded voice-over parts over it.
 */
public class VideoProcessBean implements Serializable {

    public String path;
    public TransferEffect transferEffect = new TransferEffect();
    /**
     * Taken from System.nanoTime() when the bean is made; a copy keeps its source's value, while
     * every new bean gets its own.
     */
    private long flag = System.nanoTime();
    private int width;
    private int height;
    private long startTime;
    private long endTime;
    private long recordStartTime;
    private long recordEndTime;
    /**
     * Voice-over parts as {start, end} in this clip's own time.
     */
    private List<long[]> listAudios = new ArrayList<>();

    public VideoProcessBean copyVideoProcessBean() {
        VideoProcessBean copy = new VideoProcessBean();
        copy.path = path;
        // Copied field by field into the copy's own TransferEffect, so changing the copy's effect
        // leaves the source's alone.
        copy.transferEffect.name = transferEffect.name;
        copy.transferEffect.imaName = transferEffect.imaName;
        copy.transferEffect.imgTransfer = transferEffect.imgTransfer;
        copy.transferEffect.type = transferEffect.type;
        copy.flag = flag;
        copy.width = width;
        copy.height = height;
        copy.startTime = startTime;
        copy.endTime = endTime;
        copy.recordStartTime = recordStartTime;
        copy.recordEndTime = recordEndTime;
        // The list is new but the long[] parts are shared, so editing a part in place shows in
        // both beans.
        copy.listAudios = new ArrayList<>(listAudios);
        return copy;
    }

    /**
     * Records a voice-over over the timeline range [start, end]; the part overlapping this clip is
     * kept in the clip's own time.
     */
    public void setAudioNewPart(long start, long end) {
        // Clips the range to this clip's place on the timeline and shifts it to clip time.
        // Example: record range 5000–12000 and voice-over 3000–8000 give from 5000 and to 8000,
        // stored as {0, 3000}. A range ending at or before 5000 adds nothing.
        long from = Math.max(start, recordStartTime);
        long to = Math.min(end, recordEndTime);
        if (from < to) {
            listAudios.add(new long[]{from - recordStartTime, to - recordStartTime});
        }
    }

    public long getDurationTime() {
        // Length of the kept part, not of the whole file.
        return endTime - startTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public TransferEffect getTransferEffect() {
        return transferEffect;
    }

    public long getFlag() {
        return flag;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public void setRecordEndTime(long recordEndTime) {
        this.recordEndTime = recordEndTime;
    }

    public List<long[]> getListAudios() {
        return listAudios;
    }
}
