/*
 * Lists the analytics event IDs as string constants, to pass as the event argument of
 * AnalyticsTracker methods such as onEvent. Interface fields are implicitly public static final,
 * and as compile-time constants they are copied into the classes that use them, so a changed value
 * only takes effect in callers once they are recompiled. Each value is underscore-separated, with
 * a screen or feature token first and an action after it. Several names share one value and so
 * become the same event once recorded.
 */
package app.analytics;

/**
 * Declares constants only. Every value is non-empty, so none is dropped by the empty-name check in
 * AnalyticsManager's event methods.
 */
public interface EventNames {

    /**
     * Most values in this block start with mine_. mindSharecard and mindTasks start with mind_, so
     * a filter on the mine_ prefix leaves those two out.
     */
    String minePerson = "mine_person";//查看个人资料
    String mindSharecard = "mind_sharecard";//我的名片任务分享
    String mineAdd = "mine_add";//添加分享个人名片
    String mineDraft = "mine_draft";//查看草稿我的发布
    String mineMypublish = "mine_mypublish";//查看我发布的新闻
    String mineSubaccountadmin = "mine_subaccountadmin";//子账号管理
    String mineVerified = "mine_verified";//我的认证
    String mineVerifiedOut = "mine_verified_out";//我的认证,跳过认证
    String minepersonverifiedSubmit = "minepersonverified_submit";//个人认证提交
    String mineMykeep = "mine_mykeep";
    String sharecardModify = "sharecard_modify";//我的名片电话号码修改
    String sharecardShare = "sharecard_share";//名片设置保存
    String mindTasks = "mind_tasks";//我的名片任务完成分享

    /**
     * These two values differ only in their last token, start versus signout.
     */
    String dseedingdetailStart = "dseedingdetail_start";//任务详情开始分享
    String dseedingdetailSignout = "dseedingdetail_signout";//任务详情退出分享

    /**
     * Camera sources end in pic, video or live. The album variants append _album, so
     * createdseeding_pic and createdseeding_pic_album are two separate events.
     */
    String createdseedingPic = "createdseeding_pic";//拍摄图片
    String createdseedingVideo = "createdseeding_video";//拍摄视频
    String createdseedingLive = "createdseeding_live";//拍摄直播
    String createdseedingVideoAlbum = "createdseeding_video_album";//相册视频
    String createdseedingPicAlbum = "createdseeding_pic_album";//创建从相册插入图片
    String createdseedingShoot = "createdseeding_shoot";
    String shootingBeauty = "shooting_beauty"; //拍摄美颜
    String albumPreview = "album_preview"; //预览相册选择的图片
    String albumPreviewEdit = "album_preview_edit"; //编辑预览相册选择的图片
    /**
     * Like the crop, mosaic and text entries, this extends the album_preview_edit prefix with one
     * more token.
     */
    String albumPreviewEditWhirl = "album_preview_edit_whirl";
    String albumPreviewEditCrop = "album_preview_edit_crop"; //编辑预览界面裁剪
    /**
     * Same value as homeSearchAlt, so both names record one identical event.
     */
    String homeSearch = "home_search";
    /**
     * Same value as homeNoticeAlt, so calls through either name cannot be told apart once
     * recorded.
     */
    String homeNotice = "home_notice";
    /**
     * Shares the value home_add with homeAdd, so both names record the same event.
     */
    String homeAddAlt = "home_add";//点击发现界面的”+“
    String homeLoad = "home_load";
    String coverAlbum = "cover_album";//选择相册视频
    String coverVideo = "cover_video";//选择直播视频

    /**
     * videomade_ actions. The music follow-ups further down start videomademusic_, which does not
     * match the videomade_ prefix, so a prefix filter on videomade_ misses them.
     */
    String videomadeCut = "videomade_cut";
    String videomadeCover = "videomade_cover";
    String videomadeMusic = "videomade_music";
    String videomadeText = "videomade_text";
    String videomadeNext = "videomade_next";
    String videomadeSignout = "videomade_signout";
    String videomadePage = "videomade_page";
    String videomademusicRecording = "videomademusic_recording";

    String videomademusicBackground = "videomademusic_background";
    /**
     * These three still use videomade_ even though they sit after the videomademusic_ entries.
     */
    String videomadeEdit = "videomade_edit";
    String videomadeAddvideo = "videomade_addvideo";
    /**
     * All site_ values share one prefix, and siteRec further down also uses it. mineSite is
     * separate, since its value starts mine_.
     */
    String siteClear = "site_clear";
    String siteUs = "site_us";
    String siteFeedback = "site_feedback";
    String siteLive = "site_live";
    String siteCommentnotice = "site_commentnotice";
    String mineSite = "mine_site";
    String mineAnswer = "mine_answer";
    String mineQuiz = "mine_quiz";
    String mineOrgan = "mine_organ";
    /**
     * Mosaic and text each come as a plain event and a _done event. For example,
     * album_preview_edit_mosaic and album_preview_edit_mosaic_done are counted separately.
     */
    String albumPreviewEditMosaic = "album_preview_edit_mosaic";
    String albumPreviewEditMosaicDone = "album_preview_edit_mosaic_done";
    String albumPreviewEditText = "album_preview_edit_text";
    String albumPreviewEditTextDone = "album_preview_edit_text_done";
    String albumPreviewEditTextDrag = "album_preview_edit_text_drag";
    String createdseedingMainnewsEdit = "createdseeding_mainnews_edit";
    String createdseedingTracknewsEdit = "createdseeding_tracknews_edit";
    String homeShare = "home_share";
    /**
     * more_ actions. moreScan further down also starts more_ and belongs with these for any prefix
     * filter.
     */
    String moreEdit = "more_edit";
    String moreDelete = "more_delete";
    String moreKeep = "more_keep";
    String moreEndlive = "more_endlive";
    String moreLiveaddress = "more_liveaddress";
    String moreRewrite = "more_rewrite";
    String moreReview = "more_review";
    String moreTask = "more_task";
    /**
     * The organdseeding_ prefix continues further down with reporterhead, like, organ, comment and
     * others, and ends with organdseedingDisclaimer.
     */
    String organdseedingPiece = "organdseeding_piece";
    String organdseedingPrecomment = "organdseeding_precomment";
    String organdseedingPrereview = "organdseeding_prereview";
    String organdseedingShare = "organdseeding_share";
    String cutNext = "cut_next";
    /**
     * Three different rank tokens, rankproduct, rankperson and rankinside, so each needs its own
     * prefix in a filter.
     */
    String rankproductOrganhead = "rankproduct_organhead";
    String rankproductShare = "rankproduct_share";
    String rankpersonOrganhead = "rankperson_organhead";
    String rankpersonShare = "rankperson_share";
    String rankpersonAdd = "rankperson_add";
    String rankinsideReporterhead = "rankinside_reporterhead";
    String loginClick = "login_click";
    String logonRegister = "logon_register";
    /**
     * Organisation and person registration each have their own prefix, registerorgan_ and
     * registerperson_.
     */
    String registerorganVcode = "registerorgan_vcode";
    String registerorganApply = "registerorgan_apply";
    String registerpersonVcode = "registerperson_vcode";
    /**
     * The value is the bare token with no underscore, unlike its neighbours, so splitting it on
     * underscores gives a single part.
     */
    String registerperson = "registerperson";
    String registerpersonCmslink = "registerperson_cmslink";
    String registerpersonCmslinkCopylink = "registerperson_cmslink_copylink";
    String noticeTobeaudited = "notice_tobeaudited";
    String noticeCommentadmin = "notice_commentadmin";
    String noticeUseradd = "notice_useradd";
    String noticeImpadv = "notice_impadv";
    String noticeCommentsreceived = "notice_commentsreceived";
    String noticeUnfinishedtasks = "notice_unfinishedtasks";
    String commentadminDel = "commentadmin_del";
    String commentadminSearch = "commentadmin_search";
    String commentadminClean = "commentadmin_clean";
    String impadvStart = "impadv_start";
    String impadvAccept = "impadv_accept";
    String impadvSignout = "impadv_signout";
    String impadvClean = "impadv_clean";
    String impadvAdd = "impadv_add";
    String impadvOrgan = "impadv_organ";
    String useaddAccept = "useadd_accept";
    String useaddClean = "useadd_clean";
    String useaddSearch = "useadd_search";
    String moreScan = "more_scan";//扫一扫
    /**
     * Equal to homeAddAlt, so the same home_add event is recorded whichever name is used.
     */
    String homeAdd = "home_add";
    String homeStart = "home_start";
    /**
     * homePause and homePauseAlt both hold home_pause.
     */
    String homePause = "home_pause";
    String homePauseAlt = "home_pause";//暂停按钮
    String homeLike = "home_like";
    String homeComment = "home_comment";
    String homeOrgan = "home_organ";
    String homeReporterhead = "home_reporterhead";
    String homeMore = "home_more";
    String codeRecognitionFailedSearch = "code_recognition_failed_search";

    /**
     * Three-part values: home_navigationbar_ followed by a final token that tells them apart.
     */
    String homeNavigationbarMynews = "home_navigationbar_mynews";
    String homeNavigationbarAllnews = "home_navigationbar_allnews";
    String homeNavigationbarArticles = "home_navigationbar_articles";
    String homeRefresh = "home_refresh";
    String homeDelete = "home_delete";
    String homeDeleteUnpublish = "home_delete_unpublish";
    String homeDeleteCancle = "home_delete_cancle";
    String concentAll = "concent_all";//审核界面—关注页面 -- 去阅读全文
    /**
     * The action tokens start, pause, like, comment, organ and more match the home_ entries, so
     * the home and discover events differ only in their prefix.
     */
    String discoverStart = "discover_start";
    String discoverPause = "discover_pause";
    String discoverLike = "discover_like";
    String discoverComment = "discover_comment";
    /**
     * Same value as discoverOrganAlt.
     */
    String discoverOrgan = "discover_organ";
    String discoverRepoterhead = "discover_repoterhead";
    String discoverMore = "discover_more";
    String editBackgroudpic = "edit_backgroudpic";
    String editSave = "edit_save";//快速发稿界面，保存按钮
    String editAdd = "edit_add";//编辑页插入图片的加好按钮--需注意
    String editDel = "edit_del";
    String auditededitSaveanduse = "auditededit_saveanduse";//编辑新闻页面保存并使用
    /**
     * The _start variant extends this value, so the two are separate events.
     */
    String editKeyboardVoice = "edit_keyboard_voice";
    String editKeyboardVoiceStart = "edit_keyboard_voice_start";
    String editPicedit = "edit_picedit";
    /**
     * Value keeps OCR in capitals, so it is a different string from edit_keyboard_ocr.
     */
    String editKeyboardOCR = "edit_keyboard_OCR";
    String commentAdd = "comment_add";
    String commentReply = "comment_reply";
    String commentadminCommentator = "commentadmin_commentator";//评论审核成员昵称
    String commentadminCommentatorhead = "commentadmin_commentatorhead";//评论审核成员头像
    String commentOrgan = "comment_organ";//评论详情机构
    String commentCommentator = "comment_commentator";
    String commentCommentatorhead = "comment_commentatorhead";
    String commentadminNavigationbarUnreviewed = "commentadmin_navigationbar_unreviewed";//评论审核未审核
    String commentadminNavigationbarAll = "commentadmin_navigationbar_all";
    String commentadminPassed = "commentadmin_passed";
    /**
     * Same value as auditedAdoptAlt.
     */
    String auditedAdopt = "audited_adopt";
    String auditedPass = "audited_pass";
    String auditedReporter = "audited_reporter";//审核页评论条的更多按钮:点击评论人昵称
    String homeSearchAlt = "home_search";//点击发现页搜索框
    String homeNoticeAlt = "home_notice";//点击通知按钮
    String homeQrcode = "home_qrcode";
    /**
     * Duplicates auditedAdopt, so both names record one event.
     */
    String auditedAdoptAlt = "audited_adopt";//审核界面快速审核
    String auditedShield = "audited_shield";
    String auditedReporterhead = "audited_reporterhead";//点击评论人头像
    String auditedEdit = "audited_edit";
    String organdseedingReporterhead = "organdseeding_reporterhead";
    String organdseedingLike = "organdseeding_like";
    String organdseedingOrgan = "organdseeding_organ";
    String organdseedingComment = "organdseeding_comment";
    String organdseedingStartlive = "organdseeding_startlive";
    String organdseedingAdd = "organdseeding_add";
    String organdseedingMore = "organdseeding_more";
    String organdseedingStart = "organdseeding_start";
    String organdseedingPause = "organdseeding_pause";
    String verifiedSkip = "verified_skip";//跳过个人认证
    String subaccountadminAdd = "subaccountadmin_add";//子账号管理— 添加/邀请一个成员加入
    String subaccountadminSearch = "subaccountadmin_search";//子账号管理— 搜索
    String subaccountadminDetail = "subaccountadmin_detail";//子账号管理— 子账号详情
    String startliveEnd = "startlive_end";
    String startlivePause = "startlive_pause";
    String liveBeauty = "live_beauty";
    /**
     * Mainnews keyboard events add a further token after createdseeding_mainnews_: keyboard_voice,
     * keyboard_voice_start and keyboard_OCR.
     */
    String createdseedingMainnewsKeyboardVoice = "createdseeding_mainnews_keyboard_voice";//语音录入
    String createdseedingMainnewsKeyboardVoiceStart = "createdseeding_mainnews_keyboard_voice_start";
    String createdseedingSendAllow = "createdseeding_send_allow";
    String createdseedingSendRefuse = "createdseeding_send_refuse";
    String noremind = "noremind";
    String registerverifiedSubmit = "registerverified_submit";
    String discoverSearch = "discover_search";
    String discoverDig = "discover_dig";//点击深挖按钮
    String discoverOrganAlt = "discover_organ";
    String discoverAdd = "discover_add";
    String discoverOrganrecommendMore = "discover_organrecommend_more";//发现页机构推荐点击更多
    String discoverOrganrecommendOrganhead = "discover_organrecommend_organhead";
    String discoverIgnore = "discover_ignore";//看来也求分享页地址位置信息-忽略
    String discoverAllowlocation = "discover_allowlocation";//看来也求分享页地址位置信息-允许获取位置信息
    String digReporter = "dig_reporter";//深挖详情记者
    String digStart = "dig_start";//深挖详情开始深挖
    String digPause = "dig_pause";//深挖详情暂停深挖
    String digUse = "dig_use";//深挖详情用他
    String digShield = "dig_shield";//深挖详情屏蔽他
    String digReporterhead = "dig_reporterhead";//深挖详情点击头像
    /**
     * persondetail_ and organdetail_ share the action tokens start, pause, like, comment and add.
     * Only persondetail has call, and only organdetail has out.
     */
    String persondetailStart = "persondetail_start";
    String persondetailPause = "persondetail_pause";
    String persondetailLike = "persondetail_like";
    String persondetailComment = "persondetail_comment";
    String persondetailCall = "persondetail_call";
    String persondetailAdd = "persondetail_add";
    String organdetailStart = "organdetail_start";
    String organdetailPause = "organdetail_pause";
    String organdetailLike = "organdetail_like";
    String organdetailComment = "organdetail_comment";
    String organdetailAdd = "organdetail_add";
    String organdetailOut = "organdetail_out";
    /**
     * The article_audited_ prefix is distinct from audited_, so article review events and the
     * other review events never share a prefix.
     */
    String articleAuditedShield = "article_audited_shield";//蒲公英审核文章页的屏蔽作者
    String articleAuditedEdit = "article_audited_edit";//文章审核界面的编辑
    String articleAuditedSaveanduse = "article_audited_saveanduse";//文章审核界面选择直接使用
    String articleeditAddpart = "articleedit_addpart";//图文编辑页点击添加新段落按钮
    String articleeditNote = "articleedit_note";//图文编辑添加注释
    String articleeditDelepart = "articleedit_delepart";//图文编辑删除段落
    String articleeditNext = "articleedit_next";//图文编辑点击下一步
    String articleeditBack = "articleedit_back";//图文编辑页左上角返回
    String articleeditKeyboardOCR = "articleedit_keyboard_OCR";//蒲公英编辑页的OCR识字按钮
    String articleeditKeyboardVoice = "articleedit_keyboard_voice"; // 蒲公英编辑页的语音录入按钮
    String organlistSearch = "organlist_search";
    String organlistOrganhead = "organlist_organhead";
    String organlistOrgan = "organlist_organ";
    String organlistAdd = "organlist_add";
    String scanClose = "scan_close";//关闭扫码
    String scanAlbum = "scan_album";//从相册中选取二维码
    String joinorganAdd = "joinorgan_add";
    String joinorganBack = "joinorgan_back";
    String organqrcodeShare = "organqrcode_share";
    String organqrcodeSave = "organqrcode_save";
    /**
     * task_ values, with tasklist_, addtask_ and taskexecutor_ below as separate prefixes.
     */
    String taskStatus = "task_status";
    String taskSchedule = "task_schedule";
    String taskProperty = "task_property";
    String taskDetail = "task_detail";
    String taskNews = "task_news";
    String createdseedingMainnewsAddtask = "createdseeding_mainnews_addtask";//主线新闻发布页面的添加任务按钮
    String registeraccountOrgan = "registeraccount_organ";//点击机构账号注册
    String registeraccountPerson = "registeraccount_person";//点击个人账号注册
    String mypublishmoreDelet = "mypublishmore_delet";//我的发布更多的删除 --侧滑
    String mypublishmoreEdit = "mypublishmore_edit";//我的发布更多的编辑  --侧滑
    String mypublishmoreRewrite = "mypublishmore_rewrite";//我的发布更多的重新写稿  --侧滑
    String commentsreceivedClickcomment = "commentsreceived_clickcomment";//收到的评论列表的”点击查看”
    String commentsreceivedCommentator = "commentsreceived_commentator";//收到评论界面侧滑评论昵称
    String commentsreceivedCommentatorhead = "commentsreceived_commentatorhead";//收到评论界面侧滑点击评论头像
    String articledetailReporter = "articledetail_reporter";//蒲公英详情页文章作者昵称
    String articledetailOrgan = "articledetail_organ";//蒲公英详情页文章所属机构
    String articledetailReporterhead = "articledetail_reporterhead";//蒲公英详情页文章作者头像
    String articledetailLike = "articledetail_like";//蒲公英详情页文章赞
    String articledetailClickcomment = "articledetail_clickcomment";//蒲公英详情页”点击查看”
    String articledetailComment = "articledetail_comment";//蒲公英详情页评论icon
    String articledetailMore = "articledetail_more";//蒲公英详情页更多按钮
    String articledetailMoreShare = "articledetail_more_share";//蒲公英详情页更多按钮分享
    String articledetailmoreEdit = "articledetailmore_edit";//蒲公英详情页”更多” 编辑
    String articledetailmoreDelete = "articledetailmore_delete";//蒲公英详情页”更多” 删除
    String articledetailmoreKeep = "articledetailmore_keep";//蒲公英详情页点击收藏
    String articledetailCommentlist = "articledetail_commentlist";//蒲公英详情页点击评论列表
    String articledetailKeep = "articledetail_keep";//蒲公英详情页右下角收藏
    String articledetailShare = "articledetail_share";//蒲公英详情页右下角分享
    String articlepreviewSave = "articlepreview_save";//文章预览页保存草稿
    String articlepreviewBack = "articlepreview_back";//文章预览页返回编辑
    String articlepreviewRelease = "articlepreview_release";
    String articleAuditedAdopt = "article_audited_adopt";//文章审核界面采纳
    String createdseedingMainnewsSend = "createdseeding_mainnews_send"; //主线新闻编辑发布
    String createdseedingTracknewsAssocitatetask = "createdseeding_tracknews_associtatetask"; //跟线新闻编辑界面的关联任务按钮
    /**
     * Live variants insert live after createdseeding_, e.g. createdseeding_live_mainnews_addtask
     * versus createdseeding_mainnews_addtask.
     */
    String createdseedingLiveMainnewsAddtask = "createdseeding_live_mainnews_addtask";
    String createdseedingLiveMainnewsLive = "createdseeding_live_mainnews_live";
    String createdseedingLiveTracknewsAssociatetask = "createdseeding_live_tracknews_associatetask"; //跟线新闻编辑界面的关联任务按钮

    String tasklistDetail = "tasklist_detail";//任务列表界面任务详情按钮
    String tasklistAdd = "tasklist_add";//任务列表界面发布新任务（添加按钮）
    String addtaskAdd = "addtask_add";//创建任务页”添加”
    String addtaskSkip = "addtask_skip";//创建任务页”跳过”
    String taskexecutorLabe = "taskexecutor_labe";//任务详情的标签
    /**
     * videocall_ actions. Two values also end in _android, which makes them distinct from any
     * unsuffixed event.
     */
    String videocallAccept = "videocall_accept";//接收视频采访
    String videocallDecline = "videocall_decline";//挂断采访
    String videocallMute = "videocall_mute";//语音采访>视频采访
    String videocallHangup = "videocall_hangup";//挂断采访
    String videocallVoice = "videocall_voice";//视频采访>语音采访
    String videocallRecAndroid = "videocall_rec_android";//android采访视频通话录制按钮
    String videocallNotallowedAndroid = "videocall_notallowed_android";//android采访视频通话开启视频界面点击不允许
    String siteRec = "site_rec";//暂不清除
    String unnoticePopupsIgnore = "unnotice_popups_ignore";//vivo消息接受通知忽略
    String unnoticePopupsConfirm = "unnotice_popups_confirm";//vivo消息接收通知前往开启
    String createdseedingMainnewsKeyboardOCR = "createdseeding_mainnews_keyboard_OCR";//主线新闻编辑页面切换到OCR，并点击拍摄图标
    String createdseedingMainnewsPicShoot = "createdseeding_mainnews_pic_shoot";//主线新闻编辑页面切换到图像，并点击拍摄图标
    /**
     * These values start with capital OCR. OCRresult_back and its three _back_ extensions make
     * four distinct events.
     */
    String OCRpreviewCancle = "OCRpreview_cancle";//OCR预览点击取消
    String OCRpreviewExtract = "OCRpreview_extract";//OCR预览点击提取
    String OCRresultDone = "OCRresult_done";//OCR结果页点击完成
    String OCRresultBack = "OCRresult_back";//OCR结果页点击返回
    String OCRresultPic = "OCRresult_pic";//OCR结果页点击图片
    String OCRresultBackCancle = "OCRresult_back_cancle";//OCR结果页取消返回
    String OCRresultBackReshoot = "OCRresult_back_reshoot";//OCR结果页重新拍摄
    String OCRresultBackExit = "OCRresult_back_exit";//OCR结果页退出返回
    /**
     * The two spaces before = do not change the value.
     */
    String organdseedingDisclaimer  = "organdseeding_disclaimer";
}
