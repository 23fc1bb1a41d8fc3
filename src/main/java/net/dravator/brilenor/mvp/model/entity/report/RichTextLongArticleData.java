/*
 * Holds one long article record: author and company data, counts and their display strings, state
 * flags, the content before and after edits, and share and cover data. Gson fills it from JSON
 * keys that match the field names, except for the four fields renamed by SerializedName. It also
 * moves between Android components as a Parcelable. writeToParcel and the Parcel constructor walk
 * the fields in one fixed sequence that differs from declaration order, so adding, removing or
 * retyping a field means changing both at the same position.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.live.Manuscript;

public class RichTextLongArticleData implements Parcelable {

    /**
     * Several of these numbers are shared: TYPE_AUDIT and TYPE_PUBLISHED_ARTICLE are both 1, and
     * TYPE_CREATED_ARTICLE and TYPE_SUCCESS are both 2. A check on the number alone therefore
     * matches either name of a pair.
     */
    public static int TYPE_AUDIT = 1;
    public static int TYPE_CREATED_ARTICLE = 2;//已创作文章
    public static int TYPE_FAILED = 4;//已拒绝文章
    public static int TYPE_SAVED_DRAFT = 4;//保存草稿
    public static int TYPE_PUBLISHED_ARTICLE = 1;
    public static int TYPE_SUCCESS = 2;
    public static int TYPE_DELETED = 64;//删除

    public long id;
    public String topic;
    public String head;
    public String headUrl;
    public String creator;
    public long userId;
    public String orgName;
    public long companyId;
    public int partakeState;
    public int numOfPartake;
    public String numOfPartakeString;
    public int commentApproveType;
    public int state;
    public int isStick;
    public String gmtCreate;
    public String participant;
    public int numOfLike;
    public String likeNums;

    public int articleLocationType;  // 原创、转载类型

    public String appExtension;
    public long liveId;
    // 分享数据额外需要的数据
    public String appShortUrl;
    public int liveCommentNum;

    public boolean isLike; // 是否点赞
    public String liveCommentNumString;

    public String articleContentJson; // 显示用文章内容 json格式
    public Manuscript shareObject;
    /**
     * The JSON key "articleContent" fills this field. Renaming the Java field keeps the mapping,
     * but editing the annotation breaks it.
     */
    @SerializedName("articleContent")
    public String articleContentData; //修改前数据

    public List<String> articleImageList; // 文章前三张图片

    public boolean hasNewReport; // 是否有修改过
    public List<LongArticleContentData> newArticleContent; // 修改后数据
    public List<String> newArticleImageList;

    public String cover;
    /**
     * "showV", "allowEdit" and "allowDelete" are the JSON keys for these booleans. The "is" prefix
     * exists only on the Java side.
     */
    @SerializedName("showV")
    public boolean isShowV;
    @SerializedName("allowEdit")
    public boolean isAllowEdit;
    @SerializedName("allowDelete")
    public boolean isAllowDelete;
    public String coverUrl; // 直播封面图
    public boolean allowCollection; // 是否可以收藏
    public String referenceH5Url;
    public boolean showCollection; // 是否显示点击收藏

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.topic);
        dest.writeString(this.head);
        dest.writeString(this.headUrl);
        dest.writeString(this.creator);
        dest.writeLong(this.userId);
        dest.writeString(this.orgName);
        dest.writeLong(this.companyId);
        dest.writeInt(this.partakeState);
        dest.writeInt(this.numOfPartake);
        dest.writeString(this.numOfPartakeString);
        dest.writeInt(this.commentApproveType);
        dest.writeInt(this.state);
        dest.writeInt(this.isStick);
        dest.writeString(this.gmtCreate);
        dest.writeString(this.participant);
        dest.writeInt(this.numOfLike);
        dest.writeString(this.likeNums);
        dest.writeString(this.appExtension);
        dest.writeString(this.appShortUrl);
        dest.writeString(this.articleContentJson);
        // shareObject goes through Java serialization rather than Parcelable, so Manuscript and
        // everything it references must be Serializable. A null is written and read back as null.
        dest.writeSerializable(this.shareObject);
        dest.writeString(this.articleContentData);
        dest.writeStringList(this.articleImageList);
        // Each boolean takes one byte, 1 for true and 0 for false. The reader treats any nonzero
        // byte as true.
        dest.writeByte(this.hasNewReport ? (byte) 1 : (byte) 0);
        // Each element uses LongArticleContentData's own Parcelable writing and is rebuilt through
        // its CREATOR at the matching read step.
        dest.writeTypedList(this.newArticleContent);
        dest.writeStringList(this.newArticleImageList);
        // articleLocationType, liveId and the fields after them come here, after the lists, even
        // though articleLocationType is declared earlier. The reader follows this written
        // sequence, not the declaration order.
        dest.writeInt(this.articleLocationType);
        dest.writeLong(this.liveId);
        dest.writeInt(this.liveCommentNum);
        dest.writeString(this.liveCommentNumString);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllowEdit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllowDelete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowCollection ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showCollection ? (byte) 1 : (byte) 0);
        dest.writeString(this.cover);
        dest.writeString(this.coverUrl);
        dest.writeByte(this.isShowV ? (byte) 1 : (byte) 0);
        dest.writeString(this.referenceH5Url);
    }

    public RichTextLongArticleData() {
    }

    /**
     * Reads every field in exactly the sequence writeToParcel wrote them. If one type or position
     * does not match, every later read shifts, which gives wrong values or throws.
     */
    protected RichTextLongArticleData(Parcel in) {
        this.id = in.readLong();
        this.topic = in.readString();
        this.head = in.readString();
        this.headUrl = in.readString();
        this.creator = in.readString();
        this.userId = in.readLong();
        this.orgName = in.readString();
        this.companyId = in.readLong();
        this.partakeState = in.readInt();
        this.numOfPartake = in.readInt();
        this.numOfPartakeString = in.readString();
        this.commentApproveType = in.readInt();
        this.state = in.readInt();
        this.isStick = in.readInt();
        this.gmtCreate = in.readString();
        this.participant = in.readString();
        this.numOfLike = in.readInt();
        this.likeNums = in.readString();
        this.appExtension = in.readString();
        this.appShortUrl = in.readString();
        this.articleContentJson = in.readString();
        // The cast holds only if the value written at this position was a Manuscript or null.
        this.shareObject = (Manuscript) in.readSerializable();
        this.articleContentData = in.readString();
        this.articleImageList = in.createStringArrayList();
        this.hasNewReport = in.readByte() != 0;
        this.newArticleContent = in.createTypedArrayList(LongArticleContentData.CREATOR);
        this.newArticleImageList = in.createStringArrayList();
        this.articleLocationType = in.readInt();
        this.liveId = in.readLong();
        this.liveCommentNum = in.readInt();
        this.liveCommentNumString = in.readString();
        this.isLike = in.readByte() != 0;
        this.isAllowEdit = in.readByte() != 0;
        this.isAllowDelete = in.readByte() != 0;
        this.allowCollection = in.readByte() != 0;
        this.showCollection = in.readByte() != 0;
        this.cover = in.readString();
        this.coverUrl = in.readString();
        this.isShowV = in.readByte() != 0;
        this.referenceH5Url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild instances from a Parcel.
     * newArray builds typed arrays of them.
     */
    public static final Parcelable.Creator<RichTextLongArticleData> CREATOR = new Parcelable.Creator<RichTextLongArticleData>() {
        @Override
        public RichTextLongArticleData createFromParcel(Parcel source) {
            return new RichTextLongArticleData(source);
        }

        @Override
        public RichTextLongArticleData[] newArray(int size) {
            return new RichTextLongArticleData[size];
        }
    };

}
