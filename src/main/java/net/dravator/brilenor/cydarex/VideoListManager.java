/*
 * Holds one process-wide list that getVideoList hands out directly, so changes made through it are
 * seen by every screen.
 */
package net.dravator.brilenor.cydarex;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.cydarex.bean.VideoProcessBean;

/**
 * The clip list of the video being edited, shared between the edit screen and the music /
 * voice-over screen (which records its voice-over parts on these clips).
 */
public class VideoListManager {

    private static final VideoListManager INSTANCE = new VideoListManager();

    private final List<VideoProcessBean> videoList = new ArrayList<>();

    private VideoListManager() {
    }

    public static VideoListManager getInstance() {
        return INSTANCE;
    }

    public List<VideoProcessBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoProcessBean> list) {
        // Elements are copied into the same list object; the beans themselves are shared, not
        // cloned. Passing the list from getVideoList empties it, since it is cleared first.
        videoList.clear();
        if (list != null) {
            videoList.addAll(list);
        }
    }
}
