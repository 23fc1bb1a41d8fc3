/*
 * Collects what is needed to create a long article: title, cover, live id, a source label, the
 * content blocks and the media uploaded along the way. It is Parcelable, so an unsent post can
 * move between screens. The parcel writes topic, cover, liveId and source, then the two typed
 * lists, and the Parcel constructor reads them back in that order.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LongArticlePostData implements Parcelable {
    private String topic;//长文章标题
    private String cover;
    /**
     * Defaults to a fixed label for objects built with the no-argument constructor; the parcel
     * constructor overwrites it with the written value, which may be null.
     */
    public String source = "安卓";
    private long liveId;

 public List<LongArticleContentData> articleContent; //长文章图片数据

 private List<MediaItem> uploadMediaList; //创建文章时上传的图片集合

    public LongArticlePostData() {
    }

    protected LongArticlePostData(Parcel in) {
        topic = in.readString();
        cover = in.readString();
        liveId = in.readLong();
        source = in.readString();
        // Each list is rebuilt through its element type's CREATOR; a list written as null comes
        // back null rather than empty.
        articleContent =  in.createTypedArrayList(LongArticleContentData.CREATOR);
        uploadMediaList =  in.createTypedArrayList(MediaItem.CREATOR);
    }

    public static final Creator<LongArticlePostData> CREATOR = new Creator<LongArticlePostData>() {
        @Override
        public LongArticlePostData createFromParcel(Parcel in) {
            return new LongArticlePostData(in);
        }

        @Override
        public LongArticlePostData[] newArray(int size) {
            return new LongArticlePostData[size];
        }
    };

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<LongArticleContentData> getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(List<LongArticleContentData> articleContent) {
        this.articleContent = articleContent;
    }

    public List<MediaItem> getUploadMediaList() {
        return uploadMediaList;
    }

    public void setUploadMediaList(List<MediaItem> uploadMediaList) {
        this.uploadMediaList = uploadMediaList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(topic);
        dest.writeString(cover);
        dest.writeLong(liveId);
        dest.writeString(source);
        dest.writeTypedList(articleContent);
        dest.writeTypedList(uploadMediaList);

    }
}
