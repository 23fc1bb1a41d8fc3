/*
 * Plain holder of a start and an end time; nothing checks that the start comes before the end.
 */
package net.dravator.brilenor.cydarex.bean;

/**
 * A selected time range of the timeline, in ms.
 */
public class AudioChange {
    private long startTime;
    private long endTime;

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
}
