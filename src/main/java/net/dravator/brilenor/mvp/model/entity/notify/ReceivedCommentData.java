/*
 * Received comment record passed as a Parcelable. It nests itself, since firstComment holds
 * further ReceivedCommentData items parcelled through the same CREATOR. From topic onward, write
 * order differs from declaration order, and the Parcel constructor follows the write order.
 * isShowV is stored as one byte.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceivedCommentData implements Parcelable {

    public long id;//评论id
    public String content;
    public String head;//用户头像地址
    public String reviewer;//用户昵称
    public long reportId;
    public long liveId;
    public long firstCommentId;//当前评论父亲评论组id
    public int state;
    public String createTime;
    public String likeNum;
    /**
     * Nested comments of the same type. Each is written with its own writeToParcel, so deep
     * nesting is parcelled recursively.
     */
    public List<ReceivedCommentData> firstComment;
    public long orgId;
    public String orgHead;
    public long userId;
    public String orgName;
    public String topic;
    public String cover;
    /**
     * Gson maps the JSON key showV to this field.
     */
    @SerializedName(value = "showV")
    public boolean isShowV;//用户认证标识
    public int liveType;
    public int articleType;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here, not declaration order, is the contract: userId and orgName are written after
     * topic and cover.
     */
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
        dest.writeTypedList(this.firstComment);
        dest.writeLong(this.orgId);
        dest.writeString(this.orgHead);
        dest.writeString(this.topic);
        dest.writeString(this.cover);
        dest.writeLong(this.userId);
        dest.writeString(this.orgName);
        // The boolean is packed as one byte, 1 for true and 0 for false; the constructor treats
        // any nonzero byte as true.
        dest.writeByte(this.isShowV ? (byte) 1 : (byte) 0);
        dest.writeInt(this.liveType);
        dest.writeInt(this.articleType);
    }

    public ReceivedCommentData() {
    }

    protected ReceivedCommentData(Parcel in) {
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
        // CREATOR refers to this class's own creator, so nested comments are rebuilt recursively;
        // a null list stays null.
        this.firstComment = in.createTypedArrayList(CREATOR);
        this.orgId = in.readLong();
        this.orgHead = in.readString();
        // read in the same order as writeToParcel
        this.topic = in.readString();
        this.cover = in.readString();
        this.userId = in.readLong();
        this.orgName = in.readString();
        this.isShowV = in.readByte() != 0;
        this.liveType = in.readInt();
        this.articleType = in.readInt();
    }

    public static final Parcelable.Creator<ReceivedCommentData> CREATOR = new Parcelable.Creator<ReceivedCommentData>() {
        @Override
        public ReceivedCommentData createFromParcel(Parcel source) {
            return new ReceivedCommentData(source);
        }

        @Override
        public ReceivedCommentData[] newArray(int size) {
            return new ReceivedCommentData[size];
        }
    };
}
