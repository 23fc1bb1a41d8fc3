/*
 * Shows a pull-to-refresh list of live streams, reports and long articles. The listType code read
 * from the arguments chooses the loader, headers, refresh mode, empty view and analytics names.
 * Row taps go through onItemChildClick and onClick to navigation, likes, comments, sharing and
 * audit dialogs that call the presenter, which answers through the LiveContract.View2 callbacks
 * such as onManuscriptsLoaded. Rows changed elsewhere return as EventBus messages; these are
 * matched against the startFrom and position fields that the tap handlers stamp on each
 * Manuscript. Playback goes through the shared GSYVideoManager, and VideoAutoPlayHelper plays the
 * row near the screen's centre.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.ucap.xcycompanies.R;
import com.umeng.socialize.UMShareAPI;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.brilenor.imageloader.core.ImageLoader;
import com.dravator.xinhuasdk.base.fragment.BaseRecyclerFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.refresh.RefreshMode;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.AnalyticsManager;
import log.util.DebugLog;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.AppSettingsUtils;
import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.app.utils.FastClickUtils;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.NetworkUtils;
import net.dravator.brilenor.app.utils.PermissionCallback;
import net.dravator.brilenor.app.utils.RxLifecycleUtils;
import net.dravator.brilenor.app.utils.SoftKeyboardHeightWatcher;
import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.app.utils.VideoAutoPlayHelper;
import net.dravator.brilenor.di.component.DaggerDetailFragmentComponent;
import net.dravator.brilenor.injection.ViewModule;
import net.dravator.brilenor.mvp.contract.LiveContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.HomeOrgParam;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.presenter.LiveReportPresenter;
import net.dravator.brilenor.mvp.ui.activity.CommentActivity;
import net.dravator.brilenor.mvp.ui.activity.EditNewsActivity;
import net.dravator.brilenor.mvp.ui.activity.FindOrgSearchActivity;
import net.dravator.brilenor.mvp.ui.activity.LiveDetailActivity;
import net.dravator.brilenor.mvp.ui.activity.LiveRecordActivity;
import net.dravator.brilenor.mvp.ui.activity.LongArticleDetailActivity;
import net.dravator.brilenor.mvp.ui.activity.PersonalActivity;
import net.dravator.brilenor.mvp.ui.activity.RichTextLongArticleWebActivity;
import net.dravator.brilenor.mvp.ui.activity.UserCertifiedActivity;
import net.dravator.brilenor.mvp.ui.adapter.CommonAdapter;
import net.dravator.brilenor.mvp.ui.adapter.FindOrgAppAdapter;
import net.dravator.brilenor.mvp.ui.adapter.ListCommentAdapter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmEditDialog;
import net.dravator.brilenor.mvp.ui.dialog.ReasonDialog;
import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;
import net.dravator.brilenor.mvp.ui.widget.ColorDividerDecoration;
import net.dravator.brilenor.mvp.ui.widget.CommentView;
import net.dravator.brilenor.mvp.ui.widget.CommonDataEmptyView;
import net.dravator.brilenor.mvp.ui.widget.CustomImageLayout;
import net.dravator.brilenor.mvp.ui.widget.CustomStandardVideoPlayer;
import net.dravator.brilenor.mvp.ui.widget.ShowTextView;
import net.dravator.brilenor.cydarex.DensityUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts both as the click listener for views it owns (the comment mask, header buttons and popup
 * items) and as the adapter's child-click callback for row views. The row callbacks read the
 * Manuscript from adapter data at the given position, which does not count header rows.
 */
public class ManuscriptListFragment extends
        BaseRecyclerFragment<LiveReportPresenter>
        implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, LiveContract.View2,
        CommonAdapter.OnChildClickListener, CommonAdapter.OnVideoActionListener {

    /**
     * List-type codes kept in listType. The same int is passed to CommonAdapter, stamped on
     * manuscripts as startFrom and returned by getCurrentPage, so EventBus callbacks can tell
     * which list a row came from.
     */
    public static final int HOME = 1;
    public static final int DISCOVER = 2;
    public static final int DIG = 3;
    public static final int APPROVE = 4;
    public static final int ORG_SEEDING = 5;
    public static final int PERSONAL_LIVE = 6;
    public static final int PERSONAL_REPORT = 7;
    public static final int MY_LIVE = 8;
    public static final int ALL_LIVE_SEARCH = 9;
    public static final int MY_LIVE_SEARCH = 10;
    public static final int EXTRA_PUBLISH = 11;
    public static final int HOME_LONG_REPORT = 12;

    // 统计事件类型
    public static final int EVENT_START = 1;
    /**
     * Event codes for trackEvent. Its switch tests the literal values 1 to 8, and callers pass
     * those literals directly, so changing a value here does not change what is tracked.
     */
    public static final int EVENT_PAUSE = 2;
    public static final int EVENT_LIKE = 3;
    public static final int EVENT_COMMENT = 4;
    public static final int EVENT_ORGAN = 5;
    public static final int EVENT_MORE = 6;
    public static final int EVENT_REPORTER_HEAD = 7;
    public static final int EVENT_EDIT = 8;

    /**
     * Bundle keys shared by the factory methods and initArguments. A key missing from the bundle
     * takes the default given there, such as -1 for start type, start position and report type.
     */
    public static final String ARG_TYPE = "TYPE";
    public static final String ARG_REPORT_TYPE = "REPORT_TYPE";
    private static final String ARG_SOURCE_TYPE = "EXTRA_SOURCE_TYPE";
    public static final String ARG_LIVE_ID = "LIVE_ID";
    public static final String ARG_START_TYPE = "START_TYPE";
    public static final String ARG_START_POSITION = "EXTRA_START_POSITION";
    public static final String ARG_USER_ID = "USER_ID";
    public static final String ARG_ORG_ID = "ORG_ID";
    private static final String ARG_TASK_ID = "EXTRA_TASK_ID";

    /**
     * reportType stays -1 unless an argument or setReportType sets it. Any other value switches
     * audits to auditWzzg, makes APPROVE load Wzzg reports, and makes avatar and name taps return
     * early.
     */
    private int listType, reportType;
    private final int initialStart = 0, initialEnd = 0, hiddenVisibility = View.GONE;
    /**
     * Each id defaults to 0 when its argument is absent. In PERSONAL_LIVE, trackEvent uses userId
     * != 0 to tell a person page from an organization page.
     */
    private long userId, orgId, liveId, taskId;
    /**
     * startType and startPosition are copied onto report rows before commenting or sharing.
     * sourceType is forwarded only to the ORG_SEEDING report loader.
     */
    private int startType, startPosition, sourceType = 0;
    /**
     * -1 leaves the sort icon as the user set it. Any other value stored by setSortMode makes
     * loadData select the icon only when the value is 2.
     */
    private int sortMode = -1;

    private View footerView, headerView;
    private View findOrgHeader, locationHeader;
    private TextView reportNumView, longArticleNumView;
    private ImageView sortIcon;
    private View commentBoxLayout;
    private View likeView;
    private LinearLayout numLayout;
    /**
     * Player of the row last opened or navigated from. Its tag holds that row's Manuscript, which
     * onResume reads to decide whether to restart playback.
     */
    private CustomStandardVideoPlayer videoPlayer;
    /**
     * Nested comment adapter of the row whose comments were last requested through onChildClick;
     * onCommentsLoaded appends to it.
     */
    private ListCommentAdapter commentAdapter;
    private FrameLayout sortLayout;
    private CommonAdapter listAdapter;
    private TextView numText;
    private CommentView commentView;
    private EditText commentInput;
    /**
     * Created lazily by showLikeCommentPopup. It is dismissed on scroll, on any row tap and when a
     * video stops.
     */
    private PopupWindow likeCommentPopup;
    private View commentMask;
    private FindOrgAppAdapter findOrgAdapter;
    private VideoAutoPlayHelper videoAutoPlayHelper;
    private ListScrollListener scrollListener;
    private View numLine;
    /**
     * Set by loadData when a DISCOVER user without an organization triggers location.
     * onApplicationsLoaded then waits 850 ms before showing results. requestFindOrgLocation clears
     * it, so a result it triggered shows at once.
     */
    private boolean pendingOrgLoad = false;
    /**
     * True when the user's orgId is 0. HOME and HOME_LONG_REPORT then load the plain live list
     * instead of the organization list.
     */
    private boolean noOrgUser = false;
    private int emptyType = 0; // HomeOrgParam report type: 0 not chosen yet, 1 mine, 2 all
    /**
     * Organization and strip position captured by requestJoinOrg and read by submitJoinReason once
     * the reason dialog closes.
     */
    private int joinPosition;
    private long joinOrgId;
    /**
     * Subscription of the 15-second auto-refresh started by startRefreshTimer; timerRunning keeps
     * a second one from starting.
     */
    @Nullable
    private Disposable refreshTimer;

    /**
     * True while the comment box replies to selectedComment. The send callback then posts type 2
     * with that comment's id instead of type 1 with id 0.
     */
    private boolean isReplying;
    private boolean timerRunning;
    /**
     * Refresh mode chosen in initViews. hideLoadMoreFooter restores it after showLoadMoreFooter
     * narrows the list to TOP.
     */
    private RefreshMode loadMode;

    private RefreshListener refreshListener;
    private String searchKeyword;
    private InputStateListener inputListener;
    /**
     * selectedManuscript is set by the operation popup, the like tap, the reply and the comment
     * paths; later likes and comments apply to it. clickedManuscript is set on every row child
     * tap, and it is the row that a ReasonDialog confirm audits or shields.
     */
    private Manuscript selectedManuscript, clickedManuscript;
    private Manuscript.CommentInfo selectedComment;
    /**
     * Data position of clickedManuscript, not counting header rows. The ReasonDialog confirm uses
     * it to audit or remove that row.
     */
    private int clickedPosition;
    /**
     * Popup size measured once, when the popup is first inflated; showLikeCommentPopup uses it to
     * place the popup beside its anchor.
     */
    private int popupWidth, popupHeight;
    /**
     * Extra organizations returned with the DISCOVER results. They are appended after the shown
     * ones when the find-more button opens the search screen.
     */
    private List<FindOrgApplicationData> moreOrgApps;

    /**
     * Passed as true to loadHomeOrgList only on the first organization-list request, then cleared.
     */
    private boolean firstLoad = true;

    /**
     * Resumes the shared player 100 ms after the fragment resumes. It then restarts the remembered
     * row's player only on Wi-Fi, and only when that row is a video or a live stream whose status
     * is living; other live states stay idle.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 视频暂停后再次启动
        recyclerView.postDelayed(() -> {
            GSYVideoManager.onResume();
            if (videoPlayer != null && NetworkUtils.isWifiConnected()) {
                Manuscript manuscript = (Manuscript) videoPlayer.getTag();
                if (manuscript.getResourcesType() == Manuscript.TYPE_LIVE && manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_LIVING) {
                    videoPlayer.startPlayLogic();
                } else if (manuscript.getResourcesType() == Manuscript.TYPE_VIDEO) {
                    videoPlayer.startPlayLogic();
                }
            }
        }, 100);
    }

    /**
     * Pauses the shared GSY player while the fragment is not in front; onResume resumes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Saves the unsent comment draft before the base class tears down the views, while commentView
     * still exists.
     */
    @Override
    public void onDestroyView() {
        commentView.saveCurrentDraft();
        super.onDestroyView();
    }

    /**
     * Releases every video held by the shared GSY manager, so no player outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Creates a list with only the type; every other argument takes its default in initArguments.
     */
    public static ManuscriptListFragment newInstance(int type) {
        ManuscriptListFragment fragment = new ManuscriptListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds a report type. For APPROVE this makes audits and report loading take the Wzzg path.
     */
    public static ManuscriptListFragment newInstanceWithReportType(int type, int reportType) {
        ManuscriptListFragment fragment = new ManuscriptListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_REPORT_TYPE, reportType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Used for the report list of one live. startType and startPosition are stamped on report rows
     * so update events can find their source list and row.
     */
    public static ManuscriptListFragment newLiveInstance(int type, long liveId, int startType, int startPosition, int sourceType) {
        ManuscriptListFragment fragment = new ManuscriptListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putLong(ARG_LIVE_ID, liveId);
        args.putInt(ARG_START_TYPE, startType);
        args.putInt(ARG_START_POSITION, startPosition);
        args.putInt(ARG_SOURCE_TYPE, sourceType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for person and organization pages; userId and orgId go to the user live and report
     * loaders.
     */
    public static ManuscriptListFragment newOrgInstance(int type, long userId, long orgId) {
        ManuscriptListFragment fragment = new ManuscriptListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putLong(ARG_USER_ID, userId);
        args.putLong(ARG_ORG_ID, orgId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for EXTRA_PUBLISH; liveId, taskId and userId are all passed to publishReport.
     */
    public static ManuscriptListFragment newTaskInstance(int type, long liveId, long taskId, long userId) {
        ManuscriptListFragment fragment = new ManuscriptListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putLong(ARG_USER_ID, userId);
        args.putLong(ARG_LIVE_ID, liveId);
        args.putLong(ARG_TASK_ID, taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common;
    }

    /**
     * Builds the Dagger component with this fragment as the view, which injects the presenter used
     * by every load and action below.
     */
    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerDetailFragmentComponent.builder()
                .appComponent(appComponent)
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    /**
     * Reads the factory arguments. listType defaults to HOME and reportType to -1 when their keys
     * are missing.
     */
    @Override
    protected void initArguments(Bundle args) {
        listType = args.getInt(ARG_TYPE, HOME);

        liveId = args.getLong(ARG_LIVE_ID);
        startType = args.getInt(ARG_START_TYPE, -1);
        startPosition = args.getInt(ARG_START_POSITION, -1);

        userId = args.getLong(ARG_USER_ID);
        orgId = args.getLong(ARG_ORG_ID);
        sourceType = args.getInt(ARG_SOURCE_TYPE, 0);

        taskId = args.getLong(ARG_TASK_ID);
        reportType = args.getInt(ARG_REPORT_TYPE, -1);
    }

    /**
     * Builds the shared count/sort header, the comment box and, for DISCOVER, the organization
     * headers. It also sets the refresh mode and starts video auto-play. The adapter must already
     * exist, because headers and listeners are added to it here.
     */
    @Override
    protected void initViews(Bundle savedState) {
        super.initViews(savedState);

        // 视频播放设置快速seek
        VideoOptionModel option = new VideoOptionModel(4, "enable-accurate-seek", 1);
        // The option list is set on the GSYVideoManager singleton, so it applies to players
        // created through that shared instance, not just this list.
        List<VideoOptionModel> options = new ArrayList<>();
        options.add(option);
        GSYVideoManager.instance().setOptionModelList(options);

        // 初始化HeaderView
        headerView = View.inflate(context, R.layout.head_common_fragment, null);

        // 报道数
        numLayout = headerView.findViewById(R.id.lyt_num);
        reportNumView = headerView.findViewById(R.id.tv_report_num);
        longArticleNumView = headerView.findViewById(R.id.tv_longarticle_num);
        numLine = headerView.findViewById(R.id.num_line);

        sortIcon = headerView.findViewById(R.id.img_sort);
        numText = headerView.findViewById(R.id.tv_num);
        sortLayout = headerView.findViewById(R.id.lyt_sort);
        sortIcon.setOnClickListener(this);

        // The count and sort header is added for every type except the home and search lists.
        // Where it is present it shifts adapter positions by one, which is why ORG_SEEDING scrolls
        // to position 1.
        if (HOME != listType && ALL_LIVE_SEARCH != listType && MY_LIVE_SEARCH != listType && HOME_LONG_REPORT != listType) {
            adapter.addHeaderView(headerView);
        }

        recyclerView.setHasFixedSize(false);
        // Home lists hide the gradient divider; every other type shows it.
        if (listType == HOME || listType == HOME_LONG_REPORT) {
            gradientDivider.setVisibility(View.GONE);
        } else {
            gradientDivider.setVisibility(View.VISIBLE);
        }

        // Types that only page downward get BOTTOM mode, which turns off pull-down refresh for
        // them; the rest get BOTH.
        loadMode = (ORG_SEEDING != listType && MY_LIVE != listType && PERSONAL_REPORT != listType && ALL_LIVE_SEARCH != listType && MY_LIVE_SEARCH != listType)
                ? RefreshMode.BOTH : RefreshMode.BOTTOM;

        setRefreshMode(loadMode);
        // Keeps the header visible while the empty view shows, so the count and sort views survive
        // an empty load.
        adapter.setHeaderAndEmpty(true);

        adapter.setOnItemChildClickListener(this);
        adapter.bindToRecyclerView(recyclerView);

        ((CommonAdapter) adapter).setOnChildClickListener(this);
        ((CommonAdapter) adapter).setVideoActionListener(this);

        // These four types start loading through autoRefresh, which reaches onRefresh and then
        // loadData(true).
        if (HOME == listType || DISCOVER == listType || DIG == listType || HOME_LONG_REPORT == listType) {
            //下拉刷新触发
            refreshLayout.autoRefresh();
        }

        // The scroll listener this adds captures the layout manager when it is created, so the
        // recycler view must already have one.
        initVideoAutoPlay();

        // 评论布局
        commentBoxLayout = View.inflate(getActivity(), R.layout.include_comment_commit, null);
        commentView = commentBoxLayout.findViewById(R.id.include_comment);
        commentView.setLayouParam(commentView);
        // Send callback. It reads the text before hideCommentBox clears the input, and rejects
        // blank text with a toast while leaving the box open.
        commentView.setCommentClickCallBack(() -> {
            // A new comment carries comment id 0; a reply carries the id of the comment tapped in
            // onChildViewClick.
            long commentId = 0;
            if (isReplying) {
                commentId = selectedComment.getCommentId();
            }
            String text = getCommentText();
            if (TextUtils.isEmpty(text.trim())) {
                HToast.showShort(context.getString(R.string.comment_send_null));
                return;
            }
            // Hiding stores the field's text as the last input and clears the field; the send
            // below uses the copy already read.
            hideCommentBox();
            // Live rows send by live id with report id 0, and report rows by report id with live
            // id 0. The fourth argument is 2 for a reply and 1 otherwise.
            if (selectedManuscript.isLiveNew()) {
                presenter.sendComment(0, selectedManuscript.getLiveId(), text, isReplying ? 2 : 1, commentId);
            } else {
                presenter.sendComment(selectedManuscript.getReportId(), 0, text, isReplying ? 2 : 1, commentId);
            }
        });
        commentInput = commentView.findViewById(R.id.et_comment_input);
        commentMask = commentBoxLayout.findViewById(R.id.empty);
        // Tapping the dimmed area around the box reaches onClick's R.id.empty case and closes the
        // box.
        commentMask.setOnClickListener(this);

        // Closing the soft keyboard also closes the comment box, saving its text through
        // hideCommentBox.
        new SoftKeyboardHeightWatcher(getActivity()).setListener((isShown, height) -> {
            if (!isShown) {
                hideCommentBox();
            }
        });

        // Footer shown when a load reports no more data; see showLoadMoreFooter.
        footerView = View.inflate(getContext(), R.layout.footer_common_list_show_all_content, null);
        // Only DISCOVER has the find-organization strip and the location prompt.
        if (DISCOVER == listType) {
            initFindOrgHeader();
            setFindOrgItemClickListener();
        }
        if (HOME == listType || HOME_LONG_REPORT == listType) {
            // Home lists decide here whether the user has an organization; updateUserRole changes
            // the value later.
            noOrgUser = 0 == ((MainApplication) MainApplication.getInstance()).getUserInfo().orgId;
        }
    }

    /**
     * Adds two more headers after the count header: a horizontal strip of organizations to join
     * and a prompt to enable location. The prompt starts hidden. onApplicationsLoaded,
     * onLoadMoreComplete, onLoadComplete and loadData toggle both views.
     */
    private void initFindOrgHeader() {
        findOrgHeader = View.inflate(context, R.layout.head_find_org_app, null);
        RecyclerView recyclerView = findOrgHeader.findViewById(R.id.recyclerView);
        ImageView imgFindMore = findOrgHeader.findViewById(R.id.iv_find_more);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        findOrgAdapter = new FindOrgAppAdapter(R.layout.item_find_org_app);
        recyclerView.setAdapter(findOrgAdapter);
        imgFindMore.setOnClickListener(this);

        locationHeader = View.inflate(context, R.layout.head_org_app_not_location, null);
        // Ignore hides the prompt and stores a flag; onLoadMoreComplete reads that flag to keep
        // the prompt hidden afterwards.
        locationHeader.findViewById(R.id.tv_ignore).setOnClickListener(v -> {
            AnalyticsManager.getInstance().onEvent("discover_ignore");
            locationHeader.setVisibility(View.GONE);
            SpUtils.putBoolean(context, "SP_IS_OPEN_FIND_IGNORE_LOCATION", true);
        });
        // Allow runs the location-service and permission checks; a failing check opens a settings
        // screen instead of continuing.
        locationHeader.findViewById(R.id.tv_location_skip).setOnClickListener(v -> {
            AnalyticsManager.getInstance().onEvent("discover_allowlocation");
            checkLocationPermission();
        });
        adapter.addHeaderView(findOrgHeader);
        adapter.addHeaderView(locationHeader);
        locationHeader.setVisibility(View.GONE);
    }

    /**
     * Runs the two checks in order and requests location only when both pass. A failed check has
     * already opened settings; returning from the location settings screen retries through
     * onActivityResult.
     */
    private void checkLocationPermission() {
        if (!isLocationEnabled()) {
            return;
        }
        if (!hasLocationPermissions()) {
            return;
        }
        requestFindOrgLocation();
    }

    /**
     * Clearing pendingOrgLoad first makes the next application result show without the 850 ms
     * delay used for loads started by loadData.
     */
    private void requestFindOrgLocation() {
        pendingOrgLoad = false;
        presenter.locateIfLoggedIn();
    }

    /**
     * True when GPS or network location is on. Otherwise it opens the system location settings
     * with request code 8, which onActivityResult maps back to requestFindOrgLocation.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGPS || isNetwork) {
            return true;
        } else {
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 8);
            return false;
        }
    }

    /**
     * Requires all four permissions, storage as well as location. If any is missing it opens this
     * app's details settings page and returns false, without a runtime request.
     */
    private boolean hasLocationPermissions() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            startActivity(AppSettingsUtils.getAppDetailsSettingsIntent(context.getPackageName()));
            return false;
        }
    }

    /**
     * Avatar taps open the organization's page. Join taps go through requestJoinOrg together with
     * the strip position, so a later result can update that entry.
     */
    private void setFindOrgItemClickListener() {
        findOrgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position here indexes findOrgAdapter's data, not the main list.
                FindOrgApplicationData item = (FindOrgApplicationData) findOrgAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_org_via:
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("organ_id", String.valueOf(item.orgId));
                        map.put("user_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
                        AnalyticsManager.getInstance().onEvent("discover_organrecommend_organhead");
                        PersonalActivity.start(context, 0, item.orgId);
                        break;
                    case R.id.tv_app_org:
                        requestJoinOrg(item.orgId, position);
                        break;
                }
            }
        });
    }

    /**
     * Loads every type except HOME, DISCOVER, DIG and ORG_SEEDING once the views exist. The first
     * three start through autoRefresh in initViews; ORG_SEEDING waits for a caller such as
     * setSortMode or a refresh.
     */
    @Override
    public void onPostCreate(Bundle savedState) {
        if (listType != HOME && listType != DISCOVER
                && listType != DIG && listType != ORG_SEEDING) {
            loadData(true);
        }
    }

    /**
     * Keeps a typed reference so setReportType can change the adapter's source type later.
     */
    @Override
    protected BaseQuickAdapter createAdapter() {
        listAdapter = new CommonAdapter(listType, reportType);
        return listAdapter;
    }

    /**
     * May run before context is set, so it falls back to the activity. ORG_SEEDING gets no
     * divider, EXTRA_PUBLISH a 1 dp line, and the rest an 8 dp gap; personal and my-live lists
     * start that gap at index 1.
     */
    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        if (context == null) {
            context = getActivity();
        }
        if (ORG_SEEDING == listType) {
            return null;
        }
        if (EXTRA_PUBLISH == listType) {
            return new ColorDividerDecoration(ColorUtils.getColor(R.color.common_divider_line_color_new),
                    IntentUtils.dp2px(context, 1f));
        }
        return new ColorDividerDecoration(ColorUtils.getColor(R.color.common_divider_line_color_new),
                IntentUtils.dp2px(context, 8f)).
                setStartIndex(listType == ORG_SEEDING || listType == PERSONAL_LIVE
                        || listType == PERSONAL_REPORT || listType == MY_LIVE ? 1 : 0);
    }

    /**
     * Load-more always requests the next page, with isRefresh set to false.
     */
    @Override
    public void onLoadMore(RefreshLayout layout) {
        loadData(false);
    }

    /**
     * ORG_SEEDING also notifies its RefreshListener. It is called without a null check, so
     * setRefreshListener must run before any refresh of that type.
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        super.onRefresh(layout);
        loadData(true);
        if (listType == ORG_SEEDING) {
            refreshListener.onRefreshRequested();
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Shows the view while the inflated animator runs and makes it invisible when the animation
     * ends; a cancel leaves it as it is.
     */
    private void playLikeAnimation(View likeView) {
        Animator likeAnimation = AnimatorInflater.loadAnimator(getActivity(),
                R.anim.set_list_like_animation);
        likeAnimation.setTarget(likeView);
        likeAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                likeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                likeView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        likeAnimation.start();
    }

    /**
     * Handles taps on views inside a row. The tapped row is stored in clickedManuscript and
     * clickedPosition before any branch runs, because the ReasonDialog confirm reached later
     * through onSelectedItemsUpdated acts on them.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, final int position) {
        if (likeCommentPopup != null && likeCommentPopup.isShowing()) {
            likeCommentPopup.dismiss();
        }
        final Manuscript manuscript = (Manuscript) this.adapter.getData().get(position);

        // 保存当前点击的item索引
        this.clickedManuscript = manuscript;
        this.clickedPosition = position;

        switch (view.getId()) {
            // Avatar. In lists other than PERSONAL_LIVE, a set reportType returns before
            // navigation and tracking. Live rows open the live creator's page and report rows the
            // report creator's. Code 7 is tracked whenever the branch does not return.
            case R.id.img_avatar:
                if (listType != PERSONAL_LIVE) {
                    if (reportType != -1) return;
                    if (manuscript.isLiveNew()) {
                        PersonalActivity.start(this.context, manuscript.getLiveCreatorId(), 0);
                    } else {
                        PersonalActivity.start(this.context, manuscript.getReportCreatorId(), 0);
                    }
                    bindVideoPlayer(position, manuscript);
                }
                trackEvent(7, manuscript);
                break;
            // Name. A set reportType returns before the list check. Report rows open the report
            // creator's page. The tap is tracked with code 5, the same code the organization tap
            // uses.
            case R.id.tv_user_name:
                if (reportType != -1) return;
                if (listType != PERSONAL_LIVE) {
                    PersonalActivity.start(this.context, manuscript.isReportNew() ? manuscript.getReportCreatorId() : manuscript.getLiveCreatorId(), 0);
                    bindVideoPlayer(position, manuscript);
                }
                trackEvent(5, manuscript);
                break;
            case R.id.tv_org_name:
                if (listType != PERSONAL_LIVE) {
                    PersonalActivity.start(this.context, 0, manuscript.getOrganizationId());
                    bindVideoPlayer(position, manuscript);
                }
                trackEvent(5, manuscript);
                break;
            // Operation button. Stores the row and saves its position on the manuscript, so the
            // popup's like and comment actions in onClick know which row they apply to.
            case R.id.img_operation:
                this.selectedManuscript = manuscript;
                this.selectedManuscript.setSecondReportPosition(position);
                showLikeCommentPopup(view);
                break;
            // Like. Ignored on a fast repeat, refused with a toast for audit status 1, and sent
            // only when the row is not yet liked. likeView is stored so onLoadingChanged can
            // toggle it and onStatusUpdated can animate it.
            case R.id.rl_comment_like:
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                if (manuscript.getAuditStatus() == 1) {
                    HToast.showShort(getString(R.string.fragment_common_audit_fail_love_toast));
                    return;
                }
                this.likeView = view;
                if (!manuscript.isLike()) {
                    this.selectedManuscript = manuscript;
                    this.selectedManuscript.setSecondReportPosition(position);
                    if (manuscript.isReportNew()) {
                        // Report rows are liked by report id and live rows by live id, with the
                        // other id 0; the position goes with the request.
                        presenter.likeComment(0, manuscript.getReportId(), position);
                    } else {
                        presenter.likeComment(manuscript.getLiveId(), 0, position);
                    }
                } else {
                    HToast.showCustomLayout(R.layout.toast_comment, R.mipmap.xcy_dianzan_xuan, getString(R.string.comment_like_already), 1);
                }
                trackEvent(3, manuscript);
                break;
            // Comment. Stamps the source and position fields that updateReportCallback matches
            // when an update event arrives. Report rows take the fragment's liveId and startType;
            // live rows take listType and this position.
            case R.id.iv_comment:
                if (manuscript.getAuditStatus() == 1) {
                    HToast.showShort(getString(R.string.fragment_common_audit_fail_comment_toast));
                    return;
                }
                if (manuscript.isReportNew()) {
                    manuscript.setLiveId(liveId);
                    manuscript.setStartFrom(startType);
                    manuscript.setSecondReportPosition(position);
                } else {
                    manuscript.setStartFrom(listType);
                    manuscript.setReportPosition(position);
                }
                bindVideoPlayer(position, manuscript);
                CommentActivity.start(getActivity(), manuscript);
                trackEvent(4, manuscript);
                break;
            // Edit opens the editor for this row with its position and reportType.
            case R.id.fl_common_edit:
                trackEvent(8, manuscript);
                EditNewsActivity.start(this.context, manuscript, true, position, reportType);
                break;
            // Share. Report rows get from 3, the live's start type and position, and their own
            // position; live rows get from 1, this list and their position. deleteReportCallback
            // and updateReportCallback read these fields.
            case R.id.img_more:
                if (manuscript.isReportNew()) {
                    manuscript.setLiveId(liveId);
                    manuscript.setFrom(3);
                    manuscript.setStartFrom(startType);
                    manuscript.setReportPosition(startPosition);
                    manuscript.setSecondReportPosition(position);
                } else {
                    manuscript.setStartFrom(listType);
                    manuscript.setReportPosition(position);
                    manuscript.setFrom(1);
                }
                ShareDialog dialog = new ShareDialog(getActivity(), manuscript);
                dialog.show();
                if (manuscript.getFrom() == 2) {
                    dialog.setEventName("organdseeding_share");
                } else {
                    dialog.setEventName("home_share");
                }
                dialog.setIdKey("news_id");
                trackEvent(6, manuscript);
                break;
            // Want-to-use. Marks the row used with value 2 and rebinds it right away, while the
            // presenter sends the change.
            case R.id.lyt_want_use:
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                presenter.updateLiveUsedStatus(manuscript.getLiveId());
                manuscript.setIsUsed(2);
                adapter.setData(position, manuscript);
                ArrayMap<String, String> map_want = new ArrayMap<>();
                map_want.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                map_want.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                map_want.put("organ_id", String.valueOf(manuscript.getOrganizationId()));
                map_want.put("user_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
                AnalyticsManager.getInstance().onEventWithParams("dig_use", map_want);
                break;
            // Shield. On confirmation it releases videos for video rows, rejects with an empty
            // reason and removes the row. The analytics event is sent when the dialog opens,
            // whether or not the user confirms.
            case R.id.lyt_shielding:
                ConfirmDialog dialog_sh = new ConfirmDialog(getActivity());
                dialog_sh.setTexts("提示", "确认要屏蔽该报道吗？", "屏蔽", "取消");
                dialog_sh.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (manuscript.getResourcesType() == Manuscript.TYPE_VIDEO) {
                            GSYVideoManager.releaseAllVideos();
                        }
                        presenter.rejectLive(manuscript.getLiveId(), "");
                        adapter.remove(position);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog_sh.show();
                ArrayMap<String, String> map_shield = new ArrayMap<>();
                map_shield.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                map_shield.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                map_shield.put("organ_id", String.valueOf(manuscript.getOrganizationId()));
                map_shield.put("user_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
                AnalyticsManager.getInstance().onEventWithParams("dig_shield", map_shield);
                break;
            // The prompt differs for live rows and report rows. The audited_shield event is sent
            // as soon as the dialog opens, before any choice.
            case R.id.lyt_not_pass:
                // 驳回需二次确认
                String msg = manuscript.isLiveNew() ? getResources().getString(R.string.approve_live_first_report_alert) : getResources().getString(R.string.approve_live_second_report_alert);
                ConfirmDialog dialog_pass = new ConfirmDialog(getActivity());
                dialog_pass.setTexts(getString(R.string.prompt), msg,
                        getString(R.string.not_pass), getString(R.string.cancel));
                dialog_pass.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (presenter == null) {
                            return;
                        }
                        // A set reportType audits through auditWzzg with status 2, without a
                        // reason dialog.
                        if (reportType != -1) {
                            presenter.auditWzzg(manuscript.getLiveId(), 2, reportType, position, context.getString(R.string.not_pass_success));
                        } else {
                            // The reason is chosen in the ReasonDialog (onSelectedItemsUpdated), which refuses it.
                            presenter.loadNotPassOptions();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog_pass.show();
                // 统计
                ArrayMap<String, String> map_pass = new ArrayMap<>();
                map_pass.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                map_pass.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                AnalyticsManager.getInstance().onEventWithParams("audited_shield", map_pass);
                break;
            // Pass. Confirmation audits at once: status 1 on the Wzzg path, status 2 through
            // auditLive. Live rows send the live id and report rows the report id, with the other
            // id 0. The event is sent when the dialog opens.
            case R.id.lyt_pass:
                ConfirmDialog dialog_shield = new ConfirmDialog(getActivity());
                dialog_shield.setTexts(getString(R.string.prompt), getString(R.string.pass_title),
                        getString(R.string.pass), getString(R.string.cancel));
                dialog_shield.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (presenter == null) {
                            return;
                        }
                        if (manuscript.getResourcesType() == Manuscript.TYPE_VIDEO) {
                            GSYVideoManager.releaseAllVideos();
                        }
                        if (reportType != -1) {
                            presenter.auditWzzg(manuscript.getLiveId(), 1, reportType, position, context.getString(R.string.pass_success));
                        } else if (manuscript.isLiveNew()) {
                            presenter.auditLive(manuscript.getLiveId(), 0, 2,
                                    "", position, context.getString(R.string.pass_success));
                        } else {
                            presenter.auditLive(0, manuscript.getReportId(), 2,
                                    "", position, context.getString(R.string.pass_success));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog_shield.show();
                // 统计
                ArrayMap<String, String> map_shield_pass = new ArrayMap<>();
                map_shield_pass.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                map_shield_pass.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                AnalyticsManager.getInstance().onEventWithParams("audited_adopt", map_shield_pass);
                break;
            // Live status. Only begin or go-on streams reopen the recorder, and only when
            // PermissionCallback reports the permissions. The 16:9 flag comes from comparing the
            // video ratio string.
            case R.id.tv_live_status:
                if (manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_BEGIN || manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_GOON) {
                    if (!PermissionCallback.hasPermissions(getActivity())) {
                        return;
                    }
                    LiveRecordActivity.startWithCommonList(getActivity(), manuscript.getStreamUrl(),
                            manuscript.getLiveId(), manuscript.getReportId(), TextUtils.equals(manuscript.getVideoRatio(), "16:9"), false, false, true, manuscript);
                    ArrayMap<String, String> map_home_pause = new ArrayMap<>();
                    map_home_pause.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
                    map_home_pause.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
                    AnalyticsManager.getInstance().onEventWithParams("home_pause", map_home_pause);
                }
                break;
            // Body tap. Ignored for rows without a live id, for non-live rows and in APPROVE.
            // Video rows and living-live rows remember the player found next to the tapped view,
            // so onResume can restart it.
            case R.id.lyt_empty:
                if (manuscript.getLiveId() == 0 || !manuscript.isLiveNew()) {
                    return;
                }
                if (listType == APPROVE) {
                    return;
                }
                manuscript.setReportPosition(position);
                manuscript.setStartFrom(listType);

                if (manuscript.getResourcesType() == Manuscript.TYPE_VIDEO || (manuscript.getResourcesType() == Manuscript.TYPE_LIVE && manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_LIVING)) {
                    videoPlayer = (CustomStandardVideoPlayer) ((ViewGroup) view.getParent()).findViewById(R.id.video_view);
                    videoPlayer.setTag(manuscript);
                    openDetail(manuscript, position);
                    // A playing player is tracked as a start event and anything else as a pause.
                    if (videoPlayer.getCurrentState() == CustomStandardVideoPlayer.CURRENT_STATE_PLAYING) {
                        trackEvent(1, manuscript);
                    } else {
                        trackEvent(2, manuscript);
                    }
                } else {    //报道文章
                    videoPlayer = null;
                    openDetail(manuscript, position);
                }
                break;
            // Live-info strip. Opens the detail for any row with a live id; in APPROVE this strip
            // is shown for report rows.
            case R.id.lyt_live_info:
                if (manuscript.getLiveId() == 0) {
                    return;
                }
                manuscript.setReportPosition(position);
                manuscript.setStartFrom(listType);
                openDetail(manuscript, position);
                break;
            default:
                break;
        }
    }

    /**
     * Long articles open the rich-text page when articleType is 1 and the plain detail page
     * otherwise, both by live id and position. Everything else opens LiveDetailActivity, with
     * source type 1 from DISCOVER or MY_LIVE_SEARCH and 0 elsewhere.
     */
    public void openDetail(Manuscript manuscript, final int position) {
        if (manuscript.getResourcesType() == Manuscript.TYPE_LONG_ARTICLE_TEXT) {
            if (manuscript.getArticleType() == 1) {
                RichTextLongArticleWebActivity.start(getActivity(), manuscript.getLiveId(), position, 1, 0);
            } else {
                LongArticleDetailActivity.start(getActivity(), manuscript.getLiveId(), position, 1);
            }
        } else {
            if (DISCOVER == listType || MY_LIVE_SEARCH == listType) {
                LiveDetailActivity.startWithSourceType(getActivity(), manuscript, 1);
            } else {
                LiveDetailActivity.startWithSourceType(getActivity(), manuscript, 0);
            }

        }
    }

    /**
     * A whole-row tap opens the detail only for live rows with a live id outside ORG_SEEDING,
     * EXTRA_PUBLISH and APPROVE. The popup is dismissed afterwards either way.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final Manuscript manuscript = (Manuscript) this.adapter.getData().get(position);
        if (manuscript.getLiveId() != 0 && listType != ORG_SEEDING && listType != EXTRA_PUBLISH
                && manuscript.isLiveNew() && listType != APPROVE) {
            manuscript.setReportPosition(position);
            manuscript.setStartFrom(listType);
            bindVideoPlayer(position, manuscript);
            openDetail(manuscript, position);
        }

        if (likeCommentPopup != null && likeCommentPopup.isShowing()) {
            likeCommentPopup.dismiss();
        }
    }


    /**
     * Handles clicks on views this fragment owns rather than adapter rows: the comment mask, the
     * find-more button, the sort icon and the two popup items.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty:
                hideCommentBox();
                break;
            case R.id.iv_find_more:    //找组织
                // Copies the shown list before appending, so findOrgAdapter's own data is not
                // extended.
                List<FindOrgApplicationData> orgApplicationDatas = new ArrayList<>(findOrgAdapter.getData());
                orgApplicationDatas.addAll(moreOrgApps);
                FindOrgSearchActivity.start(context, orgApplicationDatas);
                break;
            case R.id.img_sort:      // 时间排序
                // Toggling the icon first makes the reload use the new order. The shared player is
                // paused because the rows are about to change.
                sortIcon.setSelected(!sortIcon.isSelected());
                presenter.loadLiveReports(liveId, true, sortIcon.isSelected());
                GSYVideoManager.onPause();
                break;
            // Popup like. Acts on selectedManuscript and the position the operation tap stored on
            // it; the rules match the row like tap.
            case R.id.lyt_like:
                if (selectedManuscript == null) {
                    return;
                }
                likeCommentPopup.dismiss();
                if (selectedManuscript.getAuditStatus() == 1) {
                    HToast.showShort(getString(R.string.fragment_common_audit_fail_love_toast));
                    return;
                }
                if (!selectedManuscript.isLike()) {
                    if (selectedManuscript.isReportNew()) {
                        presenter.likeComment(0, selectedManuscript.getReportId(), selectedManuscript.getSecondReportPosition());
                    } else {
                        presenter.likeComment(selectedManuscript.getLiveId(), 0, selectedManuscript.getSecondReportPosition());
                    }
                } else {
                    HToast.showCustomLayout(R.layout.toast_comment, R.mipmap.xcy_dianzan_xuan, getString(R.string.comment_like_already), 1);
                }
                trackEvent(3, selectedManuscript);
                break;
            // Popup comment. Stamps the same source fields as the row comment tap, opens the box
            // in new-comment mode, and scrolls so the row's bottom edge meets the box top.
            case R.id.lyt_comment:
                if (selectedManuscript == null) {
                    return;
                }
                likeCommentPopup.dismiss();
                if (selectedManuscript.getAuditStatus() == 1) {
                    HToast.showShort(getString(R.string.fragment_common_audit_fail_comment_toast));
                    return;
                }

                if (selectedManuscript.isReportNew()) {
                    selectedManuscript.setLiveId(liveId);
                    selectedManuscript.setStartFrom(startType);
                } else {
                    selectedManuscript.setStartFrom(listType);
                    selectedManuscript.setReportPosition(selectedManuscript.getSecondReportPosition());
                }
                bindVideoPlayer(selectedManuscript.getSecondReportPosition(), selectedManuscript);
                trackEvent(4, selectedManuscript);
                // 发表评论
                isReplying = false;
                showCommentBox();
                // The holder position adds the header count, because secondReportPosition indexes
                // adapter data.
                BaseViewHolder holder = (BaseViewHolder) recyclerView
                        .findViewHolderForAdapterPosition(selectedManuscript.getSecondReportPosition()
                                + adapter.getHeaderLayoutCount());
                scrollToView(commentBoxLayout.findViewById(R.id.lyt_comment),
                        holder.itemView);
                break;
        }
    }

    @Override
    public void onFullscreenClick() {
    }

    /**
     * A stopping video also closes the like/comment popup.
     */
    @Override
    public void onVideoStop() {
        if (likeCommentPopup != null && likeCommentPopup.isShowing()) {
            likeCommentPopup.dismiss();
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more spinners, whichever was running.
     */
    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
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

    /**
     * Applies a page from the presenter. A refresh with the same non-zero size replaces rows in
     * place; any other refresh clears and re-adds. Load-more appends. Both refresh branches add
     * the no-more footer when hasMore is false and remove it when hasMore is true.
     */
    @Override
    public void onManuscriptsLoaded(List<Manuscript> manuscriptList, boolean isRefresh,
                                    boolean hasMore) {
        if (isRefresh) {
            // A successful refresh hides any error screen left from an earlier failure.
            if (emptyLayout.isShown()) {
                emptyLayout.setErrorType(4);
                emptyLayout.setVisibility(View.GONE);
            }
            int originSize = adapter.getData().size();
            // Example: with 10 rows shown and 10 returned, each of the 10 is updated by index.
            // With 10 shown and 12 returned, the clear branch runs.
            if (originSize > 0 && originSize == manuscriptList.size()) {
                for (int i = 0; i < manuscriptList.size(); i++) {
                    adapter.setData(i, manuscriptList.get(i));
                }

                if (!hasMore) {
                    if (adapter.getFooterLayoutCount() == 0) {
                        showLoadMoreFooter();
                    }
                } else {
                    if (adapter.getFooterLayoutCount() > 0) {
                        hideLoadMoreFooter();
                    }
                }
            } else {
                adapter.getData().clear();
                // Removal is notified from the header count onward, so header views stay in place.
                adapter.notifyItemRangeRemoved(adapter.getHeaderLayoutCount(), originSize);

                for (Manuscript manuscript : manuscriptList) {
                    adapter.addData(manuscript);
                }
                if (!hasMore) {
                    if (adapter.getFooterLayoutCount() == 0) {
                        showLoadMoreFooter();
                    }
                } else {
                    if (adapter.getFooterLayoutCount() > 0) {
                        hideLoadMoreFooter();
                    }
                }
            }

            // ORG_SEEDING hides its sort bar for an empty result.
            if (listType == ORG_SEEDING) {
                sortLayout.setVisibility(manuscriptList.isEmpty() ? hiddenVisibility : View.VISIBLE);
            }
            if (manuscriptList.isEmpty()) {
                updateEmptyView();
            }

            // After a second, once the rows are laid out, passes the visible range to the
            // auto-play helper so the centred video can start without a scroll.
            recyclerView.postDelayed(() -> {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                videoAutoPlayHelper.setVisibleRange(recyclerView,
                        manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition());
            }, 1000);
        } else {
            // Load-more adds the footer once no more pages exist, but never removes it.
            adapter.addData(manuscriptList);
            if (!hasMore && adapter.getFooterLayoutCount() == 0) {
                showLoadMoreFooter();
            }
        }
    }

    /**
     * Picks the adapter's empty view by list type. HOME uses emptyType from onCountLoaded or
     * setEmptyType: 0 and 2 share the home layout, and 1 uses the no-own-reports text.
     */
    private void updateEmptyView() {
        if (listType == HOME) {
            switch (emptyType) {
                case 0: // 全部
                case 2:
                    adapter.setEmptyView(R.layout.fragment_common_home_empty_view, recyclerView);
                    break;
                case 1:
                    adapter.setEmptyView(new CommonDataEmptyView(context).setStyle(2).setErrorText(context.getString(R.string.manuscript_me_not_data)));
                    break;
            }
        } else if (listType == ALL_LIVE_SEARCH) {
            adapter.setEmptyView(R.layout.fragment_common_search_empty_view, recyclerView);
        } else if (listType == MY_LIVE_SEARCH) {
            adapter.setEmptyView(R.layout.fragment_common_search_empty_view, recyclerView);
        } else if (listType == EXTRA_PUBLISH) {
            adapter.setEmptyView(R.layout.view_common_task_empty, recyclerView);
        } else if (listType == ORG_SEEDING) {
            View view = LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.fragment_common_empty_view, recyclerView, false);
            TextView tvEmpty = view.findViewById(R.id.errorText);
            tvEmpty.setText(getString(R.string.common_empty));
            adapter.setEmptyView(view);
        } else if (listType == HOME_LONG_REPORT) {
            adapter.setEmptyView(new CommonDataEmptyView(context).setStyle(2).setErrorText(context.getString(R.string.manuscript_long_not_data)));
        } else {
            adapter.setEmptyView(R.layout.fragment_common_empty_view, recyclerView);
        }
    }

    /**
     * Removes the no-more footer and, 400 ms later, restores the list's load mode so load-more
     * works again.
     */
    public void hideLoadMoreFooter() {
        adapter.removeFooterView(footerView);
        scheduleLoad(loadMode);
    }

    /**
     * Adds the no-more footer and, 400 ms later, narrows refresh to TOP so load-more stops firing.
     */
    public void showLoadMoreFooter() {
        adapter.addFooterView(footerView);
        scheduleLoad(RefreshMode.TOP);
    }

    /**
     * Applies the refresh mode on the main thread after 400 ms; a timer error is swallowed and
     * leaves the mode unchanged.
     */
    public void scheduleLoad(RefreshMode refreshMode) {
        Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object tick) {
                        handleTick((Long) tick);
                    }

                    public void handleTick(Long tick) {
                        setRefreshMode(refreshMode);

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * With isRefresh false, an empty result shows the error layout with click-to-refresh. With
     * isRefresh true, it shows the adapter's empty view and hides the error layout. Either way the
     * footer is removed and the load mode restored.
     */
    @Override
    public void onFlagsChanged(boolean isEmpty, boolean isRefresh) {
        if (isEmpty) {
            if (!isRefresh) {
                emptyLayout.setNetErrContent(getString(R.string.error_view_load_error_click_to_refresh));
                emptyLayout.setErrorType(1);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                updateEmptyView();
                emptyLayout.setErrorType(4);
                emptyLayout.setVisibility(View.GONE);
            }
            hideLoadMoreFooter();
        }
    }

    /**
     * Drops the footer if one is present and clears every row, leaving the adapter's empty view to
     * show.
     */
    @Override
    public void initEmptyLayout() {
        if (adapter.getFooterLayoutCount() > 0) {
            hideLoadMoreFooter();
        }
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears any rows first, then applies the same empty handling as onFlagsChanged.
     */
    @Override
    public void onStateChanged(boolean isEmpty, boolean isRefresh) {
        if (isEmpty) {
            List<Manuscript> data = adapter.getData();
            if (data != null && data.size() > 0) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
            onFlagsChanged(true, isRefresh);
        }
    }

    /**
     * Order matters: setNumVisible makes both count views and the line visible for
     * PERSONAL_REPORT, then zero counts hide them again. Example: 5 reports and 0 long articles
     * show only 全部报道  5, with no line. A total of 12 sets the header to 12条报道.
     */
    @Override
    public void onCountsUpdated(int total, int reportCount, int longArticleCount) {
        setNumVisible(listType == PERSONAL_REPORT && (reportCount != 0 || longArticleCount != 0));
        setSortVisible(listType == ORG_SEEDING && reportCount != 0);

        reportNumView.setText(String.format("全部报道  %s", reportCount));
        if (longArticleCount <= 0) {
            longArticleNumView.setVisibility(View.GONE);
            numLine.setVisibility(View.GONE);
        }
        if (reportCount <= 0) {
            numLine.setVisibility(View.GONE);
            reportNumView.setVisibility(View.GONE);
        }
        longArticleNumView.setText(String.format("长文章  %s", longArticleCount));
        numText.setText(String.format("%s条报道", total));
    }

    /**
     * Like succeeded. Plays the like GIF once on the stored likeView, then after 800 ms swaps in
     * the static liked icon. The row is marked liked, and a clone is posted with
     * TAG_UPDATE_REPORT_CALLBACK, which updateReportCallback receives to redraw the row.
     */
    @Override
    public void onStatusUpdated(int position, String message) {
        if (likeView != null) {
            // 播放一次点赞动图
            ImageLoader.with(context)
                    .asGif()
                    .load(Integer.valueOf(R.drawable.dianzan))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .listener(new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                        @Override
                        public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model,
                                                       com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable> target,
                                                       com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            // A loop count of 1 makes the GIF stop after one pass instead of
                            // repeating.
                            resource.setLoopCount(1);
                            resource.start();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model,
                                                    com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable> target,
                                                    boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into((ImageView) likeView.findViewById(R.id.iv_comment_like));

            new Handler().postDelayed(() -> ((ImageView) likeView.findViewById(R.id.iv_comment_like)).setImageDrawable(getResources().getDrawable(R.mipmap.xcy_dianzan_xuan)), 800);
        }

        selectedManuscript.setLike(true); // the row's next tap says 已点赞 instead of liking again
        try {
            EventBus.getDefault().post(selectedManuscript.clone(), "TAG_UPDATE_REPORT_CALLBACK");
        } catch (CloneNotSupportedException e) {
            DebugLog.e(ManuscriptListFragment.class.getSimpleName(), "onClickLikeCallback", e);
        }
    }

    /**
     * Builds a non-cancelable ReasonDialog from the presenter's reasons. In block mode it is
     * titled for APPROVE or DIG. Otherwise it uses the not-pass title with an error text chosen by
     * list type, which stays null for other types.
     */
    @Override
    public void onSelectedItemsUpdated(boolean isBlock, List<String> reasonList) {
        ReasonDialog reasonDialog = new ReasonDialog(getActivity());
        reasonDialog.setCancelable(false);
        if (isBlock) {
            if (listType == APPROVE) {
                reasonDialog.setup("选择毙稿原因", reasonList, null, "毙稿", "取消");
            }
            if (listType == DIG) {
                reasonDialog.setup("选择屏蔽原因", reasonList, null, "屏蔽", "取消");
            }
        } else {
            String notpass = null;
            if (listType == APPROVE) {
                notpass = getResources().getString(R.string.notpass_errorText);
            }
            if (listType == DIG) {
                notpass = getResources().getString(R.string.shieled_errorText);
            }
            reasonDialog.setup(getString(R.string.not_pass_selected), reasonList, notpass,
                    getString(R.string.not_pass), getString(R.string.cancel));
        }
        reasonDialog.setListener(new ReasonDialog.ReasonListener() {
            @Override
            public void onCancel() {
                reasonDialog.dismiss();
            }

            // Confirm acts on clickedManuscript and clickedPosition stored by the row tap. APPROVE
            // rejects with status 4 and the chosen reason, or through auditWzzg with status 2 when
            // reportType is set. DIG rejects the live with the reason and removes the row locally.
            @Override
            public void onConfirm(String reason) {
                if (listType == APPROVE) {  //驳回
                    if (presenter == null) {
                        return;
                    }
                    if (reportType != -1) {
                        presenter.auditWzzg(clickedManuscript.getLiveId(), 2, reportType, clickedPosition, null);
                    } else if (clickedManuscript.isLiveNew()) {
                        // 直播
                        presenter.auditLive(clickedManuscript.getLiveId(), 0, 4,
                                reason, clickedPosition, null);
                    } else {
                        // 原创
                        presenter.auditLive(0, clickedManuscript.getReportId(), 4,
                                reason, clickedPosition, null);
                    }
                }
                if (listType == DIG) {  //屏蔽
                    presenter.rejectLive(clickedManuscript.getLiveId(), reason);
                    adapter.remove(clickedPosition);
                }
                reasonDialog.dismiss();
            }

            @Override
            public void onReasonSelected(String reason) {
                // Keeps the latest selection as the user changes it.
                replyContent = reason;
            }
        });
        reasonDialog.show();
    }

    @Override
    public int getCurrentPage() {
        return listType;
    }

    String replyContent;

    /**
     * Forwards every result to the share SDK first. Request code 8 is the location settings screen
     * opened by isLocationEnabled; coming back retries the location request whatever the result
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // 从位置服务设置页返回
        if (8 == requestCode) {
            requestFindOrgLocation();
        }
    }

    /**
     * Builds one parameter map for every code, including the current search keyword, then sends an
     * event whose name joins a list prefix and an action. List types without a case send nothing:
     * code 3 in DIG sends nothing, while in DISCOVER it sends discover_like. PERSONAL_LIVE picks
     * person or organization names by whether userId is non-zero.
     */
    private void trackEvent(int what, Manuscript manuscript) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("news_id", String.valueOf(manuscript.isLiveNew() ? manuscript.getLiveId() : manuscript.getReportId()));
        map.put("type", AnalyticsManager.getInstance().getTypeName(manuscript.getResourcesType()));
        map.put("reporter_name", manuscript.getLiveCreator());
        map.put("organ_id", String.valueOf(manuscript.getOrganizationId()));
        map.put("query", searchKeyword);
        map.put("user_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
        switch (what) {
            case 1:
                switch (listType) {
                    case HOME:
                    case HOME_LONG_REPORT:
                        AnalyticsManager.getInstance().onEventWithParams("home_start", map);
                        break;
                    case DISCOVER:
                        AnalyticsManager.getInstance().onEventWithParams("discover_start", map);
                        break;
                    case DIG:
                        AnalyticsManager.getInstance().onEventWithParams("dig_start", map);
                        break;
                    case ORG_SEEDING:
                        AnalyticsManager.getInstance().onEventWithParams("organdseeding_start", map);
                        break;
                    case PERSONAL_LIVE:
                        if (userId != 0) {
                            AnalyticsManager.getInstance().onEventWithParams("persondetail_start", map);
                        } else {
                            AnalyticsManager.getInstance().onEventWithParams("organdetail_start", map);
                        }
                        break;
                }
                break;
            case 2:
                switch (listType) {
                    case HOME:
                    case HOME_LONG_REPORT:
                        AnalyticsManager.getInstance().onEventWithParams("home_pause", map);
                        break;
                    case DISCOVER:
                        AnalyticsManager.getInstance().onEventWithParams("discover_pause", map);
                        break;
                    case DIG:
                        AnalyticsManager.getInstance().onEventWithParams("dig_pause", map);
                        break;
                    case ORG_SEEDING:
                        AnalyticsManager.getInstance().onEventWithParams("organdseeding_pause", map);
                        break;
                    case PERSONAL_LIVE:
                        if (userId != 0) {
                            AnalyticsManager.getInstance().onEventWithParams("persondetail_pause", map);
                        } else {
                            AnalyticsManager.getInstance().onEventWithParams("organdetail_pause", map);
                        }
                        break;
                }
                break;
            case 3:
                switch (listType) {
                    case HOME:
                    case HOME_LONG_REPORT:
                        AnalyticsManager.getInstance().onEventWithParams("home_like", map);
                        break;
                    case DISCOVER:
                        AnalyticsManager.getInstance().onEventWithParams("discover_like", map);
                        break;
                    case ORG_SEEDING:
                        AnalyticsManager.getInstance().onEventWithParams("organdseeding_like", map);
                        break;
                    case PERSONAL_LIVE:
                        if (userId != 0) {
                            AnalyticsManager.getInstance().onEventWithParams("persondetail_like", map);
                        } else {
                            AnalyticsManager.getInstance().onEventWithParams("organdetail_like", map);
                        }
                        break;
                }
                break;
            case 4:
                switch (listType) {
                    case HOME:
                    case HOME_LONG_REPORT:
                        AnalyticsManager.getInstance().onEventWithParams("home_comment", map);
                        break;
                    case DISCOVER:
                        AnalyticsManager.getInstance().onEventWithParams("discover_comment", map);
                        break;
                    case ORG_SEEDING:
                        AnalyticsManager.getInstance().onEventWithParams("organdseeding_comment", map);
                        break;
                    case PERSONAL_LIVE:
                        if (userId != 0) {
                            AnalyticsManager.getInstance().onEventWithParams("persondetail_comment", map);
                        } else {
                            AnalyticsManager.getInstance().onEventWithParams("organdetail_comment", map);
                        }
                        break;
                }
                break;
            case 5:
                switch (listType) {
                    case HOME:
                    case HOME_LONG_REPORT:
                        AnalyticsManager.getInstance().onEventWithParams("home_organ", map);
                        break;
                    case DISCOVER:
                        AnalyticsManager.getInstance().onEventWithParams("discover_organ", map);
                        break;
                    case ORG_SEEDING:
                        AnalyticsManager.getInstance().onEventWithParams("organdseeding_reporterhead", map);
                        break;
                    case DIG:
                        AnalyticsManager.getInstance().onEventWithParams("dig_reporter", map);
                        break;
                }
                break;
            case 6:
                switch (listType) {
                    case HOME:
                    case HOME_LONG_REPORT:
                        AnalyticsManager.getInstance().onEventWithParams("home_more", map);
                        break;
                    case DISCOVER:
                        AnalyticsManager.getInstance().onEventWithParams("discover_more", map);
                        break;
                    case ORG_SEEDING:
                        AnalyticsManager.getInstance().onEventWithParams("organdseeding_more", map);
                        break;
                }
                break;
            case 7:
                switch (listType) {
                    case HOME:
                    case HOME_LONG_REPORT:
                        AnalyticsManager.getInstance().onEventWithParams("home_reporterhead", map);
                        break;
                    case DISCOVER:
                        AnalyticsManager.getInstance().onEventWithParams("discover_repoterhead", map);
                        break;
                    case ORG_SEEDING:
                        break;
                    case DIG:
                        AnalyticsManager.getInstance().onEventWithParams("dig_reporterhead", map);
                        break;
                    case APPROVE:
                        AnalyticsManager.getInstance().onEventWithParams("audited_reporterhead", map);
                        break;
                }
                break;
            // Only APPROVE tracks edits, and it adds the live id as article_id.
            case 8:
                switch (listType) {
                    case APPROVE:
                        map.put("article_id", String.valueOf(manuscript.getLiveId()));
                        AnalyticsManager.getInstance().onEventWithParams("audited_edit", map);
                        break;
                }
                break;
        }
    }

    /**
     * In APPROVE lists, passes the row at the given data position with the same calls as the pass
     * dialog but without confirmation; other list types ignore the event.
     */
    @Subscriber(tag = "TAG_UPDATE_PENDING_MSG")
    public void updatePendingMessage(Integer position) {
        if (APPROVE == listType) {
            Manuscript manuscript = (Manuscript) adapter.getData().get(position);
            if (reportType != -1) {
                presenter.auditWzzg(manuscript.getLiveId(), 1, reportType, position, context.getString(R.string.pass_success));
            } else if (manuscript.isLiveNew()) {
                presenter.auditLive(manuscript.getLiveId(), 0, 2,
                        "", position, context.getString(R.string.pass_success));
            } else {
                presenter.auditLive(0, manuscript.getReportId(), 2,
                        "", position, context.getString(R.string.pass_success));
            }
        }
    }

    /**
     * Reply to a comment. The tapped comment comes from the nested comment adapter, and the hint
     * names its reviewer. The box opens in reply mode, scrolled so the tapped comment sits just
     * above the box.
     */
    @Override
    public void onChildViewClick(BaseQuickAdapter adapter, View view, int commentPosition, Manuscript reportData) {
        commentView.setEtCommentInputHint("");
        this.selectedManuscript = reportData;

        selectedComment = (Manuscript.CommentInfo) adapter.getItem(commentPosition);
        isReplying = true;
        commentInput.setHint(String.format("回复%s:", selectedComment.getReviewerName()));
        commentView.switchReplyTarget(selectedComment.getCommentId(), commentInput);
        // 显示评论框
        showCommentBox();
        scrollToView(commentBoxLayout.findViewById(R.id.include_comment), view);
    }

    /**
     * Load-more for a row's comments. Keeps the nested adapter so onCommentsLoaded can append to
     * it, and fetches by live id for live rows and by report id otherwise.
     */
    @Override
    public void onChildClick(BaseQuickAdapter adapter, int reportPosition, Manuscript reportData) {
        commentAdapter = (ListCommentAdapter) adapter;
        selectedManuscript = reportData;
        selectedManuscript.setSecondReportPosition(reportPosition);
        if (selectedManuscript.isLiveNew()) {
            presenter.loadComments(selectedManuscript.getLiveId(), 0);
        } else {
            presenter.loadComments(0, selectedManuscript.getReportId());
        }
    }

    /**
     * After a successful add, clears the reply target so the next send is a new comment. It also
     * posts a clone of the row, which updateReportCallback receives to redraw it.
     */
    @Override
    public void onOperationResult(boolean isAdd, String msg) {
        HToast.showShort(msg);
        if (isAdd) {
            commentView.setReplyCommentId(0);
            // 更新报道
            try {
                EventBus.getDefault().post(selectedManuscript.clone(), "TAG_UPDATE_REPORT_CALLBACK");
            } catch (CloneNotSupportedException e) {
                DebugLog.e(ManuscriptListFragment.class.getSimpleName(), "addCommentCallback", e);
            }
        }
    }


    /**
     * Appends to the nested adapter saved by onChildClick and drops its footer when no more
     * comments remain; if no adapter was saved, the result is ignored.
     */
    @Override
    public void onCommentsLoaded(List<Manuscript.CommentInfo> commentList, boolean hasMore) {
        if (commentAdapter != null) {
            commentAdapter.addData(commentList);
            if (!hasMore) {
                commentAdapter.removeAllFooterView();
            }
        }
    }

    /**
     * Hides the location prompt and stores the extra organizations. It then shows the main ones,
     * 850 ms later when the load came from loadData's location request.
     */
    @Override
    public void onApplicationsLoaded(final List<FindOrgApplicationData> applicationList,
                                     List<FindOrgApplicationData> moreOrgList) {
        locationHeader.setVisibility(View.GONE);
        moreOrgApps = moreOrgList;
        if (pendingOrgLoad) {
            Observable.timer(850, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoggingObserver() {
                        @Override
                        public void onNext(Object tick) {
                            handleTick((Long) tick);
                        }

                        public void handleTick(Long tick) {
                            showFindOrgApps(applicationList);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        } else {
            showFindOrgApps(applicationList);
        }
    }

    /**
     * Fills the organization strip, posts TAG_GUIDE_FIND_APP_ACC_MSG for listeners, and makes the
     * strip visible.
     */
    public void showFindOrgApps(List<FindOrgApplicationData> applicationList) {
        findOrgAdapter.setNewData(applicationList);
        EventBus.getDefault().post(true, "TAG_GUIDE_FIND_APP_ACC_MSG");
        findOrgHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the organization strip and shows the location prompt, unless the user pressed ignore,
     * which stored the flag read here.
     */
    @Override
    public void onLoadMoreComplete() {
        findOrgHeader.setVisibility(View.GONE);
        boolean isShown = SpUtils.getBoolean(context, "SP_IS_OPEN_FIND_IGNORE_LOCATION");
        locationHeader.setVisibility(isShown ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoadComplete() {
        findOrgHeader.setVisibility(View.GONE);
        locationHeader.setVisibility(View.GONE);
    }

    /**
     * Hides the join button of the organization at the given strip position. The notify adds
     * findOrgAdapter's header count to turn the data index into an adapter position.
     */
    @Override
    public void onLiveStatusChanged(long orgId, int position) {
        List<FindOrgApplicationData> data = findOrgAdapter.getData();
        FindOrgApplicationData item = data.get(position);
        item.isShowJoinOrg = false;
        findOrgAdapter.notifyItemChanged(position + findOrgAdapter.getHeaderLayoutCount());
    }

    /**
     * Enables or disables the last tapped like view as the presenter reports; nothing happens
     * before any like tap.
     */
    @Override
    public void onLoadingChanged(boolean enabled) {
        if (likeView != null) {
            likeView.setEnabled(enabled);
        }
    }


    /**
     * Posts the chosen home report type for other listeners, and keeps it for the next home
     * organization load and for updateEmptyView.
     */
    @Override
    public void onCountLoaded(Integer count) {
        EventBus.getDefault().post(count, "TAG_SET_HOME_ORG_REPORT_TYPE");
        emptyType = count;
    }

    /**
     * Removes the row at the given data position. Once no rows remain, the footer goes and the
     * generic empty view is set.
     */
    @Override
    public void onPageSelected(int position) {
        adapter.remove(position);
        if (adapter.getData().size() == 0) {
            if (adapter.getFooterLayoutCount() > 0) {
                hideLoadMoreFooter();
            }
            adapter.setEmptyView(R.layout.fragment_common_empty_view, recyclerView);
        }
    }

    /**
     * Drops the saved draft for the given comment id from the comment view.
     */
    @Override
    public void onLiveRemoved(long commentId) {
        commentView.removeDraft(commentId);
    }

    /**
     * Handles a deletion posted with TAG_DELETE_REPORT_CALLBACK. In ORG_SEEDING, a deletion with
     * from 2 finishes the host activity. Other lists act only on rows they started, unless the row
     * is a long article. A found row has its video stopped and is removed; otherwise the stored
     * positions are used.
     */
    @Subscriber(tag = "TAG_DELETE_REPORT_CALLBACK")
    private void deleteReportCallback(Manuscript manuscript) {
        if (manuscript.getFrom() == 2 && ORG_SEEDING == listType) {
            getActivity().finish();
        }
        if (listType != manuscript.getStartFrom() && ORG_SEEDING != listType && !manuscript.isLongArticle()) {
            return;
        }
        // indexOf finds the row through Manuscript.equals.
        int index = adapter.getData().indexOf(manuscript);
        if (index >= 0 && index < adapter.getItemCount()) {
            stopItemPlay(index, manuscript);
            adapter.remove(index);
            if (ORG_SEEDING == listType) {
                if (adapter.getData().size() == 0) {
                    sortLayout.setVisibility(View.GONE);
                    if (adapter.getFooterLayoutCount() > 0) {
                        hideLoadMoreFooter();
                        adapter.setEmptyView(R.layout.fragment_common_empty_view, recyclerView);
                    }
                } else {
                    // Rewrites the count header by stripping every non-digit and subtracting one:
                    // 12条报道 becomes 12, then 11条报道. A text with no digits throws
                    // NumberFormatException, which is caught and leaves the header unchanged.
                    Pattern pattern = Pattern.compile("[^0-9]");
                    Matcher matcher = pattern.matcher(numText.getText());
                    try {
                        int num = Integer.parseInt(matcher.replaceAll(""));
                        numText.setText(String.format("%s条报道", num - 1));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Row not found. A deletion with from 2 removes the row at its stored report position.
            // A pinned row with from 3, which the share tap sets on report rows, is fetched again
            // and replaced at that position.
            if (manuscript.getFrom() == 2) {
                if (adapter.getItemCount() > 0 && manuscript.getReportPosition() >= 0
                        && manuscript.getReportPosition() < adapter.getData().size()) {
                    stopItemPlay(manuscript.getReportPosition(), manuscript);
                    adapter.remove(manuscript.getReportPosition());
                }
            } else if (manuscript.isTop() && manuscript.getFrom() == 3) {
                presenter.loadLiveDetail(manuscript.getLiveId(), new LoggingObserver() {
                    @Override
                    public void onNext(Object entity) {
                        handleEntity((ResponseEntity<Manuscript>) entity);
                    }

                    public void handleEntity(ResponseEntity<Manuscript> response) {
                        if (adapter.getItemCount() > 0 && manuscript.getReportPosition() >= 0
                                && manuscript.getReportPosition() < adapter.getData().size()) {
                            adapter.setData(manuscript.getReportPosition(), response.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.e(HomeFragment.class.getSimpleName(), "deleteReportCallback:", e);
                    }
                });
            }
        }
    }

    /**
     * Redraws a row changed elsewhere. Only rows started from this list pass, except in
     * ORG_SEEDING, which takes every row. A found row is redrawn before its data is replaced,
     * since refreshItemView compares the stored images with the new ones.
     */
    @Subscriber(tag = "TAG_UPDATE_REPORT_CALLBACK")
    private void updateReportCallback(final Manuscript manuscript) {
        if (listType != manuscript.getStartFrom() && ORG_SEEDING != listType) {
            return;
        }
        int index = adapter.getData().indexOf(manuscript);
        if (index >= 0 && index < adapter.getItemCount()) {
            refreshItemView(index, manuscript);
            adapter.getData().set(index, manuscript);
        } else if (manuscript.isReportNew() && (listType == ORG_SEEDING || listType == MY_LIVE)) {
            // Report rows not found in ORG_SEEDING or MY_LIVE are fetched again and placed at
            // secondReportPosition, keeping the old playing flag.
            presenter.loadReportDetail(manuscript.getReportId(), new LoggingObserver() {
                @Override
                public void onNext(Object entity) {
                    handleEntity((ResponseEntity<Manuscript>) entity);
                }

                public void handleEntity(ResponseEntity<Manuscript> response) {
                    if (adapter.getItemCount() > 0 && manuscript.getSecondReportPosition() >= 0
                            && manuscript.getSecondReportPosition() < adapter.getData().size()) {
                        response.data.setPlaying(manuscript.isPlaying());
                        refreshItemView(manuscript.getSecondReportPosition(), response.data);
                        adapter.getData().set(manuscript.getSecondReportPosition(), response.data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.e(HomeFragment.class.getSimpleName(), "updateReportCallback:", e);
                }
            });
        } else if (manuscript.isLiveNew() || manuscript.isTop()) { //直播 置顶
            // Live or pinned rows are fetched again. With from 2 inside LiveDetailActivity, the
            // fresh row is handed to that activity; otherwise it replaces the row at
            // reportPosition.
            presenter.loadLiveDetail(manuscript.getLiveId(), new LoggingObserver() {
                @Override
                public void onNext(Object entity) {
                    handleEntity((ResponseEntity<Manuscript>) entity);
                }

                public void handleEntity(ResponseEntity<Manuscript> response) {
                    if (manuscript.getFrom() == 2
                            && getActivity() instanceof LiveDetailActivity) {
                        response.data.setFrom(manuscript.getFrom());
                        ((LiveDetailActivity) getActivity()).updateReportCallback(response.data);
                    } else {
                        if (adapter.getData().size() > 0 && manuscript.getReportPosition() >= 0
                                && manuscript.getReportPosition() < adapter.getData().size()) {
                            response.data.setPlaying(manuscript.isPlaying());
                            refreshItemView(manuscript.getReportPosition(), response.data);
                            adapter.getData().set(manuscript.getReportPosition(), response.data);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.e(HomeFragment.class.getSimpleName(), "updateReportCallback:", e);
                }
            });
        }
    }

    /**
     * ORG_SEEDING reloads the whole list and, when the row became pinned, scrolls to position 1,
     * just under the count header. Other lists reload only a row they started.
     */
    @Subscriber(tag = "TAG_TOP_REPORT_CALLBACK")
    private void topReportCallback(final Manuscript manuscript) {
        try {
            GSYVideoManager.instance().pause();
        } catch (Exception e) {
            DebugLog.e(HomeFragment.class.getSimpleName(), "deleteReportCallback:", e);
        }
        if (listType == ORG_SEEDING) {
            loadData(true);
            if (manuscript.isTop()) {
                recyclerView.smoothScrollToPosition(1);
            }
        } else if (listType == manuscript.getStartFrom()) {
            presenter.loadLiveDetail(manuscript.getLiveId(), new LoggingObserver() {
                @Override
                public void onNext(Object entity) {
                    handleEntity((ResponseEntity<Manuscript>) entity);
                }

                public void handleEntity(ResponseEntity<Manuscript> response) {
                    if (adapter.getItemCount() > 0 && manuscript.getReportPosition() >= 0
                            && manuscript.getReportPosition() < adapter.getData().size()) {
                        adapter.setData(manuscript.getReportPosition(), response.data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.e(HomeFragment.class.getSimpleName(), "updateReportCallback:", e);
                }
            });
        }
    }

    /**
     * A new report reloads the list it started from and scrolls to the top row, which is position
     * 1 in ORG_SEEDING because of its header.
     */
    @Subscriber(tag = "TAG_INSERT_REPORT_CALLBACK")
    private void insertReportCallback(final Manuscript manuscript) {
        if (listType == manuscript.getStartFrom()) {
            loadData(true);
            recyclerView.scrollToPosition(listType == ORG_SEEDING ? 1 : 0);
        }
    }

    /**
     * Inserts the view as the first header, above those added in initViews; every header-based
     * position grows by one.
     */
    public void addHeaderView(View headerView) {
        adapter.addHeaderView(headerView, 0);
    }

    /**
     * Replaces all rows, scrolls to position 1, and a second later starts auto-play for the
     * visible rows.
     */
    public void replaceData(List<Manuscript> manuscripts) {
        adapter.setNewData(manuscripts);
        recyclerView.smoothScrollToPosition(1);
        recyclerView.postDelayed(() -> {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            videoAutoPlayHelper.setVisibleRange(recyclerView,
                    manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition());
        }, 1000);
    }

    public void setSortVisible(boolean visible) {
        sortLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * For PERSONAL_REPORT, both count views and the line are made visible again, which
     * onCountsUpdated relies on before hiding zero counts.
     */
    public void setNumVisible(boolean visible) {
        numLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (listType == PERSONAL_REPORT) {
            numLine.setVisibility(View.VISIBLE);
            longArticleNumView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the keyword used by search loads and by every trackEvent map, then reloads; only
     * DISCOVER tracks the search itself.
     */
    public void search(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        loadData(true);
        if (listType == DISCOVER) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("query", this.searchKeyword);
            AnalyticsManager.getInstance().onEventWithParams("discover_search", map);
        }
    }

    public void setInputListener(ManuscriptListFragment.InputStateListener listener) {
        this.inputListener = listener;
    }

    public BaseQuickAdapter getListAdapter() {
        return adapter;
    }

    public void setEmptyLayout(int emptyLayoutId) {
        adapter.setEmptyView(emptyLayoutId, recyclerView);
    }


    public void setScrollListener(ListScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    /**
     * Inflates and measures the popup once, then toggles it. The offsets place it left of the
     * anchor and centred on it vertically: with popup height 120 and anchor height 60, the y
     * offset is -90, so the popup's centre meets the anchor's centre.
     */
    private void showLikeCommentPopup(View anchor) {
        if (likeCommentPopup == null) {
            View view = View.inflate(getActivity(), R.layout.window_like_comment, null);
            likeCommentPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The empty BitmapDrawable gives the popup a background, which older Android versions
            // need before an outside touch dismisses it.
            likeCommentPopup.setBackgroundDrawable(new BitmapDrawable());
            likeCommentPopup.setAnimationStyle(R.style.OperationAnimation);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWidth = view.getMeasuredWidth();
            popupHeight = view.getMeasuredHeight();
            view.findViewById(R.id.lyt_like).setOnClickListener(this);
            view.findViewById(R.id.lyt_comment).setOnClickListener(this);
        }
        if (likeCommentPopup.isShowing()) {
            likeCommentPopup.dismiss();
        } else {
            int height = anchor.getHeight();
            likeCommentPopup.showAsDropDown(anchor,
                    -popupWidth, -(popupHeight + height) / 2);
        }
    }

    /**
     * Detaches the comment box from any previous parent, since a view that already has a parent
     * cannot be added again. It then adds the box to the activity's content at full size with
     * bottom gravity. Focus and the keyboard wait for a post so the box is attached first.
     */
    private void showCommentBox() {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        if (commentBoxLayout.getParent() != null) {
            ((ViewGroup) commentBoxLayout.getParent()).removeView(commentBoxLayout);
        }
        commentMask.setVisibility(View.VISIBLE);
        getActivity().addContentView(commentBoxLayout, layoutParams);
        commentBoxLayout.post(()-> {
            commentInput.setFocusable(true);
            commentInput.setFocusableInTouchMode(true);
            commentInput.requestFocus();
            KeyboardUtils.showSoftInput(MainApplication.getInstance(), commentInput);

            if (inputListener != null) {
                inputListener.onInputShown();
            }
        });
    }

    /**
     * Does nothing if the box is not attached. Otherwise it keeps the typed text as the last
     * input, clears the field and resets its hint, detaches the box, hides the keyboard and
     * notifies the input listener.
     */
    private void hideCommentBox() {
        if (commentBoxLayout.getParent() != null) {
            commentView.setLastInputContent(getCommentText());
            commentInput.setText("");
            commentInput.setHint("输入评论内容");
            ((ViewGroup) commentBoxLayout.getParent()).removeView(commentBoxLayout);
            KeyboardUtils.hideSoftInput(getActivity());
            if (inputListener != null) {
                inputListener.onInputHidden();
            }
        }
    }

    @NonNull
    private String getCommentText() {
        return commentInput.getText().toString();
    }

    /**
     * Routes a load to the presenter by list type, and does nothing before the presenter is
     * injected. Search types skip loading for an empty keyword. HOME picks its loader from
     * noOrgUser and APPROVE from reportType; types without a case load nothing.
     */
    public void loadData(boolean isRefresh) {
        if (presenter == null) {
            return;
        }
        switch (this.listType) {
            case HOME:
            case HOME_LONG_REPORT:
                if (noOrgUser) {
                    presenter.loadLiveList(isRefresh);
                } else {
                    // HOME_LONG_REPORT always asks for HomeOrgParam.LONG_REPORT; HOME passes
                    // emptyType, chosen through setEmptyType or onCountLoaded.
                    presenter.loadHomeOrgList(isRefresh, listType == HOME_LONG_REPORT ? HomeOrgParam.LONG_REPORT : emptyType, firstLoad);
                    firstLoad = false;
                }
                break;
            case DISCOVER:
                presenter.loadRecentLives(isRefresh);
                // Users without an organization also get the location-based organization strip;
                // for users with one, both DISCOVER headers are hidden.
                if (0 == ((MainApplication) MainApplication.getInstance()).getUserInfo().orgId) {
                    presenter.locateIfLoggedIn();
                    pendingOrgLoad = true;
                } else {
                    findOrgHeader.setVisibility(View.GONE);
                    locationHeader.setVisibility(View.GONE);
                }
                break;
            case DIG:
                presenter.loadHotLives(isRefresh);
                break;
            case ORG_SEEDING:
                // Applies a mode from setSortMode to the icon, whose selection is the sort flag
                // sent with the request.
                if (sortMode != -1) {
                    sortIcon.setSelected(sortMode == 2);
                }
                presenter.loadLiveReports(liveId, isRefresh, sortIcon.isSelected(), sourceType);
                break;
            case PERSONAL_LIVE:
                presenter.loadUserLives(userId, orgId, isRefresh);
                break;
            case MY_LIVE:
                presenter.loadMyLives(isRefresh);
                break;
            case PERSONAL_REPORT:
                presenter.loadUserReports(userId, orgId, isRefresh);
                break;
            case ALL_LIVE_SEARCH:
            case MY_LIVE_SEARCH:
                if (!TextUtils.isEmpty(searchKeyword)) {
                    presenter.searchLives(isRefresh, searchKeyword, this.listType);
                }
                break;
            case APPROVE:
                if (reportType != -1) {
                    presenter.loadWzzgReports(isRefresh, reportType);
                } else {
                    presenter.loadAuditReports(isRefresh);
                }
                break;
            case EXTRA_PUBLISH: //附加任务
                presenter.publishReport(isRefresh, liveId, taskId, userId);
                break;
        }
    }

    /**
     * Auto-play targets videos lying within 80 dp above or below the screen's vertical centre.
     * Example: a 1920 px screen at density 3 gives a band from 720 to 1200 px. The helper receives
     * the visible range each time scrolling stops.
     */
    private void initVideoAutoPlay() {
        // 注意，container的坐标不是相对于RecyclerView的，而是相对于整个屏幕的
        int screenTop = CommonUtil.getScreenHeight(getActivity()) / 2
                - CommonUtil.dip2px(getActivity(), 80f);
        int screenBottom = CommonUtil.getScreenHeight(getActivity()) / 2
                + CommonUtil.dip2px(getActivity(), 80f);
        videoAutoPlayHelper = new VideoAutoPlayHelper(R.id.video_view, screenTop, screenBottom);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = 0, lastVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    videoAutoPlayHelper.setVisibleRange(recyclerView, firstVisibleItem, lastVisibleItem);
                }
            }

            // Each scroll step is passed to the outside listener and closes the like/comment
            // popup.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (scrollListener != null) {
                    scrollListener.onListScrolled(recyclerView, dx, dy);
                }

                if (likeCommentPopup != null && likeCommentPopup.isShowing()) {
                    likeCommentPopup.dismiss();
                }
            }
        });
    }

    /**
     * Reloads the list every 15 seconds, the first time after 15 seconds, for as long as the
     * lifecycle binding allows. onSubscribe sets the running flag, so a second call while the
     * timer runs is ignored; an error clears the flag so the timer can be started again.
     */
    public void startRefreshTimer() {
        if (!timerRunning) {
            Observable.interval(15, 15, TimeUnit.SECONDS)
                    .compose(RxLifecycleUtils.bindLifecycle(this))
                    .subscribe(new LoggingObserver() {
                        @Override
                        public void onNext(Object tick) {
                            handleTick((Long) tick);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            refreshTimer = d;
                            timerRunning = true;
                        }

                        public void handleTick(Long tick) {
                            loadData(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            timerRunning = false;
                        }
                    });
        }
    }

    /**
     * Clears the flag and disposes the subscription if it is still active; when nothing runs, it
     * only clears the flag.
     */
    public void stopRefreshTimer() {
        timerRunning = false;
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }
    }

    /**
     * After 200 ms, scrolls the list by the distance from the view's bottom to the container's top
     * on screen. Example: a row from 900 to 1200 px and a box top at 1000 px give 200, which moves
     * the row up until its bottom meets the box.
     */
    public void scrollToView(View container, View view) {
        recyclerView.postDelayed(() -> {
            int[] locViewRoot = new int[2];
            view.getLocationOnScreen(locViewRoot);

            int[] locBox = new int[2];
            container.getLocationOnScreen(locBox);

            int y = locViewRoot[1] + view.getHeight() - locBox[1];
            recyclerView.scrollBy(0, y);
        }, 200);
    }

    /**
     * Only ORG_SEEDING accepts a sort mode; loadData applies it to the icon on the reload.
     */
    public void setSortMode(int sortMode) {
        if (listType == ORG_SEEDING) {
            this.sortMode = sortMode;
            loadData(true);
        }
    }

    /**
     * Updates the adapter's source type and reloads through autoRefresh, so the rows are bound
     * again for the new report type.
     */
    public void setReportType(int reportType) {
        this.reportType = reportType;
        listAdapter.setSourceType(this.reportType);
        refreshLayout.autoRefresh();
    }

    /**
     * Releases all videos, then remembers the player of the row at this data position when the row
     * is a video or a living live stream, so onResume can restart it; other rows clear the
     * remembered player. The row must be on screen, since the holder comes from the recycler view.
     */
    private void bindVideoPlayer(int index, Manuscript manuscript) {
        GSYVideoManager.releaseAllVideos();
        if (manuscript.getResourcesType() == Manuscript.TYPE_VIDEO || (manuscript.getResourcesType() == Manuscript.TYPE_LIVE && manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_LIVING)) {
            videoPlayer = (CustomStandardVideoPlayer) ((BaseViewHolder) recyclerView
                    .findViewHolderForAdapterPosition(index + adapter.getHeaderLayoutCount())).getView(R.id.video_view);
            videoPlayer.setTag(manuscript);
        } else {
            videoPlayer = null;
        }
    }

    @Override
    public void setData(Object info) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void killMyself() {

    }


    /**
     * Acts only on a player that is currently playing in the row's on-screen holder; rows without
     * a holder are left as they are.
     */
    private void stopItemPlay(int index, Manuscript manuscript) {
        BaseViewHolder holder = (BaseViewHolder) recyclerView
                .findViewHolderForAdapterPosition(index + adapter.getHeaderLayoutCount());
        if (holder != null) {
            CustomStandardVideoPlayer videoPlayer = (CustomStandardVideoPlayer) holder
                    .getView(R.id.video_view);
            if (videoPlayer != null && videoPlayer.getCurrentState() == CustomStandardVideoPlayer.CURRENT_STATE_PLAYING) {
                videoPlayer.n();
                try {
                    GSYVideoManager.instance().pause();
                } catch (Exception e) {
                    DebugLog.e(HomeFragment.class.getSimpleName(), "stopItemPlay:", e);
                }
            }
        }
    }

    /**
     * Redraws an on-screen row in place, without a full rebind; a null manuscript or an off-screen
     * row is skipped. HOME_LONG_REPORT updates the article texts and cover, HOME rebinds text,
     * visibility, status colour and media, and ORG_SEEDING only rebinds likes and comments. Other
     * list types draw nothing here.
     */
    private void refreshItemView(int index, Manuscript manuscript) {
        if (manuscript == null) {
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) recyclerView
                .findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + index);
        if (holder == null) {
            return;
        }
        if (HOME_LONG_REPORT == listType) {
            DebugLog.e("xyz： notifyItemChanged: HomeOrgParam.LONG_REPORT" + manuscript.getItemType());
            holder.setText(R.id.tv_articleContent, manuscript.getLiveTitle());
            holder.setText(R.id.tv_orgName, manuscript.getOrganization());
            holder.setText(R.id.tv_viewcounts, String.format("浏览 %s", manuscript.getBrowseNum()));
            holder.setText(R.id.tv_createTimeString, manuscript.getCreateTimeString());

            // Without a cover URL the cover view is hidden; otherwise the cover loads with corner
            // radius 6 and a placeholder.
            if (TextUtils.isEmpty(manuscript.getCover())) {
                holder.setGone(R.id.img_cover, false);
            } else {
                ImageLoaderFacade.newRequest(this.context)
                        .load(manuscript.getCover())
                        .transformation(1)
                        .cornerRadius(6)
                        .placeholder(R.mipmap.ic_report_normal)
                        .into(holder.getView(R.id.img_cover));
            }
        } else if (HOME == listType) {
            ShowTextView showTextView = holder.getView(R.id.tv_content);
            // The text view gets its width, the screen width minus 28 dp, before its text is set
            // and exceedsLines measures it.
            showTextView.setInitWidth(DensityUtils.getDisplayMetrics(getActivity())
                    .widthPixels - DensityUtils.dp2px(28f));

            showTextView.setVisibility((TextUtils.isEmpty(manuscript.getLiveDigest()) && TextUtils.isEmpty(manuscript.getReportDigest())) ? View.GONE : View.VISIBLE);

            // setGone shows a view for true and hides it for false, so each line states when its
            // view appears.
            holder.setGone(R.id.tv_title, !TextUtils.isEmpty(manuscript.getLiveTitle()) && manuscript.isLiveNew() && listType != ORG_SEEDING);
            holder.setGone(R.id.tv_time, (listType == ORG_SEEDING) || !manuscript.isTop()); // 置顶状态下隐藏时间
            holder.setGone(R.id.iv_audit_status, manuscript.getAuditStatus() == 1 && listType != DIG && listType != APPROVE);
            holder.setGone(R.id.lyt_top_type, manuscript.isTop() && listType != ORG_SEEDING);
            holder.setGone(R.id.lyt_joint_report, manuscript.getJointReports() != null && !manuscript.getJointReports().isEmpty());
            holder.setGone(R.id.lyt_choose_pick, !manuscript.isUsed());
            holder.setGone(R.id.tv_used, manuscript.isUsed());
            holder.setGone(R.id.tv_address, !TextUtils.isEmpty(manuscript.getCity()));
            holder.setGone(R.id.img_top, manuscript.isTop() && listType == ORG_SEEDING);
            holder.setGone(R.id.tv_report_num, !TextUtils.isEmpty(manuscript.getReportNum())
                    && !TextUtils.equals(manuscript.getReportNum(), "0") && listType != ORG_SEEDING);
            holder.setGone(R.id.lyt_live_info, listType == APPROVE && manuscript.isReportNew());
            holder.setGone(R.id.iv_org_attest, manuscript.isShowV());
            holder.setGone(R.id.tv_org_name, !TextUtils.isEmpty(manuscript.getOrganization()));
            holder.setGone(R.id.lyt_like, listType == ORG_SEEDING && (manuscript.getLikeNum() != null || (manuscript.getLikeList() != null && !manuscript.getLikeList().isEmpty())));
            holder.setGone(R.id.rcy_comment, listType == ORG_SEEDING && (manuscript.getCommentList() != null && !manuscript.getCommentList().isEmpty()));
            holder.setGone(R.id.lyt_like_comment, listType == ORG_SEEDING && ((manuscript.getLikeList() != null && !manuscript.getLikeList().isEmpty()) || (manuscript.getCommentList() != null && !manuscript.getCommentList().isEmpty())));
            holder.setImageDrawable(R.id.iv_comment_like, getResources().getDrawable(manuscript.isLike() ? R.mipmap.xcy_dianzan_xuan : R.mipmap.xcy_dianzan));
            holder.setGone(R.id.tv_report_browse, manuscript.getBrowseNum() != null);
            // Live rows with a status text show either the push-stream status block or the other
            // status block; every other row shows neither.
            if (manuscript.getResourcesType() == Manuscript.TYPE_LIVE && !TextUtils.isEmpty(manuscript.getLiveStatusValue())) {
                if (manuscript.isShowPushStream()) {
                    holder.setGone(R.id.lyt_live_status, true);
                    holder.setGone(R.id.ll_live_status_other, false);
                } else {
                    holder.setGone(R.id.lyt_live_status, false);
                    holder.setGone(R.id.ll_live_status_other, true);
                }

            } else {
                holder.setGone(R.id.lyt_live_status, false);
                holder.setGone(R.id.ll_live_status_other, false);
            }

            holder.setText(R.id.tv_title, manuscript.getLiveTitle());
            holder.setText(R.id.tv_org_name, "—" + manuscript.getOrganization());
            holder.setText(R.id.tv_user_name, manuscript.isReportNew() ? manuscript.getReportCreator() : manuscript.getLiveCreator());
            holder.setText(R.id.tv_time, manuscript.getCreateTimeString());
            // The time line appends the reporter name in blue as a link to the reporter's page,
            // except on personal-live lists.
            holder.setText(R.id.tv_report_time, SpanUtils.from(manuscript.getCreateTimeString())
                    .append("  来自  ")
                    .append(manuscript.getReportCreator())
                    .setForegroundColor(0xFF1A9FFF)
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (listType != PERSONAL_LIVE) {
                                PersonalActivity.start(context, manuscript.getReportCreatorId(), 0);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // 去掉下划线
                        }
                    }).create());
            holder.setText(R.id.tv_address, manuscript.getCity());
            holder.setText(R.id.tv_report_num, String.format("报道 %s", manuscript.getReportNum()));
            holder.setText(R.id.tv_report_browse, String.format("浏览 %s", manuscript.getBrowseNum()));
            holder.setText(R.id.tv_live_info, TextUtils.isEmpty(manuscript.getLiveTitle()) ? manuscript.getLiveDigest() : manuscript.getLiveTitle());
            holder.setText(R.id.tv_live_status, manuscript.getLiveStatusValue());
            holder.setText(R.id.tv_live_status_other, manuscript.getLiveStatusValue());
            // 原创报道或置顶时显示报道摘要，否则显示直播摘要
            showTextView.setText((manuscript.isReportNew() || manuscript.isTop())
                    ? manuscript.getReportDigest() : manuscript.getLiveDigest());
            holder.setBackgroundRes(R.id.img_live_bg, R.drawable.item_common_adapter_live_status_shape);

            // Show more expands the text and sets showMore on the manuscript, which the check
            // below honours on later redraws.
            holder.getView(R.id.tv_show_more).setOnClickListener(view -> {
                manuscript.setShowMore(true);
                showTextView.setMaxLines(Integer.MAX_VALUE);
                holder.setGone(R.id.tv_show_more, false);
            });

            if (manuscript.isShowMore()){
                showTextView.setMaxLines(Integer.MAX_VALUE);
                holder.setGone(R.id.tv_show_more, false);
            } else {
                // Texts longer than 7 lines collapse to 7 with an ellipsis and a show-more button.
                int maxLines = 7;
                if (showTextView.exceedsLines(maxLines)){
                    // 显示更多按钮
                    holder.setGone(R.id.tv_show_more, true);

                    // 最大行数折叠
                    showTextView.setMaxLines(maxLines);
                    showTextView.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    holder.setGone(R.id.tv_show_more, false);
                    showTextView.setMaxLines(Integer.MAX_VALUE);
                }
            }

            // The status background is tinted by live status with DST_IN; statuses without a case
            // keep the untinted shape.
            Drawable drawable = holder.getView(R.id.img_live_bg).getResources()
                    .getDrawable(R.drawable.item_common_adapter_live_status_shape);
            switch (manuscript.getLiveStatus()) {
                case Manuscript.STATUS_LIVE_NO_START:
                    drawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.DST_IN);
                    break;
                case Manuscript.STATUS_LIVE_STOP:
                    drawable.setColorFilter(context.getResources().getColor(R.color.live_status_red), PorterDuff.Mode.DST_IN);
                    break;
                case Manuscript.STATUS_LIVE_TRANSCODING:
                    drawable.setColorFilter(context.getResources().getColor(R.color.live_status_yellow), PorterDuff.Mode.DST_IN);
                    break;
                case Manuscript.STATUS_LIVE_LIVING:
                    drawable.setColorFilter(context.getResources().getColor(R.color.live_status_green), PorterDuff.Mode.DST_IN);
                    break;
            }
            holder.getView(R.id.img_live_bg).setBackground(drawable);

            holder.addOnClickListener(R.id.rl_comment_like);
            holder.addOnClickListener(R.id.tv_comment);
            ImageLoaderFacade.newRequest(this.context)
                    .load(manuscript.getAvatar())
                    .circleCrop()
                    .placeholder(R.mipmap.userhead_default)
                    .into(holder.getView(R.id.img_avatar));
            ImageLoaderFacade.newRequest(this.context)
                    .load(manuscript.getLiveHead())
                    .circleCrop()
                    .placeholder(R.mipmap.xcy_baodaomoren)
                    .into(holder.getView(R.id.img_live_avatar));
            switch (manuscript.getResourcesType()) {
                // Photo rows return early when either image list is null or the stored and new
                // lists print the same, so the layout below is recomputed only when the images
                // change. This depends on callers redrawing before they replace the stored row.
                case Manuscript.TYPE_PHOTO:
                    List<Manuscript.Image> oldImages = ((Manuscript) adapter.getData().get(index)).getImages();
                    List<Manuscript.Image> newImages = manuscript.getImages();
                    LinearLayout photoLayout = (LinearLayout) holder.getView(R.id.ll_img_photo_layout);
                    FrameLayout.LayoutParams photoLayoutParams = (FrameLayout.LayoutParams) photoLayout.getLayoutParams();
                    if (oldImages == null || newImages == null || oldImages.toString().equals(newImages.toString())) {
                        return;
                    }
                    if (context == null) {
                        context = getActivity();
                    }
                    CustomImageLayout customImageLayout = (CustomImageLayout) holder.getView(R.id.img_photo);
                    customImageLayout.setImages(manuscript.getImages(), false, listType == ORG_SEEDING, listType == HOME);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.getView(R.id.lyt_empty).getLayoutParams();
                    // Single image: the width is two thirds of the screen width minus 28 dp. At
                    // 1080 px and density 3 that leaves 996 px, so the width is 664. A ratio below
                    // 1 gives height 885, ratio 1 gives 664, and a ratio between 1 and 3 gives
                    // 498. Wider images also use 498, with the image drawn as the background.
                    int padding = IntentUtils.getScreenWidth(context) - IntentUtils.dp2px(context, 28f);
                    if (manuscript.getImages() != null && manuscript.getImages().size() == 1) {
                        if (manuscript.getImages().get(0).getScaleRatio() < 1) {
                            layoutParams.width = (int) (padding / 1.5);
                            layoutParams.height = (int) (layoutParams.width / 0.75);
                            photoLayout.setBackground(null);
                        } else if (manuscript.getImages().get(0).getScaleRatio() == 1) {
                            layoutParams.height = layoutParams.width = (int) (padding / 1.5);
                            photoLayout.setBackground(null);
                        } else if (manuscript.getImages().get(0).getScaleRatio() < 3) {
                            layoutParams.width = (int) (padding / 1.5);
                            layoutParams.height = (int) (layoutParams.width * 0.75);
                            photoLayout.setBackground(null);
                        } else {
                            layoutParams.width = (int) (padding / 1.5);
                            layoutParams.height = (int) (layoutParams.width * 0.75);
                            ImageLoaderFacade.newRequest(this.context)
                                    .quality(90)
                                    .load(manuscript.getImages().get(0).url)
                                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                            applyDrawable(resource, transition);
                                        }

                                        public void applyDrawable(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                            photoLayout.setBackground(resource);
                                        }
                                    });
                        }
                        photoLayoutParams.width = layoutParams.width;
                        photoLayoutParams.height = layoutParams.height;
                        photoLayout.setLayoutParams(photoLayoutParams);
                    } else {
                        photoLayout.setBackground(null);
                        photoLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        // ORG_SEEDING grids use the screen width minus 72 dp. At 1080 px and
                        // density 3 that is 864 px wide, and 432, 288 or 864 px high for 2, 3 or 4
                        // images; other counts keep the previous height.
                        if (listType == ORG_SEEDING) {
                            padding = IntentUtils.getScreenWidth(context) - IntentUtils.dp2px(context, 72f);
                            if (manuscript.getImages() != null && manuscript.getImages().size() == 2) {
                                layoutParams.width = padding;
                                layoutParams.height = padding / 2;
                            } else if (manuscript.getImages() != null && manuscript.getImages().size() == 3) {
                                layoutParams.width = padding;
                                layoutParams.height = padding / 3;
                            } else if (manuscript.getImages() != null && manuscript.getImages().size() == 4) {
                                layoutParams.width = padding;
                                layoutParams.height = padding;
                            }
                        } else {
                            // Other lists use one third of the width per group of three images: 5
                            // images give ceil(5/3) = 2, so the height is 2 x 996 / 3 = 664 px at
                            // 1080 px and density 3.
                            int cols = (int) Math.ceil(manuscript.getImages().size() / 3.0);
                            layoutParams.width = padding;
                            layoutParams.height = cols * padding / 3;
                        }
                    }
                    holder.getView(R.id.lyt_empty).setLayoutParams(layoutParams);
                    break;
                case Manuscript.TYPE_LIVE:
                case Manuscript.TYPE_VIDEO:
                    CustomStandardVideoPlayer videoPlayer = (CustomStandardVideoPlayer) holder.getView(R.id.video_view);
                    // 预览图
                    ImageLoaderFacade.newRequest(this.context)
                            .load(manuscript.getCover())
                            .placeholder(R.drawable.common_list_video_default_background)
                            .into(videoPlayer.getThumbImageView());

                    // A player already holding the same play URL is not rebound. If it is idle and
                    // on Wi-Fi, it starts for video and living rows while the fragment is resumed.
                    // Live rows that are not living get n(), plus the live icon when transcoding
                    // with a status text. A different URL rebinds the whole row through setData.
                    if (videoPlayer.getTag() != null && !TextUtils.isEmpty(manuscript.getPlayUrl())
                            && !TextUtils.isEmpty(((Manuscript) videoPlayer.getTag()).getPlayUrl())
                            && TextUtils.equals(((Manuscript) videoPlayer.getTag()).getPlayUrl(), manuscript.getPlayUrl())) {

                        if (videoPlayer.getCurrentState() != CustomStandardVideoPlayer.CURRENT_STATE_PLAYING && NetworkUtils.isWifiConnected()) {
                            if (manuscript.getResourcesType() == Manuscript.TYPE_LIVE && manuscript.getLiveStatus() != Manuscript.STATUS_LIVE_LIVING) {
                                videoPlayer.n();
                                if (manuscript.getLiveStatus() == Manuscript.STATUS_LIVE_TRANSCODING && !TextUtils.isEmpty(manuscript.getLiveStatusValue())) {
                                    videoPlayer.setIcVideoPlayer(R.mipmap.item_comment_adapter_live_image);
                                }
                            } else {
                                if (isResumed()) {
                                    videoPlayer.startPlayLogic();
                                }
                            }
                        } else {
                            if (manuscript.getResourcesType() == Manuscript.TYPE_LIVE && manuscript.getLiveStatus() != Manuscript.STATUS_LIVE_LIVING) {
                                videoPlayer.n();
                            }
                        }
                    } else {
                        adapter.setData(index, manuscript);
                    }
                    break;
            }
        } else if (ORG_SEEDING == listType) {
            // 点赞 评论
            ((CommonAdapter) adapter).bindLikes(holder, (TextView) holder.getView(R.id.tv_like_name), manuscript);
            ((CommonAdapter) adapter).bindComments(holder, (RecyclerView) holder.getView(R.id.rcy_comment), manuscript);
        }
    }

    /**
     * Receives every scroll step of the list; set through setScrollListener.
     */
    public interface ListScrollListener {
        void onListScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * Told when the comment box opens, after focus is requested, and when it closes.
     */
    public interface InputStateListener {
        void onInputShown();

        void onInputHidden();
    }

    /**
     * Called on ORG_SEEDING refreshes, right after the list reload is requested.
     */
    public interface RefreshListener {
        void onRefreshRequested();
    }

    /**
     * Stores the target for submitJoinReason. Certified users go straight to the reason dialog.
     * Others are offered certification, which starts only when the context is an Activity;
     * cancelling shows a toast.
     */
    public void requestJoinOrg(long orgId, int position) {
        joinOrgId = orgId;
        joinPosition = position;

        boolean isUserAttestation = ((MainApplication) MainApplication.getInstance())
                .getUserInfo().certification;
        if (isUserAttestation) {
            showJoinReasonDialog();
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(context);
            confirmDialog.setTexts(getString(R.string.prompt),
                    getString(R.string.user_certification_not_msg),
                    getString(R.string.user_certification_immediately),
                    getString(R.string.user_certification_not));

            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (context instanceof Activity) {
                        UserCertifiedActivity.startForResult((Activity) context, false, true);
                    }
                }

                @Override
                public void onCancel() {
                    HToast.showShort(getString(R.string.cancel_request));
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * Both buttons submit the join request; cancel sends an empty reason.
     */
    public void showJoinReasonDialog() {
        ConfirmEditDialog dialog = new ConfirmEditDialog(context);
        dialog.setOnEditListener(new ConfirmEditDialog.OnEditConfirmListener() {
            @Override
            public void onConfirm(String content) {
                submitJoinReason(content);
            }

            @Override
            public void onCancel() {
                submitJoinReason("");
            }
        });
        dialog.show();
    }

    public void submitJoinReason(String content) {
        presenter.addOrgUser(joinOrgId, joinPosition, content);
    }

    /**
     * Sets the home report type and reloads, then scrolls to the top when rows exist. A null
     * refreshLayout skips the reload.
     */
    public void setEmptyType(int type) {
        this.emptyType = type;
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
        if (adapter != null && adapter.getData().size() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * A role change recomputes noOrgUser from the new orgId and refreshes the home, long-report
     * and discover lists; other list types ignore it.
     */
    @Subscriber(tag = "TAG_UPDATE_USER_ROLE_DATA")
    private void updateUserRole(UserInfoData userInfoData) {
        if (HOME == listType || DISCOVER == listType || HOME_LONG_REPORT == listType) {
            if (0 == userInfoData.orgId) {
                noOrgUser = true;
            } else {
                noOrgUser = false;
            }
            //下拉刷新触发
            refreshLayout.autoRefresh();
        }
    }


    /**
     * Hides the join button of every strip entry for the given organization; only DISCOVER has the
     * strip, so other lists ignore the event.
     */
    @Subscriber(tag = "TAG_ORG_APP_MSG")
    public void updateState(Long orgId) {
        if (DISCOVER == listType) {
            List<FindOrgApplicationData> data = findOrgAdapter.getData();
            for (FindOrgApplicationData item : data) {
                if (item.orgId == orgId) {
                    item.isShowJoinOrg = false;
                }
            }
            findOrgAdapter.notifyDataSetChanged();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface SourceRetention {
    }
}
