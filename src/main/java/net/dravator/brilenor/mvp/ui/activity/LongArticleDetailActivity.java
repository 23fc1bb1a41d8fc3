/*
 * Shows one long article as a scrolling list: article contents in the body, with an author header
 * and a footer that holds share and like buttons and a nested comments list. A bottom comment bar
 * handles like, collect, share and sending comments. initData asks the presenter for the article
 * and the first page of comments, and the presenter answers through the show* callbacks, which
 * fill articleData and manuscript. Click handlers read articleData and manuscript. replyToId
 * decides whether typed text is a reply or a top-level comment, and which key its saved draft
 * uses. Video playback follows scrolling, the activity lifecycle and fullscreen callbacks, and
 * event-bus tags reload, close or re-sync the article after it is edited, deleted or collected
 * elsewhere.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.ucap.xcycompanies.R;
import com.umeng.socialize.UMShareAPI;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.refresh.RefreshMode;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.widget.EmptyLayout;

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.ActivityStackUtils;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.ShareHelper2;
import net.dravator.brilenor.app.utils.SoftKeyboardHeightWatcher;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.app.utils.VideoAutoPlayHelper;
import net.dravator.brilenor.di.component.LongArticleDetailComponentImpl;
import net.dravator.brilenor.injection.VoteModule;
import net.dravator.brilenor.mvp.contract.LongArticleContract2;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.report.CommentData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleContentData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.presenter.ArticleCommentPresenter;
import net.dravator.brilenor.mvp.ui.adapter.CommentAdapter;
import net.dravator.brilenor.mvp.ui.adapter.LongArticlePreviewAdapter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;
import net.dravator.brilenor.mvp.ui.widget.CommentView;
import net.dravator.brilenor.mvp.ui.widget.LoadingView;
import net.dravator.brilenor.cydarex.DensityUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * <p>用途 ：长文章详情页
 */
public class LongArticleDetailActivity extends HBaseRecyclerViewActivity<ArticleCommentPresenter> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, SoftKeyboardHeightWatcher.KeyboardListener, LongArticleContract2.View2, LongArticlePreviewAdapter.VideoActionListener, CommentView.CommentClickListener, CommentView.CommentControlListener {

    @BindView(R.id.et_comment_input)
    EditText mEtCommentInput;
    @BindView(R.id.view_loading)
    LoadingView mLoadingView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.commentView)
    CommentView mCommentView;
    /**
     * Header and footer views looked up by hand in initViews, because they live in separately
     * inflated layouts rather than the activity layout; they stay null until initViews runs.
     */
    TextView tvReporters;
    ImageView ivWxCircle;
    ImageView ivWx;
    ImageView ivWeibo;
    ImageView ivLike;
    TextView tvLikers;
    TextView tvTopic;
    TextView tvUserName;
    TextView tvTitleOrg;
    TextView tvViewCounts;
    TextView tvCreateTime;
    ImageView ivUserAvatar;
    ImageView ivOrgAttest;
    ImageView ivAuditStatus;
    RecyclerView commentsRecyclerView;
    RelativeLayout rlShare;
    EmptyLayout errorEmptyLayout;

    /**
     * Set only by showLongArticle; the handlers that null-check it do nothing until the article
     * has loaded.
     */
    private LongArticleData articleData;
    /**
     * Assigned by the first scroll listener on every scroll event and read by onPositionClick to
     * jump between the body and the comments.
     */
    LinearLayoutManager layoutManager;

    /**
     * Intent extra keys written by start and read back in initWidget.
     */
    public static final String LIVE_ID = "LIVE_ID";

    public static final String POSITION = "POSITION";

    /**
     * 类型
     */
    public static final String LONG_ARTICLE_SKIP_TYPE = "LONG_ARTICLE_SKIP_TYPE";

    /**
     * 正常类型
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 列表上的进入
     */
    public static final int TYPE_ALL = 1;
    /**
     * Set by showManuscript and used as the source of share data and the collection flag; share
     * and collect actions are skipped while it is null.
     */
    private Manuscript manuscript;
    private CommentAdapter commentAdapter;
    /**
     * Built in initVideoScrollListener; decides which video in the visible range should play.
     */
    private VideoAutoPlayHelper videoAutoPlayHelper;
    private int screenHeight;
    private Context context;
    /**
     * Install flags computed once in initViews and reused by showLongArticle when it recomputes
     * share-button visibility for the audit state.
     */
    private boolean isWechatInstalled;
    private boolean isWeiboInstalled;
    private ShareHelper2 shareHelper;
    /**
     * Set true by onFullscreenClick and false by onBackClick; onBackPressed reads it to send Back
     * to the video player instead of closing the page.
     */
    private boolean isScrolledToBottom = false;

    /**
     * Passed unchanged to every loadLongArticle call, including retries and reloads after an edit.
     */
    private int skipType;
    private int reportPosition;
    /**
     * Scroll snapshot written by the first scroll listener: adapter positions of the top and
     * bottom visible items and the pixel top of the first attached child.
     */
    private int firstVisiblePosition = 0;
    private int lastVisiblePosition = 0;
    /**
     * Position and offset saved by onPositionClick before it jumps to the comments, so a second
     * tap can return to the same place in the body.
     */
    private int savedPosition = 0;
    private int savedOffset = 0;
    private int firstItemTop = 0;
    /**
     * True when the article state equals TYPE_AUDIT; it blocks likes and sending comments, and
     * makes sharing ask for confirmation first.
     */
    private boolean isAudited;
    private boolean isCommentShown = false;
    private boolean isLoading = false;
    /**
     * Zero means a comment on the article itself; a non-zero value is the id of the comment being
     * replied to. It picks the comment type and the draft key.
     */
    private long replyToId = 0L;
    private long replyCommentId;



    /**
     * Opens the page for the article with the given id, list position and skip type, then slides
     * the new screen in from the right.
     */
    public static void start(Activity activity, long id, int currentPosition, int type) {
        Intent intent = new Intent(activity, LongArticleDetailActivity.class);
        intent.putExtra(LIVE_ID, id);
        intent.putExtra(POSITION, currentPosition);
        intent.putExtra(LONG_ARTICLE_SKIP_TYPE, type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the injection component from the app component and a VoteModule bound to this
        // activity, then injects into this instance.
        LongArticleDetailComponentImpl.newBuilder().sdkComponent(appComponent).longArticleDetailModule(new VoteModule(this)).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_long_article_detail;
    }

    private long liveId;

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        return super.initBundle(savedInstanceState);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        context = this;
        // Missing extras fall back to zero: liveId 0, skipType 0 (TYPE_NORMAL) and position 0.
        liveId = getIntent().getLongExtra(LIVE_ID, 0L);
        skipType = getIntent().getIntExtra(LONG_ARTICLE_SKIP_TYPE, 0);
        reportPosition = getIntent().getIntExtra(POSITION, 0);

        // Must run before the listeners below, because it adds the header and footer and creates
        // the comment adapter that the rest of setup relies on.
        initViews();

        ((LongArticlePreviewAdapter) mAdapter).setVideoActionListener(this);

        mAdapter.setOnItemChildClickListener(this);
        // Records the scroll snapshot on every scroll so onPositionClick knows where the reader
        // is. getChildAt(0) is the topmost attached child, and its getTop is negative once it is
        // partly scrolled off the screen.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LongArticleDetailActivity.this.layoutManager = (LinearLayoutManager) layoutManager;
                    View firstView = LongArticleDetailActivity.this.layoutManager.getChildAt(0);
                    lastVisiblePosition = LongArticleDetailActivity.this.layoutManager.findLastVisibleItemPosition();
                    firstItemTop = firstView.getTop();
                    firstVisiblePosition = LongArticleDetailActivity.this.layoutManager.getPosition(firstView);
                }
            }
        });
        initVideoScrollListener();
        initShareHelper();
    }

    /**
     * The helper gets the id of the video view inside list items and a vertical window from 0 to
     * the screen height, and judges which video lies inside that window.
     */
    private void initVideoScrollListener() {
        // This local value comes from CommonUtil and is separate from the screenHeight field set
        // in initShareHelper.
        int screenHeight = CommonUtil.getScreenHeight(context);
        videoAutoPlayHelper = new VideoAutoPlayHelper(R.id.video_view, 0, screenHeight);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Read once, when the listener is created, so it relies on the base class having
            // already attached a LinearLayoutManager to mRecyclerView.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int firstVisiblePosition = 0;
            int lastVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //newState:静止状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    videoAutoPlayHelper.setVisibleRange(recyclerView, firstVisiblePosition, lastVisiblePosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    private void initShareHelper() {
        // Registers this activity as the keyboard listener, so onKeyboardChanged switches the
        // comment bar between its input and normal layouts.
        SoftKeyboardHeightWatcher softKeyboardHeightWatcher = new SoftKeyboardHeightWatcher(this);
        softKeyboardHeightWatcher.setListener(this);
        screenHeight = DensityUtils.getScreenHeight();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the window closes, so it does not stay up over the
        // previous screen.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Uses the liveId and skipType read in initWidget, so it depends on initWidget having run
        // first.
        mPresenter.loadLongArticle(liveId, skipType);

        //第一步：设置显示类型
        mCommentView.setSkipType(100);
        //第二步：获取评论列表：入参（文章ID，页码，是否刷新）
        mPresenter.loadComments(liveId, 1, false);
        //第三步：恢复输入框中的内容:参数（当前文章的id）
        fillCommentInput(mCommentView.loadDraft(liveId));
    }

    private void initViews() {
        //判断是否安装了微信、微博
        isWechatInstalled = ActivityStackUtils.isAppInstalled("com.tencent.mm");
        isWeiboInstalled = ActivityStackUtils.isAppInstalled("com.sina.weibo");
        //头部布局
        View headView = View.inflate(LongArticleDetailActivity.this, R.layout.head_long_article_detail, null);
        View footerView = View.inflate(LongArticleDetailActivity.this, R.layout.footer_long_article_detail, null);
        tvReporters = footerView.findViewById(R.id.tv_reporters);
        ivWxCircle = footerView.findViewById(R.id.img_wx_circle);
        ivWx = footerView.findViewById(R.id.img_wx);
        ivWeibo = footerView.findViewById(R.id.img_weibo);
        ivLike = footerView.findViewById(R.id.img_like);
        tvLikers = footerView.findViewById(R.id.tv_likers);
        commentsRecyclerView = footerView.findViewById(R.id.comments_recyclerView);
        rlShare = footerView.findViewById(R.id.rl_share);
        errorEmptyLayout = footerView.findViewById(R.id.error_empty_layout);
        tvTopic = headView.findViewById(R.id.tv_title);
        tvUserName = headView.findViewById(R.id.tv_user_name);
        tvTitleOrg = headView.findViewById(R.id.tv_org_name);
        tvViewCounts = headView.findViewById(R.id.tv_viewcounts);
        tvCreateTime = headView.findViewById(R.id.tv_create_time);
        ivUserAvatar = headView.findViewById(R.id.iv_user_avatar);
        ivOrgAttest = headView.findViewById(R.id.iv_org_attest);
        ivAuditStatus = headView.findViewById(R.id.iv_long_article_audit_status);

        //显示微信、微博的分享按钮
        ivWxCircle.setVisibility(isWechatInstalled ? View.VISIBLE : View.GONE);
        ivWx.setVisibility(isWechatInstalled ? View.VISIBLE : View.GONE);
        ivWeibo.setVisibility(isWeiboInstalled ? View.VISIBLE : View.GONE);

        //加载更多
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.a(true);
        //评论列表
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(LongArticleDetailActivity.this));
        commentAdapter = new CommentAdapter(R.layout.item_comment_list, 1);
        commentsRecyclerView.setAdapter(commentAdapter);
        // Comment-row taps go to childClickListener, kept apart from the article-item handler that
        // is registered on mAdapter.
        commentAdapter.setOnItemChildClickListener(childClickListener);
        //评论栏回调
        mCommentView.setCommentControlCallBack(this);
        mCommentView.setCommentClickCallBack(this);
        mCommentView.setShowType(1);

        mIvBack.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        ivWxCircle.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        ivWx.setOnClickListener(this);
        ivWeibo.setOnClickListener(this);
        ivUserAvatar.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        tvTitleOrg.setOnClickListener(this);

        // One header sits in front of the content items and the footer after them, which is why
        // onPositionClick scrolls to position content size + 1 to reach the comments.
        mAdapter.addHeaderView(headView);
        mAdapter.addFooterView(footerView);
    }

    /**
     * The id is stored before the keyboard is shown because onKeyboardChanged refills the input
     * from getReplyText(replyToId); in the other order the draft of the previous target would be
     * loaded.
     */
    private void setReplyTarget(long id, String content) {
        replyToId = id;
        mCommentView.openCommentInput();
        if (!TextUtils.isEmpty(content)) {
            fillCommentInput(content);
        }
        KeyboardUtils.showSoftInput(this);
    }

    /**
     * Puts the cursor after the last character (for "abc" the selection is 3) and focuses the
     * field, so further typing appends to the restored text.
     */
    private void fillCommentInput(String content) {
        mEtCommentInput.setText(content);
        mEtCommentInput.setSelection(mEtCommentInput.getText().length());
        mEtCommentInput.requestFocus();
        mEtCommentInput.setCursorVisible(true);
    }


    @Override
    protected BaseQuickAdapter createAdapter() {
        // Starts with no data; showArticleContents fills it once the presenter returns the body
        // items.
        mAdapter = new LongArticlePreviewAdapter(null);
        return mAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }


    @Override
    protected void setRefreshMode(RefreshMode mode) {
        // Ignores the requested mode and always passes NONE, because paging is driven through
        // mRefreshLayout and onLoadMore instead.
        super.setRefreshMode(RefreshMode.NONE);
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showArticleEmpty() {
        // Closes any open header or footer indicator, so a pending load-more animation stops when
        // nothing comes back.
        mRefreshLayout.closeHeaderOrFooter();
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
     * Fills the header and footer, switches the error view off, and applies the audit rules to
     * sharing and commenting.
     */
    @Override
    public void showLongArticle(LongArticleData articleData) {

        mEmptyLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mCommentView.setVisibility(View.VISIBLE);
        mIvMore.setVisibility(View.VISIBLE);
        this.articleData = articleData;
        tvTopic.setVisibility(TextUtils.isEmpty(articleData.topic) ? View.GONE : View.VISIBLE);
        ivAuditStatus.setVisibility(articleData.state == LongArticleData.TYPE_AUDIT ? View.VISIBLE : View.GONE);
        //判断文章是否待审核
        isAudited = articleData.state == LongArticleData.TYPE_AUDIT;
        // For articles waiting for audit, only editors or administrators see the share buttons,
        // and the comment bar is disabled and shows a tip text.
        if (isAudited) {
            boolean isEditorOrAdministrator = UserInfoData.isEditorOrAdministrator(((MainApplication) MainApplication.getApp()).getUserInfo().role);
            //判断是编辑和管理员就显示微信、微博按钮，否则不显示
            //待审核时评论栏显示提示词
            ivWeibo.setVisibility(isEditorOrAdministrator && isWeiboInstalled ? View.VISIBLE : View.GONE);
            ivWx.setVisibility(isEditorOrAdministrator && isWechatInstalled ? View.VISIBLE : View.GONE);
            ivWxCircle.setVisibility(isEditorOrAdministrator && isWechatInstalled ? View.VISIBLE : View.GONE);
            mCommentView.setShareViewVisible(isEditorOrAdministrator);
            mCommentView.setCommentEnabled(false, getString(R.string.long_article_comment_tips));
        } else {
            ivWeibo.setVisibility(isWeiboInstalled ? View.VISIBLE : View.GONE);
            ivWx.setVisibility(isWechatInstalled ? View.VISIBLE : View.GONE);
            ivWxCircle.setVisibility(isWechatInstalled ? View.VISIBLE : View.GONE);
            mCommentView.setShareViewVisible(true);
            mCommentView.setCommentEnabled(true, "");
        }
        //标题
        tvTopic.setText(articleData.topic);
        //创建用户
        tvUserName.setText(articleData.creator);
        //单位
        tvTitleOrg.setText("—" + articleData.orgName);
        //是否显示浏览数
        tvViewCounts.setVisibility((articleData.partakeState == 0) && articleData.numOfPartake > 0 ? View.VISIBLE : View.GONE);
        //浏览量
        tvViewCounts.setText(String.format("浏览  %s", articleData.numOfPartake));
        //创建时间
        tvCreateTime.setText(articleData.gmtCreate);
        //是否显示v认证
        ivOrgAttest.setVisibility(articleData.isShowV ? View.VISIBLE : View.GONE);
        //加载图片
        ImageLoaderFacade.newRequest(this)
                .load((Object) articleData.headUrl)
                .circleCrop()
                .placeholder(R.mipmap.userhead_default)
                .into(ivUserAvatar);

        //参与者
        tvReporters.setVisibility(TextUtils.isEmpty(articleData.participant) ? View.GONE : View.VISIBLE);
        // The participant text is hidden when empty; otherwise it is followed by a fixed suffix.
        tvReporters.setText(articleData.participant + "  参与报道");
        //点赞数
        if (articleData.numOfLike == 0) {
            tvLikers.setText("");
        } else {
            tvLikers.setText(String.valueOf(articleData.numOfLike));
        }
        // Only switches the like state on; a false value leaves the current icon and bar state
        // unchanged.
        if (articleData.isLike) {
            ivLike.setImageResource(R.mipmap.xcy_zanxuan);
            mCommentView.setLikeState(true);
        }
        //收藏
        if (articleData.allowCollection) {
            mCommentView.setCollectionState(true);
        }
        //显示收藏
        mCommentView.setCollectionViewVisible(articleData.showCollection);

        //加载好图文混排之后触发视频播放状态的判断
        mRecyclerView.postDelayed(() -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            videoAutoPlayHelper.setVisibleRange(mRecyclerView, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
        }, 1000L);
    }

    @Override
    public void showArticleContents(List<LongArticleContentData> longArticleContentData) {
        mAdapter.replaceData(longArticleContentData);
    }

    /**
     * When has_more is false the page counter is reset to 1 and the list replaced; when it is true
     * the page is appended to what is already shown.
     */
    @Override
    public void showComments(List<CommentData> commentData, boolean has_more) {
        errorEmptyLayout.setVisibility(View.GONE);
        if (!has_more) {
            mPage = 1;
            commentAdapter.replaceData(commentData);
        } else {
            commentAdapter.addData(commentData);
        }
        mRefreshLayout.a(true);
    }

    @Override
    public void showManuscript(Manuscript manuscript) {
        this.manuscript = manuscript;
    }

    /**
     * Hides the whole article, the comment bar and the more button, then shows the error layout;
     * tapping the layout reloads the article with the same id and skip type.
     */
    @Override
    public void showCommentError(String data) {
        mRecyclerView.setVisibility(View.GONE);
        mCommentView.setVisibility(View.GONE);
        mIvMore.setVisibility(View.GONE);
        mEmptyLayout.setNoDataContent(data);
        mEmptyLayout.setErrorType(9);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadLongArticle(liveId, skipType);
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the shared video player in step with the activity, pausing playback while the page
        // is in the background.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();

        //关闭直接打开的弹窗
        if (shareHelper != null && shareHelper.isShowing()) {
            shareHelper.dismiss();
        }
    }

    /**
     * Shows the no-comments placeholder in the footer; it is hidden again by the next showComments
     * call.
     */
    @Override
    public void finishRefresh() {
        errorEmptyLayout.setNoDataContent("这里还没有评论内容");
        errorEmptyLayout.setErrorType(7);
        errorEmptyLayout.setVisibility(View.VISIBLE);
        errorEmptyLayout.setErrorImag(R.mipmap.common_unpublish_img);

        mRefreshLayout.a(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Goes through onBackPressed so a fullscreen video is exited before the page
                // closes.
                onBackPressed();
                break;
            case R.id.tv_user_name:
                //跳转到作者页面
                if (articleData != null) {
                    // Opens the author page with a zero company id; the organization case passes a
                    // zero user id and the company id instead.
                    PersonalActivity.start(this, articleData.userId, 0L);
                    reportReporterClick();
                }
                break;
            case R.id.tv_org_name:
                //跳转到单位页面
                if (articleData != null) {
                    PersonalActivity.start(this, 0L, articleData.companyId);
                    reportOrgClick();
                }
                break;
            case R.id.iv_user_avatar:
                //跳转到作者页面
                if (articleData != null) {
                    PersonalActivity.start(this, articleData.userId, 0L);
                    trackEvent("reporter_name", tvUserName.getText().toString(), "articledetail_reporterhead");
                }
                break;
            case R.id.iv_more:
                // The more menu fills the manuscript with the article id, audit state, source
                // value, list position and live id before ShareDialog reads it; the event name and
                // id key are set on the dialog after it is shown.
                if (manuscript != null) {
                    manuscript.setArticleId(articleData.id);
                    manuscript.setAuditStatus(articleData.state);
                    manuscript.setFrom(2);
                    manuscript.setReportPosition(reportPosition);
                    manuscript.setLiveId(articleData.liveId);
                    ShareDialog shareDialog = new ShareDialog(this, manuscript);
                    shareDialog.show();
                    shareDialog.setEventName("articledetail_more_share");
                    shareDialog.setIdKey("article_id");
                }
                if (articleData != null) {
                    AnalyticsManager.getInstance().onEventWithParams("articledetail_more", EventParams.buildArticleId(articleData.id));
                }
                break;
            // All three share buttons pass the tapped view to showShareDialog, and
            // ShareHelper2.share receives that view.
            case R.id.img_wx_circle:
            case R.id.img_wx:
            case R.id.img_weibo:
                showShareDialog(view);
                break;
            case R.id.img_like:
                // Likes are refused with a tip while the article waits for audit; otherwise the
                // presenter sends the like and showLikeResult updates the display.
                if (isAudited) {
                    HToast.showShort(getString(R.string.long_article_like_tips));
                } else {
                    mPresenter.likeComment(articleData.id);
                    AnalyticsManager.getInstance().onEventWithParams("articledetail_like", EventParams.buildUserArticleIds(((MainApplication) MainApplication.getApp()).getUserInfo().id, articleData.id));
                }
                break;
        }

    }

    /**
     * Sends one key-value pair under the given event name; for example ("organ_id", "42",
     * "articledetail_organ") sends {organ_id: "42"} as the articledetail_organ event.
     */
    public void trackEvent(String key, String value, String type) {
        ArrayMap<String, String> paramsAuth = new ArrayMap<>();
        paramsAuth.put(key, value);
        AnalyticsManager.getInstance().onEventWithParams(type, paramsAuth);
    }


    public void reportOrgClick() {
        trackEvent("organ_id", String.valueOf(articleData.companyId), "articledetail_organ");
    }

    public void reportReporterClick() {
        ArrayMap<String, String> paramsAuth = new ArrayMap<>();
        paramsAuth.put("reporter_name", tvUserName.getText().toString());
        AnalyticsManager.getInstance().onEventWithParams("articledetail_reporter", paramsAuth);
    }

    /**
     * 分享
     */
    protected void showShareDialog(View view) {
        // Unaudited articles need the user to confirm a risk warning before sharing. Both paths
        // store the helper in shareHelper so onResume can close its popup later.
        if (isAudited) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTexts("提示", "未审核长文章分享有风险，传播需谨慎", "确定", "取消");
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    shareHelper = new ShareHelper2(manuscript, LongArticleDetailActivity.this);
                    shareHelper.share(view);
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        } else {
            shareHelper = new ShareHelper2(manuscript, this);
            shareHelper.share(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享回调处理
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped article item to decide what the cover click opens.
        LongArticleContentData contentData = (LongArticleContentData) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.iv_cover:
                //查看图片
                ArrayList<Manuscript.Image> results = (ArrayList<Manuscript.Image>) getImageList();
                if (results != null && results.size() == 0) {
                    return;
                }
                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i).url.equals(contentData.pictureUrl)) {
                        PhotoGalleryActivity.launch(this, results, null, i, 0L, null);
                    }
                }
                break;
            case R.id.rl_live_cover:
                //视频直播
                if (TextUtils.isEmpty(contentData.playStreamUrl)) {
                    return;
                }
                break;
            case R.id.rl_video_cover:
                //视频
                if (TextUtils.isEmpty(contentData.videoUrl)) {
                    return;
                }
                break;
        }
    }

    /**
     * Collects the items of type 1 in list order, copying URL and size into Manuscript.Image
     * objects; the inner class needs a Manuscript instance to be created.
     */
    private List<Manuscript.Image> getImageList() {
        List<LongArticleContentData> longArticleContentDataList = mAdapter.getData();
        List<Manuscript.Image> images = new ArrayList<>();
        for (LongArticleContentData contentData : longArticleContentDataList) {
            //过滤条目
            if (1 == contentData.type) {
                Manuscript.Image image = new Manuscript().new Image();
                image.url = contentData.pictureUrl;
                image.width = contentData.width;
                image.height = contentData.height;
                images.add(image);
            }
        }
        return images;
    }

    @Override
    public void onBackClick() {
        isScrolledToBottom = false;
    }

    @Override
    public void onFullscreenClick() {
        isScrolledToBottom = true;
    }

    /**
     * While the fullscreen flag is set, the video player handles Back to leave its full window and
     * the flag is cleared; otherwise the page closes.
     */
    @Override
    public void onBackPressed() {
        if (isScrolledToBottom) {
            //交给视频播放器处理返回
            GSYVideoManager.backFromWindowFull(this);
            onBackClick();
        } else {
            closeActivity();
        }
    }

    /**
     * Toggles between the article body and the comments. Example: 5 content items put the footer
     * at position 6. With lastVisiblePosition 6 the list returns to the saved place; with 3 the
     * current top is saved and the list scrolls so the footer starts rlShare's height above the
     * top edge, hiding the share row and leaving the comments at the top.
     */
    @Override
    public void onPositionClick() {
        //在正文与评论之间跳转
        AnalyticsManager.getInstance().onEventWithParams("articledetail_commentlist", EventParams.buildUserArticleIds(((MainApplication) MainApplication.getApp()).getUserInfo().id, articleData.id));
        if (lastVisiblePosition > articleData.articleContentData.size()) {
            layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
        } else {
            savedPosition = firstVisiblePosition;
            savedOffset = firstItemTop;
            layoutManager.scrollToPositionWithOffset(articleData.articleContentData.size() + 1, -rlShare.getHeight());
        }
    }

    /**
     * Same path as the footer like button, but it does nothing until articleData has loaded.
     */
    @Override
    public void onLikeClick() {
        //点赞
        if (articleData != null) {
            if (isAudited) {
                HToast.showShort(getString(R.string.long_article_like_tips));
            } else {
                mPresenter.likeComment(articleData.id);
                AnalyticsManager.getInstance().onEventWithParams("articledetail_like", EventParams.buildUserArticleIds(((MainApplication) MainApplication.getApp()).getUserInfo().id, articleData.id));
            }
        }
    }

    /**
     * Requests the opposite of the current collection flag; the manuscript only changes when
     * showOperationResult reports success.
     */
    @Override
    public void onCollectionClick() {
        //收藏
        if (articleData != null && manuscript != null) {
            mPresenter.setLiveCollection(articleData.id, !manuscript.isCollection());
            AnalyticsManager.getInstance().onEventWithParams("articledetail_keep", EventParams.buildUserArticleIds(((MainApplication) MainApplication.getApp()).getUserInfo().id, articleData.id));
        }
    }

    /**
     * Builds a fresh Manuscript from the article ids and the loaded share data instead of reusing
     * the stored one. When either the digest or the title is empty, the default share description
     * is used; for example title "X" with an empty digest falls back to the default text.
     */
    @Override
    public void onShareClick() {
        if (manuscript == null) {
            return;
        }
        Manuscript manuscriptParamsis = new Manuscript();
        manuscriptParamsis.setLiveId(articleData.liveId);
        manuscriptParamsis.setArticleId(articleData.id);
        manuscriptParamsis.setAuditStatus(articleData.state);
        manuscriptParamsis.setDifferReport(16);
        manuscriptParamsis.setShareUrl(manuscript.getShareUrl());
        manuscriptParamsis.setShareThumb(manuscript.getShareThumb());
        manuscriptParamsis.setLiveTitle(manuscript.getLiveTitle());
        manuscriptParamsis.setLiveDigest(TextUtils.isEmpty(manuscript.getLiveDigest()) || TextUtils.isEmpty(manuscript.getLiveTitle()) ? getResources().getString(R.string.share_description) : manuscript.getLiveDigest());
        ShareDialog shareDialog = new ShareDialog(this, manuscriptParamsis);
        shareDialog.show();
        shareDialog.showSmsOnly();
        if (articleData != null) {
            AnalyticsManager.getInstance().onEventWithParams("articledetail_share", EventParams.buildUserArticleIds(((MainApplication) MainApplication.getApp()).getUserInfo().id, articleData.id));
        }
    }

    @Override
    public void onSendCommentClick() {
        // Clears the reply target so the next message goes to the article itself.
        replyToId = 0L;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Asks for the comments page held in mPage with the flag set to true, the same flag
        // initData sets to false for the first page.
        mPresenter.loadComments(liveId, mPage, true);
    }

    /**
     * 评论条目点击事件
     */
    private BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            CommentData commentData = (CommentData) adapter.getData().get(position);
            long orgId = commentData.orgId;

            switch (view.getId()) {
                case R.id.tv_user_name:
                    if (0L != commentData.userId) {
                        PersonalActivity.start(LongArticleDetailActivity.this, commentData.userId, 0L);
                    } else {
                        HToast.showShort(getString(R.string.comment_not_skip));
                    }
                    break;
                case R.id.iv_user_avatar:
                    if (0L != commentData.userId) {
                        PersonalActivity.start(LongArticleDetailActivity.this, commentData.userId, 0L);
                    } else {
                        HToast.showShort(getString(R.string.comment_not_skip));
                    }
                    break;
                case R.id.tv_org_name:
                    if (0L != orgId) {
                        PersonalActivity.start(LongArticleDetailActivity.this, 0L, commentData.orgId);
                    }
                    break;
                case R.id.ll_comment_content:
                    // Tapping a comment body starts a reply to it, loading any draft saved under
                    // that comment's id.
                    AnalyticsManager.getInstance().onEventWithParams("articledetail_clickcomment", EventParams.buildUserArticleIds(((MainApplication) (MainApplication.getApp())).getUserInfo().id, articleData.id));
                    //回复评论
                    String reviewer = commentData.reviewer;
                    replyCommentId = commentData.id;
                    String input = mCommentView.loadDraft(replyCommentId);
                    //底部回复评论
                    String hint = String.format("回复 %s：", reviewer);
                    // Clears the field before setReplyTarget refills it with the reply draft; in
                    // the other order the restored draft would be wiped.
                    setCommentHint(hint);
                    setReplyTarget(replyCommentId, input);
                    break;
            }
        }
    };

    @Override
    public void showOperationResult(boolean success, String msg, boolean isCollection) {
        if (success) {
            mCommentView.setCollectionState(isCollection);
            manuscript.setCollection(isCollection);
            HToast.showShort(msg);
        } else {
            HToast.showShort(msg);
        }
    }

    @Override
    public void showLikeResult(boolean success, String msg) {
        if (success) {
            ivLike.setImageResource(R.mipmap.xcy_zanxuan);
            // Adds one to the like count loaded with the article; for example 4 loaded likes show
            // as "5".
            tvLikers.setText("" + (articleData.numOfLike + 1));
            mCommentView.setLikeState(true);
            HToast.showShort(getResources().getString(R.string.comment_like_success));
        } else {
            HToast.showShort(msg);
        }
    }

    @Override
    public void showCommentCount(long count) {
        mCommentView.removeDraft(count);
    }

    private void setCommentHint(String hint) {
        mEtCommentInput.setText("");
        mEtCommentInput.setHint(hint);
    }

    @Override
    public void showFavoriteResult(boolean success, String msg) {
        if (success) {
            replyToId = 0L;
            setCommentHint(getResources().getString(R.string.comment_hint));
            mPresenter.loadComments(liveId, 1, false);
        } else {
            saveComment(getCommentText());
        }
        HToast.showShort(msg);
    }

    @Override
    public void onSendClick() {
        // Refuses to send while the article waits for audit, and rejects text that is empty after
        // trimming, such as a string of spaces.
        if (isAudited) {
            HToast.showShort(getString(R.string.long_article_comment_tips));
        } else {
            if (TextUtils.isEmpty(getCommentText().trim())) {
                HToast.showShort(getResources().getString(R.string.comment_send_null));
            } else {
                KeyboardUtils.hideSoftInput(this);
                // The comment type and replyToId are read now, so a reply keeps its target until a
                // successful post clears it.
                mPresenter.postComment(liveId, getCommentText(), getCommentType(), replyToId);
                AnalyticsManager.getInstance().onEventWithParams("articledetail_comment", EventParams.buildUserArticleIds(((MainApplication) MainApplication.getApp()).getUserInfo().id, articleData.id));
            }
        }
    }

    /**
     * 获取评论框内容
     */
    private String getCommentText() {
        return mEtCommentInput.getText().toString();
    }

    /**
     * 获取评论类型
     */
    private int getCommentType() {
        //根据是否在回复评论来判断类型
        return (0L != replyToId) ? 2 : 1;
    }


    /**
     * 软键盘监听
     */
    @Override
    public void onKeyboardChanged(boolean shown, int height) {

        if (shown) {
            // The keyboard only counts as open when the reported height is positive. Any other
            // report is handled as closed: the draft is saved and the input panel hidden.
            if (height > 0) {
                fillCommentInput(getReplyText(replyToId));
                mCommentView.showInputLayout();
            } else {
                saveComment(getCommentText());
                mCommentView.showCommentLayout();
            }
        } else {
            saveComment(getCommentText());
            mCommentView.showCommentLayout();
        }
    }


    /**
     * 获取回复评论内容
     */
    public String getReplyText(long id) {
        // Loads the draft stored under the given id when replying, and the one stored under the
        // article id otherwise.
        return (0L != replyToId) ? mCommentView.loadDraft(id) : mCommentView.loadDraft(liveId);
    }

    /**
     * Releases all video players first. Text that is empty or only spaces deletes the
     * article-level draft; anything else is saved under the current key. The share SDK and the
     * comment view are released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        GSYVideoManager.releaseAllVideos();
        //评论框保存编辑
        String text = getCommentText();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            mCommentView.removeDraft(liveId);
        } else {
            saveComment(text);
        }
        UMShareAPI.get(this).release();
        mCommentView.release();
        super.onDestroy();
    }

    /**
     * Uses the reply target as the draft key when one is set, otherwise the article id, so each
     * comment and the article keep separate drafts.
     */
    private void saveComment(String content) {
        //根据是否有回复评论id来保存内容
        if (0L != replyToId) {
            mCommentView.saveDraft(replyToId, content);
        } else {
            mCommentView.saveDraft(liveId, content);
        }
    }

    /**
     * 刷新（删除）长文章，回退到上级详情页
     */
    @Subscriber(tag = "TAG_DELETE_LONGARTICLE_CALLBACK")
    private void deleteReportCallback(Manuscript manuscript) {
        finish();
        EventBus.getDefault().post(manuscript, "TAG_DELETE_REPORT_CALLBACK");
    }


    /**
     * 刷新（编辑）长文章，重新获取长文章的基本信息和内容
     */
    @Subscriber(tag = "TAG_UPDATE_REPORT_CALLBACK")
    private void updateReportCallback(Manuscript manuscript) {
        mPresenter.loadLongArticle(liveId, skipType);
    }

    /**
     * 长文章收藏数据回调
     */
    @Subscriber(tag = "TAG_LONGARTICLE_COLLECTION_CALLBACK")
    private void updateCollectionState(Manuscript manuscript) {
        boolean isCollection = manuscript.isCollection();
        this.manuscript.setCollection(isCollection);
        mCommentView.setCollectionState(isCollection);
    }
}
