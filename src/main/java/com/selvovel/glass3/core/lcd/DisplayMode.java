/*
 * Stores one display mode, one of the sync, overlay or none constants below; the value is set once
 * in the constructor and nothing here reads it back.
 */
package com.selvovel.glass3.core.lcd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DisplayMode {

    /**
     * 同步显示模式
     */
    public final static int DISPLAY_SYNC = 0;

    /**
     * 悬浮窗显示模式
     */
    public final static int DISPLAY_OVERLAY = 1;

    /**
     * 没有窗口显示
     */
    public final static int DISPLAY_NONE = -1;

    /**
     * 当前模式
     */
    private int mode;

    @Retention(RetentionPolicy.SOURCE)
    @interface DisplayModeDef {
    }

    public DisplayMode(@DisplayModeDef int mode) {
        this.mode = mode;
    }
}
