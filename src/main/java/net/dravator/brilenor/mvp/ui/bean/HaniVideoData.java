/*
 * Plain mutable holder for one video's state: its cover bitmap or local cover file, progress and
 * finished flag, its VideoProcessBean, whether it is selected, and its aspect ratio.
 */
package net.dravator.brilenor.mvp.ui.bean;

import android.graphics.Bitmap;

import net.dravator.brilenor.cydarex.bean.VideoProcessBean;

public class HaniVideoData {
    /**
     * 视频封面
     */
    public Bitmap thumbnail = null;

    /**
     * 进度
     */
    public double progress = 00;

    /**
     * 完成
     */
    public boolean finished = false;

    /**
     * 视频处理对象
     */
    public VideoProcessBean processBean = null;

    /**
     * 是否选中
     */
    public boolean focused = false;

    /**
     * 宽高比
     */
    public double ratio = 0;

    /**
     * 本地封面文件
     */
    public java.io.File file = null;
}
