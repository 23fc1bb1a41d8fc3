/*
 * A Gson-mapped model for one feed item that the server tags as a live session, a report or a long
 * article, and the same object serves as a multi-type list item through the adapter library's
 * MultiItemEntity. JSON keys are mapped onto fields that often have different Java names, so the
 * @SerializedName value, not the field name, is the wire contract. Several getters turn raw int
 * codes or strings into booleans or display text, and getItemType picks the row layout from
 * resourcesType and cover. Nested inner classes hold the image, co-producing organization, like
 * and comment lists. Serializable lets whole items be passed between screens, and clone makes a
 * shallow copy.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import net.dravator.brilenor.app.utils.SpanUtils;

/**
 * Plain data holder: apart from getItemType, getLocation, getVideoRatio, clone and the few boolean
 * helpers that compare codes, every member just stores or returns a field; fields missing from the
 * JSON keep Java defaults (0, false, null).
 */
public class Manuscript implements MultiItemEntity, Serializable,Cloneable {
    /**
     * Live status codes are the distinct powers of two 1, 2, 4, 8, 16 and 32; no method in this
     * class compares liveStatus or any other field against them.
     */
    public static final int STATUS_LIVE_BEGIN = 1;//直播馆状态：开始/直播中/进行中
    public static final int STATUS_LIVE_GOON = 2;//直播馆状态：继续/再次直播
    public static final int STATUS_LIVE_STOP = 8;//直播馆状态：结束/停止直播
    public static final int STATUS_LIVE_NO_START = 4;//直播馆状态：待开播
    public static final int STATUS_LIVE_TRANSCODING = 16;

    public static final int STATUS_LIVE_LIVING = 32;

    /**
     * Pick codes; isUsed() compares the isUsed field against the literal 2, which equals
     * STATUS_PICK_USED, rather than the constant itself.
     */
    public static final int STATUS_PICK_UNUSED = 1;//精彩记录状态：未采用
    public static final int STATUS_PICK_USED = 2;//精彩记录状态：已采用

    /**
     * Comment approval codes; nothing in this class compares commentApproveType against them.
     */
    public static final int COMMENT_APPROVE_REVIEW = 1;
    public static final int COMMENT_APPROVE_PUBLISH = 2;

    /**
     * FROM_EDIT and FROM_REPORT_LIST share the value 3, so a stored from of 3 matches both and
     * cannot tell the two entry points apart.
     */
    public static final int FROM_HOME_LIST = 1;//来自主页
    public static final int FROM_DETAIL_HEAD = 2;//来自顶部
    public static final int FROM_EDIT = 3;//来自编辑
    public static final int FROM_REPORT_LIST = 3;//来自报道列表


    /**
     * Layout code that getItemType returns for photo, live and video items; 20 differs from every
     * resourcesType code listed here, so it cannot be mistaken for one.
     */
    public static final int TYPE_COMMON = 20;

    /**
     * resourcesType codes checked by getItemType, together with TYPE_PHOTO.
     */
    public static final int TYPE_VIDEO = 8;
    public static final int TYPE_LIVE = 4;

    /**
     * 1:1
     */
    public static final String TYPE_RATIO_1_1 = "1:1";
    /**
     * 9:16
     */
    public static final String TYPE_RATIO_9_16 = "9:16";
    /**
     * 16:9
     */
    public static final String TYPE_RATIO_16_9 = "16:9";
    /**
     * 3:4
     */
    public static final String TYPE_RATIO_3_4 = "3:4";
    /**
     * 4:3
     */
    public static final String TYPE_RATIO_4_3 = "4:3";

    /**
     * TYPE_LONG_ARTICLE_TEXT (16) is both an input resourcesType code and an output layout code of
     * getItemType, while TYPE_LONG_ARTICLE_IMG (18) is only ever returned, for long articles that
     * have a cover.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_LONG_ARTICLE_TEXT = 16;
    public static final int TYPE_LONG_ARTICLE_IMG = 18;

    /**
     * Layout code returned by getItemType for any resourcesType it does not recognize, including 0
     * when the key is absent.
     */
    public static final int TYPE_DEFAULT = 0;


    /**
     * Audit result codes.
     */
    public static final int TYPE_AUDIT_FAIL = 1;// 审核未通过
    public static final int TYPE_AUDIT_PASS = 2;// 审核通过

    /**
     * Top codes; isTop() is true only for TYPE_IN_TOP, so a topType of 0 from a missing isStick
     * key counts as not top.
     */
    public static final int TYPE_UN_TOP = 1;//未置顶
    public static final int TYPE_IN_TOP = 2;//置顶

    /**
     * No annotation, so Gson fills it from a JSON key with the same name, "reportId".
     */
    private long reportId;//报道id
    /**
     * The title comes from the "topic" key; renaming the Java field is harmless, but changing the
     * annotation value stops the title from being parsed.
     */
    @SerializedName("topic")
    private String liveTitle;// 标题
    @SerializedName("remark")
    private String liveDigest;//直播简介
    //直播单位
    @SerializedName("orgName")
    private String organization;
    /**
     * The report summary is read from "reportContent", not from a key named after the field.
     */
    @SerializedName("reportContent")
    private String reportDigest;//摘要

    /**
     * Without an annotation Gson matches this by its own name "isShowMore"; if the payload lacks
     * that key it stays false until setShowMore is called.
     */
    private boolean isShowMore; //是否显示更多
    /**
     * Like count text from "likeNums"; a separate count, likeNum, comes from "likerNum", and the
     * two are never reconciled here.
     */
    @SerializedName("likeNums")
    private String loveNum;//点赞数
    /**
     * Kept as a String, so the value is shown as sent and is not summed or compared numerically
     * here.
     */
    private String commentNum;//评论数
    /**
     * Whether the current user has liked the item, read from "isLike".
     */
    @SerializedName("isLike")
    private boolean isLike;//是否喜欢
    /**
     * Users who liked the item, from "liker"; null when the key is missing, so callers must guard
     * before iterating.
     */
    @SerializedName("liker")
    private List<LikeInfo> likeList;//点过赞的用户
    /**
     * Latest comments from "comments"; whether more exist is reported separately by
     * commentHasMore.
     */
    @SerializedName("comments")
    private List<CommentInfo> commentList;//最新的评论列表
    /**
     * Article body text, read from the "articleContent" key.
     */
    private String articleContent;//正文内容
    /**
     * These three fields have no annotation, so unless the JSON carries keys with the same names
     * they hold only what the app sets through their setters.
     */
    private int reportPosition;//记录来自二级菜单报道在列表里面的位置
    private int secondReportPosition;//记录来自二级菜单报道在列表里面的位置
    private int from;//记录是哪个页面进来的

    //创建者
    @SerializedName("creater")
    private String liveCreator;
    //创建者id
    @SerializedName("createrId")
    private long liveCreatorId;

    //创建者头像
    private String liveHead;
    /**
     * Handling state from "state"; the shown audit constants (1 fail, 2 pass) are candidate
     * values, but no method here checks it.
     */
    @SerializedName("state")
    private int auditStatus;//处理状态

    /**
     * Two cover fields exist; getItemType looks only at cover, so a long article with just
     * coverUrl set still gets the text-only layout.
     */
    private String cover;// 封面
    private String coverUrl;
    //发布时间

    private long createTime;

    /**
     * Preformatted time text, held next to the raw createTime and never derived from it here.
     */
    private String createTimeString;
    //报道资源列表
    @SerializedName("imageList")
    private List<Image> images;
    /**
     * No annotation, so it is filled from a "resourceList" key of ResourceInfo objects.
     */
    private List<ResourceInfo> resourceList;
    //记者id
    @SerializedName("reporterId")
    private long reportCreatorId;
    /**
     * Reporter name from "reporter", paired with reportCreatorId from "reporterId".
     */
    @SerializedName("reporter")
    private String reportCreator;


    //置顶
    @SerializedName("isStick")
    private int topType;
    /**
     * The "type" key; this value alone (plus cover for long articles) decides getItemType.
     */
    @SerializedName(value = "type")
    private int resourcesType;
    /**
     * The "objectType" key; isLiveNew, isReportNew and isLongArticle test it against the literal
     * codes 1, 2 and 16.
     */
    @SerializedName("objectType")
    private int differReport;//1直播馆 2报道馆 16长文章


    /**
     * Play state from "isPlaying"; setPlaying can change it locally without a server round trip.
     */
    @SerializedName("isPlaying")
    private boolean isPlaying;

    /**
     * 资源状态
     */
    @SerializedName(value = "showPlayView")
    private int liveStatus;
    /**
     * 资源状态值
     */
    @SerializedName(value = "showState")
    private String liveStatusValue;
    /**
     * 资源状态颜色
     */
    @SerializedName(value = "stateBGColor")
    private String liveStatusColor;
    /**
     * The three place parts that getLocation joins.
     */
    private String province;//地点：省份
    private String city;//地点：城市
    private String road;//地点：街道
    /**
     * Report count text, read from "reportNum" and stored unchanged.
     */
    private String reportNum;//报道数
    /**
     * Participation count text from "numOfPartakeString", shown only when isShowBrowseNum allows
     * it.
     */
    @SerializedName("numOfPartakeString")
    private String browseNum;//浏览数
    /**
     * Joint-live fields with no annotation, matched by field name.
     */
    private boolean allowJointLive;//是否允许多机位
    private String jointLiveShortUrl;//联机直播链接
    private long articleId;//文章id
    private long jointLiveCreaterId;//联机直播创建者ID
    /**
     * Raw int from "isQuote"; use isUsed() for the boolean, which is true only for 2.
     */
    @SerializedName("isQuote")//是否已采用
    private int isUsed;
    /**
     * From "partakeState"; isShowBrowseNum() is true only when this is 0, which also covers a
     * missing key.
     */
    @SerializedName(value = "partakeState")
    private int showBrowseNum;
    /**
     * 联合制作报道的机构列表
     */
    private List<Organization> jointReports;
    /**
     * 发布单位头像
     */
    @SerializedName("orgLogo")
    private String organizationIcon;
    /**
     * Video address from "video"; its display ratio comes separately from "screenRatio".
     */
    @SerializedName("video")
    private String videoUrl;
    // 播放比例
    @SerializedName("screenRatio")
    private String videoRatio;
    //直播推流地址
    @SerializedName("liveStreamUrl")
    private String streamUrl;
    //直播拉流地址
    @SerializedName("playStreamUrl")
    private String playUrl;

    /**
     * 是否显示审核
     */
    @SerializedName("allowAudit")
    private boolean showAudit;
    /**
     * The "allow*" permission keys land in "show*" fields, so when matching server docs search by
     * annotation value.
     */
    @SerializedName("allowShare")
    private boolean showShare;
    @SerializedName("allowDelete")
    private boolean showDelete;
    /**
     * No annotation, so Gson reads it from "showCollection"; the "allowCollection" key goes to the
     * separate field collection.
     */
    private boolean showCollection;
    @SerializedName("allowCollection")
    private boolean collection;
    @SerializedName("allowTop")
    private boolean showTop;
    @SerializedName("allowEdit")
    private boolean showEdit;
    @SerializedName("allowPublish")
    private boolean showPublish;
    @SerializedName("allowPush")
    private boolean showPushStream;
    @SerializedName("allowPlugFlow")
    private boolean showGetStreamUrl;
    @SerializedName("allowShutdown")
    private boolean showCloseLive;

    /**
     * An int flag; isCommentHasMore() is true only when it equals 1.
     */
    private int commentHasMore;//评论是否有更多
    /**
     * Share title suffix from "appExtension", paired with shareUrl from "appShortUrl".
     */
    @SerializedName("appExtension")//分享标题拓展
    private String shareTitleExtension;
    @SerializedName("appShortUrl")//分享url
    private String shareUrl;

    /**
     * Read from "showV".
     */
    @SerializedName("showV")
    private boolean isShowV;

    /**
     * Task fields with no annotation, matched by field name.
     */
    private boolean isExistTask;//该条直播是否有创建报道任务
    private long taskId;//该任务id
    private String taskDescribes;//任务描述
    private String subjectTitle;//所属专题名称

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    /**
     * Returns a field declared further down; Java field order has no effect on access.
     */
    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    //直播稿件类型
    private int articleType;

    /**
     * Share thumbnail and start source, both matched by field name.
     */
    private String shareThumb;

    private int startFrom;
    /**
     * Read from "allowDisplayTask".
     */
    @SerializedName("allowDisplayTask")
    private boolean isShowTask;//是否允许显示 参与任务
    public int getReportSort() {
        return reportSort;
    }

    public void setReportSort(int reportSort) {
        this.reportSort = reportSort;
    }

    /**
     * Sort position from "arrange"; declared after its accessors.
     */
    @SerializedName("arrange")
    private int reportSort;

    @SerializedName("allowCreateArticle")
    private boolean showCreateArticle;

    /**
     * Comment approval fields with no annotation; commentApproveType is only stored and returned
     * here.
     */
    private boolean allowCommentApprove;
    private int commentApproveType;
    /**
     * From "allowCreateTask", kept separate from isShowTask, which comes from "allowDisplayTask".
     */
    @SerializedName("allowCreateTask")
    private boolean isShowCreateTask;//是否显示创建/参与任务按钮
    /**
     * Generic object id matched by field name; it is not cross-checked with liveId, reportId or
     * articleId.
     */
    private long objectId;

    public boolean isAllowJointLive() {
        return allowJointLive;
    }

    public void setAllowJointLive(boolean allowJointLive) {
        this.allowJointLive = allowJointLive;
    }

    public String getJointLiveShortUrl() {
        return jointLiveShortUrl;
    }

    public void setJointLiveShortUrl(String jointLiveShortUrl) {
        this.jointLiveShortUrl = jointLiveShortUrl;
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public long getJointLiveCreaterId() {
        return jointLiveCreaterId;
    }

    public void setJointLiveCreaterId(long jointLiveCreaterId) {
        this.jointLiveCreaterId = jointLiveCreaterId;
    }

    public boolean isShowTask() {
        return isShowTask;
    }

    public void setShowTask(boolean showTask) {
        isShowTask = showTask;
    }

    public boolean isExistTask() {
        return isExistTask;
    }

    public void setExistTask(boolean existTask) {
        isExistTask = existTask;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getTaskDescribes() {
        return taskDescribes;
    }

    public void setTaskDescribes(String taskDescribes) {
        this.taskDescribes = taskDescribes;
    }

    public boolean isShowCreateTask() {
        return isShowCreateTask;
    }

    public void setShowCreateTask(boolean showCreateTask) {
        isShowCreateTask = showCreateTask;
    }

    //直播
    public boolean isLiveNew() {
        // True only for objectType 1; a 0 from a missing key makes all three type checks false.
        return differReport == 1;
    }

    public boolean isLongArticle() {
        // Tests differReport, not resourcesType, so it can disagree with getItemType's
        // long-article branch when the two keys differ.
        return differReport == 16;
    }

    public boolean isReportNew() {
        return differReport == 2;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    /**
     * liveId is declared just below its accessors.
     */
    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    //id
    private long liveId;

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLiveDigest() {
        return liveDigest;
    }

    public void setLiveDigest(String liveDigest) {
        this.liveDigest = liveDigest;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getLiveCreator() {
        return liveCreator;
    }

    public void setLiveCreator(String liveCreator) {
        this.liveCreator = liveCreator;
    }

    public long getLiveCreatorId() {
        return liveCreatorId;
    }

    public void setLiveCreatorId(long liveCreatorId) {
        this.liveCreatorId = liveCreatorId;
    }

    public String getLiveHead() {
        return liveHead;
    }

    public void setLiveHead(String liveHead) {
        this.liveHead = liveHead;
    }

    /**
     * avatar comes from "head" and is declared near the end of the class.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * organizationId comes from "companyId", the same key Organization uses for its id.
     */
    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }


    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getReportDigest() {
        return reportDigest;
    }

    public void setReportDigest(String reportDigest) {
        this.reportDigest = reportDigest;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public String getReportCreator() {
        return reportCreator;
    }

    public void setReportCreator(String reportCreator) {
        this.reportCreator = reportCreator;
    }

    public long getReportCreatorId() {
        return reportCreatorId;
    }

    public void setReportCreatorId(long reportCreatorId) {
        this.reportCreatorId = reportCreatorId;
    }

    public int getTopType() {
        return topType;
    }

    public void setTopType(int topType) {
        this.topType = topType;
    }

    /**
     * Compares against TYPE_IN_TOP (2); TYPE_UN_TOP (1) and 0 both give false.
     */
    public boolean isTop() {
        return this.topType == TYPE_IN_TOP;
    }

    public int getResourcesType() {
        return resourcesType;
    }

    public void setResourcesType(int resourcesType) {
        this.resourcesType = resourcesType;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveStatusValue() {
        return liveStatusValue;
    }

    public void setLiveStatusValue(String liveStatusValue) {
        this.liveStatusValue = liveStatusValue;
    }

    public String getLiveStatusColor() {
        return liveStatusColor;
    }

    public void setLiveStatusColor(String liveStatusColor) {
        this.liveStatusColor = liveStatusColor;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    /**
     * For province "A", city "B" and road "C" this returns "AB·C"; with an empty road both the dot
     * and the road text are empty, giving "AB".
     */
    public String getLocation() {
        // 省 + 市 + （有街道时加分隔点）+ 街道
        return SpanUtils.from(province).append(city)
                .append(TextUtils.isEmpty(road) ? "" : "\u00b7")
                .append(road).create().toString();
    }

    public String getReportNum() {
        return reportNum;
    }

    public void setReportNum(String reportNum) {
        this.reportNum = reportNum;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public void setLoveNum(String loveNum) {
        this.loveNum = loveNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public int getShowBrowseNum() {
        return showBrowseNum;
    }

    public void setShowBrowseNum(int showBrowseNum) {
        this.showBrowseNum = showBrowseNum;
    }

    /**
     * The inverse of what the name suggests numerically: 0 means show, any nonzero partakeState
     * means hide.
     */
    public boolean isShowBrowseNum() {
        return this.showBrowseNum == 0;
    }

    /**
     * Compares the raw code with 2, the value of STATUS_PICK_USED.
     */
    public boolean isUsed() {
        return isUsed == 2;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }

    public List<Organization> getJointReports() {
        return jointReports;
    }

    public void setJointReports(List<Organization> jointReports) {
        this.jointReports = jointReports;
    }

    public String getOrganizationIcon() {
        return organizationIcon;
    }

    public void setOrganizationIcon(String organizationIcon) {
        this.organizationIcon = organizationIcon;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Null or empty becomes "", so callers can compare with the TYPE_RATIO_* strings without a
     * null check; "9:16" comes back unchanged.
     */
    public String getVideoRatio() {
        return TextUtils.isEmpty(videoRatio) ? "" : videoRatio;
    }

    public void setVideoRatio(String videoRatio) {
        this.videoRatio = videoRatio;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public boolean isShowAudit() {
        return showAudit;
    }

    public void setShowAudit(boolean showAudit) {
        this.showAudit = showAudit;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public boolean isShowGetStreamUrl() {
        return showGetStreamUrl;
    }

    public void setShowGetStreamUrl(boolean showGetStreamUrl) {
        this.showGetStreamUrl = showGetStreamUrl;
    }

    public boolean isShowCloseLive() {
        return showCloseLive;
    }

    public void setShowCloseLive(boolean showCloseLive) {
        this.showCloseLive = showCloseLive;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public boolean isShowTop() {
        return showTop;
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public boolean isShowCollection() {
        return showCollection;
    }

    public void setShowCollection(boolean showCollection) {
        this.showCollection = showCollection;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public boolean isShowPublish() {
        return showPublish;
    }

    public void setShowPublish(boolean showPublish) {
        this.showPublish = showPublish;
    }

    public boolean isShowPushStream() {
        return showPushStream;
    }

    public void setShowPushStream(boolean showPushStream) {
        this.showPushStream = showPushStream;
    }

    /**
     * Only 1 means more comments; 0 or any other code means none.
     */
    public boolean isCommentHasMore() {
        return commentHasMore == 1;
    }

    public int getCommentHasMore() {
        return commentHasMore;
    }

    public void setCommentHasMore(int commentHasMore) {
        this.commentHasMore = commentHasMore;
    }

    public String getShareTitleExtension() {
        return shareTitleExtension;
    }

    public void setShareTitleExtension(String shareTitleExtension) {
        this.shareTitleExtension = shareTitleExtension;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isShowV() {
        return isShowV;
    }

    public void setShowV(boolean showV) {
        isShowV = showV;
    }

    public int getDifferReport() {
        return differReport;
    }

    public void setDifferReport(int differReport) {
        this.differReport = differReport;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getShareThumb() {
        return shareThumb;
    }

    public void setShareThumb(String shareThumb) {
        this.shareThumb = shareThumb;
    }

    /**
     * likeNum comes from "likerNum" and is separate from loveNum ("likeNums").
     */
    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public List<ResourceInfo> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ResourceInfo> resourceList) {
        this.resourceList = resourceList;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public List<LikeInfo> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<LikeInfo> likeList) {
        this.likeList = likeList;
    }

    public List<CommentInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentInfo> commentList) {
        this.commentList = commentList;
    }

    public int getReportPosition() {
        return reportPosition;
    }

    public void setReportPosition(int reportPosition) {
        this.reportPosition = reportPosition;
    }

    public int getSecondReportPosition() {
        return secondReportPosition;
    }

    public void setSecondReportPosition(int secondReportPosition) {
        this.secondReportPosition = secondReportPosition;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getStartFrom() {
        return startFrom;
    }

    public void setStartFrom(int startFrom) {
        this.startFrom = startFrom;
    }

    public boolean isShowCreateArticle() {
        return showCreateArticle;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setShowCreateArticle(boolean showCreateArticle) {
        this.showCreateArticle = showCreateArticle;
    }

    public boolean getAllowCommentApprove() {
        return allowCommentApprove;
    }

    public void setAllowCommentApprove(boolean allowCommentApprove) {
        this.allowCommentApprove = allowCommentApprove;
    }

    public void setCommentApproveType(int commentApproveType) {
        this.commentApproveType = commentApproveType;
    }

    public int getCommentApproveType() {
        return commentApproveType;
    }

    /**
     * 头像
     */
    @SerializedName("head")
    private String avatar;
    /**
     * 发布机构id
     */
    @SerializedName("companyId")
    private long organizationId;
    @SerializedName(value = "likerNum")
    private String likeNum;

    /**
     * Object.clone copies fields one by one, so the clone shares the images, likeList,
     * commentList, resourceList and jointReports lists with the original; adding to a list on one
     * is seen by the other. Implementing Cloneable keeps super.clone from throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }//克隆对象

    @Override
    public int getItemType() {
        // Photo (1), live (4) and video (8) all map to TYPE_COMMON (20); e.g. resourcesType 8
        // returns 20.
        if (resourcesType == TYPE_PHOTO || resourcesType == TYPE_LIVE || resourcesType == TYPE_VIDEO) {
            return TYPE_COMMON;
        }
        if (resourcesType == TYPE_LONG_ARTICLE_TEXT) {

            // Long articles split by cover: resourcesType 16 with cover "x" returns 18, while a
            // null or empty cover returns 16.
            return TextUtils.isEmpty(getCover()) ? TYPE_LONG_ARTICLE_TEXT : TYPE_LONG_ARTICLE_IMG;
        }

        // Any other code, such as 2 or 0, falls through to 0.
        return TYPE_DEFAULT;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing Manuscript; the
     * same holds for every nested class here.
     */
    public class ResourceInfo implements Serializable {
        private String time;
        private String location;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }

    /**
     * Image entry from "imageList"; width and height come from the short keys "w" and "h" and may
     * be 0 when the server omits them.
     */
    public class Image implements Serializable {
        public String url;// url
        @SerializedName(value = "w")
        public int width;//宽
        @SerializedName(value = "h")
        public int height;//高

        /**
         * 判断是否是纵向长图
         */
        public boolean isVerticalLongImg() {
            // Missing dimensions count as not a long image rather than dividing by zero.
            if (width == 0 || height == 0) {
                return false;
            }
            // Cross-multiplied form of width/height <= 0.45: 450x1000 gives 9000 <= 9000, true;
            // 460x1000 gives 9200 > 9000, false.
            return width * 20 <= 9 * height;
        }

        /**
         * A square image counts as vertical here, and isHorizontalImg uses a strict >, so a square
         * is never horizontal.
         */
        public boolean isVerticalImg() {
            if (width == 0 || height == 0) {
                return false;
            }
            return width <= height;
        }

        /**
         * Width divided by height, with 1 as the fallback when either side is 0: 1920x1080 gives
         * about 1.78 and 1080x1920 about 0.56. Each call also writes a debug log line.
         */
        public float getScaleRatio() {
            if (width == 0 || height == 0) {
                return 1;
            }
            Float scale = (float) width / (float) height;
            Log.d("scale", "getScaleRatio: " + scale);
            return scale;
        }

        /**
         * Strictly wider than tall; 0 dimensions give false, as in the other shape checks.
         */
        public boolean isHorizontalImg() {
            if (width == 0 || height == 0) {
                return false;
            }
            return width > height;
        }

        /**
         * 判断是否是gif图片
         */
        public boolean isGifImg(String string) {
            // Checks the passed string, not this image's url. The test is case-sensitive and needs
            // more than four characters, so "a.gif" is true, while ".gif", "a.GIF" and null are
            // false.
            boolean isGif = false;
            if (string != null && string.length() > 4) {
                isGif = ".gif".equals(string.substring(string.length() - 4));
            }
            return isGif;
        }

        @Override
        public String toString() {
            // Returns the url, which may be null.
            return url;
        }
    }

    /**
     * A co-producing organization; its keys "companyId", "logo" and "orgName" match the parent's
     * own organization keys, with "logo" in place of "orgLogo".
     */
    public class Organization implements Serializable {
        @SerializedName(value = "companyId")
        private long id;
        @SerializedName(value = "logo")
        private String icon;
        @SerializedName(value = "orgName")
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One liker: an id from "userId" and a display name matched by field name.
     */
    public class LikeInfo implements Serializable {
        @SerializedName("userId")
        private long id;//喜欢用户id
        private String name;//喜欢用户昵称

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * One comment. The "first*" keys name the user being replied to, while "userId"/"reviewer"
     * name the writer.
     */
    public class CommentInfo implements Serializable {
        @SerializedName("id")
        private long commentId;
        @SerializedName("userId")
        private long reviewerUserId;//回复者ID
        @SerializedName("firstUserId")
        private long replyUserId;//被回复者ID
        @SerializedName("reviewer")
        private String reviewerName;//评论人姓名
        @SerializedName("firstReviewer")
        private String replyName;//被回复人姓名
        @SerializedName("commentContent")
        private String content;//评论内容
        /**
         * Matched by field name "type"; isReply() treats only 2 as a reply, so 0 or 1 render as
         * top-level comments.
         */
        private int type; //是否是回复评论：2为回复

        public long getCommentId() {
            return commentId;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        public long getReviewerUserId() {
            return reviewerUserId;
        }

        public void setReviewerUserId(long reviewerUserId) {
            this.reviewerUserId = reviewerUserId;
        }

        public long getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(long replyUserId) {
            this.replyUserId = replyUserId;
        }

        public String getReviewerName() {
            return reviewerName;
        }

        public void setReviewerName(String reviewerName) {
            this.reviewerName = reviewerName;
        }

        public String getReplyName() {
            return replyName;
        }

        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        //判断是否是回复
        public boolean isReply() {
            // Compares against the literal 2, as the type field's comment describes.
            return this.type == 2;
        }
    }


}
