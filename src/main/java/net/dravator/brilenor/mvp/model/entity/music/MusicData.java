/*
 * Describes one music track and derives local file names from the last path segment of fileUrl.
 */
package net.dravator.brilenor.mvp.model.entity.music;

import net.dravator.brilenor.cydarex.StringUtils;

public class MusicData {
    public String musicName;
    public String fileUrl;
    public String fileSize;
    public String author;
    public boolean hasDownload;
    public int duration;
    public boolean isFocus = false;


    /**
     * A fileUrl ending in "/m/song.mp3" gives "/song.mp3", keeping the leading slash; fileUrl is
     * expected to contain a slash.
     */
    public String getFileName() {
        String result = "";
        if(!StringUtils.isEmpty(fileUrl)){
            result = fileUrl.substring(fileUrl.lastIndexOf("/"));
        }
        return result;
    }

    /**
     * Uses the same cut but ends it before the last dot and appends ".pcm", so "/m/song.mp3" gives
     * "/song.pcm". It needs a dot after the last slash.
     */
    public String getPcmFileName() {
        String result = "";
        if(!StringUtils.isEmpty(fileUrl)){
            result = fileUrl.substring(fileUrl.lastIndexOf("/"),fileUrl.lastIndexOf("."))+".pcm";
        }
        return result;

    }
}
