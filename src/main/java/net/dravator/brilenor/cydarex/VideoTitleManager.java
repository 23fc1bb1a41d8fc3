/*
 * One shared instance exposes the titles list and the background music as public fields that
 * screens read and write directly.
 */
package net.dravator.brilenor.cydarex;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.cydarex.bean.AudioInfoBean;
import net.dravator.brilenor.cydarex.bean.VideoTitleBean;

/**
 * What the editing screens share while one video is edited: the saved titles (AddText writes them,
 * VideoEdit and Crop read them) and the background music chosen on the music screen.
 */
public class VideoTitleManager {

    private static final VideoTitleManager INSTANCE = new VideoTitleManager();

    public final List<VideoTitleBean> titles = new ArrayList<>();
    public AudioInfoBean backgroundMusic;

    private VideoTitleManager() {
    }

    public static VideoTitleManager getInstance() {
        return INSTANCE;
    }

    /**
     * The list object stays the same, so references already taken see it emptied.
     */
    public void clear() {
        titles.clear();
        backgroundMusic = null;
    }
}
