/*
 * Shared request fields for adding content of the image, live or video kind, extended by
 * AddLiveParam. All fields are public and filled directly by callers.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.mvp.model.entity.report.MediaParam;

public class BaseAddParam {
    public long duration;
    public long endDate;
    public String screenRatio;
    public boolean hasTask;
    /**
     * Has a fixed default, so every request built from this class carries a source value unless a
     * caller replaces it.
     */
    public String source = "安卓";
    /**
     * These three numbers are the ones listed for state below; they are static but not final, so
     * any assignment changes them for the whole process.
     */
    public static int TASK_STATE_AVAIABLE = 1;
    public static int TASK_STATE_UNAVAIABLE = 2;
    public static int TASK_STATE_DELETE = 4;
    /**
     * Distinct powers of two for the content kind; type is a plain int and nothing in this class
     * checks it against them.
     */
    public static final int TYPE_IMG = 1;//图片
    public static final int TYPE_LIVE = 4;//直播
    public static final int TYPE_VIDEO = 8;//视频
    public int state;//任务状态，1：任务有效，2：任务无效，4：已删除
    public int type;
    public String city;
    public String longitude;
    public String latitude;

    public ArrayList<MediaParam> pictureUrls;
    public String coverPicturl;//封面
    public String videoUrl;
    public List<Long> userIdList;
    public String describes;
    public long videoGmtCreate;
    public String videoPosition;
    public String province;

    public String reportContent;
    public String road;
    public String ip;
}
