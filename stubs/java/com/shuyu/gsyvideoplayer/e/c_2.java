// Stand-in for GSYVideoPlayer's VideoOptionModel (obfuscated e.c_2): one player option (category, name, value).
package com.shuyu.gsyvideoplayer.e;

public class c_2 {
    private final int category;
    private final String name;
    private final int value;

    public c_2(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public int getCategory() { return category; }
    public String getName() { return name; }
    public int getValue() { return value; }
}
