/*
 * Holds one saved draft's identifiers, title, creator, short link, cover and creation time, and
 * moves it between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together. The accessors
 * simply get and set the fields.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

public class DraftData implements Parcelable {

    private long id;
    private long userId;
    private long companyId;
    private String topic;
    private String creator;
    private String appShortUrl;
    private String cover;
    private long gmtCreate;
    private long liveId;






    /**
     * Reads nine values in the written order: user and company ids, then four strings, then id,
     * liveId and gmtCreate. Reading out of step shifts every later value into the wrong field.
     * This is the only constructor, so new instances come through CREATOR.
     */
    protected DraftData(Parcel in) {
        userId = in.readLong();
        companyId = in.readLong();
        topic = in.readString();
        creator = in.readString();
        appShortUrl = in.readString();
        cover = in.readString();
        id = in.readLong();
        liveId = in.readLong();
        gmtCreate = in.readLong();
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeLong(companyId);
        dest.writeString(topic);
        dest.writeString(creator);
        dest.writeString(appShortUrl);
        dest.writeString(cover);
        dest.writeLong(id);
        dest.writeLong(liveId);
        dest.writeLong(gmtCreate);
    }

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * Android uses CREATOR to rebuild DraftData from a Parcel and to allocate typed arrays;
     * newArray returns slots that are all null.
     */
    public static final Creator<DraftData> CREATOR = new Creator<DraftData>() {
        @Override
        public DraftData createFromParcel(Parcel in) {
            return new DraftData(in);
        }

        @Override
        public DraftData[] newArray(int size) {
            return new DraftData[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getAppShortUrl() {
        return appShortUrl;
    }

    public void setAppShortUrl(String appShortUrl) {
        this.appShortUrl = appShortUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Boxes the stored primitive, so the result is never null.
     */
    public Long getGmtCreate() {
        return gmtCreate;
    }

    /**
     * Unboxes on assignment, so passing null throws NullPointerException; a null literal picks
     * this overload rather than the long one.
     */
    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }
}
