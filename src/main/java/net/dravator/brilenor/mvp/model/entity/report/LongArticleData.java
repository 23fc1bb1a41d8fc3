/*
 * Holds a long article as received for display: identity, author and organisation, engagement
 * counts, permission flags, share data, content blocks and image lists. It also carries fields for
 * newly added report content and live comment counts. Gson fills it from JSON, with
 * @SerializedName mapping keys such as showV, articleContent, allowEdit and allowDelete onto
 * differently named fields. For passing between screens it is Parcelable: writeToParcel and the
 * Parcel constructor walk the fields in one shared order that differs from the declaration order,
 * so any new field must be added at the same position in both.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.live.Manuscript;

/**
 * @Description: 长文章实体
 */
public class LongArticleData implements Parcelable {
    /**
     * These codes are plain int values, and some coincide. TYPE_AUDIT and TYPE_PUBLISHED_ARTICLE
     * are both 1, TYPE_CREATED_ARTICLE and TYPE_SUCCESS are both 2, and TYPE_FAILED and
     * TYPE_SAVED_DRAFT are both 4, so a stored number alone cannot say which name was meant.
     */
    public static int TYPE_AUDIT = 1;
    public static int TYPE_CREATED_ARTICLE = 2;
    public static int TYPE_DELETED = 64;
    public static int TYPE_FAILED = 4;
    public static int TYPE_PUBLISHED_ARTICLE = 1;
    public static int TYPE_SAVED_DRAFT = 4;
    public static int TYPE_SUCCESS = 2;

    /**
     * 是否显示认证
     */
    @SerializedName(value = "showV")
    public boolean isShowV;

    public long id;//记录文章Id
    public long liveId;
    public String topic;//长文章标题
    public String head;
    public String headUrl;
    public String creator;//创建人
    public long companyId;
    public long userId;
    public String orgName;
    public int partakeState;//参与状态
    public int numOfPartake;  //参与人数
    public String numOfPartakeString;  //参与人数
    public int commentApproveType;  //评论审核类型
    public int state;//审核状态
    public int isStick;
    public String gmtCreate;
    public String participant;
    public boolean isLike;
    public int numOfLike;  //被点赞数
    public String likeNums;//被点赞数
    public String cover;
    public String coverUrl;
    public String appExtension;
    public String appShortUrl;  //长文章URL
    /**
     * Holds article content as a raw JSON string, parceled separately from the parsed
     * articleContentData list.
     */
    public String articleContentJson;
    public Manuscript shareObject;
    @SerializedName(value = "articleContent")
    public List<LongArticleContentData> articleContentData; //解析长文章图片数据
    public List<String> articleImageList;

    /**
     * 后台返回是否可以修改文章和删除文章
     */
    @SerializedName(value = "allowEdit")
    public boolean isAllowEdit;
    @SerializedName(value = "allowDelete")
    public boolean isAllowDelete;

    /**
     * 是否允许收藏
     */
    public boolean allowCollection;

    /**
     * 是否显示星标
     */
    public boolean showCollection;

    /*************************************** 以下是报料增量数据 ******************************************/
    public boolean hasNewReport;
    public List<LongArticleContentData> newArticleContent; //解析长文章图片数据
    public List<String> newArticleImageList;
    public int articleLocationType;  //定位状态


    public int liveCommentNum;  //直播间评论数
    public String liveCommentNumString;  //直播间评论数

    public LongArticleData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is fixed: scalars and strings first, then the Serializable share object,
        // the content lists, the new-report block, the live and comment fields, and finally the
        // flags and cover fields, with isShowV last.
        dest.writeLong(id);
        dest.writeString(topic);
        dest.writeString(head);
        dest.writeString(headUrl);
        dest.writeString(creator);
        dest.writeLong(userId);
        dest.writeString(orgName);
        dest.writeLong(companyId);
        dest.writeInt(partakeState);
        dest.writeInt(numOfPartake);
        dest.writeString(numOfPartakeString);
        dest.writeInt(commentApproveType);
        dest.writeInt(state);
        dest.writeInt(isStick);
        dest.writeString(gmtCreate);
        dest.writeString(participant);
        dest.writeInt(numOfLike);
        dest.writeString(likeNums);
        dest.writeString(appExtension);
        dest.writeString(appShortUrl);
        dest.writeString(articleContentJson);
        // Written with Java serialization, so the share object is encoded as a Serializable and
        // cast back to Manuscript when read.
        dest.writeSerializable(shareObject);
        // A null list is written as a length of -1 and comes back as null from
        // createTypedArrayList, so null and empty stay distinct across the parcel.
        dest.writeTypedList(articleContentData);
        dest.writeStringList(articleImageList);
        dest.writeByte(hasNewReport ? (byte) 1 : (byte) 0);
        dest.writeTypedList(newArticleContent);
        dest.writeStringList(newArticleImageList);
        dest.writeInt(articleLocationType);
        dest.writeLong(liveId);
        dest.writeInt(liveCommentNum);
        dest.writeString(liveCommentNumString);
        dest.writeByte(isLike ? (byte) 1 : (byte) 0);
        dest.writeByte(isAllowEdit ? (byte) 1 : (byte) 0);
        dest.writeByte(isAllowDelete ? (byte) 1 : (byte) 0);
        dest.writeByte(allowCollection ? (byte) 1 : (byte) 0); //是否允许收藏
        dest.writeByte(showCollection ? (byte) 1 : (byte) 0); //是否显示收藏按钮
        dest.writeString(cover);
        dest.writeString(coverUrl);
        dest.writeByte(isShowV ? (byte) 1 : (byte) 0);
    }

    protected LongArticleData(Parcel in) {
        id = in.readLong();
        topic = in.readString();
        head = in.readString();
        headUrl = in.readString();
        creator = in.readString();
        userId = in.readLong();
        orgName = in.readString();
        companyId = in.readLong();
        partakeState = in.readInt();
        numOfPartake = in.readInt();
        numOfPartakeString = in.readString();
        commentApproveType = in.readInt();
        state = in.readInt();
        isStick = in.readInt();
        gmtCreate = in.readString();
        participant = in.readString();
        numOfLike = in.readInt();
        likeNums = in.readString();
        appExtension = in.readString();
        appShortUrl = in.readString();
        articleContentJson = in.readString();
        // The cast throws ClassCastException if the parcel holds a different Serializable type at
        // this position, which happens when the read order drifts from the write order.
        shareObject = (Manuscript) in.readSerializable();
        articleContentData = in.createTypedArrayList(LongArticleContentData.CREATOR);
        articleImageList = in.createStringArrayList();
        hasNewReport = in.readByte() != 0;
        newArticleContent = in.createTypedArrayList(LongArticleContentData.CREATOR);
        newArticleImageList = in.createStringArrayList();
        articleLocationType = in.readInt();
        liveId = in.readLong();
        liveCommentNum = in.readInt();
        liveCommentNumString = in.readString();
        // The boolean flags come back from single bytes, where any non-zero byte means true, in
        // the order isLike, allowEdit, allowDelete, allowCollection, showCollection.
        isLike = in.readByte() != 0;
        isAllowEdit = in.readByte() != 0;
        isAllowDelete = in.readByte() != 0;
        allowCollection = in.readByte() != 0; //是否允许收藏
        showCollection = in.readByte() != 0; //是否显示收藏按钮
        cover = in.readString();
        coverUrl = in.readString();
        isShowV = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator< LongArticleData > CREATOR = new Creator< LongArticleData >() {
        @Override
        public LongArticleData createFromParcel(Parcel in) {
            return new LongArticleData(in);
        }

        @Override
        public LongArticleData[] newArray(int size) {
            return new LongArticleData[size];
        }
    };


}
