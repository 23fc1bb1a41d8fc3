// Stand-in for GSYVideoPlayer's model.VideoOptionModel: one player option (category, name, value).
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    private final int category;
    private final String name;
    private final int value;

    /**
     * Only the int-valued option exists here; the library also accepts a string value.
     */
    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public int getCategory() { return category; }
    public String getName() { return name; }
    public int getValue() { return value; }
}
