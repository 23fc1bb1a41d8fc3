/*
 * Represents one user report with its author, place, time, title, state, type, text, media
 * references, image list, comments and the live stream it belongs to. It is Parcelable:
 * writeToParcel and the Parcel constructor walk the same sequence. That sequence starts with
 * reportId, then id, and otherwise differs from declaration order, so new fields must go at
 * matching positions in both.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReportData implements Parcelable {
    /**
     * 类型
     */
    public static final int TYPE_PICTURE = 1;
    /**
     * TYPE_AUDIO and TYPE_VEDIO follow the picture code 1 with 2 and 4, matching the feedback
     * types listed for the type field below.
     */
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VEDIO = 4;

    /**
     * reportId : 反馈ID
     * head : 标题
     * reporter : 报料人
     * city : 地区
     * gmtcreate : 创建时间
     * type : 反馈类型:1.图片类反馈，2.音频类反馈，4.视频类反馈
     * artworkMaster : 所属部门
     * topic : 帖子标题
     * state : 状态
     * imageList : 图片列表
     */

    public long id;
    public long reportId;
    public String head;
    public String reporter;
    public String city;
    public String gmtcreate;
    public String pictures;
    public String artworkMaster;
    public String topic;
    public String cover;
    public int state;
    public int type;
    public String content;
    public ArrayList<ReportImgData> imageList;
    public String video;
    public String liker;
    public String audio;
    public long duration;
    public String thumbnail;
    /**
     * 直播Id
     */
    public long liveId;
    /**
     * Comments are parceled as a typed list right after liker and before duration; a null list
     * comes back as null.
     */
    public List<Comment> comments;


    public ReportData() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(reportId);
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(head);
        dest.writeString(content);
        dest.writeString(reporter);
        dest.writeString(gmtcreate);
        dest.writeString(pictures);
        dest.writeString(video);
        dest.writeString(audio);
        dest.writeString(liker);
        // Each comment is flattened through its own writeToParcel, and the reader rebuilds them
        // with Comment.CREATOR at the same position.
        dest.writeTypedList(comments);
        dest.writeLong(duration);
        dest.writeString(thumbnail);
        dest.writeString(topic);
        dest.writeString(cover);
        dest.writeInt(state);
        dest.writeLong(liveId);
        dest.writeString(artworkMaster);
        // Images go near the end, after artworkMaster and before city, and are rebuilt with
        // ReportImgData.CREATOR.
        dest.writeTypedList(imageList);
        dest.writeString(city);
    }

    protected ReportData(Parcel in) {
        // A read out of step with the writes shifts every later field; for example, swapping
        // reportId and id here would silently swap the two ids.
        reportId = in.readLong();
        id = in.readLong();
        type = in.readInt();
        head = in.readString();
        content = in.readString();
        reporter = in.readString();
        gmtcreate = in.readString();
        pictures = in.readString();
        video = in.readString();
        audio = in.readString();
        liker = in.readString();
        comments = in.createTypedArrayList(Comment.CREATOR);
        duration = in.readLong();
        thumbnail = in.readString();
        topic = in.readString();
        cover = in.readString();
        state = in.readInt();
        liveId = in.readLong();
        artworkMaster = in.readString();
        imageList = in.createTypedArrayList(ReportImgData.CREATOR);
        city = in.readString();
    }

    public static final Creator<ReportData> CREATOR = new Creator<ReportData>() {
        @Override
        public ReportData createFromParcel(Parcel in) {
            return new ReportData(in);
        }

        @Override
        public ReportData[] newArray(int size) {
            return new ReportData[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }
}
