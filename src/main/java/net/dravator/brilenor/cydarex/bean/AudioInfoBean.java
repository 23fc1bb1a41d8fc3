/*
 * Mutable holder for one audio path and three integer volume levels, all read and written through
 * plain getters and setters with no validation or range checks.
 */
package net.dravator.brilenor.cydarex.bean;

import android.text.TextUtils;

public class AudioInfoBean {
    String path;
    int originVolume;
    int bgmVolume;
    int recordVolume;

    /**
     * Returns an empty string when path is null or empty, so callers never get null from this
     * getter.
     */
    public String getPath() {
        return TextUtils.isEmpty(path) ? "" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getOriginVolume() {
        return originVolume;
    }

    public void setOriginVolume(int originVolume) {
        this.originVolume = originVolume;
    }

    public int getBgmVolume() {
        return bgmVolume;
    }

    public void setBgmVolume(int bgmVolume) {
        this.bgmVolume = bgmVolume;
    }

    public int getRecordVolume() {
        return recordVolume;
    }

    public void setRecordVolume(int recordVolume) {
        this.recordVolume = recordVolume;
    }
}
