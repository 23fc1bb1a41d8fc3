/*
 * Callbacks for playback events: a video chosen with an offset, a reset, a range change, progress,
 * and seek requests that answer with a boolean.
 */
package net.dravator.brilenor.cydarex.music;

public interface PlaybackListener {
    /**
     * 选择视频
     */
    void onVideoSelected(String path, float offset);

    /**
     * 重置
     */
    void onReset();

    /**
     * 范围改变
     */
    void onRangeChanged(float min, float max);

    /**
     * 请求Seek
     */
    boolean onSeekRequested(float progress);

    /**
     * 当前进度
     */
    void onProgress(float progress);
}
