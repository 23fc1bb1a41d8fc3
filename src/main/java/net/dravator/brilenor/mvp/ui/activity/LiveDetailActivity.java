/*
 * Shows the detail screen for one live or report manuscript, opened either with its id or with a
 * Manuscript object passed in the Intent. A header view holds the title, author, video player or
 * image banner, likes and inline comments. It is attached to a ManuscriptListFragment, and
 * LivePresenter fills it by calling back showManuscript, finishComment, showLikeResult and
 * showComments. The `manuscript` field is the shared state: it is null until passed in or loaded,
 * and most click handlers return early while it is null. The player's on-screen position, read
 * after scrolls and on resume, decides whether auto-refresh runs and whether the video plays or
 * pauses. A comment input overlay is added to the content view only while the user is typing, and
 * removed again afterwards.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.ucap.xcycompanies.R;
import com.umeng.socialize.UMShareAPI;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.brilenor.imageloader.core.ImageLoader;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.LongValueStore;
import net.dravator.brilenor.app.utils.NetworkUtils;
import net.dravator.brilenor.app.utils.PermissionCallback;
import net.dravator.brilenor.app.utils.SoftKeyboardHeightWatcher;
import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.di.component.DaggerLiveDetailComponent;
import net.dravator.brilenor.injection.LoginModule;
import net.dravator.brilenor.mvp.contract.ManuscriptDetailContract;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.sysconfig.ShareInventoryData;
import net.dravator.brilenor.mvp.model.entity.user.SystemInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.model.holder.Marker;
import net.dravator.brilenor.mvp.presenter.LivePresenter;
import net.dravator.brilenor.mvp.ui.adapter.ListCommentAdapter;
import net.dravator.brilenor.mvp.ui.danmaku.DanmakuPlayZone2;
import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;
import net.dravator.brilenor.mvp.ui.fragment.ManuscriptListFragment;
import net.dravator.brilenor.mvp.ui.widget.CommentView;
import net.dravator.brilenor.mvp.ui.widget.CustomStandardVideoPlayer;
import net.dravator.brilenor.mvp.ui.widget.NotificationGuideDialog;
import net.dravator.brilenor.mvp.ui.widget.banner.Banner;
import net.dravator.brilenor.mvp.ui.widget.banner.BannerClickListener;
import net.dravator.brilenor.mvp.ui.widget.banner.loader.BannerHolderCreator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import app.analytics.AnalyticsManager;

public class LiveDetailActivity extends HBaseActivity<LivePresenter> implements View.OnClickListener, MainApplication.SuccessListener, ManuscriptDetailContract.View2, ManuscriptListFragment.RefreshListener, ManuscriptListFragment.ListScrollListener, ManuscriptListFragment.InputStateListener, BannerClickListener {

    /**
     * Extra holding the live id as a long. Both startByLiveId and startWithShowIds set it, and
     * initWidget reads it with 0 as the default.
     */
    public static final String LIVE_ID_KEY = "LIVE_ID";
    /**
     * Request code compared in onActivityResult. A result under this code carries a "photoPage"
     * int that moves the banner to that page; every other request code is forwarded to UMShareAPI.
     */
    public static final int REQUEST_PHOTO_GALLERY = 1432;
    /**
     * Extra holding a Serializable Manuscript. When present, its live id replaces the one under
     * LIVE_ID_KEY, and initData can draw the header before any load finishes.
     */
    private static final String DATA_KEY = "DATA";
    private static final String SEEK_TO_KEY = "SEEK_TO";
    /**
     * Source type forwarded to ManuscriptListFragment.newLiveInstance; it is 0 when the Intent
     * lacks it.
     */
    private static final String EXTRA_SOURCE_TYPE_KEY = "EXTRA_SOURCE_TYPE";
    /**
     * Task id stored in showTaskId and passed on every loadLiveDetail and startAutoRefresh call;
     * it is 0 when absent.
     */
    private static final String SHOW_TASK_ID_KEY = "EXTRA_SHOW_TASK_ID";
    private static final String SHOW_JOIN_ID_KEY = "EXTRA_SHOW_JOIN_ID";
    /**
     * When true, onBackPressed starts MainActivity before finishing this screen.
     */
    private static final String IS_FROM_BROWSER_KEY = "EXTRA_IS_FROM_BROWSER";
    /**
     * Publish button. Its visibility follows manuscript.isShowPublish(), and it is hidden while
     * the comment input is open.
     */
    @BindView(R.id.ibtnAddReport)
    ImageButton mImgPublish;
    /**
     * Error overlay shown by showCommentPosted. While it is shown, onListScrolled does not restart
     * playback.
     */
    @BindView(R.id.lyt_error)
    FrameLayout mLytError;
    @BindView(R.id.tv_message)
    TextView mTvErrorMessage;
    @BindView(R.id.iv_error_img)
    ImageView mIvErrorImg;
    @BindView(R.id.rl_guide_live_detail)
    RelativeLayout mRlGuideLiveDetail;
    /**
     * List screen that hosts headerView as its header. It is created in initWidget, but the header
     * is only added to it in onStart.
     */
    private ManuscriptListFragment liveListFragment;

    private LinearLayout liveStatusOtherLayout;
    private TextView liveStatusOtherText;

    private FrameLayout liveStatusLayout;
    private FrameLayout emptyLayout;
    private LinearLayout likeLayout;
    private View emptyView;
    private View footerView;
    private View commentInputView;
    private ImageView operationButton;
    private EditText commentEditText;
    private RecyclerView commentRecycler;
    private ImageView auditStatusImage;
    private ImageView disclaimerImage;
    private TextView titleText;
    private TextView userNameText;
    private TextView orgNameText;
    private TextView reportTimeText;
    private TextView browseNumText;
    private TextView contentText;
    private TextView addressText;
    private TextView liveStatusText;
    private TextView likeNameText;
    private RelativeLayout commentLikeLayout;
    private CommentView commentView;
    private ImageView commentLikeImage;
    private ImageView commentImage;
    private ImageView avatarImage;
    private ImageView orgAttestImage;
    private Banner banner;
    private ImageView liveBgImage;
    /**
     * Like/comment popup, created on first use by toggleLikePopup; its measured size is kept in
     * popupWidth and popupHeight for positioning.
     */
    private PopupWindow popupWindow;
    private int popupWidth;
    private int popupHeight;
    private View commentLikeLine;
    private View headerView;
    /**
     * Current detail, or null until it is passed in or loaded. showManuscript replaces it on every
     * load, carrying over the start-from and report-position values.
     */
    private Manuscript manuscript;
    /**
     * Manuscript from the Intent, kept unchanged. If it is a top item, each showManuscript call
     * puts it back as the list's only entry.
     */
    private Manuscript originManuscript;
    /**
     * When true, sending a comment posts a reply (type 2) to selectedComment. Tapping a comment
     * row sets it; opening a plain comment from the popup clears it.
     */
    private boolean replyMode;
    private ListCommentAdapter commentAdapter;
    /**
     * True means the "more comments" footer is not attached yet. It is set to false when
     * showManuscript adds the footer and back to true when the footer is removed, so the footer is
     * never added twice.
     */
    private boolean footerAdded = true;
    private Manuscript.CommentInfo selectedComment;
    private CustomStandardVideoPlayer videoPlayer;
    private DanmakuPlayZone2 danmakuZone;
    private GSYVideoOptionBuilder videoOptionBuilder;
    private ArrayList<Manuscript.Image> images;
    /**
     * Records whether the player was playing when the user left for another screen. onResume
     * restarts playback only when this is true.
     */
    private boolean resumeVideo;
    /**
     * Set by onPause and onStop. On the next onResume it makes the scroll check run again, which
     * restarts the refresh timers if the player is still in view.
     */
    private boolean paused;
    private long liveId;
    /**
     * Guards onStart, which runs on every return to the screen, so the header is added to the list
     * only once.
     */
    private boolean headerAttached;
    /**
     * Lets showGuides run a single time. It runs in initData when a manuscript was passed,
     * otherwise on the first showManuscript call.
     */
    private boolean initialized;
    LinearLayout footerContainer;
    private int sourceType;
    private long showTaskId;
    private long showJoinId;
    private ShareDialog shareDialog;
    @BindView(R.id.ll_create_guide)
    LinearLayout mLlCreateGuide;
    @BindView(R.id.ll_task_guide)
    LinearLayout mLlTaskGuide;
    @BindView(R.id.ll_join_manuscript)
    LinearLayout mLlJoinReportGuide;
    @BindView(R.id.ll_long_guide)
    LinearLayout mLlLongGuide;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    /**
     * Read from the application in initData; the disclaimer click takes its URL from here.
     */
    private SystemInfoData systemInfo;
    private boolean fromBrowser;

    /**
     * Opens the screen by live id only. An Application context gets FLAG_ACTIVITY_NEW_TASK because
     * Android requires a new task when startActivity is called from outside an Activity.
     */
    public static void startByLiveId(Context context, long liveId) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra(LIVE_ID_KEY, liveId);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens by live id, together with the task and join ids and the browser flag, using a slide-in
     * transition.
     */
    public static void startWithShowIds(Activity activity, long liveId, long showTaskId, long showJoinId,boolean fromBrowser) {
        Intent intent = new Intent(activity, LiveDetailActivity.class);
        intent.putExtra(LIVE_ID_KEY, liveId);
        intent.putExtra(SHOW_TASK_ID_KEY, showTaskId);
        intent.putExtra(SHOW_JOIN_ID_KEY, showJoinId);
        intent.putExtra(IS_FROM_BROWSER_KEY,fromBrowser);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Passes the whole Manuscript so the header can be drawn at once in initData (unless it is a
     * top item); the presenter still reloads the detail afterwards.
     */
    public static void startWithManuscript(Activity activity, Manuscript manuscript) {
        Intent intent = new Intent(activity, LiveDetailActivity.class);
        intent.putExtra(DATA_KEY, manuscript);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Same as startWithManuscript, plus a source type that initWidget forwards to the list
     * fragment.
     */
    public static void startWithSourceType(Activity activity, Manuscript manuscript, int sourceType) {
        Intent intent = new Intent(activity, LiveDetailActivity.class);
        intent.putExtra(DATA_KEY, manuscript);
        intent.putExtra(EXTRA_SOURCE_TYPE_KEY, sourceType);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds the generated DI component from the app component and a LoginModule bound to this
     * activity, then injects this activity's members.
     */
    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerLiveDetailComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new LoginModule(this))
                .build()
                .injectMembers(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
    }

    @Override
    protected boolean initBundle(Bundle extras) {
        return super.initBundle(extras);
    }

    /**
     * Coming back to this screen cancels any share the last ShareDialog started.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (shareDialog != null) {
            shareDialog.cancelSharing();
        }
    }

    /**
     * Reads every extra first, so that liveId is settled before the fragment is created with it.
     * It then inflates the header, creates the list fragment, binds the header views to onClick,
     * prepares the player options and builds the comment input overlay.
     */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        liveId = getIntent().getLongExtra(LIVE_ID_KEY, 0);
        showTaskId = getIntent().getLongExtra(SHOW_TASK_ID_KEY, 0);
        showJoinId = getIntent().getLongExtra(SHOW_JOIN_ID_KEY, 0);
        manuscript = (Manuscript) getIntent().getSerializableExtra(DATA_KEY);
        sourceType = getIntent().getIntExtra(EXTRA_SOURCE_TYPE_KEY, 0);
        fromBrowser = getIntent().getBooleanExtra(IS_FROM_BROWSER_KEY,false);
        originManuscript = manuscript;
        // A passed manuscript wins over the plain id: if both extras are present, liveId becomes
        // manuscript.getLiveId().
        liveId = manuscript != null ? manuscript.getLiveId() : liveId;
        headerView = View.inflate(this, R.layout.header_live_detail_list, null);
        // Without a manuscript, -1 is passed for both the place it was opened from and the report position.
        liveListFragment = ManuscriptListFragment.newLiveInstance(5,
                liveId, manuscript != null ? manuscript.getStartFrom() : -1,
                manuscript != null ? manuscript.getReportPosition() : -1, sourceType);
        liveListFragment.setScrollListener(this);
        liveListFragment.setInputListener(this);
        liveListFragment.setRefreshListener(this);
        // commit() is asynchronous, so the header is not added here; onStart adds it instead.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lyt_content, liveListFragment)
                .commit();
        titleText = headerView.findViewById(R.id.tv_title);
        userNameText = headerView.findViewById(R.id.tv_user_name);
        orgNameText = headerView.findViewById(R.id.tv_org_name);
        auditStatusImage = headerView.findViewById(R.id.iv_audit_status);
        reportTimeText = headerView.findViewById(R.id.tv_report_time);
        browseNumText = headerView.findViewById(R.id.tv_browse_num);
        contentText = headerView.findViewById(R.id.tv_content);
        addressText = headerView.findViewById(R.id.tv_address);
        commentLikeLayout = headerView.findViewById(R.id.rl_comment_like);
        commentImage = headerView.findViewById(R.id.iv_comment);
        videoPlayer = headerView.findViewById(R.id.video_view);
        danmakuZone = headerView.findViewById(R.id.danmaku_zone);
        avatarImage = headerView.findViewById(R.id.img_avatar);
        banner = headerView.findViewById(R.id.banner);
        liveStatusOtherText = headerView.findViewById(R.id.tv_live_status_other);
        liveStatusOtherLayout = headerView.findViewById(R.id.ll_live_status_other);
        liveBgImage = headerView.findViewById(R.id.img_live_bg);
        liveStatusText = headerView.findViewById(R.id.tv_live_status);
        liveStatusLayout = headerView.findViewById(R.id.lyt_live_status);
        orgAttestImage = headerView.findViewById(R.id.iv_org_attest);
        emptyLayout = headerView.findViewById(R.id.lyt_empty);
        operationButton = headerView.findViewById(R.id.img_operation);
        likeNameText = headerView.findViewById(R.id.tv_like_name);
        likeLayout = headerView.findViewById(R.id.lyt_like);
        commentRecycler = headerView.findViewById(R.id.rcy_comment);
        commentLikeImage = headerView.findViewById(R.id.iv_comment_like);
        commentLikeLine = headerView.findViewById(R.id.comment_like_line);
        disclaimerImage = headerView.findViewById(R.id.iv_disclaimer);
        // Every header view below sends its clicks to the single onClick switch.
        disclaimerImage.setOnClickListener(this);
        operationButton.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        liveStatusText.setOnClickListener(this);
        commentLikeLayout.setOnClickListener(this);
        commentImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        orgNameText.setOnClickListener(this);
        headerView.findViewById(R.id.lyt_root).setOnClickListener(this);

        // Settings shared by all manuscripts. showManuscript adds the per-manuscript URL,
        // thumbnail and position before calling build on the player.
        videoOptionBuilder = new GSYVideoOptionBuilder();
        videoOptionBuilder.setIsTouchWiget(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setShowFullAnimation(true)
                .setCacheWithPlay(true)
                .setNeedLockFull(true);
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new ListCommentAdapter();
        commentRecycler.setAdapter(commentAdapter);
        // tapping a comment opens the input in reply mode
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping a comment row switches the input to reply mode, with a hint formatted from
            // the reviewer's name. It then scrolls so the input sits against that row.
            selectedComment = commentAdapter.getItem(position);
            replyMode = true;
            commentView.setEtCommentInputHint("");
            commentEditText.setHint(String.format("\u56de\u590d%s:", selectedComment.getReviewerName()));
            commentView.switchReplyTarget(selectedComment.getCommentId(), commentEditText);
            showCommentInput();
            // Adapter positions include header rows, so the header count is added. For example,
            // with one header, item 2 is at adapter position 3.
            BaseViewHolder holder = (BaseViewHolder) commentRecycler.findViewHolderForAdapterPosition(position + commentAdapter.getHeaderLayoutCount());
            liveListFragment.scrollToView(commentInputView.findViewById(R.id.include_comment), holder.itemView);
        });
        commentInputView = View.inflate(this, R.layout.include_comment_commit, null);
        commentView = commentInputView.findViewById(R.id.include_comment);
        commentView.setLayouParam(commentView);
        // Send callback. A reply uses type 2 with the selected comment's id; a plain comment uses
        // type 1 with reply id 0. Blank or whitespace-only text only shows a toast. Otherwise the
        // input is closed, which saves it as the last content, and the comment is sent.
        commentView.setCommentClickCallBack(() -> {
            long replyId = replyMode ? selectedComment.getCommentId() : 0;
            String text = getCommentText();
            if (TextUtils.isEmpty(text.trim())) {
                HToast.showShort(getString(R.string.comment_send_null));
            } else {
                hideCommentInput();
                mPresenter.sendComment(0, manuscript.getLiveId(), text, replyMode ? 2 : 1, replyId);
            }
        });
        commentEditText = commentView.findViewById(R.id.et_comment_input);
        emptyView = commentInputView.findViewById(R.id.empty);
        emptyView.setOnClickListener(this);
        footerView = View.inflate(this, R.layout.footer_comment_list_more, null);
        footerView.findViewById(R.id.tv_more_comment).setOnClickListener(this);
        // When the soft keyboard goes away, the comment input closes as well, so no input overlay
        // is left without a keyboard.
        new SoftKeyboardHeightWatcher(this)
                .setListener((isShown, height) -> {
                    if (!isShown) {
                        hideCommentInput();
                    }
                });
        ((MainApplication) MainApplication.getInstance()).setSuccessListener(this);
    }

    /**
     * With a passed manuscript, the guides are shown at once and the header is filled, except for
     * top items, which wait for the load. In every case the detail is then requested from the
     * presenter with the last flag set to true.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (manuscript == null) {
            initialized = false;
        } else {
            initialized = true;
            showGuides();
        }
        systemInfo = ((MainApplication) MainApplication.getInstance()).getSystemInfo();
        if (manuscript != null && !manuscript.isTop()) {
            showManuscript(manuscript, true);
        }
        mPresenter.loadLiveDetail(liveId, false, showTaskId,true);
    }

    /**
     * Shows the publish guide once, if publishing is allowed.
     */
    public void showLiveDetailGuide() {
        // Requires a loaded manuscript that allows publishing. The preference defaults to true and
        // is written false on first display, so later calls only hide the guide.
        if (manuscript != null && manuscript.isShowPublish() && SpUtils.getBoolean(this, "SP_IS_FITST_LIVE_DETAIL_GUIDE", true)) {
            mRlGuideLiveDetail.setVisibility(View.VISIBLE);
            SpUtils.putBoolean(this, "SP_IS_FITST_LIVE_DETAIL_GUIDE", false);
        } else {
            mRlGuideLiveDetail.setVisibility(View.GONE);
        }
    }

    /**
     * onStart runs on every return to the screen; headerAttached keeps the header from being added
     * to the list a second time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!headerAttached) {
            liveListFragment.addHeaderView(headerView);
            headerAttached = true;
        }
    }

    /**
     * Stops both the presenter's auto-refresh and the list's refresh timer while the screen is
     * hidden, and refreshes the danmaku zone.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        mPresenter.stopAutoRefresh();
        liveListFragment.stopRefreshTimer();
        danmakuZone.refreshDanmaku();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause, the scroll check runs again to restart the timers if the player is still
        // in view. Its arguments are not used, so null and zeros are passed.
        if (paused) {
            onListScrolled(null, 0, 0);
        }
        // A live's comments run over its player as danmaku, polled until the screen pauses.
        if (manuscript != null && manuscript.getResourcesType() == Manuscript.TYPE_LIVE) {
            danmakuZone.requestDanmaku(manuscript.getLiveId(), manuscript.getReportId());
        }
        // Waits 100 ms for layout to settle before reading the player's position. The player
        // counts as visible while its top is above minus (player height minus a third of the
        // header height). For example, with a 600 px player and a 1200 px header the limit is
        // -200, so -150 resumes and -250 does not.
        headerView.postDelayed(() -> {
            int[] location = new int[2];
            videoPlayer.getLocationOnScreen(location);
            boolean videoVisible = location[1] > -(videoPlayer.getHeight() - headerView.getHeight() / 3);
            // Resumes only if the player was playing when the user left, the device is on Wi-Fi,
            // and the item is a video or a live that is currently broadcasting.
            if (resumeVideo && NetworkUtils.isWifiConnected() && manuscript != null && videoVisible) {
                if (manuscript.getResourcesType() == Manuscript.TYPE_LIVE && manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_LIVING) {
                    videoPlayer.startPlayLogic();
                } else if (manuscript.getResourcesType() == Manuscript.TYPE_VIDEO) {
                    videoPlayer.startPlayLogic();
                }
            }
        }, 100);
    }

    /**
     * Besides the refresh loops stopped in onPause, also stops the banner's auto-play.
     */
    @Override
    protected void onStop() {
        super.onStop();
        paused = true;
        mPresenter.stopAutoRefresh();
        liveListFragment.stopRefreshTimer();
        banner.stopAutoPlay();
    }

    /**
     * Clears the scroll listener first, so a pending scroll callback cannot reach this activity
     * during teardown. It then releases every player, stores 0 under the play URL, releases the
     * share API and saves the comment draft. It detaches from the application's success listener
     * before calling super.
     */
    @Override
    public void onDestroy() {
        liveListFragment.setScrollListener(null);
        GSYVideoManager.releaseAllVideos();
        if (manuscript != null) {
            LongValueStore.getInstance().put(!TextUtils.isEmpty(manuscript.getPlayUrl()) ? manuscript.getPlayUrl() : "", 0l);
        }
        UMShareAPI.get(this).release();
        if (commentView != null) {
            commentView.saveCurrentDraft();
        }
        ((MainApplication) MainApplication.getInstance()).setSuccessListener(null);
        super.onDestroy();
    }

    /**
     * Back leaves window fullscreen first and stops there. Otherwise the screen finishes, with
     * MainActivity started first when opened from a browser. The manuscript is then posted under
     * TAG_UPDATE_REPORT_CALLBACK, so subscribers can reload according to its from value.
     */
    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        if(fromBrowser){
            MainActivity.start(this);
        }
        finish();
        if (null != manuscript) {
            EventBus.getDefault().post(manuscript, "TAG_UPDATE_REPORT_CALLBACK");
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Rejects a null message before handing it to IntentUtils.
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
     * A request to close this view is routed to the base class's onError.
     */
    @Override
    public void killMyself() {
        onError();
    }

    /**
     * One handler for the ButterKnife bindings and every setOnClickListener registration, switched
     * on view id. Several cases return at once while manuscript is null, because they read it.
     */
    @Override
    @OnClick({2131296755, 2131296824, 2131296631, 2131296756, 2131297097, 2131296982, 2131297327})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                if (manuscript == null) {
                    return;
                }
                // from = 2 marks this manuscript so that updateReportCallback answers it with a
                // reload whose last flag is false.
                manuscript.setFrom(2);
                shareDialog = new ShareDialog(this, manuscript);
                shareDialog.show();
                ArrayMap<String, String> paramsnu = new ArrayMap<>();
                paramsnu.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                paramsnu.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                paramsnu.put("organ_izd", String.valueOf(manuscript.getOrganizationId()));
                paramsnu.put("user_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
                AnalyticsManager.getInstance().onEventWithParams("organdseeding_more", paramsnu);
                break;
            // Dismissing the create guide may reveal the publish guide underneath.
            case R.id.ll_create_guide:
                mLlCreateGuide.setVisibility(View.GONE);
                showLiveDetailGuide();
                break;
            case R.id.img_avatar:
                if (manuscript == null) {
                    return;
                }
                if (manuscript.isLiveNew()) {
                    PersonalActivity.start(this, manuscript.getLiveCreatorId(), 0);
                } else {
                    PersonalActivity.start(this, manuscript.getReportCreatorId(), 0);
                }
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("reporter_name", manuscript.getLiveCreator());
                AnalyticsManager.getInstance().onEventWithParams("organdseeding_reporterhead", params);

                // Remembers whether the player was playing, so onResume can restart it on return,
                // before leaving for the profile screen.
                resumeVideo = videoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
                videoPlayer.n();
                break;
            // Toggles the like/comment popup next to the button and raises the keyboard for the
            // comment field.
            case R.id.img_operation:
                toggleLikePopup(v);
                KeyboardUtils.showSoftInput(MainApplication.getInstance(), commentEditText);
                break;
            case R.id.tv_live_status:
                if (manuscript == null) {
                    return;
                }
                // Only the begin and go-on statuses open the recording screen, after a permission
                // check. A 16:9 video ratio is passed as a boolean.
                if (manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_BEGIN ||
                        manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_GOON) {
                    if (!PermissionCallback.hasPermissions(this)) {
                        return;
                    }
                    LiveRecordActivity.startWithLiveDetailHead(this, manuscript.getStreamUrl(), manuscript.getLiveId(),
                            manuscript.getReportId(), TextUtils.equals(manuscript.getVideoRatio(), "16:9"),
                            false, false, manuscript, true);

                    ArrayMap<String, String> paras = new ArrayMap<>();
                    paras.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                    paras.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                    AnalyticsManager.getInstance().onEventWithParams("organdseeding_startlive", paras);
                }
                break;
            // Tapping the transparent area around the input closes it.
            case R.id.empty:
                hideCommentInput();
                break;
            case R.id.rl_comment_like:
                // These cases need the loaded detail and do nothing before it is available. Audit
                // status 1 blocks both like and comment.
                if (manuscript == null) {
                    return;
                }
                if (manuscript.getAuditStatus() == 1) {
                    HToast.showShort(getString(R.string.fragment_common_audit_fail_love_toast));
                    return;
                }
                // An already-liked item gets a toast instead of a second like request.
                if (!manuscript.isLike()) {
                    mPresenter.likeComment(manuscript.getLiveId(), manuscript.getReportId());
                } else {
                    HToast.showCustomLayout(R.layout.toast_comment, R.mipmap.xcy_dianzan_xuan, getString(R.string.comment_like_already),1);
                }
                break;
            case R.id.iv_comment:
                if (manuscript == null) {
                    return;
                }
                if (manuscript.getAuditStatus() == 1) {
                    HToast.showShort(getString(R.string.fragment_common_audit_fail_comment_toast));
                    return;
                }
                manuscript.setFrom(2);
                CommentActivity.start(this, manuscript);
                resumeVideo = videoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
                videoPlayer.n();
                break;
            case R.id.tv_more_comment:
                CommentActivity.start(this, manuscript);
                break;
            // Both back buttons behave like the system back key, including leaving fullscreen.
            case R.id.iv_back:
            case R.id.iv_back_other:
                onBackPressed();
                break;
            // Comment row of the popup. It closes the popup, pauses the player with resumeVideo
            // recorded, and opens a plain (non-reply) input scrolled to align with the header.
            case R.id.lyt_comment:
                popupWindow.dismiss();
                if (manuscript.getAuditStatus() == 1) {
                    HToast.showShort(getString(R.string.fragment_common_audit_fail_comment_toast));
                    return;
                }
                resumeVideo = videoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
                videoPlayer.n();
                replyMode = false;
                showCommentInput();
                liveListFragment.scrollToView(commentInputView.findViewById(R.id.lyt_comment), headerView);
                ArrayMap<String, String> paramss = new ArrayMap<>();
                paramss.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                paramss.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                paramss.put("organ_id", String.valueOf(manuscript.getOrganizationId()));
                paramss.put("user_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
                AnalyticsManager.getInstance().onEventWithParams("organdseeding_comment", paramss);
                break;
            // Like row of the popup. It follows the same rules as rl_comment_like, but records the
            // analytics event whether or not a request was sent.
            case R.id.lyt_like:
                popupWindow.dismiss();
                if (manuscript.getAuditStatus() == 1) {
                    HToast.showShort(getString(R.string.fragment_common_audit_fail_love_toast));
                    return;
                }
                if (!manuscript.isLike()) {
                    mPresenter.likeComment(manuscript.getLiveId(), manuscript.getReportId());
                } else {
                    HToast.showCustomLayout(R.layout.toast_comment, R.mipmap.xcy_dianzan_xuan, getString(R.string.comment_like_already),1);
                }
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                map.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                map.put("organ_id", String.valueOf(manuscript.getOrganizationId()));
                map.put("user_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
                AnalyticsManager.getInstance().onEventWithParams("organdseeding_like", map);
                break;
            // Opens the disclaimer page at the system-config URL with a fixed title and the share
            // button hidden.
            case R.id.iv_disclaimer:
                if (manuscript != null) {
                    ShareInventoryData shareInventoryData = new ShareInventoryData();
                    shareInventoryData.setShareUrl(systemInfo.disclaimerUrl);
                    shareInventoryData.setTitle("\u514d\u8d23\u58f0\u660e");
                    shareInventoryData.setShowShare(false);
                    PromotionH5Activity.start(this, shareInventoryData);
                    ArrayMap<String, String> parasDisclaimer = new ArrayMap<>();
                    parasDisclaimer.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                    parasDisclaimer.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                    AnalyticsManager.getInstance().onEventWithParams("organdseeding_disclaimer", parasDisclaimer);
                }
                break;
            // Permission check comes first; without it nothing opens. The analytics event is
            // recorded only when a manuscript is loaded.
            case R.id.ibtnAddReport:
                if (!PermissionCallback.hasPermissions(this)) {
                    return;
                }
                AddLiveActivity.start(this, 2, liveId, manuscript);

                resumeVideo = videoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
                videoPlayer.n();
                if (null != manuscript) {
                    ArrayMap<String, String> parasPublish = new ArrayMap<>();
                    parasPublish.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                    parasPublish.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                    AnalyticsManager.getInstance().onEventWithParams("organdseeding_add", parasPublish);
                }
                break;
            // Opens the organization profile, passing user id 0 and the organization id.
            case R.id.tv_org_name:
                PersonalActivity.start(this, 0, manuscript.getOrganizationId());
                ArrayMap<String, String> parasOrgan = new ArrayMap<>();
                parasOrgan.put("organ_id", String.valueOf(manuscript.getOrganizationId()));
                parasOrgan.put("user_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
                AnalyticsManager.getInstance().onEventWithParams("organdseeding_organ", parasOrgan);

                resumeVideo = videoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
                videoPlayer.n();
                break;
            // Opens the creator's profile, passing organization id 0.
            case R.id.tv_user_name:
                PersonalActivity.start(this, manuscript.getLiveCreatorId(), 0);
                resumeVideo = videoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
                videoPlayer.n();
                break;
            // Tapping anywhere else on the header closes an open popup.
            case R.id.lyt_root:
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                break;
            case R.id.rl_guide_live_detail:
                mRlGuideLiveDetail.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showManuscript(Manuscript manuscript, boolean isCommentChanged) {
        // A live opened by its id starts its danmaku once it is known; else onResume has started it.
        if (this.manuscript == null && manuscript.getResourcesType() == Manuscript.TYPE_LIVE) {
            // Only the first manuscript seen by an id-opened screen starts the danmaku here,
            // because this.manuscript is still null at that point.
            danmakuZone.requestDanmaku(manuscript.getLiveId(), manuscript.getReportId());
        }
        // The place the previous manuscript was opened from and its report position are carried over,
        // so a reload doesn't lose where the report was opened from and where the list started.
        if (this.manuscript != null) {
            manuscript.setStartFrom(this.manuscript.getStartFrom());
            manuscript.setReportPosition(this.manuscript.getReportPosition());
        }
        this.manuscript = manuscript;
        // Manuscripts flagged as new reports stop here: they are stored, but no header view is
        // touched.
        if(this.manuscript.isReportNew()){
            return;
        }
        disclaimerImage.setVisibility(View.VISIBLE);
        titleText.setText(this.manuscript.getLiveTitle());
        orgNameText.setText("\u2014" + this.manuscript.getOrganization());
        userNameText.setText(this.manuscript.getLiveCreator());
        browseNumText.setText(String.format("\u6d4f\u89c8  %s", this.manuscript.getBrowseNum()));
        reportTimeText.setText(this.manuscript.getCreateTimeString());
        contentText.setText(this.manuscript.getLiveDigest());
        addressText.setVisibility(TextUtils.isEmpty(manuscript.getCity()) ? View.GONE : View.VISIBLE);
        addressText.setText(this.manuscript.getCity());
        liveStatusText.setText(this.manuscript.getLiveStatusValue());
        liveStatusOtherText.setText(this.manuscript.getLiveStatusValue());
        // The status colour replaces the background's own colours through the SRC filter mode. A
        // status outside these four keeps whatever tint it had before.
        Drawable compoundDrawable = liveBgImage.getBackground();
        // tint the status badge by live status
        switch (this.manuscript.getLiveStatus()) {
            case Manuscript.STATUS_LIVE_LIVING:
                compoundDrawable.setColorFilter(getResources().getColor(R.color.live_status_green), PorterDuff.Mode.SRC);
                break;
            case Manuscript.STATUS_LIVE_TRANSCODING:
                compoundDrawable.setColorFilter(getResources().getColor(R.color.live_status_yellow), PorterDuff.Mode.SRC);
                break;
            case Manuscript.STATUS_LIVE_STOP:
                compoundDrawable.setColorFilter(getResources().getColor(R.color.live_status_red), PorterDuff.Mode.SRC);
                break;
            case Manuscript.STATUS_LIVE_NO_START:
                compoundDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC);
                break;
            default:
                break;
        }
        liveBgImage.setBackground(compoundDrawable);
        browseNumText.setVisibility(this.manuscript.isShowBrowseNum() ? View.VISIBLE : View.GONE);
        orgNameText.setVisibility(TextUtils.isEmpty(this.manuscript.getOrganization()) ? View.GONE : View.VISIBLE);
        auditStatusImage.setVisibility(this.manuscript.getAuditStatus() == 1 ? View.VISIBLE : View.GONE);
        titleText.setVisibility(TextUtils.isEmpty(this.manuscript.getLiveTitle()) ? View.GONE : View.VISIBLE);
        contentText.setVisibility(TextUtils.isEmpty(this.manuscript.getLiveDigest()) ? View.GONE : View.VISIBLE);
        // Photo items show the banner and hide the player; every other type shows the player. The
        // banner is sized 16:9 to the screen width, so 1080 px gives 1080*9/16 = 607 px.
        boolean isReport = this.manuscript.getResourcesType() == Manuscript.TYPE_PHOTO;
        videoPlayer.setVisibility(isReport ? View.GONE : View.VISIBLE);
        banner.setVisibility(isReport ? View.VISIBLE : View.GONE);
        banner.setLayoutParams(new FrameLayout.LayoutParams(IntentUtils.getScreenWidth(this), IntentUtils.getScreenWidth(this) * 9 / 16));
        // For a live with status text, a new live that shows push streaming uses the main status
        // badge, whose tap opens the recorder; other lives use the secondary one. Non-live items
        // hide both.
        if (this.manuscript.getResourcesType() == Manuscript.TYPE_LIVE && !TextUtils.isEmpty(this.manuscript.getLiveStatusValue())) {
            if (this.manuscript.isLiveNew() && this.manuscript.isShowPushStream()) {
                liveStatusLayout.setVisibility(View.VISIBLE);
                liveStatusOtherLayout.setVisibility(View.GONE);
            } else {
                liveStatusLayout.setVisibility(View.GONE);
                liveStatusOtherLayout.setVisibility(View.VISIBLE);
            }
        } else {
            liveStatusLayout.setVisibility(View.GONE);
            liveStatusOtherLayout.setVisibility(View.GONE);
        }

        orgAttestImage.setVisibility(this.manuscript.isShowV() ? View.VISIBLE : View.GONE);
        mImgPublish.setVisibility(this.manuscript.isShowPublish() ? View.VISIBLE : View.GONE);
        // The empty placeholder covers a live that is not broadcasting and not showing push
        // streaming.
        emptyLayout.setVisibility(this.manuscript.getResourcesType() == Manuscript.TYPE_LIVE
                && (this.manuscript.getLiveStatus() != Manuscript.STATUS_LIVE_LIVING && !this.manuscript.isShowPushStream())
                ? View.VISIBLE : View.GONE);

        // isCommentChanged gates the like icon, the player rebuild and the banner restart. When it
        // is false, only the text, likes and comment list are refreshed, and the player is left
        // untouched.
        if (isCommentChanged) {
            if (this.manuscript.isLike()) {
                commentLikeImage.setImageResource(R.mipmap.xcy_dianzan_xuan);
            } else {
                commentLikeImage.setImageResource(R.mipmap.xcy_dianzan);
            }
        }

        ImageLoaderFacade.newRequest(this).load((Object) this.manuscript.getAvatar())
                .circleCrop()
                .placeholder(R.mipmap.userhead_default).into(avatarImage);
        int placeHolderRes = R.drawable.common_list_video_default_background;
        // The image list is replaced only by a non-empty list. Otherwise the previous list stays
        // in use for the banner and the gallery.
        if (manuscript.getImages() != null && manuscript.getImages().size() > 0) {
            images = new ArrayList<>();
            images.addAll(manuscript.getImages());
        }
        switch (this.manuscript.getResourcesType()) {
            case Manuscript.TYPE_LIVE:
            case Manuscript.TYPE_VIDEO:
                if (!isCommentChanged) {
                    break;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
                // The width is the shorter screen side, so the player keeps its portrait size in
                // landscape; the height is w*9/16, for example 1080 gives 607.
                int w = Math.min(IntentUtils.getScreenWidth(this), IntentUtils.getScreenHeight(this));
                // live streams use a ratio-specific placeholder
                switch (this.manuscript.getVideoRatio()) {
                    case "9:16":
                        if (this.manuscript.getResourcesType() == Manuscript.TYPE_LIVE) {
                            placeHolderRes = R.mipmap.xcy_bg1;
                        }
                        break;
                    case "16:9":
                        if (this.manuscript.getResourcesType() == Manuscript.TYPE_LIVE) {
                            placeHolderRes = R.mipmap.xcy_bg;
                        }
                        break;
                    default:
                        break;
                }
                // The default live cover uses a fixed background. Any other cover is loaded at
                // quality 90 and set as the player's background when ready.
                if(this.manuscript.getCover().equals(getString(R.string.default_live_cover))){
                    videoPlayer.setBackgroundResource(R.mipmap.xcy_bg1);
                }else {
                    ImageLoaderFacade.newRequest(this).quality(90).load((Object) this.manuscript.getCover())
                            .into(new SimpleTarget<Drawable>(){

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    videoPlayer.setBackground(resource);
                                }
                            });
                }
                layoutParams.width = w;
                layoutParams.height = (w * 9) / 16;
                videoPlayer.setLayoutParams(layoutParams);
                // A separate thumbnail view, loaded with the ratio-specific placeholder, is handed
                // to the builder.
                ImageView imageView = new ImageView(this);
                ImageLoaderFacade.newRequest(this).load((Object) this.manuscript.getCover()).placeholder(placeHolderRes).into(imageView);
                videoPlayer.setLooping(false);
                videoPlayer.setNeedShowWifiTip(true);
                videoPlayer.setIsLive(this.manuscript.getResourcesType() == Manuscript.TYPE_LIVE);
                // The start button is hidden when push streaming is offered.
                videoPlayer.setIsShowStartButton(!this.manuscript.isShowPushStream());
                videoOptionBuilder.setNeedShowWifiTip(true);
                videoOptionBuilder.setShrinkImageRes(R.mipmap.custom_standard_video_player_full_shrink_image);
                videoOptionBuilder.setEnlargeImageRes(R.mipmap.custom_standard_video_player_full_enlarge_image);
                videoOptionBuilder.setNeedLockFull(false);
                videoOptionBuilder.setThumbImageView(imageView);
                // The builder gets the report position and, as the play tag, the place the report was
                // opened from, both kept from the previous manuscript.
                videoOptionBuilder.setPlayPosition(this.manuscript.getReportPosition());
                videoOptionBuilder.setPlayTag(String.valueOf(this.manuscript.getStartFrom()));
                // Analytics hooks for resume and for leaving fullscreen. Both return early if the
                // manuscript has been cleared.
                videoOptionBuilder.setVideoAllCallBack(new GSYSampleCallBack(){
                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);

                        if (manuscript == null) {
                            return;
                        }
                        ArrayMap<String, String> paras = new ArrayMap<>();
                        paras.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                        paras.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                        paras.put("videourl", url);
                        AnalyticsManager.getInstance().onEvent("organdseeding_start");
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        if (manuscript == null) {
                            return;
                        }
                        ArrayMap<String, String> paras = new ArrayMap<>();
                        paras.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                        paras.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                        paras.put("videourl", url);
                        AnalyticsManager.getInstance().onEvent("organdseeding_pause");

                    }
                });
                videoPlayer.setTag(this.manuscript);
                // The fullscreen button closes the popup, unlocks landscape and enters window
                // fullscreen. onBackPressed leaves that mode through backFromWindowFull.
                videoPlayer.getFullscreenButton().setOnClickListener(view -> {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    videoPlayer.setLockLand(false);
                    videoPlayer.setRotateWithSystem(false);
                    videoPlayer.setRotateViewAuto(true);
                    videoPlayer.startWindowFullscreen(this, true, true);
                });

                // A live that has stopped, not started or is transcoding gets a disabled start
                // button, since it has nothing to play.
                if (this.manuscript.getResourcesType() == Manuscript.TYPE_LIVE &&
                        (manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_STOP || manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_NO_START || manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_TRANSCODING)) {
                    videoPlayer.getStartButton().setEnabled(false);
                }
                videoPlayer.setVideoAllCallBack(new GSYSampleCallBack(){
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        videoPlayer.seekTo(1L);
                    }
                });
                // An empty play URL is replaced with a single space before the player is built.
                videoOptionBuilder.setUrl(!TextUtils.isEmpty(this.manuscript.getPlayUrl()) ? this.manuscript.getPlayUrl() : " ");
                videoOptionBuilder.build(videoPlayer);
                // The live status badge is sized to the player and centred over it.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
                params.gravity = Gravity.CENTER;
                liveStatusLayout.setLayoutParams(params);
                break;
            case Manuscript.TYPE_PHOTO:
                // The banner is restarted with the current images only when isCommentChanged is
                // true, so plain refreshes don't reset its page.
                if (isCommentChanged) {
                    banner.setImages(images)
                            .setImageLoader(new BannerHolderCreator())
                            .setBannerStyle(6)
                            .setDelayTime(5000)
                            .isAutoPlay(true)
                            .setOnBannerListener(this)
                            .start();
                }
                break;
            default:
                break;
        }
        // A top manuscript from the Intent replaces the list content as its only entry on every
        // call.
        if (originManuscript != null && originManuscript.isTop()) {
            List<Manuscript> topManuscript = new ArrayList<>();
            topManuscript.add(originManuscript);
            liveListFragment.replaceData(topManuscript);
        }

        // Liker names are joined with a separator, followed by the like count. For example, names
        // A and B with count text C give "A", separator, "B", then "C". The light background is
        // used only when there are no comments below.
        if (this.manuscript.getLikeList() != null && this.manuscript.getLikeList().size() > 0) {
            likeLayout.setVisibility(View.VISIBLE);
            SpanUtils spanUtils = SpanUtils.builder();
            for (int i = 0; i < this.manuscript.getLikeList().size(); i++) {
                spanUtils.append(this.manuscript.getLikeList().get(i).getName());
                if (i != this.manuscript.getLikeList().size() - 1) {
                    spanUtils.append("\uff0c");
                }
            }
            if (this.manuscript.getLikeNum() != null) {
                spanUtils.append(this.manuscript.getLikeNum());
            }
            likeNameText.setText(spanUtils.create());
            if (this.manuscript.getCommentList() == null ||
                    (this.manuscript.getCommentList() != null && this.manuscript.getCommentList().size() <= 0)) {
                likeLayout.setBackgroundColor(getResources().getColor(R.color.comment_like_bg));
            }
        } else if (!TextUtils.isEmpty(this.manuscript.getLikeNum())) {
            likeLayout.setVisibility(View.VISIBLE);
            likeNameText.setText(this.manuscript.getLikeNum());
            if (this.manuscript.getCommentList() == null ||
                    (this.manuscript.getCommentList() != null && this.manuscript.getCommentList().size() <= 0)) {
                likeLayout.setBackgroundColor(getResources().getColor(R.color.comment_like_bg));
            }
        } else {
            likeLayout.setVisibility(View.GONE);
        }
        // A null comment list hides the list. An empty list still shows it, and footerAdded keeps
        // the "more" footer from being added twice.
        if (this.manuscript.getCommentList() != null) {
            commentRecycler.setVisibility(View.VISIBLE);
            commentAdapter.setNewData(this.manuscript.getCommentList());
            if(this.manuscript.isCommentHasMore()) {
                if (footerAdded) {
                    commentAdapter.addFooterView(footerView);
                    footerAdded = false;
                }
            }else {
                footerAdded = true;
                commentAdapter.removeFooterView(footerView);
            }
        } else {
            commentRecycler.setVisibility(View.GONE);
        }
        // The divider shows when both lists are non-null, even if empty.
        if (this.manuscript.getCommentList() != null && this.manuscript.getLikeList() != null) {
            commentLikeLine.setVisibility(View.VISIBLE);
        } else {
            commentLikeLine.setVisibility(View.GONE);
        }
        // For a screen opened by id, the guides wait until this first load.
        if (!initialized) {
            initialized = true;
            showGuides();
        }
        // The list fragment takes the report sort mode from the newest manuscript.
        liveListFragment.setSortMode(manuscript.getReportSort());
    }

    /**
     * Shows the one-time create, long-article and join-report guides; falls back to the publish guide.
     */
    public void showGuides() {
        // The task guide needs a manuscript that allows creating tasks, a user whose role is
        // editor or administrator, and a first-time preference flag.
        if (manuscript != null && manuscript.isShowCreateTask()
                && UserInfoData.isEditorOrAdministrator(((MainApplication) MainApplication.getInstance()).getUserInfo().role)
                && SpUtils.getBoolean(LiveDetailActivity.this, "SP_IS_FIRST_TASK_GUIDE_LIVE_DETAIL", true)) {
            mLlCreateGuide.setVisibility(View.VISIBLE);
            mLlTaskGuide.setVisibility(View.VISIBLE);
            SpUtils.putBoolean(LiveDetailActivity.this, "SP_IS_FIRST_TASK_GUIDE_LIVE_DETAIL", false);
        }
        // The long-article guide needs article creation to be allowed and a user with a non-zero
        // organization id.
        if (manuscript != null && manuscript.isShowCreateArticle()
                && ((MainApplication) MainApplication.getInstance()).getUserInfo().orgId != 0
                && SpUtils.getBoolean(this, "SP_IS_FIRST_LONG_GUIDE_LIVE_DETAIL", true)) {
            mLlCreateGuide.setVisibility(View.VISIBLE);
            mLlLongGuide.setVisibility(View.VISIBLE);
            SpUtils.putBoolean(this, "SP_IS_FIRST_LONG_GUIDE_LIVE_DETAIL", false);
        }

        // The join-report guide depends only on the user's role and its own flag, not on the
        // manuscript.
        if (UserInfoData.isEditorOrAdministrator(((MainApplication) MainApplication.getInstance()).getUserInfo().role)
                && SpUtils.getBoolean(this, "SP_IS_FIRST_JOIN_REPORT_GUIDE_LIVE_DETAIL", true)) {
            mLlCreateGuide.setVisibility(View.VISIBLE);
            mLlJoinReportGuide.setVisibility(View.VISIBLE);
            SpUtils.putBoolean(this, "SP_IS_FIRST_JOIN_REPORT_GUIDE_LIVE_DETAIL", false);
        }
        // mLlCreateGuide is the shared container of all three guides; only when none showed does
        // the publish guide get its turn.
        if(mLlCreateGuide.getVisibility() == View.GONE){
            showLiveDetailGuide();
        }
    }

    /**
     * Plays the like GIF once into the like icon, then after 800 ms replaces it with the static
     * liked icon. It then reloads the detail with from = 2 and the last flag false.
     */
    @Override
    public void finishComment() {
        ImageLoader.with(this).asGif().load(R.drawable.dianzan)
                .dontAnimate().listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                resource.setLoopCount(1);
                resource.start();
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }
        }).into(commentLikeImage);
        new Handler().postDelayed(() -> commentLikeImage.setImageDrawable(getResources().getDrawable(R.mipmap.xcy_dianzan_xuan)), 800);

        manuscript.setFrom(2);
        mPresenter.loadLiveDetail(liveId, false, showTaskId,false);
    }

    /**
     * Puts the given message on the error overlay and picks one of two images by comparing it with
     * one fixed message text. It then pauses playback.
     */
    @Override
    public void showCommentPosted(String msg) {
        mTvErrorMessage.setText(msg);
        if (msg.equals("\u62a5\u9053\u5ba1\u6838\u4e0d\u901a\u8fc7")) {
            mIvErrorImg.setImageResource(R.mipmap.common_no_data_img);
        } else {
            mIvErrorImg.setImageResource(R.mipmap.common_unpublish_img);
        }
        mLytError.setVisibility(View.VISIBLE);
        GSYVideoManager.onPause();
        videoPlayer.n();
    }

    /**
     * Toasts the message. On success it clears the reply target and reloads the detail with from =
     * 2.
     */
    @Override
    public void showLikeResult(boolean isPraise, String msg) {
        HToast.showShort(msg);
        if (isPraise) {
            commentView.setReplyCommentId(0);
            manuscript.setFrom(2);
            mPresenter.loadLiveDetail(liveId, false, showTaskId,false);
        }
    }

    /**
     * Appends a further page of comments and removes the footer when the presenter reports no
     * more.
     */
    @Override
    public void showComments(List<Manuscript.CommentInfo> datas, boolean isCommentHasMore) {
        commentAdapter.addData(datas);
        if (!isCommentHasMore) {
            commentAdapter.removeFooterView(footerView);
        }
    }

    @Override
    public void showLikeCount(long commentCount) {
        commentView.removeDraft(commentCount);
    }

    @Override
    public void setLiked(boolean isLike) {
        commentLikeLayout.setEnabled(isLike);
    }

    /**
     * Pull-to-refresh reloads the detail with the last flag true and updates the banner with the
     * images held now, before the new load returns.
     */
    @Override
    public void onRefreshRequested() {
        mPresenter.loadLiveDetail(liveId, false, showTaskId,true);
        if (manuscript != null && manuscript.getImages() != null) {
            banner.update(manuscript.getImages());
        }
    }

    /**
     * Runs 500 ms after the scroll so the player's position is read after movement.
     */
    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
        headerView.postDelayed(() -> {
            // A run that arrives after the presenter is gone does nothing.
            if (mPresenter == null) {
                return;
            }
            int[] location = new int[2];
            videoPlayer.getLocationOnScreen(location);
            // The refresh loops stop when the player's top is at 0 or has scrolled past a third of
            // its height. For example, with a 600 px player, -250 stops them and 100 starts them;
            // the live auto-refresh starts only for lives.
            if (location[1] == 0 || location[1] < -(videoPlayer.getHeight() / 3)) {
                mPresenter.stopAutoRefresh();
                liveListFragment.stopRefreshTimer();
            } else if (location[1] != 0 && Math.abs(location[1]) > -videoPlayer.getHeight() / 3) {
                if (manuscript != null && manuscript.getResourcesType() == Manuscript.TYPE_LIVE) {
                    mPresenter.startAutoRefresh(liveId, showTaskId);
                }
                liveListFragment.startRefreshTimer();
            }
            if (manuscript != null &&
                    (manuscript.getResourcesType() == Manuscript.TYPE_VIDEO ||
                            (manuscript.getResourcesType() == Manuscript.TYPE_LIVE && manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_LIVING))
                    && NetworkUtils.isWifiConnected()) {
                // Playback pauses once two thirds of the player is above the screen (-400 for a
                // 600 px player). It restarts when the top is below 0, unless the error overlay is
                // showing. Both apply only to videos or live broadcasts on Wi-Fi.
                if (location[1] <= -videoPlayer.getHeight() * 2 / 3) {
                    if (videoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING) {
                        try {
                            GSYVideoManager.instance().pause();
                        } catch (Exception e) {
                            Log.e(LiveDetailActivity.class.getSimpleName(), "onScrolled:", e);
                        }
                        videoPlayer.n();
                    }
                } else if (location[1] != 0 && location[1] > 0) {
                    if (videoPlayer.getCurrentState() != StandardGSYVideoPlayer.CURRENT_STATE_PLAYING && !mLytError.isShown()) {
                        videoPlayer.startPlayLogic();
                    }
                }
            }
        }, 500);
        // Any scroll closes the popup at once, without waiting for the delay.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The publish button is hidden while the input is open, so it cannot overlap the field.
     */
    @Override
    public void onInputShown() {
        if (mImgPublish != null) {
            mImgPublish.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInputHidden() {
        if (mImgPublish != null) {
            // Restored after 200 ms according to isShowPublish, reading the manuscript when the
            // delay ends.
            mImgPublish.postDelayed(() -> mImgPublish.setVisibility(manuscript.isShowPublish() ? View.VISIBLE : View.GONE), 200);
        }
    }

    /**
     * The view is visible only while the inflated animator runs, and becomes invisible again at
     * its end.
     */
    private void playLikeAnimation(View dawnbg) {
        Animator animator = AnimatorInflater.loadAnimator(this, R.anim.set_like_animation);
        animator.setTarget(dawnbg);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dawnbg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dawnbg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Results from the photo gallery move the banner to the page last viewed; every other result
     * goes to the share SDK's handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO_GALLERY) {
            if (data != null) {
                int current = data.getIntExtra("photoPage", 0);
                banner.setCurrentItem(current);
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * from = 2 reloads with the last flag false and from = 3 with it true; any other value is
     * ignored.
     */
    @Subscriber(tag = "TAG_UPDATE_REPORT_CALLBACK")
    public void updateReportCallback(Manuscript manuscript) {
        if (manuscript.getFrom() == 2)
            mPresenter.loadLiveDetail(liveId, false, showTaskId,false);
        if (manuscript.getFrom() == 3)
            mPresenter.loadLiveDetail(liveId, false, showTaskId,true);
    }

    /**
     * The popup is created on first use and measured with unspecified specs to get its natural
     * size. It opens left of the anchor, vertically centred: for a 40 px anchor and a 60 px popup,
     * the y offset is -50 from the anchor's bottom, so both centres match.
     */
    private void toggleLikePopup(View v) {
        if (popupWindow == null) {
            View view = View.inflate(this, R.layout.window_like_comment, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.OperationAnimation);
            view.measure(0, 0);
            popupWidth = view.getMeasuredWidth();
            popupHeight = view.getMeasuredHeight();
            view.findViewById(R.id.lyt_like).setOnClickListener(this);
            view.findViewById(R.id.lyt_comment).setOnClickListener(this);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            int height = v.getHeight();
            popupWindow.showAsDropDown(v, -popupWidth,
                    -(popupHeight + height) / 2);
        }
    }

    private String getCommentText() {
        return commentEditText.getText().toString();
    }

    /**
     * Android lets a view have only one parent, so the overlay is detached from any previous
     * parent before it is added full-screen. Focus and the keyboard are requested in a post, after
     * the view is attached.
     */
    private void showCommentInput() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        emptyView.setVisibility(View.VISIBLE);
        ViewGroup parent = (ViewGroup) commentInputView.getParent();
        if (parent != null) {
            parent.removeView(commentInputView);
        }
        addContentView(commentInputView, params);
        commentView.showInputLayout();
        mImgPublish.setVisibility(View.GONE);
        commentInputView.post(() -> {
            commentEditText.setFocusable(true);
            commentEditText.setFocusableInTouchMode(true);
            commentEditText.requestFocus();
            KeyboardUtils.showSoftInput(MainApplication.getInstance(), commentEditText);
        });
    }

    /**
     * Does nothing when the overlay isn't attached, so repeated calls are harmless. It saves the
     * typed text as the last input before clearing it, resets the hint, detaches the overlay,
     * hides the keyboard and restores the publish button.
     */
    private void hideCommentInput() {
        if (commentInputView.getParent() != null) {
            commentView.setLastInputContent(getCommentText());
            commentEditText.setText("");
            commentEditText.setHint("\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
            ((ViewGroup) commentInputView.getParent()).removeView(commentInputView);
            KeyboardUtils.hideSoftInput(this);
            onInputHidden();
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard before finishing, so it doesn't stay up over the previous screen.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    /**
     * A head-data refresh event reloads the detail with the last flag false; the int argument is
     * not read.
     */
    @Subscriber(tag = "TAG_REFRESH_HEAD_DATA")
    private void updateTaskInfo(int from) {
        mPresenter.loadLiveDetail(liveId, false, showTaskId,false);
    }

    /**
     * Called through the application's success listener. It reloads the list and shows the
     * notification guide unless its shown flag is already set.
     */
    @Override
    public void onSuccess() {
        if (liveListFragment != null) {
            liveListFragment.loadData(true);
            if (!SpUtils.getBoolean(this, "SP_NOTIFICATION_AUTHORITY_IS_SHOW", false)) {
                new NotificationGuideDialog(this, 2);
            }
        }
    }

    /* opens the photo gallery at the tapped banner position */
    @Override
    public void onBannerClick(int position) {
        PhotoGalleryActivity.launch(this, images, null, position, 0L, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail;
    }

    /**
     * Each Marker event shows the notification guide dialog.
     */
    @Subscriber
    public void onEvent(Marker event) {
        new NotificationGuideDialog(this, 2);
    }
}
