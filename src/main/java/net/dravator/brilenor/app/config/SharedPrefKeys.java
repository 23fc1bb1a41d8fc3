/*
 * Collects the string keys the app uses to store and read preference values. These cover login and
 * session data, cached system and storage configuration, location, unread and pending counts, and
 * one-time flags that record whether each guide or prompt has already been shown. Every field is
 * implicitly public static final, so any class that references the interface shares one name per
 * entry. Entries are matched by their string values, not the field names: renaming a field leaves
 * saved data reachable, but changing a value does not. Every value except SETTING_SILENT_UPLOAD is
 * a compile-time constant copied into callers; SETTING_SILENT_UPLOAD appends
 * ActivityStackUtils.getKeySuffix() once, when the interface is initialised.
 */
package net.dravator.brilenor.app.config;

import net.dravator.brilenor.app.utils.ActivityStackUtils;

/**
 * @description: SharePreference key 集合
 */
public interface SharedPrefKeys {


    /**
     * 机构入驻申请文件key值
     */
    String CORRESPONDENT_APPLY = "SP_CORRESPONDENT_APPLY";

    /**
     * 登录用户信息
     */
    String USER_INFO = "SP_USER_INFO";

    /**
     * 系统配置信息
     */
    String SYSTEM_INFO = "SP_SYSTEM_INFO";


    /**
     * 用户授权信息
     */
    String SESSION_TOKEN = "SP_SESSION_TOKEN";

    /**
     * 手机定位信息
     */
    String PHONE_LOCATION = "SP_PHONE_LOCATION";

    /**
     * 任务中心未处理数量
     */
    String REPORT_REMIND_NUMBER_NEW = "SP_REPORT_REMIND_NUMBER_NEW";
    /**
     * 机构中心未处理数量
     */
    String REPORT_REMIND_NUMBER = "SP_REPORT_REMIND_NUMBER";


    /**
     * 记录是否第一次录制
     */
    String IS_FIRST_RECORD = "SP_IS_FIRST_RECORD";

    /**
     * 记录是否第一次弹出任务直播详情指引
     */
    String IS_FIRST_TASK_GUIDE_LIVE_DETAIL = "SP_IS_FIRST_TASK_GUIDE_LIVE_DETAIL";

    /**
     * 记录是否第一次弹出视频通话界面指引
     */
    String IS_FIRST_LONG_GUIDE_LIVE_DETAIL = "SP_IS_FIRST_LONG_GUIDE_LIVE_DETAIL";

    /**
     * 记录是否第一次弹出参加专栏指引
     */
    String IS_FIRST_JOIN_REPORT_GUIDE_LIVE_DETAIL = "SP_IS_FIRST_JOIN_REPORT_GUIDE_LIVE_DETAIL";

    /**
     * 记录是否第一次编辑作品
     */
    String IS_FIRST_LONG_EDIT_GUIDE = "SP_IS_FIRST_LONG_EDIT_GUIDE";

    /**
     * 是否第一次设置作品页面标题框显示操作指引
     */
    String IS_FIRST_LONG_EDIT_TITLE_GUIDE = "SP_IS_FIRST_LONG_EDIT_TITLE_GUIDE";

    /**
     * 首页扫一扫指引
     */
    String IS_FIRST_HOME_SCAN_GUIDE = "SP_IS_FITST_HOME_SCAN_GUIDE";

    /**
     * 机构扫一扫指引
     */
    String IS_FIRST_HOME_ORG_SCAN_GUIDE = "SP_IS_FITST_HOME_ORG_SCAN_GUIDE";

    /**
     * 直播是否第一次显示主持人评论指引
     */
    String IS_FIRST_LIVE_DETAIL_GUIDE = "SP_IS_FITST_LIVE_DETAIL_GUIDE";

    /**
     * 准备直播是否第一次显示直播暂停指引
     */
    String IS_FIRST_PREPARE_LIVE_GUIDE = "SP_IS_FITST_PERPARE_LIVE_GUIDE";

    /**
     * 发现页APP是否第一次显示操作指引
     */
    String FIND_ORG_APP_GUIDE = "SP_IS_FITST_FIND_ORG_APP_GUIDE";

    /**
     * 专栏编辑页,图文拖拽的操作指引
     */
    String IS_FIRST_ITEM_LONG_EDIT_DRAG_GUIDE = "SP_IS_FIRST_ITEM_LONG_EDIT_DRAG_GUIDE";

    /**
     * 判断是否打开了发现页忽略定位
     */
    String IS_OPEN_FIND_IGNORE_LOCATION = "SP_IS_OPEN_FIND_IGNORE_LOCATION";
    /**
     * 录音界面滑动计数指引
     */
    String IS_SHOOTING_VIDEO_COUNT_GUIDE = "SP_IS_SHOOTING_VIDEO_COUNT_GUIDE";
    /**
     * 是否第一次创建发布专栏任务
     */
    String IS_FIRST_PUBLISH_CREATE_TASK = "SP_IS_FIRST_PUBLISH_CREATE_TASK";

    /***
     * 是否第一次录音文本界面横版指引
     */
    String IS_FIRST_SWITCH_HORIZONTAL_GUIDE = "SP_IS_FIRST_SWITCH_HORIZONTAL_GUIDE";
    /**
     * 静默上传管理列表
     */
    String SILENT_UPLOAD_LIST_DATATAG = "SP_SILENT_UPLOAD_LIST_DATATAG";
    /**
     * 带观点语言引导
     **/
    String DICTATION_VIEW_POINT_GUIDE = "SP_DICTATION_VIEW_POINT_GUIDE";

    /**
     * 用户绑定手机号码
     */
    String USER_PHONE = "SP_USER_PHONE";
    /**
     * 是否第一次ocr提示点击添加
     */
    String IS_FIRST_SHOW_OCR_POINT_GUIDE = "SP_IS_FIRST_SHOW_OCR_POINT_GUIDE";
    /**
     * 是否点击了通知打开权限弹窗的同意按钮
     */
    String NOTIFICATION_AUTHORITY_IS_CLICK = "SP_NOTIFICATION_AUTHORITY_IS_CLICK";
    /**
     * 是否第一次显示通知打开权限弹窗
     */
    String NOTIFICATION_AUTHORITY_IS_SHOW_FIRST = "SP_NOTIFICATION_AUTHORITY_IS_SHOW_FIRST";
    /**
     * 是否显示通知打开权限弹窗
     */
    String NOTIFICATION_AUTHORITY_IS_SHOW = "SP_NOTIFICATION_AUTHORITY_IS_SHOW";
    /**
     * 主页只看我发布的点击
     */
    String HOME_ONLY_LOOK_MINE_IS_CLICK = "SP_HOME_ONLY_LOOK_MINE_IS_CLICK";

    /**
     * 隐私协议是否展示过
     */
    String PRIVACY_AGREEMENT_IS_SHOWED = "SP_PRIVACY_AGREEMNT_IS_SHOWED";

    /**
     * 直播OSS bucketName
     */
    String CONFIG_LIVE_OSS_BUCKET_NAME = "SP_CONFIG_LIVE_OSS_BUCKET_NAME";
    /**
     * 用户头像OSS bucketName
     */
    String CONFIG_PORTRAIT_OSS_BUCKET_NAME = "SP_CONFIG_PORTRAIT_OSS_BUCKET_NAME";
    /**
     * OSS EndPoint
     */
    String CONFIG_END_POINT = "SP_CONFIG_END_POINT";

    /**
     * 用户登录密码
     */
    String USER_PWD = "SP_USER_PWD";

    /**
     * 阿里云oss keyId  /secretName
     */
    String CONFIG_ALIKEYID = "SP_CONFIG_ALIKEYID";
    /**
     * Has no description of its own and shares the comment above with CONFIG_ALIKEYID. Lookups
     * depend only on the string SP_CONFIG_ALISECRETNAME, so entries saved under it stay reachable
     * only while that exact string is unchanged.
     */
    String CONFIG_ALISECRETNAME = "SP_CONFIG_ALISECRETNAME";

    /**
     * 阿里云oss keyId  /secretName
     */
    String CONFIG_ALIKEYID_USER = "SP_CONFIG_ALIKEYID_USER";
    /**
     * A second key pair under the same description as the pair above. It is kept apart by the
     * _USER suffix in both the field name and the value, so the two pairs occupy separate entries
     * and neither overwrites the other.
     */
    String CONFIG_ALISECRETNAME_USER = "SP_CONFIG_ALISECRETNAME_USER";

    /**
     * 显示新直播历史记录指引
     */
    String SHOW_LIVE_HISTORY_GUIDE = "SP_SHOW_LIVE_HISTORY_GUIDE";

    /**
     * 消息中心  评论管理
     */
    String MESSAGE_COMMENT_MANAGER = "SP_MESSAGE_COMMENT_MANAGER";

    /**
     * 跳过次数
     */
    String SKIP_TIMES = "SP_SKIP_TIMES";

    /**
     * 消息中心 申请消息
     */
    String MESSAGE_COR_APPLY = "SP_MESSAGE_COR_APPLY";

    /**
     * 消息中心 收到的评论
     */
    String MESSAGE_RECEIVED_COMMENT = "SP_MESSAGE_RECEIVED_COMMENT";

    /**
     * 未初审简报数量
     */
    String NOT_AUDIT_REPORT_COUNT = "SP_NOT_AUDIT_REPORT_COUNT";

    /**
     * 未读专栏通知总数
     */
    String NOTIFICATION_TOTAL_COUNT = "SP_NOTIFICATION_TOTAL_COUNT";

    /**
     * 未初审长文数量
     */
    String NOT_AUDIT_LONG_ARTICLE_COUNT = "SP_NOT_AUDIT_LONG_ARTICLE_COUNT";

    /**
     * 未完成任务总数量
     */
    String NOT_COMPLETED_TASK_COUNT = "SP_NOT_COMPLETED_TASK_COUNT";
    /**
     * 未接通话总数量
     */
    String MISS_VIDEO_CALL_COUNT = "SP_MISS_VIDEO_CALL_COUNT";
    /**
     * 请求资质 未读未审核数量
     */
    String UNREAD_QST_COUNT = "SP_UNREAD_QST_COUNT";
    /**
     * 站内消息 未读数量
     */
    String UNREAD_MSG_COUNT = "SP_UNREAD_MSG_COUNT";

    /**
     * 定位城市
     */
    String LOCATION_CITY = "SP_LOCATION_CITY";
    /**
     * 定位城市经度
     */
    String LOCATION_LONGITUDE = "SP_LOCATION_LONGITUDE";
    /**
     * 定位城市纬度
     */
    String LOCATION_LATITUDE = "SP_LOCATION_LATITUDE";

    /**
     * 直播分辨率
     */
    String CONFIG_LIVE_RESOLUTION = "SP_CONFIG_LIVE_RESOLUTION";


    /**
     * 首页是否第一次显示电话咨询专家小红点
     */
    String IS_FIRST_ASK_EXPERT = "SP_IS_FIRST_ASK_EXPERT";
    /**
     * 直播码率
     */
    String CONFIG_LIVE_BITRATE = "SP_CONFIG_LIVE_BITRATE";
    /**
     * 机构水印的路径
     */
    String COMPANY_WATERMARK_PATH = "SP_COMPANY_WATERMARK_PATH";
    /**
     * 默认水印的路径
     */
    String DEFAULT_WATERMARK_PATH = "SP_DEFAULT_WATERMARK_PATH";

    /**
     * 长文、简报、图片的静默上传、开关key
     */
    String SETTING_SILENT_UPLOAD = "SP_SETTING_SILENT_UPLOAD" + ActivityStackUtils.getKeySuffix();
}
