/*
 * Declares the client's HTTP API as a Retrofit interface covering live streams, long articles and
 * drafts, tasks, reports, comments, users and organisations, video calls, rankings, notifications
 * and app configuration. Each method takes a typed parameter object, or a fastjson JSONObject for
 * some article edits, and turns it into the request body. It sends that body to a relative path
 * and exposes the decoded response wrapper through an RxJava Observable. The interface holds no
 * state and enforces no call order, so every request stands alone. Most methods add a Domain-Name
 * header whose value (APP, APP_REVIEW, UC, UCAP or SMS) Retrofit forwards as an ordinary request
 * header.
 */
package net.dravator.brilenor.mvp.model.api.service;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.rx_cache2.LifeCache;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.dravator.brilenor.mvp.model.entity.BaseListParam;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.BaseResponseWithData;
import net.dravator.brilenor.mvp.model.entity.CommentCheckEntity;
import net.dravator.brilenor.mvp.model.entity.CommonIdParam;
import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.SimpleListParam;
import net.dravator.brilenor.mvp.model.entity.live.AddFilterSensitiveWord;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveParam;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveResult;
import net.dravator.brilenor.mvp.model.entity.live.ApproveLiveListResult;
import net.dravator.brilenor.mvp.model.entity.live.GetLiveStateParam;
import net.dravator.brilenor.mvp.model.entity.live.HomeOrgParam;
import net.dravator.brilenor.mvp.model.entity.live.HomeOrgResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.LiveDetailParam;
import net.dravator.brilenor.mvp.model.entity.live.LiveListParam;
import net.dravator.brilenor.mvp.model.entity.live.LiveListResult;
import net.dravator.brilenor.mvp.model.entity.live.LiveStateResult;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.live.PublishReportParam;
import net.dravator.brilenor.mvp.model.entity.live.SearchLiveParam;
import net.dravator.brilenor.mvp.model.entity.live.UpdateNewParam;
import net.dravator.brilenor.mvp.model.entity.music.MusicData;
import net.dravator.brilenor.mvp.model.entity.notify.CommentApproveParam;
import net.dravator.brilenor.mvp.model.entity.notify.CommentCheckParam;
import net.dravator.brilenor.mvp.model.entity.notify.CommentManagerDeleteParam;
import net.dravator.brilenor.mvp.model.entity.notify.CorrespondentApplicationParam;
import net.dravator.brilenor.mvp.model.entity.notify.MissVideoCallData;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyKeyWordListParam;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyNumData;
import net.dravator.brilenor.mvp.model.entity.notify.NotifyUpdateNumParam;
import net.dravator.brilenor.mvp.model.entity.notify.ReceivedCommentData;
import net.dravator.brilenor.mvp.model.entity.notify.ReceivedCommentStateParam;
import net.dravator.brilenor.mvp.model.entity.notify.SystemMessage;
import net.dravator.brilenor.mvp.model.entity.rank.RankCalendarParam;
import net.dravator.brilenor.mvp.model.entity.rank.RankCalenderResponseEntity;
import net.dravator.brilenor.mvp.model.entity.rank.RankContributionData;
import net.dravator.brilenor.mvp.model.entity.rank.RankShareData;
import net.dravator.brilenor.mvp.model.entity.rank.RankShareParam;
import net.dravator.brilenor.mvp.model.entity.rank.RankTalentData;
import net.dravator.brilenor.mvp.model.entity.report.AddReportParam;
import net.dravator.brilenor.mvp.model.entity.report.AuditLongArticleListData;
import net.dravator.brilenor.mvp.model.entity.report.AuditReportParam;
import net.dravator.brilenor.mvp.model.entity.report.AuditReportResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.AuditWzzgParam;
import net.dravator.brilenor.mvp.model.entity.report.AuditWzzgReportParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentData;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentListData;
import net.dravator.brilenor.mvp.model.entity.report.CommentListParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;
import net.dravator.brilenor.mvp.model.entity.report.DanmakuData;
import net.dravator.brilenor.mvp.model.entity.report.DanmakuParm;
import net.dravator.brilenor.mvp.model.entity.report.DraftData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDeleteParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleDetailParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleParam;
import net.dravator.brilenor.mvp.model.entity.report.ReceivedCommentsParam;
import net.dravator.brilenor.mvp.model.entity.report.ReportNotPassOptions;
import net.dravator.brilenor.mvp.model.entity.report.RichTextLongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.TaskSelectListData;
import net.dravator.brilenor.mvp.model.entity.sysconfig.AliyunKeyResult;
import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.CheckUpdateResult;
import net.dravator.brilenor.mvp.model.entity.sysconfig.ShareInventoryResult;
import net.dravator.brilenor.mvp.model.entity.sysconfig.WaterMarkData;
import net.dravator.brilenor.mvp.model.entity.task.CreateTaskParam;
import net.dravator.brilenor.mvp.model.entity.task.CreateTaskResponseData;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskCommonParam;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskData;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskPermissionParam;
import net.dravator.brilenor.mvp.model.entity.task.ResponseTaskEntity;
import net.dravator.brilenor.mvp.model.entity.task.TaskAndReportData;
import net.dravator.brilenor.mvp.model.entity.task.TaskDataParam;
import net.dravator.brilenor.mvp.model.entity.task.TaskDetailData;
import net.dravator.brilenor.mvp.model.entity.task.TaskDetailParam;
import net.dravator.brilenor.mvp.model.entity.task.TaskListData;
import net.dravator.brilenor.mvp.model.entity.task.TaskListParam;
import net.dravator.brilenor.mvp.model.entity.task.TaskStaffListData;
import net.dravator.brilenor.mvp.model.entity.task.TaskStaffParam;
import net.dravator.brilenor.mvp.model.entity.task.UpdataTaskParam;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.ApplyInstitutionParam;
import net.dravator.brilenor.mvp.model.entity.user.CardMobileParam;
import net.dravator.brilenor.mvp.model.entity.user.CorrespondentData;
import net.dravator.brilenor.mvp.model.entity.user.CustomServiceData;
import net.dravator.brilenor.mvp.model.entity.user.EditNameCardParam;
import net.dravator.brilenor.mvp.model.entity.user.EditUserPasswordParam;
import net.dravator.brilenor.mvp.model.entity.user.FeedbackParam;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationData;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationParam;
import net.dravator.brilenor.mvp.model.entity.user.GetUserByTagOrByRoleParam;
import net.dravator.brilenor.mvp.model.entity.user.GuidePageData;
import net.dravator.brilenor.mvp.model.entity.user.NameCardData;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountManagerParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgParam;
import net.dravator.brilenor.mvp.model.entity.user.OrganizationInfoResult;
import net.dravator.brilenor.mvp.model.entity.user.PersonalInfo;
import net.dravator.brilenor.mvp.model.entity.user.PersonalOrgInfo;
import net.dravator.brilenor.mvp.model.entity.user.RegisterParam;
import net.dravator.brilenor.mvp.model.entity.user.ResetPwdParam;
import net.dravator.brilenor.mvp.model.entity.user.SendSmsParam;
import net.dravator.brilenor.mvp.model.entity.user.SendSmsResult;
import net.dravator.brilenor.mvp.model.entity.user.ShortUrlParam;
import net.dravator.brilenor.mvp.model.entity.user.ShortUrlResult;
import net.dravator.brilenor.mvp.model.entity.user.SystemInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UpdateConfigParam;
import net.dravator.brilenor.mvp.model.entity.user.UpdatePortraitParam;
import net.dravator.brilenor.mvp.model.entity.user.UpdateUserInfoParam;
import net.dravator.brilenor.mvp.model.entity.user.UserAgreementParam;
import net.dravator.brilenor.mvp.model.entity.user.UserCertifiedAddressUpdateParam;
import net.dravator.brilenor.mvp.model.entity.user.UserCertifiedParam;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserLoginIdentityData;
import net.dravator.brilenor.mvp.model.entity.user.UserLoginIdentityParam;
import net.dravator.brilenor.mvp.model.entity.user.UserRoleData;
import net.dravator.brilenor.mvp.model.entity.user.UserTagData;
import net.dravator.brilenor.mvp.model.entity.videocall.AuthenticateResult;
import net.dravator.brilenor.mvp.model.entity.videocall.DialData;
import net.dravator.brilenor.mvp.model.entity.videocall.StatusResult;
import net.dravator.brilenor.mvp.model.entity.videocall.UpdateCallStatusParam;
import net.dravator.brilenor.mvp.model.entity.videocall.VideoCallBackParams;
import net.dravator.brilenor.mvp.model.entity.videocall.VideoCallBackResult;
import net.dravator.brilenor.mvp.model.entity.videocall.VideoCallParams;
import net.dravator.brilenor.mvp.model.entity.videocall.VideoNotConnectedCallBackPushParam;
import net.dravator.brilenor.mvp.model.CityIdResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations, so nothing runs until a
 * returned Observable is subscribed. With the RxJava2 call adapter, each subscription issues a
 * fresh HTTP call, and error statuses arrive through onError. Several entries share one server
 * path and differ only in parameter or result type, such as the two getTaskIndexList methods, the
 * two getUserCard methods and the two certificat methods, so a path change must be copied to every
 * twin. One entry carries RxCache's LifeCache annotation and takes its loader Observable as a
 * parameter, the shape of an RxCache provider, with a one-day lifetime.
 */
public interface AppService {

    /************************************/
    /*****************直播************ ***/
    /***********************************/

    //查询全部直播
    @Headers("Domain-Name: APP")
    @POST("/v300/live/getLiveOrReportInfo.json")
    Observable<ListResponseEntity<Manuscript>> getLiveList(@Body LiveListParam param);

    //查询某状态的直播
    @Headers("Domain-Name: APP")
    @POST("v300/live/live/getState.json")
    Observable<LiveStateResult> getLiveState(@Body GetLiveStateParam param);

    //设置直播有用
    @Headers("Domain-Name: APP")
    @POST("v300/live/useLive.json")
    Observable<ResponseEntity> wantUse(@Body LiveListParam questId);

    //屏蔽/显示 直播
    @Headers("Domain-Name: APP")
    @POST("v300/live/screenLive.json")
    Observable<ResponseEntity> shielding(@Body LiveListParam param);

    //查询直播通道信息
    @Headers("Domain-Name: APP")
    @POST("v300/live/getInfo.json")
    Observable<ResponseEntity<Manuscript>> getLiveDetailHead(@Body LiveDetailParam questId);

    //查询直播详情
    @Headers("Domain-Name: APP")
    @POST("v300/live/getLiveById.json")
    Observable<ResponseEntity<Manuscript>> getLiveDetail(@Body LiveDetailParam questId);

    //添加直播
    @Headers("Domain-Name: APP")
    @POST("v300/live/add.json")
    Observable<AddLiveResult> addLive(@Body AddLiveParam param);

    //添加稿件
    @Headers("Domain-Name: APP")
    @POST("v300/report/add.json")
    Observable<AddLiveResult> addReport(@Body AddReportParam param);

    /************************************/
    /*****************长文************ ***/
    /***********************************/

    /**
     * 获取草稿
     */
    @POST("v300/articleDraft/articleDraftList.json")
    @Headers({"Domain-Name: APP_REVIEW"})
    Observable<ResponseEntity<List<DraftData>>> getDrafts(@Body SimpleListParam questId);

    /**
     * 删除草稿
     *
     * @param draftId 草稿id
     */
    @POST("v300/articleDraft/deleteArticleDraft.json")
    @Headers({"Domain-Name: APP_REVIEW"})
    Observable<BaseResponse> deleteArticleDraft(@Body CommonIdParam draftId);

    /**
     * 获取草稿详情
     *
     * @param draftId 草稿id
     */
    @POST("v300/articleDraft/getById.json")
    @Headers({"Domain-Name: APP_REVIEW"})
    Observable<ResponseEntity<LongArticleData>> getById(@Body LongArticleDeleteParam draftId);

    /**
     * 编辑长文 图文混输
     */
    @POST("v300/article/updateArticle.json")
    @Headers({"Domain-Name: APP_REVIEW"})
    Observable<BaseResponseWithData> updateArticle(@Body JSONObject param);

    /**
     * 编辑长文草稿 图文混输
     */
    @POST("v300/articleDraft/updateArticleDraft.json")
    @Headers({"Domain-Name: APP_REVIEW"})
    Observable<BaseResponseWithData> updateArticleDraft(@Body JSONObject param);

    /**
     * 保存长文草稿
     */
    @POST("v300/articleDraft/saveArticleDraft.json")
    @Headers({"Domain-Name: APP_REVIEW"})
    Observable<BaseResponseWithData> saveArticleDraft(@Body JSONObject param);

    /**
     * 保存长文
     */
    @POST("v300/article/saveArticle.json")
    @Headers({"Domain-Name: APP_REVIEW"})
    Observable<BaseResponseWithData> saveArticle(@Body JSONObject param);

    /**
     * 发布草稿
     */
    @POST("v300/articleDraft/publishArticleDraft.json")
    @Headers("Domain-Name: APP_REVIEW")
    Observable<BaseResponseWithData> publishArticleDraft(@Body JSONObject param);

    /**
     * 获取长文信息
     */
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/article/articleInfo.json")
    Observable<ResponseEntity<LongArticleData>> getLongArticle(@Body LongArticleParam questId);

    /**
     * 获取待审核的微站长文
     */
    @POST("v300/article/getUnapproveArticle.json")
    @Headers({"Domain-Name: APP_REVIEW"})
    Observable<ListResponseEntity<AuditLongArticleListData>> getAuditAritcles(@Body SimpleListParam questId);

    /**
     * 通过id获取指定长文
     */
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/article/getByArticleId.json")
    Observable<ResponseEntity<LongArticleData>> getLongArticleDetails(@Body LongArticleDetailParam questId);

    /**
     * Unlike most paths here, this one starts with a slash. Retrofit resolves a leading-slash path
     * against the host root and discards any path in the base URL, while a path without the slash
     * is appended to the base path. With a base path of /api/, v300/article/getByArticleId.json
     * becomes /api/v300/article/getByArticleId.json, but this path stays
     * /v300/article/getRichTextByArticleId.json. The two forms reach the same place only when the
     * base URL has no path of its own. It sends the same LongArticleDetailParam as
     * getLongArticleDetails and decodes the rich-text variant of the article payload.
     */
    @POST("/v300/article/getRichTextByArticleId.json")
    @Headers({"Domain-Name: APP_REVIEW"})
    Observable<ResponseEntity<RichTextLongArticleData>> getRichTextLongArticle(@Body LongArticleDetailParam questId);

    /**
     * Posts to the jointLive endpoint under the APP host key, while the surrounding article
     * methods use APP_REVIEW, so it is routed with the live-stream calls. The body is serialized
     * from LongArticleParam, the same type getLongArticle sends, so the fields of that class are
     * exactly what the server receives, and changing the class changes both requests. The result
     * is bound to the non-generic BaseResponse, so no payload type reaches the converter and
     * callers get only what BaseResponse itself declares.
     */
    @Headers("Domain-Name: APP")
    @POST("v300/jointLive/add.json")
    Observable<BaseResponse> addJoinLive(@Body LongArticleParam questId);

    /**
     * 收藏直播
     */
    @Headers("Domain-Name: APP")
    @POST("v300/live/collectLiveAndRe.json")
    Observable<ResponseEntity> collectionLive(@Body OperationLiveParam param);

    /**
     * 置顶直播
     */
    @Headers("Domain-Name: APP")
    @POST("v300/report/updateStick.json")
    Observable<ResponseEntity> topLive(@Body OperationLiveParam param);

    /**
     * 关闭直播
     */
    @Headers("Domain-Name: APP")
    @POST("v300/live/close.json")
    Observable<ResponseEntity> closeLive(@Body OperationLiveParam param);

    /**
     * 删除直播
     */
    @Headers("Domain-Name: APP")
    @POST("v300/live/delete.json")
    Observable<ResponseEntity> deleteLive(@Body OperationLiveParam param);

    /**
     * 长文删除
     */
    @Headers("Domain-Name: APP_REVIEW")
    @POST("v300/article/deleteArticle.json")
    Observable<ResponseEntity> deleteLongArticle(@Body LongArticleDeleteParam param);

    /************************************/
    /*****************任务单************ **/
    /***********************************/

    //获取任务单参与人员列表
    @Headers("Domain-Name: APP")
    @POST("v300/task/getStaffOfTaskList.json")
    Observable<ResponseEntity<List<TaskStaffListData>>> getTaskStaffList(@Body TaskStaffParam param);

    //获取任务单列表
    @Headers("Domain-Name: APP")
    @POST("v300/task/getTaskOfLiveList.json")
    Observable<ListResponseEntity<TaskListData>> getTaskList(@Body TaskListParam param);

    //创建任务
    @Headers("Domain-Name: APP")
    @POST("v300/task/add.json")
    Observable<ResponseEntity<CreateTaskResponseData>> createTask(@Body CreateTaskParam param);

    //更新任务
    @Headers("Domain-Name: APP")
    @POST("v300/task/update.json")
    Observable<BaseResponse> updateTask(@Body UpdataTaskParam param);

    //获取任务单列表（关联直播）
    @Headers("Domain-Name: APP")
    @POST("v300/task/getTaskByLiveAndUser.json")
    Observable<ListResponseEntity<TaskListData>> getAssociatedTaskList(@Body TaskListParam param);

    //获取任务详情
    @Headers("Domain-Name: APP")
    @POST("v300/task/getTaskInfo.json")
    Observable<ResponseEntity<TaskDetailData>> getTaskDetail(@Body TaskDetailParam param);

    //获取任务参与过稿件/人列表
    @Headers("Domain-Name: APP")
    @POST("v300/task/getTaskOfReportInfo.json")
    Observable<ResponseEntity<TaskAndReportData>> getTaskAndReportList(@Body TaskDataParam param);

    //首页获取任务列表
    @Headers("Domain-Name: APP")
    @POST("v300/task/getTaskIndexList.json")
    Observable<ResponseTaskEntity<List<HomeTaskData>>> getHomeTaskList(@Body HomeTaskCommonParam param);

    //需权限的首页获取任务列表
    @Headers("Domain-Name: APP")
    @POST("v300/task/getTaskIndexList.json")
    Observable<ResponseTaskEntity<List<HomeTaskData>>> getHomeTaskListPermission(@Body HomeTaskPermissionParam param);

    //获取未完成任务列表
    @Headers("Domain-Name: APP")
    @POST("v300/task/getTaskNotifyList.json")
    Observable<ListResponseEntity<HomeTaskData>> getNotCompletedTaskList(@Body BaseListParam param);

    //根据任务获取已发布的稿件
    @Headers("Domain-Name: APP")
    @POST("v300/report/getReportByTaskId.json")
    Observable<ListResponseEntity<Manuscript>> gePublichReportList(@Body PublishReportParam param);

    //获取稿件详情
    @Headers("Domain-Name: APP")
    @POST("v300/report/getReportById.json")
    Observable<ResponseEntity<Manuscript>> getReportDetail(@Body LiveDetailParam param);

    //获取稿件列表
    @Headers("Domain-Name: APP")
    @POST("v300/report/getById.json")
    Observable<ListResponseEntity<Manuscript>> getReportList(@Body LiveListParam param);


    //更新稿件
    @Headers("Domain-Name: APP")
    @POST("v300/live/updateReports.json")
    Observable<BaseResponse> updateNew(@Body UpdateNewParam param);

    //更新用户设置
    @Headers("Domain-Name: APP")
    @POST("v300/live/setupUser.json")
    Observable<BaseResponse> updateUserInfo(@Body UpdateUserInfoParam param);

    //敏感词过滤
    @Headers("Domain-Name: APP")
    @POST("v300/live/sensitiveFilterNew.json")
    Observable<BaseResponse> onFilterSensitiveWords(@Body AddFilterSensitiveWord param);

    //我的直播列表
    @Headers("Domain-Name: APP")
    @POST("v300/live/getListByUser.json")
    Observable<LiveListResult> getMyLiveList(@Body BaseListParam param);

    //获取收藏列表
    @Headers("Domain-Name: APP")
    @POST("v300/userAndOrg/getMyCollectionList.json")
    Observable<ListResponseEntity<Manuscript>> getCollectionReportList(@Body LiveListParam param);

    //获取历史直播列表
    @Headers("Domain-Name: APP")
    @POST("v300/live/getHistoryList.json")
    Observable<LiveListResult> getHistoryList(@Body BaseListParam param);

    //获取待审核直播列表
    @POST("v300/live/getUaLiveList.json")
    @Headers({"Domain-Name: APP"})
    Observable<ApproveLiveListResult> getApproveLiveList(@Body BaseListParam param);

    /***********************************
     ***************你我稿********** ***
     ***********************************/

    /**
     * 获取我的稿件
     */
    @Headers({"Domain-Name: APP"})
    @POST("v300/userAndOrg/getOriginalityList.json")
    Observable<ListResponseEntity<Manuscript>> getPersonalReportList(@Body LiveListParam questId);

    /**
     * 获取自己的稿件
     */
    @Headers({"Domain-Name: APP"})
    @POST("v300/userAndOrg/getOwnList.json")
    Observable<ListResponseEntity<Manuscript>> getSelfReportList(@Body LiveListParam questId);

    //审核直播
    @Headers("Domain-Name: APP")
    @POST("v300/live/approve.json")
    Observable<ResponseEntity> auditLive(@Body OperationLiveParam param);

    //查询组织账号
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/org/personalGetOrg.json")
    Observable<ResponseEntity<PersonalOrgInfo>> getOrg(@Body OrgParam appId);

    //发现机构列表
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/org/discoveryOrgList.json")
    Observable<ListResponseEntity<FindOrgApplicationData>> getFindOrgList(@Body FindOrgApplicationParam param);

    // 查询 组织账号信息列表
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/getUserFromOrg.json")
    Observable<ListResponseEntity<OrgAccountInfo.Account>> getOrgUserList(@Body OrgAccountManagerParam orgId);

    // 查询 某用户信息
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/getUserByNickOrMobile.json")
    Observable<ListResponseEntity<OrgAccountInfo.Account>> searchUser(@Body OrgAccountManagerParam param);

    // 添加 某用户信息
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/userJoinOrg.json")
    Observable<ResponseEntity> addUser(@Body AddOrDelOrgUserParam param);

    // 删除 某用户信息
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/deleteUserFromTheOrg.json")
    Observable<ResponseEntity> deleteUser(@Body AddOrDelOrgUserParam param);

    // 带有分页的搜索 直播
    @Headers("Domain-Name: APP")
    @POST("v300/live/getLiveOrReportInfo.json")
    Observable<ListResponseEntity<Manuscript>> searchLive(@Body SearchLiveParam param);

    // 获取首页组织动态分页列表
    @Headers("Domain-Name: APP")
    @POST("v300/live/getOrgHomePage.json")
    Observable<HomeOrgResponseEntity<Manuscript>> getHomeOrgList(@Body HomeOrgParam param);

    // 获取直播评论列表
    @Headers("Domain-Name: APP")
    @POST("v300/comment/getCommentList.json")
    Observable<ResponseEntity<CommentListData>> getCommentList(@Body CommentListParam param);

    // 添加直播评论
    @Headers("Domain-Name: APP")
    @POST("v300/comment/addComment.json")
    Observable<ResponseEntity<Long>> addComment(@Body CommentParam param);

    //获取更多评论
    @Headers("Domain-Name: APP")
    @POST("v300/comment/getCommentListResult.json")
    Observable<ListResponseEntity<Manuscript.CommentInfo>> getCommentMore(@Body CommentListParam param);

    //添加点赞信息
    @Headers("Domain-Name: APP")
    @POST("v300/comment/addLike.json")
    Observable<CommentLikeResult> addLike(@Body CommentLikeParam param);

    //注册
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/apply.json")
    Observable<BaseResponse> register(@Body RegisterParam param);

    //根据地理位置获取cityId
    @GET("weChat/getCityID")
    @Headers("Domain-Name: UCAP")
    Observable<CityIdResult> getCityID(@Query("latitude") double latitude, @Query("longitude") double longitude);

    //获取短信验证码
    @Headers("Domain-Name: SMS")
    @POST("/sms/get.json")
    Observable<SendSmsResult> getSms(@Body SendSmsParam param);

    //获取短信验证码（重置密码）
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/getSms.json")
    Observable<SendSmsResult> getSmsForResetPwd(@Body SendSmsParam param);

    //修改密码
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/editUserPassword.json")
    Observable<BaseResponse> editUserPassword(@Body EditUserPasswordParam param);

    //忘记密码重置
    @Headers("Domain-Name: APP_REVIEW")
    @POST("v300/user/resetPassword.json")
    Observable<BaseResponse> resetPwd(@Body ResetPwdParam param);

    //获取申请列表
    @Headers({"Domain-Name: APP"})
    @POST("v300/userAndOrg/getApplyList.json")
    Observable<ListResponseEntity<CorrespondentData>> getApplyList(@Body NotifyKeyWordListParam param);

    // 用户回复申请
    @Headers("Domain-Name: APP")
    @POST("v300/userAndOrg/userReply.json")
    Observable<BaseResponse> setCorApplyReply(@Body CorrespondentApplicationParam param);

    // 申请加入合作机构
    @Headers({"Domain-Name: APP"})
    @POST("v300/userAndOrg/jointOrgReply.json")
    Observable<BaseResponse> applicationCooperativeInstitution(@Body ApplyInstitutionParam param);

    // 组织回复申请
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/userAndOrg/orgReply.json")
    Observable<BaseResponse> setOrgReply(@Body CorrespondentApplicationParam param);

    // 邀请战略机构
    @Headers("Domain-Name: APP")
    @POST("v300/userAndOrg/ordinaryOrgReply.json")
    Observable<BaseResponse> inviteStrategicInstitution(@Body ApplyInstitutionParam param);

    // 获取联系人列表
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/getUserByTag.json")
    Observable<ResponseEntity<List<UserTagData>>> getUserByTag(@Body GetUserByTagOrByRoleParam param);

    /**
     * Shares GetUserByTagOrByRoleParam with getUserByTag just above, so one built parameter can
     * feed either lookup, and editing that class alters both requests. The two calls hit different
     * paths and decode differently. The tag lookup expects a List of UserTagData inside
     * ResponseEntity, while this one expects a single UserRoleData object as the payload. Keep the
     * declared result type in step with the server's reply shape, because the converter maps the
     * JSON against whichever wrapper is named here.
     */
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/getUserByRole.json")
    Observable<ResponseEntity<UserRoleData>> getUserByRole(@Body GetUserByTagOrByRoleParam param);

    //获取视频通话token
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/rtc/getToken.json")
    Observable<AuthenticateResult> doAuthenticate(@Body VideoCallParams param);

    //视频通话回调
    @Headers("Domain-Name: APP")
    @POST("v300/rtc/callBack.json")
    Observable<ResponseEntity<VideoCallBackResult>> doCallBack(@Body VideoCallBackParams param);

    //更新通话状态
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/rtc/updateStatus.json")
    Observable<StatusResult> updateCallStatus(@Body UpdateCallStatusParam param);

    /**
     * Takes no arguments, so Retrofit still sends this POST but with a zero-length body. Whatever
     * tells the server which call to end must therefore travel outside the body. It sits beside
     * doAuthenticate, doCallBack and updateCallStatus under the same rtc path prefix and, like
     * getDial, uses the APP_REVIEW host key. The non-generic BaseResponse result means there is no
     * typed payload to read. Each subscription to the returned Observable sends another hang-up
     * request.
     */
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/rtc/hangUpVideo.json")
    Observable<BaseResponse> hangUpVideo();


    /**
     * A bodiless POST like hangUpVideo: Retrofit issues a POST with a zero-length body, so the
     * server sees no parameters in the body, and the request can't become a GET without changing
     * the annotation. The reply is decoded into ResponseEntity with DialData as its payload type.
     * Because the Observable is cold, a caller that subscribes twice sends two requests. To share
     * one result, the caller must apply an operator such as cache or share.
     */
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/rtc/getDial.json")
    Observable<ResponseEntity<DialData>> getDial();

    //未接通推送
    @Headers({"Domain-Name: APP"})
    @POST("v300/rtc/callBackPush.json")
    Observable<BaseResponse> notConnectedCallBackPush(@Body VideoNotConnectedCallBackPushParam param);

    //退出机构
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/userAndOrg/userQuitOrg.json")
    Observable<ResponseEntity> exitOrg();

    //获取用户信息
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/userInfo.json")
    Observable<ResponseEntity<UserInfoData>> getUserInfo();

    //获取系统配置信息
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/system/systemConfig.json")
    Observable<ResponseEntity<SystemInfoData>> getSystemInfo();

    //获取用户名片信息
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/getUserCard.json")
    Observable<ResponseEntity<NameCardData>> getUserCard();

    //获取用户名片信息（编辑）
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/getUserCard.json")
    Observable<ResponseEntity<EditNameCardParam>> getUserCardInfo();

    //更新名片
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/updateUserCard.json")
    Observable<BaseResponse> updateUserCard(@Body EditNameCardParam param);

    //更新名片手机号
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/updateCardMobile.json")
    Observable<BaseResponse> updateCardMobile(@Body CardMobileParam param);

    //用户认证
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/certificat.json")
    Observable<BaseResponse> getCertification(@Body UserCertifiedParam param);

    //用户认证(地址)
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/certificat.json")
    Observable<BaseResponse> updateCertification(@Body UserCertifiedAddressUpdateParam param);

    //获取用户登录唯一标识
    @Headers({"Domain-Name: UC"})
    @POST("thirduserupdate/getUseridentity.json")
    Observable<ResponseEntity<UserLoginIdentityData>> getUserLoginIdentity(@Body UserLoginIdentityParam param);

    //上传用户头像
    @Headers({"Domain-Name: UC"})
    @POST("userupdate/updatePortrait.json")
    Observable<BaseResponse> updatePortrait(@Body UpdatePortraitParam param);

    //新注册用户
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/ownRegister.json")
    Observable<ResponseEntity<Long>> registerPersonal(@Body RegisterParam param);

    //显示系统消息列表
    @Headers("Domain-Name: APP")
    @POST("v300/notify/getNotifyList.json")
    Observable<ListResponseEntity<SystemMessage>> getSystemMessages(@Body BaseListParam params);

    //获取用户或机构信息
    @Headers({"Domain-Name: APP_REVIEW"})
    @POST("v300/user/userOrOrg.json")
    Observable<ResponseEntity<PersonalInfo>> getHeadInfo(@Body LiveListParam param);

    //获取贡献值日历列表
    @Headers({"Domain-Name: APP", "Content-type: application/json;charset=UTF-8"})
    @POST("v300/rank/getContributionList.json")
    Observable<RankCalenderResponseEntity<List<RankContributionData>>> getContributionList(@Body RankCalendarParam param);

    //获取贡献值日历列表（业务的）
    @Headers({"Domain-Name: APP", "Content-type: application/json;charset=UTF-8"})
    @POST("v300/rank/getTransactionList.json")
    Observable<RankCalenderResponseEntity<List<RankContributionData>>> getBusinessList(@Body RankCalendarParam param);


    //获取达人排行列表
    @Headers({"Domain-Name: APP", "Content-type: application/json;charset=UTF-8"})
    @POST("v300/rank/getTalentList.json")
    Observable<ResponseEntity<List<RankTalentData>>> getTalentList();

    //获取分享排行列表
    @Headers("Domain-Name: APP")
    @POST("v300/rank/getShareRank.json")
    Observable<ResponseEntity<RankShareData>> getShareRank(@Body RankShareParam param);

    //获取直播弹幕
    @Headers("Domain-Name: APP")
    @POST("v300/comment/getBarrage.json")
    Observable<ResponseEntity<List<DanmakuData>>> getDanmakuList(@Body DanmakuParm param);

    // 获取分享内容（机构信息）
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/getShareContent.json")
    Observable<OrganizationInfoResult> getOrganizationInfo();

    /**
     * 意见反馈
     */
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/suggest.json")
    Observable<BaseResponse> feedback(@Body FeedbackParam param);

    //获取管理员评论列表
    @Headers("Domain-Name: APP")
    @POST("v300/comment/getNotifyCommentList.json")
    Observable<ListResponseEntity<CommentData>> getCommentManagerList(@Body NotifyKeyWordListParam param);

    /**
     * 指定保留或者删除评论
     */
    @Headers("Domain-Name: APP")
    @POST("v300/comment/screeningComment.json")
    Observable<BaseResponse> deleteCommentId(@Body CommentManagerDeleteParam param);

    // 获取审核不通过原因
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/getNotThroughReason.json")
    Observable<ReportNotPassOptions> getNotPassOptions();

    // 审核稿件
    @Headers("Domain-Name: APP")
    @POST("v300/live/checkWzzgData.json")
    Observable<ResponseEntity> auditWzzgReport(@Body AuditWzzgParam param);

    /**
     * 审核评论
     */
    @Headers("Domain-Name: APP")
    @POST("v300/comment/approvedComment.json")
    Observable<CommentCheckEntity> checkComment(@Body CommentCheckParam param);

    //审核列表
    @Headers("Domain-Name: APP")
    @POST("v300/report/getUaReportList.json")
    Observable<ResponseEntity<AuditReportResponseEntity<Manuscript>>> getAuditReportList(@Body AuditReportParam param);

    //设置评论类型
    @Headers("Domain-Name: APP")
    @POST("/v300/live/setUpCommentType.json")
    Observable<ResponseEntity> modifyCommentType(@Body CommentApproveParam param);

    //获取审核列表报道
    @Headers("Domain-Name: APP")
    @POST("v300/live/getWzzgCheckData.json")
    Observable<ListResponseEntity<Manuscript>> getWzzgAuditReportList(@Body AuditWzzgReportParam param);

    //更新审核稿件
    @Headers("Domain-Name: APP")
    @POST("v300/live/updateWzzgCheckData.json")
    Observable<BaseResponse> updateWzzgNew(@Body UpdateNewParam param);

    //获取通知数量
    @Headers("Domain-Name: APP")
    @POST("v300/notify/getNotifyNum.json")
    Observable<ListResponseEntity<NotifyNumData>> getNotifyNum();

    //更新评论通知数量
    @Headers("Domain-Name: APP")
    @POST("v300/notify/upCommentNum.json")
    Observable<BaseResponse> notifyUpdateNum(@Body NotifyUpdateNumParam param);

    //获取下拉列表选项
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/getDropDownList.json")
    Observable<ResponseEntity<List<TaskSelectListData>>> getAuditReportTitleList();

    //获取阿里云信息
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/getAliyunKey.json")
    Observable<AliyunKeyResult> getAliyunKey();

    //获取音乐列表
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/getAPPMusic.json")
    Observable<ResponseEntity<List<MusicData>>> getMusicList();

    //获取客服电话
    @Headers("Domain-Name: APP_REVIEW")
    @POST("mobile/startapp/getPhone.json")
    Observable<ResponseEntity<CustomServiceData>> getCustomService();

    //获取用户协议地址
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/getAgreementUrl.json")
    Observable<ResponseEntity<UserAgreementParam>> getUserAgreement();

    //更新配置
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/upConfig.json")
    Observable<BaseResponse> upConfig(@Body UpdateConfigParam param);

    //获取版本信息
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/getAppVersion.json")
    Observable<CheckUpdateResult> checkUpdate(@Body CheckUpdateParam param);

    //获取开屏页广告信息
    @Headers({"Domain-Name: APP", "Content-type: application/json;charset=UTF-8"})
    @POST("v300/sysConfig/getAd.json")
    Observable<ResponseEntity<GuidePageData>> getGuidePage();

    //获取开屏页广告信息（缓存一天）
    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    @Headers({"Domain-Name: APP", "Content-type: application/json;charset=UTF-8"})
    @POST("v300/sysConfig/getAd.json")
    Observable<GuidePageData> getGuidePageCache(Observable<GuidePageData> observable);

    //更新评论通知状态
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/upCommentNotify.json")
    Observable<BaseResponse> upCommentNotify(@Body ReceivedCommentStateParam param);

    //收到的评论
    @Headers("Domain-Name: APP")
    @POST("v300/comment/getRevertCommentList.json")
    Observable<ResponseEntity<List<ReceivedCommentData>>> getRevertCommentList(@Body ReceivedCommentsParam data);

    //短链接
    @POST("https://dwz.cn/admin/create")
    Observable<ShortUrlResult> getShortUrl(@Body ShortUrlParam param);

    //获取活动配置信息
    @Headers("Domain-Name: APP")
    @POST("v300/inventory/getActivityInfo.json")
    Observable<ResponseEntity<ShareInventoryResult>> getShareInventoryResult();

    /**
     * Another bodiless POST, so the request carries an empty body and the server gets no list
     * parameters from this call when deciding what to clear. The result is the raw ResponseEntity
     * with no type argument, so the converter has no payload type to build, and any data field
     * gets its default handling for an unbound generic. Callers should rely only on the wrapper's
     * own fields. Nothing here refreshes getSystemMessages or getNotifyNum, so values already
     * fetched from them stay as they were until those are requested again.
     */
    @Headers("Domain-Name: APP")
    @POST("v300/notify/clearMessage.json")
    Observable<ResponseEntity> clearMessagesList();

    /**
     * Posts with no body to the sysConfig path under the APP host key and decodes a ResponseEntity
     * whose payload type is WaterMarkData. This interface does not cache the reply: only
     * getGuidePageCache carries a LifeCache lifetime. Each subscription to this Observable
     * therefore sends a new request, and any reuse of the watermark settings has to be kept by the
     * caller.
     */
    @Headers("Domain-Name: APP")
    @POST("v300/sysConfig/getWaterMark.json")
    Observable<ResponseEntity<WaterMarkData>> getWaterMark();

    /**
     * Fetches missed video calls by posting a SimpleListParam, the same parameter type getDrafts
     * and getAuditAritcles send, to the notify getNotifyRealList path under the APP host key, like
     * the other notify endpoints. The reply is decoded as ListResponseEntity of MissVideoCallData,
     * the list wrapper used by most list queries here. It differs from the ResponseEntity around a
     * List that getDrafts declares. Moving this endpoint between the two shapes means changing the
     * declared type, because the converter maps the JSON against whichever wrapper is named.
     */
    @Headers("Domain-Name: APP")
    @POST("v300/notify/getNotifyRealList.json")
    Observable<ListResponseEntity<MissVideoCallData>> getMissVideoCallList(@Body SimpleListParam param);
}
