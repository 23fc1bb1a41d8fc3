/*
 * One comment record, filled by Gson and moved as a Parcelable. firstComment nests a list of the
 * same type, so a parcel round trip writes each nested comment recursively through the same
 * writeToParcel. The later fields from cover onward describe long-article style entries.
 * writeToParcel and the Parcel constructor follow one order that is not the declaration order, and
 * the two must be changed together.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentData implements Parcelable {

    public long id;
    public String content;
    public String head;
    public String reviewer;
    public long reportId;
    public long liveId;
    public long firstCommentId;
    public int state;
    public String createTime;
    /**
     * The like count is a String and is passed through as received, with no numeric handling here.
     */
    public String likeNum;
    @SerializedName(value = "isLike")
    public boolean isLike;
    /**
     * Nested comments of the same type, written with writeList. Each element goes through
     * writeValue with its class name, and so through this class's writeToParcel.
     */
    public List<CommentData> firstComment;
    public long orgId;
    public String orgHead;
    public long userId;
    public String orgName;
    @SerializedName(value = "showV")
    public boolean isShowV;

    /*====================以下为长文样式参数====================*/
    public String cover;
    public String topic;
    public boolean approved;
    public int liveType;
    public int articleType;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.content);
        dest.writeString(this.head);
        dest.writeString(this.reviewer);
        dest.writeLong(this.reportId);
        dest.writeLong(this.liveId);
        dest.writeLong(this.firstCommentId);
        dest.writeInt(this.state);
        dest.writeString(this.createTime);
        dest.writeString(this.likeNum);
        // A null list is written as length -1. On reading, readList adds nothing for a negative
        // length, so a null firstComment comes back as an empty list.
        dest.writeList(this.firstComment);
        dest.writeLong(this.orgId);
        dest.writeString(this.orgHead);
        dest.writeLong(this.userId);
        dest.writeString(this.orgName);
        dest.writeByte(this.isShowV ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.approved ? (byte) 1 : (byte) 0);
        dest.writeString(this.cover);
        dest.writeString(this.topic);
        dest.writeInt(this.liveType);
        dest.writeInt(this.articleType);
    }

    public CommentData() {
    }

    protected CommentData(Parcel in) {
        this.id = in.readLong();
        this.content = in.readString();
        this.head = in.readString();
        this.reviewer = in.readString();
        this.reportId = in.readLong();
        this.liveId = in.readLong();
        this.firstCommentId = in.readLong();
        this.state = in.readInt();
        this.createTime = in.readString();
        this.likeNum = in.readString();
        // The list must exist before readList fills it. That is why it is created here even when
        // nothing was written, and why the result is never null.
        this.firstComment = new ArrayList<CommentData>();
        // The class loader passed in lets readValue find CommentData when it unparcels each nested
        // element.
        in.readList(this.firstComment, CommentData.class.getClassLoader());
        this.orgId = in.readLong();
        this.orgHead = in.readString();
        this.userId = in.readLong();
        this.orgName = in.readString();
        this.isShowV = in.readByte() != 0;
        this.isLike = in.readByte() != 0;
        // Each boolean is read from one byte, with any nonzero value taken as true. The three
        // bytes must keep the isShowV, isLike, approved order used by the writer.
        this.approved = in.readByte() != 0;
        this.cover = in.readString();
        this.topic = in.readString();
        this.liveType = in.readInt();
        this.articleType = in.readInt();
    }

    public static final Parcelable.Creator<CommentData> CREATOR = new Parcelable.Creator<CommentData>() {
        @Override
        public CommentData createFromParcel(Parcel source) {
            return new CommentData(source);
        }

        @Override
        public CommentData[] newArray(int size) {
            return new CommentData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
