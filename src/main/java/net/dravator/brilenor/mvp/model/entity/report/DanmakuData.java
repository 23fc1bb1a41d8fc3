/*
 * Plain danmaku entry filled from a response. It holds ids, text, the author's name and head, a
 * like count, state and type, a createTime string and a long gmtCreate, and it has no parcel
 * support.
 */
package net.dravator.brilenor.mvp.model.entity.report;

public class DanmakuData {

    public long id;
    public String createTime;
    public String content;
    public long liveId;
    public int likeNum;
    public long reportId;
    public String reviewer;
    public String head;
    public long gmtCreate;
    public int state;
    public int type;

}
