/*
 * Holds string constants that other code uses as tags for reports, long articles, unread counts,
 * live notices, searches, organization data, tasks and callbacks. As interface fields, each one is
 * implicitly public, static and final. Each value starts with TAG_ followed by a form of the
 * constant's name.
 */
package net.dravator.brilenor.app.config;

public interface MessageTags {

    String ocrTextHandlerResultTag="TAG_OCR_TEXT_HANDLER_RESULT";

    /**
     * Every current value is distinct from the others, so a new tag needs a value not used above.
     */
    String unreadMsgChangeTag = "TAG_UNREAD_MSG_CHANGE";
    String deleteReportCallbackTag = "TAG_DELETE_REPORT_CALLBACK";
    String deleteLongArticleCallbackTag = "TAG_DELETE_LONGARTICLE_CALLBACK";

    String longArticleCollectionCallbackTag = "TAG_LONGARTICLE_COLLECTION_CALLBACK";
    String updateReportCallbackTag = "TAG_UPDATE_REPORT_CALLBACK";
    String topReportCallbackTag = "TAG_TOP_REPORT_CALLBACK";
    String insertReportCallbackTag = "TAG_INSERT_REPORT_CALLBACK";

    String liveNotifyMsgTag = "TAG_LIVE_NOTIFY_MSG";
    String updatePendingMsgTag = "TAG_UPDATE_PENDING_MSG";
    String refreshHeadDataTag = "TAG_REFRESH_HEAD_DATA";
    String updateUserRoleDataTag = "TAG_UPDATE_USER_ROLE_DATA";
    String searchCorAppMsgTag = "TAG_SEARCH_COR_APP_MSG";
    String searchCommentManagerMsgTag = "TAG_SEARCH_COMMENT_MANAGER_MSG";
    String searchCommentManagerHandleMsgTag = "TAG_SEARCH_COMMENT_MANAGER_HANDLE_MSG";
    String searchOrgAccManagerMsgTag = "TAG_SEARCH_ORG_ACC_MANAGER_MSG";
    String orgAppMsgTag = "TAG_ORG_APP_MSG";
    String guideFindAppAccMsgTag = "TAG_GUIDE_FIND_APP_ACC_MSG";
    String addTaskDataTag = "TAG_ADD_TASK_DATA";
    String selectTaskTag = "TAG_SELECT_TASK";
    String taskDataShareTag = "TAG_TASK_DATA_SHARE";
    String taskDetailShareTag="TAG_TASK_DETAIL_SHARE";
    String showTaskPointTag="TAG_SHOW_TASK_POINT";


    String updateOrgUserInfoTag = "TAG_UPDATE_ORG_USER_INFO";
    String setHomeOrgReportTypeTag = "TAG_SET_HOME_ORG_REPORT_TYPE";

    String callBackTag="TAG_CALL_BACK";
    String reportUploadTag="TAG_REPORT_UPLOAD";



}
