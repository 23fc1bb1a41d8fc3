/*
 * Shows a bottom sheet that shares a manuscript, a caller-supplied web link or a local image
 * through the Umeng share SDK. For manuscripts it also lists management operations such as audit,
 * edit, top, collect, end live and delete. The constructor picks the mode. initView inflates and
 * binds the views, hides buttons for platforms whose apps are not installed, builds the operation
 * rows when a manuscript exists, and then has Dagger inject the presenter. Platform clicks go
 * through shareWithCheck, and operation rows go through handleOperation, which calls
 * LiveReportPresenter2. The presenter answers through the LongArticleManageContract.View
 * callbacks, which mostly post the changed manuscript on EventBus under string tags.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ucap.xcycompanies.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.analytics.AnalyticsManager;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.ActivityStackUtils;
import net.dravator.brilenor.di.component.DaggerShareDialogComponent;
import net.dravator.brilenor.injection.module.LongArticleManageModule;
import net.dravator.brilenor.mvp.contract.LongArticleManageContract;
import net.dravator.brilenor.mvp.presenter.LiveReportPresenter2;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.report.ShareOperationData;
import net.dravator.brilenor.mvp.model.entity.task.TaskShareEnity;
import net.dravator.brilenor.mvp.model.entity.user.SystemInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.ui.activity.EditNewsActivity;
import net.dravator.brilenor.mvp.ui.activity.LongArticleEditsActivity;
import net.dravator.brilenor.mvp.ui.activity.TaskListActivity;
import net.dravator.brilenor.mvp.ui.adapter.ShareOperationAdapter;
import net.dravator.brilenor.cydarex.StringUtils;

import org.simple.eventbus.EventBus;

/**
 * Acts as the presenter's view and as an item-child click listener. The two listener fields below
 * let each operation row resolve clicks against its own adapter.
 */
public class ShareDialog extends BottomSheetDialog implements BaseQuickAdapter.OnItemChildClickListener, LongArticleManageContract.View {
    /**
     * Each tag is a final String initialised from a literal, so it is a compile-time constant and
     * can be a case label in handleOperation's string switch. The tags must stay distinct, or two
     * rows would run the same case.
     */
    public static final String OPERATION_AUDIT_TAG_CONSTANT = "OPERATION_AUDIT_TAG";
    private final String joinTag = "OPERATION_JOIN_TAG";
    private final String editTag = "OPERATION_EDIT_TAG";
    private final String pushTag = "OPERATION_PUSH_TAG";
    private final String closeTag = "OPERATION_CLOSE_TAG";
    private final String longEditTag = "OPERATION_LONG_EDIT_TAG";
    private final String cancelTopTag = "OPERATION_CANCEL_TOP_TAG";
    private final String topTag = "OPERATION_TOP_TAG";
    private final String taskTag = "OPERATION_TASK_TAG";
    private final String collectedTag = "OPERATION_COLLECTED_TAG";
    private final String collectTag = "OPERATION_COLLECT_TAG";
    private final String deleteTag = "OPERATION_DELETE_TAG";
    /**
     * These two tags are chosen by manuscript.getCommentApproveType in setupOperations: type 1
     * adds the review row and type 2 adds the publish row.
     */
    private final String commentApprovePublishTag = "COMMENT_APPROVE_PUBLISH_TAG";
    private final String commentApproveReviewTag = "COMMENT_APPROVE_REVIEW_TAG";

    /**
     * Row that holds the platform share buttons. setupOperations shows it from isShowShare, and
     * showSmsOnly forces it visible.
     */
    @BindView(R.id.lyt_share)
    HorizontalScrollView mLytShare;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.tv_qq)
    TextView mTvQq;
    @BindView(R.id.tv_qzone)
    TextView mTvQzone;
    @BindView(R.id.tv_save_namecard)
    TextView mTvSaveNameCard;
    @BindView(R.id.tv_share_sms)
    TextView mTvShareSms;
    @BindView(R.id.tv_dingding)
    TextView mTvDingding;
    @BindView(R.id.tv_moment)
    TextView mTvMoment;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.tv_copy_url)
    TextView mTvCopyUrl;
    @BindView(R.id.recycler_operation)
    RecyclerView mRecyclerViewOperation;
    @BindView(R.id.recycler_operation_second)
    RecyclerView mRecyclerViewOperationSecond;
    @BindView(R.id.tv_weibo)
    TextView mTvWeibo;
    @BindView(R.id.view_share_divider)
    View mViewShareDivider;

    /**
     * Host activity, used for strings, launching screens, share actions and child dialogs. These
     * stay usable after this sheet is dismissed.
     */
    private Activity activity;
    /**
     * Null in the two constructors that take no manuscript. Every operation and the shareTo path
     * dereference it.
     */
    private Manuscript manuscript;
    /**
     * Set only by the web-link constructor and read only by shareWeb. shareTo builds its own local
     * title instead.
     */
    private String shareTitle;
    private String shareDescription;
    /**
     * A non-empty value switches the dialog into web-link mode through hasShareUrl, for both
     * copy-link and platform clicks.
     */
    private String shareUrl;
    /**
     * Path of an image file for image sharing. shareWeb also uses it as the link thumbnail.
     */
    private String thumbPath;
    /**
     * Set by setInviteMode. Makes shareTo replace the share title with invitation text.
     */
    private boolean inviteMode;
    /**
     * When true, an SMS share in shareTo exchanges the title and the description.
     */
    private boolean swapTexts;
    /**
     * Recreated in every share's onStart callback and closed by dismissLoadingDialog or
     * cancelSharing.
     */
    private ShareLoadingDialog loadingDialog;
    /**
     * Event name and parameter key that callers set before sharing. The copy-link and
     * share-success analytics maps use them.
     */
    private String eventName;
    private String idKey;
    /**
     * Stays null when setupOperations never runs. secondaryAdapter exists only when there are more
     * than five operations.
     */
    private ShareOperationAdapter primaryAdapter;
    private ShareOperationAdapter secondaryAdapter;
    /**
     * True only while an image share is between onStart and a final callback. Lets cancelSharing
     * tell an image share apart from other shares.
     */
    private boolean sharingFile = false;
    private UserInfoData userInfo;
    @Inject
    protected LiveReportPresenter2 presenter;
    private SystemInfoData systemInfo;
    /**
     * Resolves the clicked row from primaryAdapter's data at that position and hands it to the
     * shared handler.
     */
    BaseQuickAdapter.OnItemChildClickListener primaryItemClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            ShareOperationData data = (ShareOperationData) primaryAdapter.getData().get(position);
            handleOperation(data);
        }
    };
    /**
     * Same as the primary listener, but indexes secondaryAdapter, which holds operations six
     * onward.
     */
    BaseQuickAdapter.OnItemChildClickListener secondaryItemClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            ShareOperationData data = (ShareOperationData) secondaryAdapter.getData().get(position);
            handleOperation(data);
        }
    };

    /**
     * Image mode. With no manuscript and no share URL, a platform click takes the shareImage
     * branch whenever thumbPath is non-empty.
     */
    public ShareDialog(@NonNull Activity context, String thumbPath) {
        super(context);
        // Reads the current user and system settings once. Analytics and invitation text use them
        // later.
        userInfo = ((MainApplication) MainApplication.getInstance()).getUserInfo();
        systemInfo = ((MainApplication) MainApplication.getInstance()).getSystemInfo();
        this.thumbPath = thumbPath;
        this.activity = context;
        initView();
    }

    /**
     * Web-link mode. initView runs before the fields are assigned, but manuscript is null here
     * anyway, so no operation rows are built.
     */
    public ShareDialog(@NonNull Activity context, String thumbPath, String shareTitle, String shareDescription, String shareUrl) {
        super(context);
        userInfo = ((MainApplication) MainApplication.getInstance()).getUserInfo();
        systemInfo = ((MainApplication) MainApplication.getInstance()).getSystemInfo();
        initView();
        this.thumbPath = thumbPath;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.activity = context;
        // Hides the operations row. setOperationVisibility also always hides the divider.
        setOperationVisibility(View.GONE);
    }

    /**
     * Manuscript mode. manuscript and activity are assigned before initView because
     * setupOperations reads both.
     */
    public ShareDialog(@NonNull Activity context, Manuscript manuscript) {
        super(context);
        userInfo = ((MainApplication) MainApplication.getInstance()).getUserInfo();
        systemInfo = ((MainApplication) MainApplication.getInstance()).getSystemInfo();
        this.manuscript = manuscript;
        activity = context;
        ActivityUtils.checkNotNull(manuscript);
        initView();
    }

    /**
     * The order matters. The content view must exist before ButterKnife binds fields to it, and
     * the bound views must exist before the visibility and operation setup touch them.
     */
    private void initView() {
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        updatePlatformVisibility();
        if (manuscript != null) {
            setupOperations();
        }
        // Builds the component from the application's component and a module given this dialog as
        // the contract view, then injects presenter.
        DaggerShareDialogComponent
                .builder()
                .component(MainApplication.getInstance().getAppComponent())
                .module(new LongArticleManageModule(this))
                .build()
                .inject(this);
    }

    /**
     * Shows each platform button only if its client app package is installed. The chat and moments
     * buttons depend on the same package check.
     */
    private void updatePlatformVisibility() {
        mTvWechat.setVisibility(ActivityStackUtils.isAppInstalled("com.tencent.mm") ? View.VISIBLE : View.GONE);
        mTvMoment.setVisibility(ActivityStackUtils.isAppInstalled("com.tencent.mm") ? View.VISIBLE : View.GONE);
        mTvQq.setVisibility(ActivityStackUtils.isAppInstalled("com.tencent.mobileqq") ? View.VISIBLE : View.GONE);
        mTvDingding.setVisibility(ActivityStackUtils.isAppInstalled("com.alibaba.android.rimet") ? View.VISIBLE : View.GONE);
        mTvWeibo.setVisibility(ActivityStackUtils.isAppInstalled("com.sina.weibo") ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds one row per flag the manuscript enables, in a fixed order that sets the on-screen
     * order. The first five rows go in the primary strip and the rest in the secondary strip.
     */
    private void setupOperations() {
        List<ShareOperationData> dataList = new ArrayList<>();
        // The primary recycler is created up front, so primaryAdapter exists even when no flag is
        // set and the list stays empty.
        initPrimaryRecycler();
        if (manuscript.isShowAudit()) {
            dataList.add(new ShareOperationData(R.mipmap.dialog_share_audit_image, activity.getString(R.string.approve), OPERATION_AUDIT_TAG_CONSTANT));
        }
        if (manuscript.isAllowJointLive()) {
            dataList.add(new ShareOperationData(R.mipmap.ic_manuscript, activity.getString(R.string.dialog_share_manuscript), joinTag));
        }
        if (manuscript.isShowEdit()) {
            dataList.add(new ShareOperationData(R.mipmap.dialog_share_editor_image, activity.getString(R.string.edit), editTag));
        }
        if (manuscript.isShowGetStreamUrl()) {
            dataList.add(new ShareOperationData(R.mipmap.dialog_share_stream_url_image, activity.getString(R.string.copy_push_url), pushTag));
        }
        if (manuscript.isShowCloseLive()) {
            dataList.add(new ShareOperationData(R.mipmap.dialog_share_close_live_image, activity.getString(R.string.close_live), closeTag));
        }
        if (manuscript.isShowCreateArticle()) {
            dataList.add(new ShareOperationData(R.mipmap.ic_share_long_editor, activity.getString(R.string.share_long_editor), longEditTag));
        }
        // A comment-approve type other than 1 or 2 adds no row, even when approval is allowed.
        if (manuscript.getAllowCommentApprove()) {
            if (1 == manuscript.getCommentApproveType()) {
                dataList.add(new ShareOperationData(R.mipmap.dialog_share_comment_type_image, activity.getString(R.string.comment_type_review), commentApproveReviewTag));
            } else if (2 == manuscript.getCommentApproveType()) {
                dataList.add(new ShareOperationData(R.mipmap.dialog_share_comment_type_image, activity.getString(R.string.comment_type_publish), commentApprovePublishTag));
            }
        }
        // One slot serves both states: an item already topped shows the cancel-top row, otherwise
        // the top row. The collection slot below works the same way.
        if (manuscript.isShowTop()) {
            if (manuscript.isTop()) {
                dataList.add(new ShareOperationData(R.mipmap.dialog_share_untop_image, activity.getString(R.string.dialog_share_cancel_top_text), cancelTopTag));
            } else {
                dataList.add(new ShareOperationData(R.mipmap.dialog_share_top_image, activity.getString(R.string.dialog_share_top_text), topTag));
            }
        }
        if (manuscript.isShowTask()) {
            dataList.add(new ShareOperationData(R.mipmap.ic_task, activity.getString(R.string.activity_main_task_title), taskTag));
        }
        if (manuscript.isShowCollection()) {
            if (manuscript.isCollection()) {
                dataList.add(new ShareOperationData(R.mipmap.dialog_share_collected_image, activity.getString(R.string.dialog_share_collected_text), collectedTag));
            } else {
                dataList.add(new ShareOperationData(R.mipmap.dialog_share_collection_image, activity.getString(R.string.collect_live), collectTag));
            }
        }
        if (manuscript.isShowDelete()) {
            dataList.add(new ShareOperationData(R.mipmap.dialog_share_delete_image, activity.getString(R.string.delete_live), deleteTag));
        }

        // Worked split for seven rows: indices 0 to 4 fill the primary strip, and indices 5 and 6
        // go to the secondary strip. The secondary recycler is set up and shown only in this
        // branch.
        if (dataList.size() <= 5) {
            primaryAdapter.setNewData(dataList);
        } else {
            initSecondaryRecycler();
            mRecyclerViewOperationSecond.setVisibility(View.VISIBLE);
            List<ShareOperationData> primaryList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                primaryList.add(dataList.get(i));
            }
            primaryAdapter.setNewData(primaryList);

            List<ShareOperationData> secondaryList = new ArrayList<>();
            for (int i = 5; i < dataList.size(); i++) {
                secondaryList.add(dataList.get(i));
            }
            secondaryAdapter.setNewData(secondaryList);
        }
        // Hides the whole platform row when the manuscript disallows sharing. Copy-link and cancel
        // sit outside this row.
        mLytShare.setVisibility(manuscript.isShowShare() ? View.VISIBLE : View.GONE);
    }

    /**
     * Both strips scroll horizontally. Each adapter forwards child clicks to its own listener
     * field.
     */
    private void initPrimaryRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        primaryAdapter = new ShareOperationAdapter();
        primaryAdapter.setOnItemChildClickListener(primaryItemClickListener);
        mRecyclerViewOperation.setLayoutManager(manager);
        mRecyclerViewOperation.setAdapter(primaryAdapter);
    }

    private void initSecondaryRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        secondaryAdapter = new ShareOperationAdapter();
        secondaryAdapter.setOnItemChildClickListener(secondaryItemClickListener);
        mRecyclerViewOperationSecond.setLayoutManager(manager);
        mRecyclerViewOperationSecond.setAdapter(secondaryAdapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Shows the presenter's messages through the shared helper after a null check.
     */
    @Override
    public void showMessage(@NonNull String message) {
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    /**
     * The presenter closes the view by dismissing the sheet.
     */
    @Override
    public void killMyself() {
        dismiss();
    }

    /**
     * Posts the deleted manuscript under a tag chosen by isLongArticle. Subscribers match on the
     * tag string, so these literals must stay identical to theirs.
     */
    @Override
    public void onArticleDeleted() {
        if (manuscript.isLongArticle()) {
            EventBus.getDefault().post(manuscript, "TAG_DELETE_LONGARTICLE_CALLBACK");
        } else {
            EventBus.getDefault().post(manuscript, "TAG_DELETE_REPORT_CALLBACK");
        }
    }

    /**
     * Values 2 and 4 are the same audit codes showApproveDialog sends for its top and bottom
     * choices. Any other index posts nothing.
     */
    @Override
    public void showTabIndex(int tabIndex) {
        if (2 == tabIndex) {
            EventBus.getDefault().post(manuscript, "TAG_UPDATE_REPORT_CALLBACK");
        } else if (4 == tabIndex) {
            if (manuscript.isLongArticle()) {
                HToast.showShort("毙稿成功");
                EventBus.getDefault().post(manuscript, "TAG_DELETE_LONGARTICLE_CALLBACK");
            } else {
                EventBus.getDefault().post(manuscript, "TAG_DELETE_REPORT_CALLBACK");
            }
        }
    }

    @Override
    public void onApproveSuccess() {
        HToast.showShort("结束报道成功");
        EventBus.getDefault().post(manuscript, "TAG_UPDATE_REPORT_CALLBACK");
    }

    /**
     * Posts the manuscript under the top tag so subscribers can refresh its topped state.
     */
    @Override
    public void onLoadComplete() {
        EventBus.getDefault().post(manuscript, "TAG_TOP_REPORT_CALLBACK");
    }

    /**
     * Stores the collected flag on the manuscript before posting. Long articles use the collection
     * tag and other items use the update tag.
     */
    @Override
    public void showDeleteProgress(boolean isCollected) {
        manuscript.setCollection(isCollected);
        if (manuscript.isLongArticle()) {
            EventBus.getDefault().post(manuscript, "TAG_LONGARTICLE_COLLECTION_CALLBACK");
        } else {
            EventBus.getDefault().post(manuscript, "TAG_UPDATE_REPORT_CALLBACK");
        }
    }

    /**
     * Opens the long-article editor for the manuscript's live id when isApprove is true. Otherwise
     * it shows the given message, or a default text when that message is empty. The sheet is
     * dismissed in both cases.
     */
    @Override
    public void showApproveResult(boolean isApprove, String messages) {
        if (isApprove) {
            LongArticleEditsActivity.start(activity, manuscript.getLiveId(), false, false);
        } else {
            HToast.showShort(StringUtils.isEmpty(messages) ? activity.getResources().getString(R.string.long_article_cannot_edit) : messages);
        }
        this.dismiss();
    }

    @OnClick({R.id.tv_wechat, R.id.tv_moment, R.id.tv_weibo, R.id.tv_qq, R.id.tv_dingding,
            R.id.tv_copy_url, R.id.tv_share_sms, R.id.btn_cancel, R.id.tv_save_namecard})
    public void onViewClicked(View view) {
        // Cancel and save-namecard only close the sheet, and save-namecard also shows a success
        // toast. The other cases share or copy.
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.tv_save_namecard:
                HToast.showShort(activity.getString(R.string.save_success));
                dismiss();
                break;
            // If the dialog was built with its own URL, that URL is copied without analytics.
            // Otherwise, when a manuscript is present, its URL is copied and a copylink event is
            // logged under the caller-supplied idKey and eventName.
            case R.id.tv_copy_url:
                if (hasShareUrl()) {
                    //直接复制平台 url
                    copyShareUrl();
                } else if (manuscript == null) {
                    // With neither a supplied URL nor a manuscript there is nothing to copy, so
                    // the sheet just closes.
                    dismiss();
                } else {
                    //现场云s平台数据处理
                    ArrayMap<String, String> map = new ArrayMap<>();
                    // The id value is the live id for new-style lives and the report id otherwise.
                    // The same rule appears in shareTo's success callback and in reportEvent.
                    String type = AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType());
                    if (manuscript.isLiveNew()) {
                        map.put(idKey, String.valueOf(manuscript.getLiveId()));
                    } else {
                        map.put(idKey, String.valueOf(manuscript.getReportId()));
                    }
                    map.put("type", type);
                    map.put("channel", "copylink");
                    AnalyticsManager.getInstance().onEventWithParams(eventName, map);
                    // Copying happens only if the user confirms in the copy dialog. The sheet
                    // closes at once, while the copy dialog, owned by the activity, stays open.
                    showCopyDialog(false, manuscript.getShareUrl());
                    dismiss();
                }
                break;
            // Each of these views' tag is passed to SHARE_MEDIA.valueOf, so it must name a
            // constant of that enum exactly, or valueOf throws IllegalArgumentException.
            case R.id.tv_moment:
            case R.id.tv_qq:
            case R.id.tv_wechat:
            case R.id.tv_qzone:
            case R.id.tv_dingding:
            case R.id.tv_weibo:
            case R.id.tv_share_sms:
                shareWithCheck(view);
                break;
        }
    }

    /**
     * Kept in a field so cancelSharing can reach the invitation dialog after this sheet has
     * closed.
     */
    private BottomTaskShareDialog taskShareDialog;

    /**
     * Builds the join invitation from the manuscript. The content is the live title, or the live
     * digest when the title is empty, and the link is the joint-live short URL.
     */
    private void shareJoinInvitation() {
        TaskShareEnity enity = new TaskShareEnity();
        enity.setTitle(activity.getResources().getString(R.string.join_manuscript_invitation));
        String title = TextUtils.isEmpty(manuscript.getLiveTitle()) ? manuscript.getLiveDigest() : manuscript.getLiveTitle();
        enity.setContent(title);
        enity.setLiveId(manuscript.getLiveId());
        enity.setUrl(manuscript.getJointLiveShortUrl());
        taskShareDialog = new BottomTaskShareDialog(activity, enity, 1);
        taskShareDialog.show();
    }

    /**
     * Copies the caller-supplied URL, not the manuscript's.
     */
    private void copyShareUrl() {
        showCopyDialog(false, shareUrl);
        dismiss();
    }


    /**
     * Derives the title, description and link from the manuscript, applies invite and SMS
     * overrides, then starts the share. Example: title "A", digest "B", extension "C" gives title
     * "A", description "B" and share title "A-C". With an empty title and digest "B", the result
     * is title "B", the default description and share title "B".
     */
    public void shareTo(View view) {

        String title;
        // The title falls back from live title to live digest to report digest.
        if (TextUtils.isEmpty(manuscript.getLiveTitle())) {
            if (TextUtils.isEmpty(manuscript.getLiveDigest())) {
                title = manuscript.getReportDigest();
            } else {
                title = manuscript.getLiveDigest();
            }
        } else {
            title = manuscript.getLiveTitle();
        }

        String content;
        // The digest is used as the description only when both the title and the digest are
        // present. Otherwise the fixed resource text is used.
        if (TextUtils.isEmpty(manuscript.getLiveDigest()) || TextUtils.isEmpty(manuscript.getLiveTitle())) {
            content = activity.getResources().getString(R.string.share_description);
        } else {
            content = manuscript.getLiveDigest();
        }

        String shareTitle;
        // The title extension is appended only when a real live title exists, not when the title
        // came from a digest fallback.
        if (!TextUtils.isEmpty(manuscript.getLiveTitle()) && !TextUtils.isEmpty(manuscript.getShareTitleExtension())) {
            shareTitle = String.format("%s-%s", title, manuscript.getShareTitleExtension());
        } else {
            shareTitle = String.format("%s", title);
        }

        // This local variable shadows the shareUrl field, so the invite SMS override below changes
        // only this share.
        String shareUrl = manuscript.getShareUrl();
        // In invite mode the share title is replaced according to the clicked tag. Moments and
        // other platforms get a suffix from a different resource, and SMS gets invitation text
        // that links to the app download address.
        if (inviteMode) {
            if ("WEIXIN_CIRCLE".equals(view.getTag())) {
                shareTitle = String.format("%s-%s", title, activity.getResources().getString(R.string.share_cor_apply));
            } else if ("SMS".equals(view.getTag())) {
                shareTitle = "诚挚邀请您加入" + userInfo.orgName + "，邀请码：" + ((MainApplication) MainApplication.getInstance()).getSystemInfo().inviteCode +
                        "，加入步骤：1. 到应用商店下载现场云企业版 2. 注册并填写邀请码 3. 提交信息，审核通过后即可加入该企业";
                // Execution continues after this toast. shareUrl then becomes empty, so the
                // empty-URL check below returns before any share starts.
                if (TextUtils.isEmpty(systemInfo.appDownload)) {
                    HToast.showShort(activity.getResources().getString(R.string.share_null_download));
                    dismiss();
                }
                shareUrl = systemInfo.appDownload;
            } else {
                shareTitle = String.format("%s-%s", title, activity.getResources().getString(R.string.share_cor));
            }
        } else if ("SMS".equals(view.getTag())) {
            // SMS titles longer than 50 characters keep only their first 49. For example, a
            // 60-character title becomes 49 characters.
            if (shareTitle.length() > 50) {
                shareTitle = shareTitle.substring(0, 49);
            }
            // The swap happens after truncation, so the description receives the shortened title.
            if (swapTexts) {
                String loop = content;
                content = shareTitle;
                shareTitle = loop;
            }
        }

        // An empty link aborts before the SDK is called, and the sheet stays open.
        if (TextUtils.isEmpty(shareUrl)) {
            HToast.showShort(activity.getString(R.string.data_error));
            return;
        }
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(shareTitle);
        umWeb.setDescription(content);
        // Uses the manuscript's thumbnail when it has one, otherwise the bundled default image.
        if (!TextUtils.isEmpty(manuscript.getShareThumb())) {
            UMImage image = new UMImage(activity, manuscript.getShareThumb());
            umWeb.setThumb(image);
        } else {
            umWeb.setThumb(new UMImage(activity, R.mipmap.ic_share_default));
        }

        // The platform comes from the clicked view's tag. The title is sent both as text and as
        // the web title.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.valueOf(String.valueOf(view.getTag())))
                .withText(shareTitle)
                .withMedia(umWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // A new loading dialog is created on each start. setCancelable(true) lets
                        // the user close it with back.
                        loadingDialog = new ShareLoadingDialog(activity);
                        loadingDialog.setCancelable(true);
                        loadingDialog.show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Analytics are logged only on success. The channel label is derived from
                        // the same tag that chose the platform.
                        ArrayMap<String, String> map = new ArrayMap<>();
                        String type = AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType());
                        if (manuscript.isLiveNew()) {
                            map.put(idKey, String.valueOf(manuscript.getLiveId()));
                        } else {
                            map.put(idKey, String.valueOf(manuscript.getReportId()));
                        }
                        map.put("type", type);
                        map.put("channel", toChannelName(String.valueOf(view.getTag())));
                        AnalyticsManager.getInstance().onEventWithParams(eventName, map);

                        dismissLoadingDialog();
                        HToast.showShort(activity.getResources().getString(R.string.share_success));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        dismissLoadingDialog();
                        HToast.showShort(activity.getResources().getString(R.string.share_error));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        dismissLoadingDialog();
                        HToast.showShort(activity.getResources().getString(com.umeng.share.R.string.share_cancel));
                    }
                })
                .share();

        // The sheet closes right after the share is started. The callbacks use only activity and
        // fields, not this sheet's views.
        dismiss();
    }

    /**
     * Picks the share path in a fixed order: a supplied URL first, then an image path, then the
     * manuscript. Manuscripts with audit status 1, the value showApproveDialog writes for its
     * bottom choice, need confirmation first.
     */
    protected void shareWithCheck(final View view) {
        if (hasShareUrl()) {
            shareWeb(view);
        } else if (!StringUtils.isEmpty(thumbPath)) {
            shareImage(view);
        } else if (manuscript.getAuditStatus() == 1) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            if (manuscript.isLongArticle()) {
                confirmDialog.setTexts("提示", "未审核长文章分享有风险，传播需谨慎", "确定", "取消");
            } else {
                confirmDialog.setTexts("提示", "未审核报道分享有风险，传播需谨慎", "确定", "取消");
            }

            // Confirm goes on to share. Cancel closes both the confirm dialog and the sheet.
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    shareTo(view);
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                    dismiss();
                }
            });
            confirmDialog.show();
        } else {
            shareTo(view);
        }
    }

    /**
     * True only when a URL was supplied. Only the web-link constructor sets the field.
     */
    private boolean hasShareUrl() {
        return !TextUtils.isEmpty(shareUrl);
    }

    /**
     * Shares the caller-supplied title, description and link. Unlike shareTo, this path logs no
     * analytics event.
     */
    private void shareWeb(final View view) {
        if (StringUtils.isEmpty(shareUrl)) {
            return;
        }
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(shareTitle);
        umWeb.setDescription(shareDescription);
        // In web-link mode the image path serves as the thumbnail, with the default image as
        // fallback.
        if (!TextUtils.isEmpty(thumbPath)) {
            UMImage image = new UMImage(activity, thumbPath);
            umWeb.setThumb(image);
        } else {
            umWeb.setThumb(new UMImage(activity, R.mipmap.ic_share_default));
        }

        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.valueOf(String.valueOf(view.getTag())))
                .withText(shareTitle)
                .withMedia(umWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        loadingDialog = new ShareLoadingDialog(activity);
                        loadingDialog.setCancelable(true);
                        loadingDialog.show();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        dismissLoadingDialog();
                        HToast.showShort(activity.getResources().getString(R.string.share_success));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        dismissLoadingDialog();
                        HToast.showShort(activity.getResources().getString(R.string.share_error));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        dismissLoadingDialog();
                        HToast.showShort(activity.getResources().getString(com.umeng.share.R.string.share_cancel));
                    }
                })
                .share();

        dismiss();
    }

    /**
     * Shares the local image file with the image as its own thumbnail. A missing file returns
     * silently and leaves the sheet open.
     */
    private void shareImage(final View view) {
        File file = new File(thumbPath);
        if (!file.exists()) {
            return;
        }
        UMImage image = new UMImage(activity, file);
        image.setThumb(image);
        // thumbPath is cleared once the image is built, so shareWithCheck does not take the image
        // branch again for this dialog.
        if (!StringUtils.isEmpty(thumbPath)) {
            thumbPath = null;
        }
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.valueOf(String.valueOf(view.getTag())))
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        loadingDialog = new ShareLoadingDialog(activity);
                        loadingDialog.setCancelable(true);
                        loadingDialog.show();
                        // Marks an image share as in flight. Each of the three final callbacks
                        // resets this flag.
                        sharingFile = true;
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        sharingFile = false;
                        dismissLoadingDialog();
                        HToast.showShort(activity.getResources().getString(R.string.share_success));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        sharingFile = false;
                        dismissLoadingDialog();
                        HToast.showShort(activity.getResources().getString(R.string.share_error));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        sharingFile = false;
                        dismissLoadingDialog();
                        HToast.showShort(activity.getResources().getString(com.umeng.share.R.string.share_cancel));
                    }
                })
                .share();

        dismiss();
    }

    /**
     * Sends a named event with user_id always set. Long articles add article_id from the live id,
     * and other items add news_id, using the live or report id, plus a type name.
     */
    public void reportEvent(String eventName) {
        ArrayMap<String, String> map = new ArrayMap<>();
        if (manuscript.isLongArticle()) {
            map.put("user_id", String.valueOf(userInfo.id));
            map.put("article_id", String.valueOf(manuscript.getLiveId()));
        } else {
            map.put("user_id", String.valueOf(userInfo.id));
            if (manuscript.isLiveNew()) {
                map.put("news_id", String.valueOf(manuscript.getLiveId()));
            } else {
                map.put("news_id", String.valueOf(manuscript.getReportId()));
            }
            String type = AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType());
            map.put("type", type);
        }
        AnalyticsManager.getInstance().onEventWithParams(eventName, map);
    }

    /**
     * Does nothing when no share has started or its loading dialog is already closed.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * isPush picks the stream-address title with left alignment, otherwise the share-address
     * title. The content shows on one line with an end ellipsis, but confirm copies the full URL.
     */
    private void showCopyDialog(boolean isPush, final String url) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTextColors(R.color.dialog_light_btn_color, R.color.cancel_share_text_color, R.color.cancel_share_text_color, R.color.dialog_content_text_color);
        if (isPush) {
            confirmDialog.setTexts("请复制以下地址，用于连接其它设备进行直播推流", url, "复制", "取消");
            confirmDialog.getTitleText().setGravity(Gravity.LEFT);
        } else {
            confirmDialog.setTexts("分享地址", url, "复制", "取消");
        }
        confirmDialog.getContentText().setSingleLine();
        confirmDialog.getTitleText().setTextColor(0xff666666);
        confirmDialog.getContentText().setEllipsize(TextUtils.TruncateAt.END);
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The URL is put on the clipboard as plain text with the label "text".
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", url));
                HToast.showShort(activity.getString(R.string.clipboard_copy));
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    /**
     * The message is chosen by isLongArticle first, then isLiveNew. The delete call checks
     * isLiveNew first, then isLongArticle.
     */
    private void confirmDelete() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        if (manuscript.isLongArticle()) {
            confirmDialog.setTexts("提示", "删除该长文章？", "删除", "取消");
        } else if (manuscript.isLiveNew()) {
            confirmDialog.setTexts("提示", "删除该报道相关的所有页面和任务？", "删除", "取消");
        } else {
            confirmDialog.setTexts("提示", "删除该报道相关的所有页面？", "删除", "取消");
        }
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (manuscript.isLiveNew()) {
                    // The presenter takes a live id and a report id. 0 fills the slot that does
                    // not apply. The same convention holds for finishLive, auditLiveArticle,
                    // topLive and setLiveCollection.
                    presenter.deleteLive(manuscript.getLiveId(), 0L);
                } else if (manuscript.isLongArticle()) {
                    // Long articles are deleted by object id, not by live or report id.
                    presenter.deleteLongArticle(manuscript.getObjectId());
                } else {
                    presenter.deleteLive(0L, manuscript.getReportId());
                }
                dismiss();
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * On confirm the manuscript is marked as transcoding and its push-stream and close-live
     * options are turned off before finishLive is called. Anything that posts this manuscript
     * later carries that state.
     */
    protected void confirmEndLive() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTexts("提示", "结束直播录制，立即生成回放视频", "确定", "取消");
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                manuscript.setLiveStatus(Manuscript.STATUS_LIVE_TRANSCODING);
                manuscript.setLiveStatusValue(activity.getResources().getString(R.string.live_transcoding));
                manuscript.setLiveStatusColor("#fff160");
                manuscript.setShowPushStream(false);
                manuscript.setShowCloseLive(false);
                if (manuscript.isLiveNew()) {
                    presenter.finishLive(manuscript.getLiveId(), 0L);
                } else {
                    presenter.finishLive(0L, manuscript.getReportId());
                }
                dismiss();
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Two-choice audit menu. The top choice sets audit status 2 and sends code 2. The bottom
     * choice sets audit status 1 and sends code 4. Both clear showAudit so the audit row no longer
     * appears for this manuscript.
     */
    private void showApproveDialog() {
        BottomChooseDialog dialog = new BottomChooseDialog(activity);
        dialog.setButtonTexts("签发", "毙稿");
        dialog.setChooseListener(new BottomChooseDialog.OnChooseListener() {
            @Override
            public void onTopClick() {
                final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setTexts("提示", "确认要签发吗？", "确定", "取消");
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        manuscript.setShowAudit(false);
                        manuscript.setAuditStatus(2);
                        if (manuscript.isLiveNew()) {
                            presenter.auditLiveArticle(manuscript.getLiveId(), 0L, manuscript.getArticleId(), 2);
                        } else {
                            presenter.auditLiveArticle(0L, manuscript.getReportId(), manuscript.getArticleId(), 2);
                        }
                        dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dismiss();
                    }
                });
                confirmDialog.show();
            }

            @Override
            public void onBottomClick() {
                final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                // The rejection message prefers the long-article text. Otherwise it depends on
                // whether the manuscript is a new-style live.
                String message = manuscript.isLiveNew() ? activity.getResources().getString(R.string.approve_live_first_report_alert) : activity.getResources().getString(R.string.approve_live_second_report_alert);
                confirmDialog.setTexts("提示", manuscript.isLongArticle() ? activity.getResources().getString(R.string.approve_live_first_long_article_alert) : message, "毙稿", "取消");
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        manuscript.setShowAudit(false);
                        manuscript.setAuditStatus(1);
                        if (manuscript.isLiveNew()) {
                            presenter.auditLiveArticle(manuscript.getLiveId(), 0L, manuscript.getArticleId(), 4);
                        } else {
                            presenter.auditLiveArticle(0L, manuscript.getReportId(), manuscript.getArticleId(), 4);
                        }
                        dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dismiss();
                    }
                });
                confirmDialog.show();
            }
        });
        dialog.show();
    }

    /**
     * Forces the platform row and SMS button visible and hides the operations. The flag then
     * changes how shareTo builds titles.
     */
    public void setInviteMode() {
        showSmsOnly();
        inviteMode = true;
    }

    public void hideCopyUrl() {
        mTvCopyUrl.setVisibility(View.GONE);
    }

    public void showSaveNameCard() {
        mTvSaveNameCard.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the other platform buttons' visibility as it was, so they stay shown if their apps
     * are installed.
     */
    public void showSmsOnly() {
        mRecyclerViewOperation.setVisibility(View.GONE);
        mViewShareDivider.setVisibility(View.GONE);
        mLytShare.setVisibility(View.VISIBLE);
        mTvShareSms.setVisibility(View.VISIBLE);
    }

    /**
     * The divider is hidden whatever visibility is passed.
     */
    public void setOperationVisibility(int visibility) {
        mRecyclerViewOperation.setVisibility(visibility);
        mViewShareDivider.setVisibility(View.GONE);
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    /**
     * Maps a SHARE_MEDIA name to an analytics channel label, for example "WEIXIN_CIRCLE" to
     * "circle". Names not listed, such as the qzone tag, map to an empty string.
     */
    private String toChannelName(String tag) {
        switch (tag) {
            case "WEIXIN":
                return "wechat";
            case "WEIXIN_CIRCLE":
                return "circle";
            case "SINA":
                return "weibo";
            case "QQ":
                return "qq";
            case "DINGTALK":
                return "dingding";
            case "SMS":
                return "message";
            default:
                return "";
        }
    }

    /**
     * Closes the loading dialog only for an image share in progress. It also lets a visible
     * invitation dialog cancel its own loading.
     */
    public void cancelSharing() {
        if (sharingFile) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        }

        if (taskShareDialog != null && taskShareDialog.isShowing()) {
            taskShareDialog.cancelLoadingIfSharing();
        }
    }

    public void setSwapTexts(boolean swapTexts) {
        this.swapTexts = swapTexts;
    }

    /**
     * The dialog's own listener always reads primaryAdapter, the same source as
     * primaryItemClickListener.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ShareOperationData data = (ShareOperationData) primaryAdapter.getData().get(position);
        handleOperation(data);
    }

    /**
     * Closes the sheet first, then runs the operation whose tag matches. A tag that matches no
     * case does nothing. A null tag throws NullPointerException in the string switch.
     */
    public void handleOperation(ShareOperationData data) {
        dismiss();
        switch (data.tag) {
            // The local flag is set before the request. Long articles pass their object id in the
            // live id slot.
            case collectTag:
                manuscript.setCollection(true);
                if (manuscript.isLiveNew()) {
                    presenter.setLiveCollection(manuscript.getLiveId(), 0L, true);
                } else if (manuscript.isLongArticle()) {
                    presenter.setLiveCollection(manuscript.getObjectId(), 0L, true);
                } else {
                    presenter.setLiveCollection(0L, manuscript.getReportId(), true);
                }

                // Only collecting is logged. Uncollecting sends no event.
                reportEvent("more_keep");
                HToast.showRes(R.string.dialog_share_collection_toast_text);
                break;
            case collectedTag:
                manuscript.setCollection(false);
                if (manuscript.isLiveNew()) {
                    presenter.setLiveCollection(manuscript.getLiveId(), 0L, false);
                } else if (manuscript.isLongArticle()) {
                    presenter.setLiveCollection(manuscript.getObjectId(), 0L, false);
                } else {
                    presenter.setLiveCollection(0L, manuscript.getReportId(), false);
                }
                HToast.showRes(R.string.dialog_share_uncollection_toast_text);
                break;
            case OPERATION_AUDIT_TAG_CONSTANT:
                reportEvent("more_review");
                showApproveDialog();
                break;
            case topTag:
                // Top type 2 marks the item as topped and 1 as not topped. Both paths call the
                // same topLive toggle.
                manuscript.setTopType(2);
                if (manuscript.isLiveNew()) {
                    presenter.topLive(manuscript.getLiveId(), 0L);
                } else {
                    presenter.topLive(0L, manuscript.getReportId());
                }
                HToast.showRes(R.string.dialog_share_top_toast_text);
                break;
            case cancelTopTag:
                manuscript.setTopType(1);
                if (manuscript.isLiveNew()) {
                    presenter.topLive(manuscript.getLiveId(), 0L);
                } else {
                    presenter.topLive(0L, manuscript.getReportId());
                }
                HToast.showRes(R.string.dialog_share_untop_toast_text);
                break;
            // Shows the push-stream address in the copy dialog, in push mode.
            case pushTag:
                reportEvent("more_liveaddress");
                showCopyDialog(true, manuscript.getStreamUrl());
                break;
            case closeTag:
                reportEvent("more_endlive");
                confirmEndLive();
                break;
            case editTag:
                reportEvent("more_edit");
                if (manuscript.isLongArticle()) {
                    LongArticleEditsActivity.start(activity, manuscript.getObjectId(), false, false);
                } else {
                    // Long articles open the long-article editor by object id. Other items open
                    // the news editor with the whole manuscript.
                    EditNewsActivity.start(activity, manuscript, false, -1);
                }
                break;
            case deleteTag:
                reportEvent("more_delete");
                confirmDelete();
                break;
            case longEditTag:
                reportEvent("more_rewrite");
                // Requests long-article loading for this live id.
                presenter.loadLongArticle(manuscript.getLiveId());
                break;
            case joinTag:
                shareJoinInvitation();
                // Starts the invitation share, then logs an event with the user id and the live id
                // as article_id.
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("user_id", String.valueOf(userInfo.id));
                map.put("article_id", String.valueOf(manuscript.getLiveId()));
                AnalyticsManager.getInstance().onEventWithParams("organdseeding_piece", map);
                break;
            case taskTag:
                TaskListActivity.start(activity, manuscript.getLiveId(), 1, -10, 0L, manuscript.isShowCreateTask());
                ArrayMap<String, String> params1 = new ArrayMap<>();
                params1.put("user_id", String.valueOf(userInfo.id));
                params1.put("news_id", String.valueOf(manuscript.getLiveId()));
                AnalyticsManager.getInstance().onEventWithParams("more_task", params1);
                break;
            // The publish row sends type 1 and the review row sends type 2. Each also passes the
            // manuscript itself.
            case commentApprovePublishTag:
                AnalyticsManager.getInstance().onEvent("organdseeding_precomment");
                presenter.approveComment(manuscript.getLiveId(), 1, manuscript);
                break;
            case commentApproveReviewTag:
                AnalyticsManager.getInstance().onEvent("organdseeding_prereview");
                presenter.approveComment(manuscript.getLiveId(), 2, manuscript);
                break;
        }
    }
}
