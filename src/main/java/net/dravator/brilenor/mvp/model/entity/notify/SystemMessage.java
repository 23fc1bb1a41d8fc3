/*
 * Message record with a getter for every field and a setter only for joinState. Because no other
 * field has a setter, those fields are filled only by whatever builds the object reflectively;
 * otherwise they keep their defaults of 0 or null. One class carries several kinds of notice, so
 * many fields are meaningful only for some objectType values.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

import net.dravator.brilenor.mvp.model.entity.live.Manuscript;

import java.util.List;

/**
 * 系统消息: a notice about a report, live or article (objectType 1, 2, 4, 16, 4096), an invitation
 * to an organisation (512) or a request to join one (1024), with its join state.
 */
public class SystemMessage {

    private long id;
    private int type;
    private int objectType;
    private long objectId;
    private long liveId;
    private int articleType;
    private int reviewState;
    private int joinState;
    private long orgId;
    private String orgName;
    private String title;
    private String content;
    private String reason;
    private String thumbnail;
    private String playStreamUrl;
    /**
     * Creation time is kept as the raw string and is not parsed here.
     */
    private String gmtCreate;
    /**
     * May be null, since nothing in this class initialises it, so check before iterating.
     */
    private List<Manuscript.Image> imageList;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getObjectType() {
        return objectType;
    }

    public long getObjectId() {
        return objectId;
    }

    public long getLiveId() {
        return liveId;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getReviewState() {
        return reviewState;
    }

    public int getJoinState() {
        return joinState;
    }

    /**
     * The only mutator; it changes this object alone and leaves every other field as it was
     * loaded.
     */
    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getReason() {
        return reason;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPlayStreamUrl() {
        return playStreamUrl;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public List<Manuscript.Image> getImageList() {
        return imageList;
    }
}
