/*
 * Displays one long article as a web page loaded from the URL the presenter returns, with a native
 * comment bar, optional audit buttons and a native video player laid over the page. initWidget
 * reads the intent extras and initData asks the presenter for the detail. showArticleDetail then
 * loads the page and registers this activity as the "xcyJSBridgeIn" JavaScript object, and
 * onPageFinished pushes app data back to the page through callJsBridge. The page calls the
 * @JavascriptInterface methods for sharing, liking, image preview, replying, video and profile
 * links, and these hop to the UI thread for view work. Presenter results arrive through the View2
 * callbacks, and nativeplayer and onScrollChanged share the scroll and video geometry fields.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.android.hms.agent.common.ThreadUtil;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.ucap.xcycompanies.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.brilenor.imageloader.core.ImageLoader;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;

import log.util.DebugLog;

import java.util.ArrayList;

import net.dravator.brilenor.di.component.DaggerRichTextLongArticleWebComponent;
import net.dravator.brilenor.injection.ArticleDetailModule;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.config.NativeJsBridge;
import net.dravator.brilenor.app.utils.HToast;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.LongValueStore;
import net.dravator.brilenor.app.utils.NavigationBarUtils;
import net.dravator.brilenor.app.utils.ShareHelper2;
import net.dravator.brilenor.app.utils.SoftKeyboardHeightWatcher;
import net.dravator.brilenor.mvp.contract.ArticleDetailContract;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.report.RichTextLongArticleData;
import net.dravator.brilenor.mvp.presenter.ReportPresenter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;
import net.dravator.brilenor.mvp.ui.widget.CommentView;
import net.dravator.brilenor.mvp.ui.widget.CustomStandardVideoPlayer;
import net.dravator.brilenor.cydarex.DensityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.webrtc.ali.ThreadUtils;

/**
 * Acts as the MVP view for ReportPresenter, as the web view's scroll, permission and keyboard
 * listener, as the CommentView callback target and as the native half of the page's JavaScript
 * bridge.
 */
public class RichTextLongArticleWebActivity extends HBaseActivity<ReportPresenter> implements View.OnClickListener
        , HAdvancedWebView.ScrollChangeListener, HAdvancedWebView.WebPermissionListener, NativeJsBridge
        , SoftKeyboardHeightWatcher.KeyboardListener, ArticleDetailContract.View2, CommentView.CommentClickListener
        , CommentView.CommentControlListener {

    /**
     * Intent extra keys written by start and read in initWidget; every missing extra falls back to
     * 0.
     */
    public static final String EXTRA_LIVE_ID = "LIVE_ID";
    public static final String EXTRA_POSITION = "POSITION";
    public static final String EXTRA_SKIP_TYPE = "LONG_ARTICLE_SKIP_TYPE";

    /**
     * Prefix for javascript: URLs. callJsBridge appends a function name and an argument list to
     * call functions on the page's xcyJSBridgeH5 object.
     */
    public static final String JS_BRIDGE_PREFIX = "javascript:window.xcyJSBridgeH5.";


    //页面来源
    public static final String EXTRA_FROM = "FROM";
    //直接打开详情
    public static final int FROM_NORMAL = 0;
    //审核过程中操作
    public static final int FROM_AUDIT = 1;
    /**
     * Set in initWidget. setupViews only tests equality with FROM_NORMAL, so any value other than
     * 0 gives the audit layout: the audit bar is shown and the more button is hidden.
     */
    private int from;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_more)
    ImageView mIvMore;

    @BindView(R.id.tv_empty_tip)
    TextView mTvEmptyTip;
    @BindView(R.id.iv_empty_img)
    ImageView mIvEmptyImg;
    @BindView(R.id.webView_article)
    HAdvancedWebView mWebViewArticle;
    @BindView(R.id.include_net_work_error)
    View mIncludeNetWorkError;
    @BindView(R.id.rich_text_video_view)
    CustomStandardVideoPlayer mVideoPlayer;
    @BindView(R.id.commentView)
    CommentView mCommentView;
    @BindView(R.id.et_comment_input)
    EditText mEtCommentInput;
    //审核相关
    @BindView(R.id.fl_pass)
    FrameLayout flPass;
    @BindView(R.id.fl_not_pass)
    FrameLayout flNotPass;
    @BindView(R.id.fl_edit)
    FrameLayout flEdit;
    @BindView(R.id.lyt_audit)
    RelativeLayout mLytAudit;
    @BindView(R.id.ll_title_bar)
    LinearLayout mLlTitleBar;

    /**
     * Id of the article being shown, or 0 if the extra is missing. It is used for retry, audit
     * requests, comment submission and as the draft key for top-level comments.
     */
    private long articleId;
    /**
     * Passed on to manuscript.setReportPosition when the more menu opens.
     */
    private int position;
    private int skipType;

    /**
     * Stays null until showArticleDetail runs, which is why most click and result handlers check
     * it first.
     */
    private RichTextLongArticleData articleData;

    /**
     * Share object taken from articleData. Its collection flag is the one onCollectionClick
     * inverts and the one showFollowResult and updateCollectionState write back.
     */
    private Manuscript manuscript;

    /**
     * Keyboard height that onKeyboardChanged must exceed before it treats the keyboard as open for
     * typing; read once in setupViews.
     */
    private int commentThreshold;
    /**
     * True when the article state equals LongArticleData.TYPE_AUDIT. It blocks commenting and
     * liking, and it puts a confirmation dialog in front of sharing.
     */
    private boolean isAudit;
    private ShareHelper2 shareHelper;
    /**
     * Filled in onPageFinished from UMShareAPI and sent to the page as installWeChat and
     * installWeiBo.
     */
    private boolean installWeChat;
    private boolean installWeibo;

    /**
     * Id parsed from the last replyCommentBox call and handed to openReplyInput, which copies it
     * into replyToId.
     */
    private long replyCommentId;

    /**
     * Appended to the web view's default user agent in initWidget. The page can therefore tell it
     * runs inside the app and read the same top margin of 50 that onPageFinished sends as
     * marginTopVal.
     */
    private final String userAgentSuffix = "_BrileNorAppBrower*" + "*xcyMarginTopVal=50" + "**";

    /**
     * Packs the four extras into the intent and starts this activity with a right-to-left slide
     * instead of the default transition.
     */
    public static void start(Activity activity, long liveId, int position, int skipType, int from) {
        Intent intent = new Intent(activity, RichTextLongArticleWebActivity.class);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SKIP_TYPE, skipType);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        return super.initBundle(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rich_text_long_article_web;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the Dagger component with an ArticleDetailModule bound to this view; mPresenter
        // is only usable once this injection has run.
        DaggerRichTextLongArticleWebComponent.builder()
                .component(appComponent)
                .module(new ArticleDetailModule(this))
                .build()
                .inject(this);
    }

    /**
     * The extras are read before setupViews because setupViews branches on from. gsyOptionBuilder
     * is created here once, and nativeplayer later reconfigures the same instance for each video.
     */
    @Override
    protected void initWidget(@Nullable Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        articleId = getIntent().getLongExtra(EXTRA_LIVE_ID, 0);
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        skipType = getIntent().getIntExtra(EXTRA_SKIP_TYPE, 0);
        from = getIntent().getIntExtra(EXTRA_FROM, 0);
        gsyOptionBuilder = new GSYVideoOptionBuilder();
        gsyOptionBuilder.setIsTouchWiget(false).setRotateViewAuto(true).setLockLand(true).setShowFullAnimation(true)
                .setCacheWithPlay(true).setNeedLockFull(true);

        mWebViewArticle.setListener(this, this);
        // Every scroll of the page goes to onScrollChanged, which moves the native player so it
        // stays over the page.
        mWebViewArticle.setIScrollChangeListener(this::onScrollChanged);
        // The retry button repeats the same detail request that initData makes; a success goes
        // through showArticleDetail again.
        mIncludeNetWorkError.findViewById(R.id.tv_retry).setOnClickListener(view -> {
            mPresenter.loadArticleDetail(this, articleId, skipType);
        });

        // The suffix is added here, before any page is loaded, because loadUrl is only called
        // later in showArticleDetail.
        mWebViewArticle.getSettings().setUserAgentString(mWebViewArticle.getSettings().getUserAgentString() + userAgentSuffix);

        setupViews();
    }

    /**
     * Switches between reader mode (comment bar and more button) and audit mode (audit bar without
     * the edit button, default back icon, white title bar). It then wires the shared click
     * listeners and the keyboard watcher.
     */
    private void setupViews() {
        if (from == FROM_NORMAL) {
            mCommentView.setVisibility(View.VISIBLE);
            mIvMore.setVisibility(View.VISIBLE);
        } else {
            mLytAudit.setVisibility(View.VISIBLE);
            flEdit.setVisibility(View.GONE);
            mIvMore.setVisibility(View.GONE);
            mIvBack.setImageResource(R.mipmap.ic_back_default);
            mLlTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        }
        mIvBack.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        flNotPass.setOnClickListener(this);
        flPass.setOnClickListener(this);
        mCommentView.setCommentControlCallBack(this);
        mCommentView.setCommentClickCallBack(this);
        mCommentView.setShowType(1);
        // The watcher is only held locally; its listener reports height changes to
        // onKeyboardChanged.
        SoftKeyboardHeightWatcher heightWatcher = new SoftKeyboardHeightWatcher(this);
        heightWatcher.setListener(this);

        commentThreshold = DensityUtils.getKeyboardThreshold();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs after injection and initWidget, so mPresenter, articleId and skipType are already
        // set; the result comes back through showArticleDetail or showOperationMessage.
        mPresenter.loadArticleDetail(this, articleId, skipType);
    }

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

    @Override
    public void killMyself() {
        closeActivity();
    }

    /**
     * Builds a JSON object like
     * {"installWeChat":true,"installWeiBo":false,"userId":…,"marginTopVal":50}. It sends the
     * object through getAppInitData first and then calls renderArticlePage, so the page has the
     * app data before it renders.
     */
    @Override
    public void onPageFinished(String url) {
        installWeChat = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        installWeibo = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA);
        JSONObject obj = new JSONObject();
        try {
            obj.put("installWeChat", installWeChat);
            obj.put("installWeiBo", installWeibo);
            obj.put("userId", ((MainApplication) MainApplication.getInstance()).getUserInfo().id);
            obj.put("marginTopVal", 50);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJsBridge("getAppInitData", obj.toString());
        // The argument is an empty string, not null, so callJsBridge produces
        // renderArticlePage('') with an empty argument instead of a call with no arguments.
        callJsBridge("renderArticlePage", "");
    }


    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Only shows the error overlay; the retry button on it calls the presenter again rather
        // than reloading the web view.
        mIncludeNetWorkError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedIcon(String title, Bitmap icon) {

    }

    @Override
    public void onDownloadStart(String url, String suggestedFilename, String mimeType, long contentLength,
                                    String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        DebugLog.debug("onProgressChanged" + newProgress);
    }

    /**
     * Picks the overlay content by exact message text. The deleted-article message and the
     * no-content message each show their own image and the text, and they hide the retry controls.
     * Any other message shows the failure image and the retry button. The comment bar is hidden in
     * all three cases.
     */
    @Override
    public void showOperationMessage(String message) {
        mIncludeNetWorkError.setVisibility(View.VISIBLE);
        mCommentView.setVisibility(View.GONE);
        if ("该长文章已被删除".equals(message)) {
            mIvEmptyImg.setImageDrawable(getResources().getDrawable(R.mipmap.common_empty_img));
            mTvEmptyTip.setVisibility(View.VISIBLE);
            mTvEmptyTip.setText(message);
            mIncludeNetWorkError.findViewById(R.id.iv_empty_tip).setVisibility(View.GONE);
            mIncludeNetWorkError.findViewById(R.id.tv_retry).setVisibility(View.GONE);

        } else if ("暂无内容".equals(message)) {
            mIvEmptyImg.setImageDrawable(getResources().getDrawable(R.mipmap.common_no_data_img));
            mTvEmptyTip.setVisibility(View.VISIBLE);
            mTvEmptyTip.setText(message);
            mIncludeNetWorkError.findViewById(R.id.iv_empty_tip).setVisibility(View.GONE);
            mIncludeNetWorkError.findViewById(R.id.tv_retry).setVisibility(View.GONE);
        } else {
            mIvEmptyImg.setImageDrawable(getResources().getDrawable(R.mipmap.common_fail_img));
            mIncludeNetWorkError.findViewById(R.id.iv_empty_tip).setVisibility(View.VISIBLE);
            mIncludeNetWorkError.findViewById(R.id.tv_retry).setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void showArticleDetail(RichTextLongArticleData data) {
        this.articleData = data;
        manuscript = articleData.shareObject;
        isAudit = this.articleData.state == LongArticleData.TYPE_AUDIT;
        if (data.isLike) {
            mCommentView.setLikeState(true);
        }
        if (data.allowCollection) {
            mCommentView.setCollectionState(true);
        }
        mCommentView.setCollectionViewVisible(data.showCollection);
        mWebViewArticle.loadUrl(data.referenceH5Url);
        mWebViewArticle.addJavascriptInterface(this, "xcyJSBridgeIn");
        mIncludeNetWorkError.setVisibility(View.GONE);
        mCommentView.setVisibility(View.VISIBLE);
    }

    /**
     * Destroys the web view and releases every GSY player. If a video was opened, it also writes 0
     * under that video's URL in LongValueStore.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebViewArticle != null) {
            mWebViewArticle.destroy();
        }
        GSYVideoManager.releaseAllVideos();
        if (videoUrl != null)
            LongValueStore.getInstance().put(videoUrl, 0L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared GSY player whenever the activity leaves the foreground.
        GSYVideoManager.onPause();
    }

    // 标题栏与审核按钮点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            // Ignored until both manuscript and articleData are loaded. Before the dialog is
            // built, it copies the article id, audit state, from value 2, list position and live
            // id into manuscript, so ShareDialog sees the current article.
            case R.id.iv_more:
                if (manuscript != null && articleData != null) {
                    manuscript.setArticleId(articleData.id);
                    manuscript.setAuditStatus(articleData.state);
                    manuscript.setFrom(2);
                    manuscript.setReportPosition(position);
                    manuscript.setLiveId(articleData.liveId);
                    ShareDialog shareDialog = new ShareDialog(RichTextLongArticleWebActivity.this, manuscript);
                    shareDialog.show();
                    shareDialog.setEventName("articledetail_more_share");
                    shareDialog.setIdKey("article_id");
                    if (articleData != null) {
                        AnalyticsManager.getInstance().onEventWithParams("articledetail_more", EventParams.buildArticleId(articleData.id));
                    }
                }
                break;
            // The pass request, auditReport with status 2, is only sent from onConfirm. The
            // analytics event is logged as soon as the dialog is shown, whether or not the user
            // confirms.
            case R.id.fl_pass:
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTexts(RichTextLongArticleWebActivity.this.getString(R.string.prompt), RichTextLongArticleWebActivity.this.getString(R.string.pass_title)
                        , RichTextLongArticleWebActivity.this.getString(R.string.pass), RichTextLongArticleWebActivity.this.getString(R.string.cancel));
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.auditReport(articleId, 0L, 2);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                confirmDialog.show();

                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("article_id", String.valueOf(articleId));
                AnalyticsManager.getInstance().onEventWithParams("article_audited_adopt", params);
                break;
            // Same flow as pass, but it confirms with the first-long-article alert text and sends
            // status 4.
            case R.id.fl_not_pass:
                String alertStr = getResources().getString(R.string.approve_live_first_long_article_alert);
                ConfirmDialog confirmDialog_ = new ConfirmDialog(this);
                confirmDialog_.setTexts(RichTextLongArticleWebActivity.this.getString(R.string.prompt), alertStr
                        , RichTextLongArticleWebActivity.this.getString(R.string.not_pass), RichTextLongArticleWebActivity.this.getString(R.string.cancel));
                confirmDialog_.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.auditReport(articleId, 0L, 4);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                confirmDialog_.show();

                ArrayMap<String, String> params_ = new ArrayMap<>();
                params_.put("article_id", String.valueOf(articleId));
                AnalyticsManager.getInstance().onEventWithParams("article_audited_shield", params_);
                break;
        }
    }

    //若replyToId不为0则为回复评论
    private long replyToId = 0;

    /**
     * Maps the reply target to a comment type: replyToId 0 gives 1 (a comment on the article),
     * while replyToId 123 gives 2 (a reply to comment 123).
     */
    private int getCommentType() {
        return 0 == replyToId ? 1 : 2;
    }

    /**
     * Refuses to send while the article is under audit, or when the input is blank after trimming.
     * The text that is sent is not trimmed, so "  hi " goes out as typed. The reply target and
     * type come from replyToId.
     */
    @Override
    public void onSendClick() {
        if (isAudit) {
            HToast.showShort(getString(R.string.long_article_comment_tips));
            return;
        }
        if (TextUtils.isEmpty(mEtCommentInput.getText().toString().trim())) {
            com.dravator.xinhuasdk.utils.HToast.showShort(getResources().getString(R.string.comment_send_null));
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        mPresenter.submitComment(articleId, mEtCommentInput.getText().toString(), getCommentType(), replyToId);
        if (articleData != null) {
            AnalyticsManager.getInstance().onEventWithParams("articledetail_comment", EventParams.buildUserArticleIds(((MainApplication) MainApplication.getInstance()).getUserInfo().id, articleData.id));
        }
    }

    /**
     * Alternates between 0 and 1 on each tap of the comment-count button: the first tap sends
     * scrollCommentSite('0'), the second scrollCommentSite('1'), and so on.
     */
    private int commentScrollState = 0;

    @Override
    public void onPositionClick() {
        if (articleData != null) {
            AnalyticsManager.getInstance().onEventWithParams("articledetail_commentlist", EventParams.buildUserArticleIds(((MainApplication) MainApplication.getInstance()).getUserInfo().id, articleData.id));
        }
        if (commentScrollState == 0) {
            callJsBridge("scrollCommentSite", "0");
            commentScrollState = 1;
        } else {
            callJsBridge("scrollCommentSite", "1");
            commentScrollState = 0;
        }
    }

    /**
     * Does nothing until the article is loaded and shows a tip under audit; otherwise the
     * presenter's answer arrives in showLikeResult.
     */
    @Override
    public void onLikeClick() {
        if (articleData != null) {
            if (isAudit) {
                HToast.showShort(getString(R.string.long_article_like_tips));
                return;
            }
            mPresenter.likeComment(articleData.id);
            AnalyticsManager.getInstance().onEventWithParams("articledetail_like", EventParams.buildUserArticleIds(((MainApplication) MainApplication.getInstance()).getUserInfo().id, articleData.id));
        }
    }

    /**
     * Requests the opposite of the current collection flag. The flag itself only changes when
     * showFollowResult reports success.
     */
    @Override
    public void onCollectionClick() {
        if (articleData != null) {
            if (manuscript == null) {
                return;
            }
            mPresenter.setLiveCollection(articleData.id, !manuscript.isCollection());
            AnalyticsManager.getInstance().onEventWithParams("articledetail_keep", EventParams.buildUserArticleIds(((MainApplication) MainApplication.getInstance()).getUserInfo().id, articleData.id));
        }
    }

    @Override
    public void onShareClick() {
        showShareDialog();
        if (articleData != null) {
            AnalyticsManager.getInstance().onEventWithParams("articledetail_share", EventParams.buildUserArticleIds(((MainApplication) MainApplication.getInstance()).getUserInfo().id, articleData.id));
        }
    }

    /**
     * Sending a comment from the bar, rather than from a reply box, drops any reply target, so
     * getCommentType returns 1.
     */
    @Override
    public void onSendCommentClick() {
        //清除回复信息
        replyToId = 0;
    }


    /**
     * Builds the dialog from the share object's thumb, title, digest and URL; nothing happens
     * before the article is loaded.
     */
    private void showShareDialog() {
        if (articleData != null)
            new ShareDialog(RichTextLongArticleWebActivity.this, articleData.shareObject.getShareThumb(), articleData.shareObject.getLiveTitle(), articleData.shareObject.getLiveDigest(), articleData.shareObject.getShareUrl()).show();
    }

    /**
     * Closes the screen as soon as the presenter reports that an operation succeeded.
     */
    @Override
    public void onOperationSuccess() {
        finish();
    }

    /**
     * On success it tells the page the new like count, worked out from the loaded text: likeNums
     * "12" sends likedCallback('13'), and null sends '1'. articleData.likeNums is not updated, so
     * later successes send the same number.
     */
    @Override
    public void showLikeResult(boolean likeResult, String message) {
        if (likeResult) {
            mCommentView.setLikeState(true);
            callJsBridge("likedCallback", String.valueOf(articleData.likeNums != null ? Integer.parseInt(articleData.likeNums) + 1 : 1));
            HToast.showShort(getResources().getString(R.string.comment_like_success));
        } else {
            HToast.showShort(message);
        }
    }

    /**
     * Only on success is the new collection flag mirrored into both the comment bar and
     * manuscript; a failure leaves both as they were and only shows the message.
     */
    @Override
    public void showFollowResult(boolean result, String message, boolean isCollection) {
        if (result) {
            mCommentView.setCollectionState(isCollection);
            manuscript.setCollection(isCollection);
            HToast.showShort(message);
        } else {
            HToast.showShort(message);
        }
    }

    /**
     * Drops the stored draft whose key is the id the presenter reports.
     */
    @Override
    public void onCommentPosted(long reportId) {
        mCommentView.removeDraft(reportId);
    }

    /**
     * Handles the result of a submitted comment. On success it clears the reply target, empties
     * the input and restores the default hint, then calls setArticleComment('') on the page. On
     * failure it saves the draft so the typed text is not lost. The message is shown either way.
     */
    @Override
    public void showCollectResult(boolean result, String message) {
        if (result) {
            replyToId = 0;
            resetInputHint(getResources().getString(R.string.comment_hint));
            callJsBridge("setArticleComment", "");
        } else {
            saveDraft();
        }
        HToast.showShort(message);
    }


    /**
     * Drafts are keyed by the reply target when there is one, otherwise by articleId, so reply ids
     * and article ids share one key space in CommentView.
     */
    public void saveDraft() {
        if (0 != replyToId) {
            mCommentView.saveDraft(replyToId, mEtCommentInput.getText().toString());
        } else {
            mCommentView.saveDraft(articleId, mEtCommentInput.getText().toString());
        }
    }

    /**
     * Clears the text before setting the hint so the hint is actually visible.
     */
    private void resetInputHint(String hint) {
        mEtCommentInput.setText("");
        mEtCommentInput.setHint(hint);
    }

    @JavascriptInterface
    @Override
    public void shareRichText(String shareType) {
        // Called on the bridge's thread: the dialog and the share sheet open on the UI thread.
        runOnUiThread(() -> shareOnUiThread(shareType));
    }

    /**
     * shareType is parsed with Integer.parseInt and passed to ShareHelper2.share. Under audit the
     * share only happens after the user confirms the warning dialog. A new ShareHelper2 is built
     * for every share and kept in shareHelper.
     */
    private void shareOnUiThread(String shareType) {
        if (isAudit) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTexts("提示", "未审核长文章分享有风险，传播需谨慎", "确定", "取消");
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    shareHelper = new ShareHelper2(manuscript, RichTextLongArticleWebActivity.this);
                    shareHelper.share(Integer.parseInt(shareType));
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        } else {
            shareHelper = new ShareHelper2(manuscript, RichTextLongArticleWebActivity.this);
            shareHelper.share(Integer.parseInt(shareType));
        }
    }

    /**
     * Same checks as onLikeClick, but reached from the page. The audit toast is posted to the UI
     * thread because this method runs on the bridge's thread, and the result returns through
     * showLikeResult.
     */
    @JavascriptInterface
    @Override
    public void addLiker() {
        if (articleData != null) {
            if (isAudit) {
                runOnUiThread(() -> HToast.showShort(getString(R.string.long_article_like_tips)));
                return;
            }
            mPresenter.likeComment(articleData.id);
        }
    }

    /**
     * Expects JSON like {"urls":["a","b","c"],"currentImageIndex":"1"}. It collects the urls in
     * order, parses the index string as an int and opens PhotoGalleryActivity at that index; "1"
     * opens the second image.
     */
    @JavascriptInterface
    @Override
    public void imgPreview(String json) {
        ArrayList<String> sourceImageList = new ArrayList<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("urls");
            for (int i = 0; i < jsonArray.length(); i++) {
                sourceImageList.add((String) jsonArray.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String currentIndex = jsonObject.optString("currentImageIndex");
        int resultIndex = Integer.parseInt(currentIndex);
        PhotoGalleryActivity.launch(RichTextLongArticleWebActivity.this, null, sourceImageList, resultIndex, 0L, null);

    }

    /**
     * Expects JSON like {"commentModel":{"id":"42","reviewer":"name"},"y":…}. It parses the id to
     * a long and loads that comment's draft before switching threads. On the UI thread it sets a
     * hint addressed to the reviewer, then lets openReplyInput set the target and restore the
     * draft.
     */
    @JavascriptInterface
    @Override
    public void replyCommentBox(String json) {
        JSONObject jsonObject = null;
        JSONObject commentModel = null;
        try {
            jsonObject = new JSONObject(json);
            commentModel = jsonObject.getJSONObject("commentModel");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String replyId = commentModel.optString("id");
        String userName = commentModel.optString("reviewer");
        String y = jsonObject.optString("y");

        replyCommentId = Long.parseLong(replyId);
        String draft = mCommentView.loadDraft(replyCommentId);
        // The page calls in on the bridge's thread; the input box is set on the UI thread.
        runOnUiThread(() -> {
            resetInputHint(String.format("回复 %s：", userName));
            openReplyInput(replyCommentId, draft);
        });
    }

    /**
     * Player geometry in pixels, set from the page by nativeplayer and read on every scroll by
     * onScrollChanged; all are 0 until a video is opened.
     */
    private int videoTopMargin;
    /**
     * Created in initWidget and changed by every nativeplayer call, so settings from an earlier
     * video carry over unless they are set again.
     */
    private GSYVideoOptionBuilder gsyOptionBuilder;
    /**
     * URL of the most recent video; onDestroy uses it as the LongValueStore key.
     */
    private String videoUrl;


    /**
     * scrollY follows the latest vertical scroll; lastScrollY is the scroll value captured when
     * the video was placed.
     */
    private int scrollY = 0;
    private int lastScrollY = 0;

    private int videoHeight = 0;

    private int offsetTopMargin = 0;

    /**
     * Expects JSON with url, cover, topVal, offsetTopVal, index, width and height. The size and
     * offset values are converted with IntentUtils.dp2px before use, and index becomes the play
     * tag. All view and player work is posted to the main thread, since this runs on the bridge's
     * thread.
     */
    @JavascriptInterface
    @Override
    public void nativeplayer(String json) {
        // Takes the scroll position at the moment the page asks for the video, so onScrollChanged
        // measures later scrolling relative to where the player was placed.
        lastScrollY = scrollY;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        assert jsonObject != null;
        videoUrl = jsonObject.optString("url");
        String cover = jsonObject.optString("cover");
        int pxTopVal = jsonObject.optInt("topVal");
        videoTopMargin = IntentUtils.dp2px(this, (float) pxTopVal);
        int ofstPxTopVal = jsonObject.optInt("offsetTopVal");
        offsetTopMargin = IntentUtils.dp2px(this, (float) ofstPxTopVal);
        String title = jsonObject.optString("index");
        final int width = IntentUtils.dp2px(this, (float) jsonObject.optInt("width"));
        videoHeight = IntentUtils.dp2px(this, (float) jsonObject.optInt("height"));

        int minScreen = Math.min(IntentUtils.getScreenWidth(this), IntentUtils.getScreenHeight(this));
        int imvHeight = IntentUtils.dp2px(this, 28.0f);
        ThreadUtil.INST.excuteInMainThread(new Runnable() {
            @Override
            public void run() {
                ImageLoaderFacade.newRequest(RichTextLongArticleWebActivity.this).load((Object) cover).cornerRadius(20).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        mVideoPlayer.setBackgroundColor(getResources().getColor(R.color.more_color));
                    }
                });
                //视频
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
                // Puts the player at the page-given top margin and size, then makes it visible
                // over the web view.
                layoutParams.setMargins(0, videoTopMargin, 0, 0);
                layoutParams.width = width;
                layoutParams.height = videoHeight;
                mVideoPlayer.setLayoutParams(layoutParams);
                mVideoPlayer.setVisibility(View.VISIBLE);
                // A fresh ImageView loads the cover with a default placeholder and serves as the
                // builder's thumbnail.
                ImageView imageView = new ImageView(RichTextLongArticleWebActivity.this);
                ImageLoader.with(RichTextLongArticleWebActivity.this).load(cover).placeholder(R.drawable.common_list_video_default_background).into(imageView);

                mVideoPlayer.setLooping(false);
                mVideoPlayer.setNeedShowWifiTip(true);
                mVideoPlayer.setIsLive(false);
                mVideoPlayer.setIsShowControlView(true);
                mVideoPlayer.setIsShowStartButton(true);
                // These settings run after the ones from initWidget, so setNeedLockFull(false)
                // here replaces the earlier true for every video opened this way.
                gsyOptionBuilder.setNeedShowWifiTip(true);
                gsyOptionBuilder.setShrinkImageRes(R.mipmap.custom_standard_video_player_full_shrink_image);
                gsyOptionBuilder.setEnlargeImageRes(R.mipmap.custom_standard_video_player_full_enlarge_image);
                gsyOptionBuilder.setNeedLockFull(false);
                gsyOptionBuilder.setThumbImageView(imageView);
                gsyOptionBuilder.setPlayTag(title);
                // When playback ends, the player seeks back to position 1. The stop-fullscreen
                // hook returns early if manuscript is null and otherwise logs a pause event.
                gsyOptionBuilder.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        if (manuscript == null) return;
                        ArrayMap<String, String> params = new ArrayMap<>();
                        params.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                        params.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                        params.put("videourl", url);
                        AnalyticsManager.getInstance().onEvent("organdseeding_pause");
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        mVideoPlayer.seekTo(1L);
                    }
                });
                mVideoPlayer.setTag(manuscript);
                // The fullscreen button unlocks landscape, ignores system rotation, enables
                // automatic view rotation and then opens the window fullscreen with both flags
                // true.
                mVideoPlayer.getFullscreenButton().setOnClickListener(v_ -> {
                    mVideoPlayer.setLockLand(false);
                    mVideoPlayer.setRotateWithSystem(false);
                    mVideoPlayer.setRotateViewAuto(true);
                    mVideoPlayer.startWindowFullscreen(RichTextLongArticleWebActivity.this, true, true);
                });
                // For a live resource that is stopped, not yet started or still transcoding, the
                // start button is disabled.
                if (manuscript.getResourcesType() == Manuscript.TYPE_LIVE && (manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_STOP || manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_NO_START ||
                        manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_TRANSCODING)) {
                    mVideoPlayer.getStartButton().setEnabled(false);
                }

                // An empty URL is replaced with a single space before the builder is applied; the
                // player then starts at once.
                gsyOptionBuilder.setUrl(!TextUtils.isEmpty(videoUrl) ? videoUrl : " ");
                gsyOptionBuilder.build(mVideoPlayer);
                if (mVideoPlayer != null) mVideoPlayer.startPlayLogic();
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                params.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                params.put("videourl", videoUrl);
                AnalyticsManager.getInstance().onEvent("organdseeding_start");
            }
        });
    }

    /**
     * replyToId is set first, so every later saveDraft and getDraft uses the reply id as its key.
     * The text is only replaced when a non-empty draft exists, and then the keyboard is shown.
     */
    private void openReplyInput(long replyId, String lastContent) {
        replyToId = replyId;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCommentView.openCommentInput();
            }
        });
        if (!TextUtils.isEmpty(lastContent))
            setInputText(lastContent);
        KeyboardUtils.showSoftInput(this);
    }

    /**
     * Puts the cursor after the last character and focuses the field so typing continues at the
     * end.
     */
    private void setInputText(String input) {
        mEtCommentInput.setText(input);
        mEtCommentInput.setSelection(mEtCommentInput.getText().length());
        mEtCommentInput.requestFocus();
        mEtCommentInput.setCursorVisible(true);
    }

    /**
     * Expects JSON with userId and orgId strings, and a missing key reads as "". A userId of "0"
     * only shows a tip, while any other non-empty userId opens that user's page. A non-empty orgId
     * other than "0" opens the organisation page. The two checks are independent, so
     * {"userId":"15","orgId":"7"} opens two pages.
     */
    @JavascriptInterface
    @Override
    public void openNativePage(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        assert jsonObject != null;
        String userId = jsonObject.optString("userId");
        String orgId = jsonObject.optString("orgId");
        if (!"".equals(userId)) {
            if ("0".equals(userId)) {
                HToast.showShort(getString(R.string.comment_not_skip));
            } else {
                PersonalActivity.start(RichTextLongArticleWebActivity.this, Long.parseLong(userId), 0L);
            }
        }
        if (!"".equals(orgId) && !"0".equals(orgId)) {
            PersonalActivity.start(RichTextLongArticleWebActivity.this, 0L, Long.parseLong(orgId));
        }
    }

    /**
     * The keyboard counts as open only when its height is above commentThreshold. Then the draft
     * for the current target is restored and the input layout is shown. A smaller height, or a
     * closed keyboard, saves the draft and returns to the bar with its controls.
     */
    @Override
    public void onKeyboardChanged(boolean isShow, int keyboardHeight) {
        if (isShow) {
            if (keyboardHeight > 0 && keyboardHeight > commentThreshold) {
                setInputText(getDraft(replyToId));
                mCommentView.showInputLayout();
            } else {
                saveDraft();
                mCommentView.showCommentLayoutWithControl();
            }
        } else {
            saveDraft();
            mCommentView.showCommentLayoutWithControl();
        }
    }

    /**
     * When replyToId is 0 the argument is ignored and articleId is used. Since the only caller
     * passes replyToId, the key always matches the one saveDraft writes.
     */
    public String getDraft(long positionId) {
        if (0 != replyToId) {
            return mCommentView.loadDraft(positionId);
        } else {
            return mCommentView.loadDraft(articleId);
        }
    }

    /**
     * A null argument gives name(), while any other value is placed verbatim between single
     * quotes. For example, ("scrollCommentSite", "0") loads
     * javascript:window.xcyJSBridgeH5.scrollCommentSite('0').
     */
    private void callJsBridge(String methodName, String content) {
        if (content == null) {
            mWebViewArticle.loadUrl(JS_BRIDGE_PREFIX + methodName + "()");
        } else {
            mWebViewArticle.loadUrl(JS_BRIDGE_PREFIX + methodName + "('" + content + "')");
        }
    }

    /**
     * Receives collection changes posted under this tag and copies the new flag into manuscript
     * and the comment bar. It expects manuscript to have been set by showArticleDetail.
     */
    @Subscriber(tag = "TAG_LONGARTICLE_COLLECTION_CALLBACK")
    private void updateCollectionState(Manuscript collectionData) {
        boolean isCollection = collectionData.isCollection();
        manuscript.setCollection(isCollection);
        mCommentView.setCollectionState(isCollection);
    }


    /**
     * Passes activity results on to UMShareAPI so that shares started from this screen can
     * complete their callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps the player aligned with the page: the top margin is offsetTopMargin - t. diffVal is
     * how far the page has scrolled back above the snapshot. fullLandScreenHeight is the space
     * below the player, for example 2000 - 300 - 600 - 60 - 100 = 940. Once diffVal passes it, say
     * at 1000, the bottom margin becomes 940 - 1000 = -60; otherwise it stays 0. Playback pauses
     * when the page moves down more than videoTopMargin + videoHeight (900 here) past the
     * snapshot, or up more than screen height minus videoTopMargin (1700).
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        scrollY = t;
        int diffVal = lastScrollY - t;
        int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(this);
        int fullLandScreenHeight = IntentUtils.getScreenHeight(this) - videoTopMargin - videoHeight - StatusBarUtils.getStatusBarHeight(this) - navigationBarHeight;
        int offset;
        if (diffVal > fullLandScreenHeight) {
            offset = IntentUtils.getScreenHeight(this) - StatusBarUtils.getStatusBarHeight(this) - videoTopMargin - videoHeight - navigationBarHeight - diffVal;
        } else {
            offset = 0;
        }
        // 滑动时固定控制播放器位置
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
        lp1.setMargins(0, offsetTopMargin - t, 0, offset);
        mVideoPlayer.setLayoutParams(lp1);
        if (t - lastScrollY > videoTopMargin + videoHeight || lastScrollY - t > IntentUtils.getScreenHeight(this) - videoTopMargin) {
            GSYVideoManager.onPause();
        }
    }
}
