/*
 * Hosts the long-article editor: a list with a header holding the title and author details, and
 * one item per text, picture, video or live part, plus pickers for adding media, a dictation panel
 * for voice or recognised text, drag reordering and video playback. The presenter is asked for the
 * article in initData, and showSavedArticle then bindArticle fill the header and list. Focus
 * callbacks from the adapter keep focusedPosition, selectedPosition and emptyRemarkPosition
 * current; the picker results, dictation and delete flows read them to decide where to insert.
 * Edits are written straight into the adapter's items and the shared article, which "next" hands
 * to the preview screen.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.EditTextUtils;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.NetworkUtils;
import net.dravator.brilenor.app.utils.PermissionChecker;
import net.dravator.brilenor.app.utils.SoftKeyboardHeightWatcher;
import net.dravator.brilenor.di.component.LongArticleEditsComponentImpl;
import net.dravator.brilenor.injection.ShareModule;
import net.dravator.brilenor.mvp.contract.LongArticleEditContract;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleContentData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.presenter.LongArticlePresenter;
import net.dravator.brilenor.mvp.ui.adapter.LongArticleEditsAdapter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.widget.CustomStandardVideoPlayer;
import net.dravator.brilenor.mvp.ui.widget.DictationView;
import net.dravator.brilenor.mvp.ui.widget.LoadingView;
import net.dravator.brilenor.cydarex.DensityUtils;

import org.simple.eventbus.Subscriber;

/**
 * 长文编辑页
 */
public class LongArticleEditsActivity extends HBaseRecyclerViewActivity<LongArticlePresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, SoftKeyboardHeightWatcher.KeyboardListener,
        LongArticleEditContract.View2, LongArticleEditsAdapter.EditListener, LongArticleEditsAdapter.DragListener, DictationView.OnDictationListener, DictationView.DictationListener {

    /**
     * Intent extra keys written by start and read back in initBundle.
     */
    private static final String isDraftKey = "ISDRAFT";
    private static final String isFromAuditKey = "ISFROMAUDIT";
    private static final String liveIdKey = "LIVE_ID";

    /**
     * Id passed to the presenter on load and on refresh, together with isDraft.
     */
    private long liveId;
    private boolean isDraft = false;
    private boolean isFromAudit = false;
    /**
     * Last height reported by onKeyboardChanged; 0 is treated as "keyboard hidden" by every check
     * that decides whether to open the soft input.
     */
    private int keyboardHeight;
    /**
     * Minimum height a reported keyboard must exceed before the dictation panel switches to
     * long-article mode; set in initData.
     */
    private int minKeyboardHeight;
    /**
     * Screen height in pixels, used by onRemarkFocusChanged to tell whether a focused field sits
     * under the keyboard.
     */
    private int screenHeight;

    /**
     * Null until bindArticle runs, so the analytics calls and the "next" button check it first.
     */
    private LongArticleData article;

    @BindView(R.id.rl_long_article_parent)
    RelativeLayout mRlLongArticleParent;

    @BindView(R.id.fl_guide_drag)
    FrameLayout mFlGuideDrag;

    @BindView(R.id.iv_guide_add)
    ImageView mIvGuideAdd;

    @BindView(R.id.iv_guide_next)
    ImageView mIvGuideNext;
    @BindView(R.id.iv_guide_content)
    ImageView mIvGuideContent;

    @BindView(R.id.rl_guide_show)
    RelativeLayout mRlGuideShow;

    private LongArticleEditsAdapter adapter;

    @BindView(R.id.iv_long_article_add_picture)
    ImageView mIvAddPicture;

    @BindView(R.id.iv_long_article_add_video)
    ImageView mIvAddVideo;

    @BindView(R.id.dv_dictation_layout)
    DictationView mDvDictationLayout;

    @BindView(R.id.view_loading)
    LoadingView mLoadingView;

    private ImageView titleGuideIcon;

    @BindView(R.id.video_view)
    CustomStandardVideoPlayer mVideoPlayer;

    /**
     * Step of the first-run overlay; each tap on the overlay advances it, and steps past 3 do
     * nothing.
     */
    private int guideStep = 1;
    /**
     * Read once in createAdapter from preferences; decides whether the drag guide overlay is shown
     * and is passed to the adapter.
     */
    private boolean isDragGuideFirst;

    // 当前聚焦的段落输入框
    private EditText remarkEditText;

    /**
     * Created with ItemDragCallback and attached in createAdapter; drags are started only by
     * onStartDrag because long-press drag is disabled.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Builds the intent whose extras initBundle reads; isDraft goes to the presenter and
     * isFromAudit is forwarded to the preview screen.
     */
    public static void start(Context context, long liveId, boolean isDraft, boolean isFromAudit) {
        Intent intent = new Intent(context, LongArticleEditsActivity.class);
        intent.putExtra(liveIdKey, liveId);
        intent.putExtra(isDraftKey, isDraft);
        intent.putExtra(isFromAuditKey, isFromAudit);
        context.startActivity(intent);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the dependency component with a ShareModule bound to this activity and injects
        // the presenter into it.
        LongArticleEditsComponentImpl.newBuilder()
                .sdkComponent(appComponent)
                .longArticleEditsModule(new ShareModule(this))
                .build()
                .inject(this);
    }

    /**
     * 处理传递过来的数据
     *
     * @param bundle
     * @return
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        // A null bundle leaves liveId at 0 and both flags false.
        if (bundle != null) {
            liveId = bundle.getLong(liveIdKey);
            isDraft = bundle.getBoolean(isDraftKey);
            isFromAudit = bundle.getBoolean(isFromAuditKey);
        }
        return super.initBundle(bundle);
    }

    private ImageView orgAttestIcon;
    private TextView userNameView;
    private TextView orgNameView;
    private TextView pageViewsView;
    private TextView createTimeView;
    private EditText titleEditText;
    private ImageView avatarView;
    private ImageView addArticleButton;
    private LinearLayout headerLayout;
    private View dividerView;

    @Override
    protected void initWidget(Bundle bundle) {
        // The header and listener setup below call into adapter, so they rely on it already being
        // set by the time super.initWidget returns.
        super.initWidget(bundle);
        inflateHeader();
        bindHeaderListeners();
        setupErrorView();
        bindListeners();

        // ADJUST_RESIZE lets the window shrink when the keyboard opens, which is what
        // SoftKeyboardHeightWatcher observes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setRefreshEnabled(false);
    }

    private void setupErrorView() {
        // Gives the error layout of the empty view a white background.
        LinearLayout errorLayout = mEmptyLayout.findViewById(R.id.layout_error);
        errorLayout.setBackground(new ColorDrawable(Color.WHITE));
    }

    private void bindListeners() {
        // Keyboard show and hide events arrive in onKeyboardChanged.
        new SoftKeyboardHeightWatcher(this).setListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setListener(this);
        mDvDictationLayout.setDictationLongArticleListener(this);
        mDvDictationLayout.setDictationListener(this);
    }

    private void bindHeaderListeners() {
        // On gaining focus the title becomes the dictation target (focusedPosition -2) and media
        // buttons are disabled, since pictures and videos are only inserted after a list item; on
        // losing focus the text is copied into the article that bindArticle set.
        titleEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Opens the soft input only when neither the keyboard nor the dictation panel
                // currently has any height.
                if (keyboardHeight == 0 && mDvDictationLayout.getHeight() == 0) {
                    KeyboardUtils.showSoftInput(LongArticleEditsActivity.this);
                }
                titleGuideIcon.setVisibility(View.GONE);
                disableAddButtons();

                focusedPosition = -2;
            } else {
                article.topic = titleEditText.getText().toString();
            }
        });

        // 添加文章
        addArticleButton.setOnClickListener(v -> {
            // Inserts an empty type-32 item at data index 0, which the tracked event records as a
            // text part.
            LongArticleContentData data = new LongArticleContentData();
            data.type = 32;

            adapter.addData(0, data);
            // Layout position equals data index plus header count, so with one header the new
            // first item is focused at position 1.
            focusItemAt(adapter.getHeaderLayoutCount());

            trackPartAdd("text");
        });
        // 文章标题
        titleEditText.setOnClickListener(v -> {
            // Focus is requested explicitly on tap so the focus listener above runs and the
            // keyboard opens if nothing else is showing.
            titleEditText.setFocusableInTouchMode(true);
            titleEditText.requestFocus();
            if (keyboardHeight == 0 && mDvDictationLayout.getHeight() == 0) {
                KeyboardUtils.showSoftInput(LongArticleEditsActivity.this);
            }
        });
    }

    private void inflateHeader() {
        // Inflates the header layout and keeps references to its views; the whole view is added as
        // the adapter's header, which shifts every item's layout position by getHeaderLayoutCount.
        View headerView = View.inflate(this, R.layout.head_long_article_edit, null);
        titleGuideIcon = headerView.findViewById(R.id.iv_guide_title);
        titleEditText = headerView.findViewById(R.id.et_long_article_title);
        mDvDictationLayout.setSoftInputShownOnFocus(titleEditText, false);
        headerLayout = headerView.findViewById(R.id.ll_head_add_long_article);
        avatarView = headerView.findViewById(R.id.iv_head_avatar);
        orgAttestIcon = headerView.findViewById(R.id.iv_head_org_attest);
        userNameView = headerView.findViewById(R.id.tv_head_user_name);
        orgNameView = headerView.findViewById(R.id.tv_head_org_name);
        pageViewsView = headerView.findViewById(R.id.tv_head_page_views);
        createTimeView = headerView.findViewById(R.id.tv_head_create_time);

        addArticleButton = headerView.findViewById(R.id.iv_long_article_add);
        dividerView = headerView.findViewById(R.id.view_divide_title);

        adapter.addHeaderView(headerView);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        // Screen height is captured before the presenter call so it is ready for the scroll check
        // in onRemarkFocusChanged.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Asks the presenter for the article with liveId and isDraft; the same call is repeated
        // from onRefresh.
        mPresenter.deleteLongArticle(liveId, isDraft);

        minKeyboardHeight = DensityUtils.getKeyboardThreshold();// 判断键盘弹出的最小高度
        // 设置听写窗口
        mDvDictationLayout.setFromType(4);
    }

    // 首次进入引导
    private boolean isFirstGuideFlag = true;

    /**
     * Shows the step-by-step overlay once per install, only to editors or administrators, and the
     * title hint once per install for anyone; both flags are cleared in preferences as soon as
     * they are shown.
     */
    private void showGuideIfNeeded() {
        // 判断第一次进入
        if (UserInfoData.isEditorOrAdministrator(((MainApplication) MainApplication.getInstance()).getUserInfo().role)
                && SpUtils.getBoolean(this, "SP_IS_FIRST_LONG_EDIT_GUIDE", true)) {
            mRlGuideShow.setVisibility(View.VISIBLE);
            SpUtils.putBoolean(this, "SP_IS_FIRST_LONG_EDIT_GUIDE", false);
            // Clearing this flag stops bindArticle from showing the drag guide right away; it is
            // shown instead when the overlay reaches step 3.
            isFirstGuideFlag = false;
        } else {
            mRlGuideShow.setVisibility(View.GONE);
        }

        if (SpUtils.getBoolean(this, "SP_IS_FIRST_LONG_EDIT_TITLE_GUIDE", true)) {
            SpUtils.putBoolean(this, "SP_IS_FIRST_LONG_EDIT_TITLE_GUIDE", false);
            titleGuideIcon.setVisibility(View.VISIBLE);
        } else {
            titleGuideIcon.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.iv_long_back, R.id.tv_long_skip, R.id.rl_guide_show, R.id.fl_guide_drag})
    public void OnClickViews(View view) {
        // Dispatches the back button, the "next" button and taps on the two guide overlays.
        switch (view.getId()) {
            case R.id.tv_long_skip:
                if (article == null) {
                    return;
                }
                // Moving focus to the root first makes focused fields fire their lose-focus
                // handlers, so the title and remarks are written into the data before it is copied
                // into the article.
                requestRootFocus();
                article.articleContentData = adapter.getData();

                KeyboardUtils.hideSoftInput(this);
                LongArticlePreviewActivity.start(this, article, isFromAudit);
                AnalyticsManager.getInstance().onEventWithParams("articleedit_next", EventParams.buildArticleId(article.id));
                break;
            case R.id.iv_long_back:
                goBack();
                break;
            case R.id.rl_guide_show:
                // Step 1 fades in the "add" hint over the content hint, step 2 fades in the "next"
                // hint over the "add" hint, and step 3 closes the overlay and moves on to the drag
                // guide.
                switch (guideStep) {
                    case 1:
                        Animation animation1 = new AlphaAnimation(0, 1);
                        animation1.setDuration(500);
                        mIvGuideAdd.startAnimation(animation1);
                        mIvGuideAdd.setVisibility(View.VISIBLE);
                        mIvGuideContent.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        Animation animation = new AlphaAnimation(0, 1);
                        animation.setDuration(500);
                        mIvGuideNext.startAnimation(animation);
                        mIvGuideNext.setVisibility(View.VISIBLE);
                        mIvGuideAdd.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        mRlGuideShow.setVisibility(View.GONE);
                        showDragGuide();
                        break;
                    default:
                        break;
                }
                // Incremented after every tap, including once past 3, so later taps fall into the
                // default branch.
                guideStep++;
                break;
            case R.id.fl_guide_drag:
                // Tells the adapter to stop its drag guide and hides the drag overlay.
                adapter.stopGuide();
                mFlGuideDrag.setVisibility(View.GONE);
            default:
                break;
        }
    }

    /**
     * Makes the root layout focusable and focuses it, which takes focus away from any edit field.
     */
    private void requestRootFocus() {
        mRlLongArticleParent.setFocusable(true);
        mRlLongArticleParent.requestFocus();
    }

    // 打开图片选择器
    private void openImagePicker() {
        // Focus is taken off the current field and the keyboard hidden before the picker opens;
        // the result returns to onActivityResult with request code 1 and up to 9 images.
        requestRootFocus();
        KeyboardUtils.hideSoftInput(LongArticleEditsActivity.this);
        PictureSelector.create(LongArticleEditsActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(2)
                .maxSelectNum(9)
                .isCamera(false)
                .isGif(true)
                .previewImage(true)
                .forResult(1);
    }

    // 打开视频选择器
    private void openVideoPicker() {
        // Same as openImagePicker but for at most one video, returned with request code 2.
        requestRootFocus();
        KeyboardUtils.hideSoftInput(LongArticleEditsActivity.this);
        PictureSelector.create(LongArticleEditsActivity.this)
                .openGallery(PictureMimeType.ofVideo())
                .selectionMode(2)
                .maxSelectNum(1)
                .previewVideo(true)
                .isCamera(false)
                .forResult(2);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The drag guide flag must be read before the adapter is built because the adapter
        // receives it in its constructor.
        isDragGuideFirst = SpUtils.getBoolean(this, "SP_IS_FIRST_ITEM_LONG_EDIT_DRAG_GUIDE", true);
        itemTouchHelper = new ItemTouchHelper(new ItemDragCallback());
        // The callback is attached to the RecyclerView here, so drag handling exists as soon as
        // the adapter does.
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        adapter = new LongArticleEditsAdapter(null, this, isDragGuideFirst);
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Returning null means no divider decoration is added between items.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_long_article_edits;
    }


    @Override
    public void showLoading() {
        // Showing the loading view also hides the empty or error layout so the two never overlap.
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message or intent fails in checkNotNull before anything is shown or started.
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
        // Routes through goBack, so closing from the presenter also asks for confirmation.
        goBack();
    }

    @Override
    public void onStartDrag(final RecyclerView.ViewHolder holder) {
        // Clears every item's isShow flag and hides the header, then after 300 ms looks the holder
        // up again at the same position and starts the drag only if that holder still exists and
        // still sits at the position captured when the drag was requested.
        final int layoutPosition = holder.getLayoutPosition();
        setAllItemsShow(false);
        headerLayout.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(() -> {
            final RecyclerView.ViewHolder draggedHolder = mRecyclerView.findViewHolderForAdapterPosition(layoutPosition);

            if (draggedHolder == null || layoutPosition != draggedHolder.getLayoutPosition()) {
                return;
            }

            itemTouchHelper.startDrag(draggedHolder);
        }, 300);
    }

    /**
     * Writes the flag into every item and rebinds the whole list; onStartDrag passes false and
     * clearView passes true.
     */
    public void setAllItemsShow(boolean show) {
        List<LongArticleContentData> contentDatas = adapter.getData();
        for (LongArticleContentData data : contentDatas) {
            data.isShow = show;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void goBack() {
        // The dialog's confirm button only dismisses it, keeping the user in the editor; the
        // cancel button tracks the back event when the article is known and leaves through the
        // superclass goBack.
        KeyboardUtils.hideSoftInput(this);

        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTexts(getResources().getString(R.string.prompt),
                getResources().getString(R.string.long_article_dialog_content),
                getResources().getString(R.string.long_article_dialog_edit),
                getResources().getString(R.string.long_article_dialog_sure));
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                if (article != null) {
                    AnalyticsManager.getInstance().onEventWithParams("articleedit_back", EventParams.buildArticleId(article.id));
                }
                LongArticleEditsActivity.super.goBack();
            }
        });
        dialog.show();
    }

    // ------键盘部分
    @Override
    public void onKeyboardChanged(boolean show, int keyboardHeight) {
        // Stores the height first so the other keyboard checks see the new value even when the
        // dictation panel is not changed.
        this.keyboardHeight = keyboardHeight;

        if (show) {
            // A keyboard taller than minKeyboardHeight switches the dictation panel to
            // long-article mode at that height; a shorter report is handled like a hidden
            // keyboard.
            if (keyboardHeight > 0 && keyboardHeight > minKeyboardHeight) {
                mDvDictationLayout.showLongArticleMode();
                mDvDictationLayout.setKeyboardHeight(keyboardHeight);
            } else {
                updateDictationState();
            }
        } else {
            updateDictationState();
        }
    }

    /**
     * When the panel's keyboardOpened flag is false it collapses; when true it shows the dictation
     * start layout, or the disabled microphone layout if audio permission is missing.
     */
    private void updateDictationState() {
        if (!mDvDictationLayout.keyboardOpened) { // 选择键盘
            mDvDictationLayout.collapse();
        } else { // 选择听写
            if (PermissionChecker.hasAudioPermission(this)) {
                mDvDictationLayout.showStartLayout();
            } else {
                mDvDictationLayout.showMacDisabledLayout();
            }
        }
    }

    /**
     * Swaps the picture and video icons to their disabled images and makes them unclickable;
     * enableAddButtons reverses both.
     */
    private void disableAddButtons() {
        mIvAddPicture.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xcy_tupian_not_clikeable));
        mIvAddPicture.setClickable(false);
        mIvAddVideo.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xcy_shipintianjia_not_clikeable));
        mIvAddVideo.setClickable(false);
    }

    private void enableAddButtons() {
        mIvAddPicture.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xcy_tupian_clikeable));
        mIvAddPicture.setClickable(true);
        mIvAddVideo.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xcy_shipintianjia_clikeable));
        mIvAddVideo.setClickable(true);
    }
    // ------键盘部分

    @Override
    public void showSavedArticle(final LongArticleData article) {
        // When the saved article carries new content, the user is asked whether to add it; "yes"
        // appends newArticleContent after the existing parts (creating the list if it is null),
        // and either answer then binds the article.
        if (article.hasNewReport) { // 增量库中有新的内容
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTexts(getResources().getString(R.string.prompt),
                    getString(R.string.long_article_dialog_insert_title),
                    getString(R.string.yes),
                    getString(R.string.no));
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (article.newArticleContent != null && article.newArticleContent.size() > 0) {
                        if (article.articleContentData == null) article.articleContentData = new ArrayList<>();
                        article.articleContentData.addAll(article.newArticleContent);
                    }
                    bindArticle(article);
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    bindArticle(article);
                }
            });
            dialog.show();
        } else {
            bindArticle(article);
        }
    }

    /**
     * Keeps the article for later edits and fills the header; the avatar is loaded with a default
     * placeholder.
     */
    public void bindArticle(final LongArticleData article) {
        this.article = article;

        titleEditText.setVisibility(View.VISIBLE);

        orgAttestIcon.setVisibility(article.isShowV ? View.VISIBLE : View.GONE);

        headerLayout.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);

        titleEditText.setText(article.topic);

        userNameView.setText(article.creator);
        orgNameView.setText("—" + article.orgName);
        // The view count is shown only when partakeState is 0 and numOfPartake is above 0.
        pageViewsView.setVisibility(article.partakeState == 0 && article.numOfPartake > 0 ? View.VISIBLE : View.GONE);
        pageViewsView.setText(String.format("浏览 %s", String.valueOf(article.numOfPartake)));
        createTimeView.setText(article.gmtCreate);

        ImageLoaderFacade.newRequest(this).options()
                .load((Object) article.headUrl)
                .placeholder(R.mipmap.userhead_default)
                .into(avatarView);

        // Appends the parts to the adapter after the header; an empty or null list leaves only the
        // header.
        if (article.articleContentData != null && article.articleContentData.size() > 0) {
            addContents(article.articleContentData);
        }

        // Guides run after binding so the title hint icon exists and the drag overlay sits over
        // loaded content.
        showGuideIfNeeded();
        if (isFirstGuideFlag) {
            showDragGuide();
        }
    }

    public void addContents(final List<LongArticleContentData> data) {
        adapter.addData(data);
    }

    private boolean videoPlaying;

    /**
     * Shows the drag overlay only when the preference flag read in createAdapter is still true.
     */
    private void showDragGuide() {
        if (isDragGuideFirst) {
            mFlGuideDrag.setVisibility(View.VISIBLE);
        } else {
            mFlGuideDrag.setVisibility(View.GONE);
        }
    }

    /**
     * Whatever the result, shows the empty layout with the retry text.
     */
    @Override
    public void showDeleteResult(boolean result) {
        mEmptyLayout.setNoDataContent(getString(R.string.empty_retry));
        mEmptyLayout.setErrorType(8);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        mPresenter.deleteLongArticle(liveId, isDraft);
    }

    /**
     * Asks before playing over a non-WiFi connection; confirming calls playVideo with the same URL
     * and live flag, cancelling only dismisses.
     */
    private void showMobileDataDialog(final String url, final boolean isLive) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTexts(getResources().getString(R.string.prompt),
                "您正在使用非WiFi网络，是否继续播放?",
                "继续播放",
                "算了吧");
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                playVideo(url, isLive);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Marks playback active, configures the player for live or recorded video (the start button is
     * hidden for live), and opens it in window fullscreen.
     */
    public void playVideo(final String url, final boolean isLive) {
        videoPlaying = true;

        mVideoPlayer.setVisibility(View.VISIBLE);
        mVideoPlayer.setUp(url, true, null);
        mVideoPlayer.setShowFullAnimation(false);
        mVideoPlayer.resetViews();

        mVideoPlayer.setIsLive(isLive);
        mVideoPlayer.setIsShowControlView(true);
        mVideoPlayer.setIsShowStartButton(!isLive);
        mVideoPlayer.setLockLand(false);
        mVideoPlayer.setRotateWithSystem(false);
        mVideoPlayer.setRotateViewAuto(false);

        mVideoPlayer.startWindowFullscreen(this, true, true);

        // Leaving fullscreen from the player's own back control also releases all videos, which
        // onBackPressed does not.
        mVideoPlayer.setBackFromFullScreenListener(v -> {
            videoPlaying = false;
            GSYVideoManager.backFromWindowFull(LongArticleEditsActivity.this);
            mVideoPlayer.setVisibility(View.GONE);
            GSYVideoManager.releaseAllVideos();
        });
    }

    @Override
    public void onBackPressed() {
        // While a video is playing, back only leaves fullscreen and hides the player; otherwise it
        // goes through the confirmation in goBack.
        if (videoPlaying) {
            GSYVideoManager.backFromWindowFull(LongArticleEditsActivity.this);
            mVideoPlayer.setVisibility(View.GONE);
            videoPlaying = false;
        } else {
            goBack();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position here is a data index, so the item comes straight from the adapter's list.
        List<LongArticleContentData> data = adapter.getData();
        LongArticleContentData item = data.get(position);
        switch (view.getId()) {
            case R.id.iv_long_article_delete:
                KeyboardUtils.hideSoftInput(this);
                // The delete hint comes from the presenter for the item's type, and the item is
                // only removed if the dialog is confirmed.
                confirmDelete(position, mPresenter.getDeleteHint(item.getItemType()));

                if (article != null) {
                    // Type 8 is reported as "video", type 4 as "live", and any other type as
                    // "pic".
                    AnalyticsManager.getInstance()
                            .onEventWithParams("articleedit_delepart",
                                    EventParams.buildArticleType(
                                            article.id,
                                            item.getItemType() == 8
                                                    ? "video"
                                                    : item.getItemType() == 4
                                                    ? "live"
                                                    : "pic"));
                }
                break;
            case R.id.rl_picture_cover:
                // Gathers every picture in the article in list order and opens the gallery at the
                // index whose URL matches the tapped item.
                ArrayList<Manuscript.Image> images = (ArrayList<Manuscript.Image>) collectPictures();
                if (images == null && images.size() == 0) {
                    return;
                }
                for (int i = 0; i < images.size(); i++) {
                    String url = images.get(i).url;
                    if (!TextUtils.isEmpty(url) && url.equals(item.pictureUrl)) {
                        KeyboardUtils.hideSoftInput(this);
                        PhotoGalleryActivity.launch(this, images, null, i, 0L, null);
                    }
                }
                break;
            case R.id.rl_live_cover:
                // A live item with showPlayView of 4 ignores the tap.
                if (item.isLive() && 4 == item.showPlayView) {
                    return;
                }
                // An empty stream URL is replaced with two spaces before it is passed on for
                // playback.
                if (TextUtils.isEmpty(item.playStreamUrl)) item.playStreamUrl = "  ";
                playWithNetworkCheck(item.playStreamUrl, item.isLive());
                break;
            case R.id.rl_video_cover:
                if (TextUtils.isEmpty(item.videoUrl)) item.videoUrl = "  ";
                playWithNetworkCheck(item.videoUrl, false);
                break;
            case R.id.iv_long_article_add:

                // Inserts a new level-1 type-32 item right after the tapped one; with one header
                // and position 2, the item goes to data index 3 and both scrolling and focusing
                // use layout position 4.
                LongArticleContentData newItem = new LongArticleContentData();
                newItem.type = 32;
                newItem.level = 1;
                this.adapter.addData(position + 1, newItem);

                mRecyclerView.smoothScrollToPosition(position + 1 + this.adapter.getHeaderLayoutCount());
                focusItemAt(position + 1 + this.adapter.getHeaderLayoutCount());

                trackPartAdd("text");
                break;
            default:
                break;
        }
    }

    /**
     * Sends the part-added event only once the article is bound, since the event carries its id.
     */
    public void trackPartAdd(String type) {
        if (article != null) {
            AnalyticsManager.getInstance().onEventWithParams("articleedit_addpart", EventParams.buildArticleType(article.id, type));
        }
    }

    /**
     * Hides the keyboard, then shows a toast when there is no network, asks first on mobile data,
     * and plays at once on WiFi.
     */
    public void playWithNetworkCheck(String url, boolean isLive) {
        KeyboardUtils.hideSoftInput(this);
        if (NetworkUtils.isNetworkAvailable()) {
            if (!NetworkUtils.isWifiConnected()) {
                showMobileDataDialog(url, isLive);
            } else {
                playVideo(url, isLive);
            }
        } else {
            HToast.showShort(getResources().getString(R.string.net_error));
        }
    }

    /**
     * 自动定位光标
     *
     * @param position
     */
    public void focusItemAt(final int position) {
        // Waits 500 ms so the new item has a bound holder, then on the main thread looks it up by
        // layout position; if it is off screen or not yet bound nothing is focused.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver() {
                    @Override
                    public void onNext(Object value) {
                        // The timer emits a Long, which is passed on to onTimerTick.
                        onTimerTick((Long) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void onTimerTick(Long value) {
                        BaseViewHolder viewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);
                        if (viewHolder != null) {
                            // Remembers this paragraph field as the target for dictated text in
                            // onDictated.
                            remarkEditText = viewHolder.getView(R.id.et_edit_text);
                            if (remarkEditText != null) {
                                enableAddButtons();
                                remarkEditText.setFocusable(true);
                                remarkEditText.setFocusableInTouchMode(true);
                                remarkEditText.requestFocus();
                            }
                        }
                    }
                });
    }

    /**
     * The position is captured when the dialog opens and removed on confirm, so it must still be a
     * valid data index then.
     */
    public void confirmDelete(final int position, String hint) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTexts(getResources().getString(R.string.prompt),
                hint,
                getResources().getString(R.string.delete),
                getResources().getString(R.string.long_article_dialog_cancel));
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                adapter.remove(position);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds gallery entries from type-1 items in list order, copying URL, width and height.
     */
    private List<Manuscript.Image> collectPictures() {
        List<LongArticleContentData> data = adapter.getData();

        List<Manuscript.Image> images = new ArrayList<>();
        for (LongArticleContentData item : data) {
            if (1 == item.type) { // 图片
                Manuscript.Image image = new Manuscript().new Image();
                image.url = item.pictureUrl;
                image.width = item.width;
                image.height = item.height;
                images.add(image);
            }
        }

        return images;
    }

    /**
     * Both hold data indices with -2 meaning none; selectedPosition is set in onItemFocused and
     * emptyRemarkPosition in onTextEdited when the edited text is empty.
     */
    private int selectedPosition = -2;
    private int emptyRemarkPosition = -2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and unknown request codes change nothing; nothing is inserted until an
        // item has been focused.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 1: // 图片
                    if (-2 != selectedPosition) {
                        boolean isReplace = false;
                        if (selectedPosition == emptyRemarkPosition) {
                            // Removing first, the batch then starts at the removed item's index.
                            // In both branches each picture goes one index past the one before,
                            // so a batch keeps its order of selection. For example, choosing P1,P2
                            // after item 3 gives P1 at 4 and P2 at 5.
                            adapter.remove(selectedPosition);
                            isReplace = true;
                            emptyRemarkPosition = -2;
                        }

                        List<LocalMedia> selectedImages = PictureSelector.obtainMultipleResult(data);
                        int added = 0;

                        for (LocalMedia image : selectedImages) {
                            final LongArticleContentData item = new LongArticleContentData();
                            item.type = 1;
                            item.width = image.getWidth();
                            item.height = image.getHeight();
                            item.pictureUrl = image.getPath();
                            item.level = 1;

                            if (isReplace) {
                                adapter.addData(selectedPosition + added++, item);
                            } else {
                                adapter.addData(selectedPosition + 1 + added++, item);
                            }

                            trackPartAdd("pic");
                        }
                    }
                    break;
                case 2: // 视频
                    // Like the picture branch: an empty focused text item at index 3 is replaced
                    // so the video goes to 3, otherwise it goes after it at 4.
                    if (-2 != selectedPosition) {
                        boolean isReplace = false;
                        if (selectedPosition == emptyRemarkPosition) {
                            adapter.remove(selectedPosition);
                            isReplace = true;
                            emptyRemarkPosition = -2;
                        }

                        List<LocalMedia> selectedVideos = PictureSelector.obtainMultipleResult(data);

                        for (LocalMedia video : selectedVideos) {
                            final LongArticleContentData item = new LongArticleContentData();
                            item.type = 8;
                            item.videoUrl = video.getPath();
                            item.level = 1;
                            // The ratio is stored as "width:height", for example "1920:1080", and
                            // only when both sizes are non-zero.
                            if (video.getWidth() != 0 && video.getHeight() != 0)
                                item.screenRatio = String.valueOf(video.getWidth()) + ":" + String.valueOf(video.getHeight());

                            if (isReplace) {
                                adapter.addData(selectedPosition, item);
                            } else {
                                adapter.addData(selectedPosition + 1, item);
                            }

                            trackPartAdd("video");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRemarkFocusChanged(boolean hasFocus, EditText editText) {
        // Opens the keyboard if neither it nor the dictation panel is showing, disables media
        // buttons, and after 400 ms checks whether the field's bottom is covered.
        if (hasFocus) {
            if (keyboardHeight == 0 && mDvDictationLayout.getHeight() == 0) {
                KeyboardUtils.showSoftInput(LongArticleEditsActivity.this);
            }
            disableAddButtons();
            new Handler().postDelayed(() -> {
                int[] location = new int[2];
                editText.getLocationOnScreen(location);
                // With a 1920 px screen, an 800 px keyboard and 47 dp being 141 px, the limit is
                // 979; a field whose top plus height passes 979 scrolls the list by twice its
                // height.
                if (screenHeight - keyboardHeight - DensityUtils.dp2px(47.0f) < location[1] + editText.getMeasuredHeight()) mRecyclerView.scrollBy(0, editText.getMeasuredHeight() * 2);
            }, 400);

            if (article == null) {
                return;
            }
            // The event type is taken from the hint: a hint containing the video word is "video",
            // the live word is "live", anything else "pic"; an empty hint sends nothing.
            if (TextUtils.isEmpty(editText.getHint())) return;
            AnalyticsManager.getInstance().onEventWithParams("articleedit_note",
                    EventParams.buildArticleType(article.id,
                            editText.getHint().toString().contains("视频") ? "video"
                                    : editText.getHint().toString().contains("直播") ? "live"
                            : "pic"));
        } else {
            // A remark field left empty is hidden when it loses focus, and the media buttons are
            // enabled again.
            if (editText != null && TextUtils.isEmpty(editText.getText()))
                editText.setVisibility(View.GONE);
            enableAddButtons();
        }
    }

    @Override
    public void onItemFocused(int position) {
        // Converts the layout position to a data index so the picker results insert relative to
        // this item.
        enableAddButtons();
        selectedPosition = position - adapter.getHeaderLayoutCount();

        if (keyboardHeight == 0 && mDvDictationLayout.getHeight() == 0) {
            KeyboardUtils.showSoftInput(LongArticleEditsActivity.this);
        }
    }

    @Override
    public void onTextEdited(int position, String text) {
        // Position 0 is the header and is ignored; other positions are turned into data indices by
        // subtracting the header count.
        if (position == 0)
            return;
        if (adapter.getData().size() == 0)
            return;
        LongArticleContentData data = adapter.getData().get(position - adapter.getHeaderLayoutCount());
        data.remark = text;

        // Records the item as empty when its text is cleared, so a later picture or video replaces
        // it instead of being inserted after it.
        emptyRemarkPosition = TextUtils.isEmpty(text) ? position - adapter.getHeaderLayoutCount() : -2;
    }

    @Override
    public void onRemarkEdited(int position, String text) {
        // Stores remark text like onTextEdited but does not track empty items.
        if (position == 0)
            return;
        if (adapter.getData().size() > 0) {
            LongArticleContentData data = adapter.getData().get(position - adapter.getHeaderLayoutCount());
            data.remark = text;
        }
    }

    /**
     * Adapter position of the item that last reported selection, or -2 while the title has focus;
     * setOcrText uses it to find the target field.
     */
    private int focusedPosition = -1;

    @Override
    public void onItemSelected(int position) {
        this.focusedPosition = position;
    }

    @Override
    protected void onDestroy() {
        // Releases any player before the activity is torn down.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * Allows dragging up and down only, with no swipe; each move swaps the underlying data so the
     * list order matches what the user sees.
     */
    public class ItemDragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Returning true for every pair lets ItemTouchHelper call onMoved for each step of the
            // drag.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        private boolean isValidPosition(int position) {
            return position >= 0 && position < adapter.getData().size();
        }

        /**
         * Converts an adapter position to a data index, for example adapter position 3 with one
         * header gives index 2.
         */
        public int toDataPosition(RecyclerView.ViewHolder viewHolder) {
            return viewHolder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        }

        public void swapItems(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int sourcePosition = toDataPosition(source);
            int targetPosition = toDataPosition(target);

            // Moves onto or from the header give a negative index and are ignored.
            if (!isValidPosition(sourcePosition) || !isValidPosition(targetPosition)) {
                return;
            }
            // Swapping neighbours one by one moves the item without changing the order of the
            // rest; from 1 to 3 it swaps (1,2) then (2,3).
            if (sourcePosition < targetPosition) {
                for (int i = sourcePosition; i < targetPosition; i++) {
                    Collections.swap(adapter.getData(), i, i + 1);
                }
            } else {
                for (int i = sourcePosition; i > targetPosition; i--) {
                    Collections.swap(adapter.getData(), i, i - 1);
                }
            }
            adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            swapItems(viewHolder, target);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Drags start only through startDrag in onStartDrag.
            return false;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // When a drag ends the items and header hidden in onStartDrag are shown again.
            setAllItemsShow(true);
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dictation panel's add actions open the same pickers as the media buttons.
     */
    @Override
    public void addPicture() {
        openImagePicker();
    }

    @Override
    public void addVideo() {
        openVideoPicker();
    }

    @Override
    public void finishAdd() {
        // Closes whichever input is showing: the keyboard if it has height, otherwise the
        // dictation panel.
        if (keyboardHeight > 0)
            KeyboardUtils.hideSoftInput(this);
        else
            mDvDictationLayout.collapse();
    }

    /**
     * Dictated text goes to the focused title, then to the focused paragraph field remembered by
     * focusItemAt, and otherwise to setOcrText, which finds the focused field through
     * focusedPosition.
     */
    @Override
    public void onDictated(String text) {
        // 标题
        if (titleEditText.isFocused()) {
            int index = titleEditText.getSelectionStart();
            Editable editable = titleEditText.getEditableText();
            // A cursor at the end, for example index 5 in a 5-character text, falls into the
            // append branch, which gives the same result.
            if (index >= 0 && index < editable.length())
                editable.insert(titleEditText.getSelectionStart(), text);
            else
                editable.append(text);
        }
        // 每一段的笔记文本
        else if (remarkEditText != null && remarkEditText.isFocused()) {
            int index = remarkEditText.getSelectionStart();
            Editable editable = remarkEditText.getEditableText();
            if (index >= 0 && index < editable.length())
                editable.insert(remarkEditText.getSelectionStart(), text);
            else
                editable.append(text);
        }
        else {
            setOcrText(text);
        }
    }

    /**
     * Also receives recognised text from the event bus under this tag; it is inserted only into a
     * field that currently has focus, and nothing happens when the focused item's holder is not
     * bound.
     */
    @Subscriber(tag = "TAG_OCR_TEXT_HANDLER_RESULT")
    public void setOcrText(String result) {
        // 标题
        if (focusedPosition == -2) {
            if (titleEditText.hasFocus()) {
                EditTextUtils.insertAtCursor(titleEditText, result);
            }
        }
        // 每一段的笔记文本
        else {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(focusedPosition);
            // 没有聚焦的段落时不插入
            if (viewHolder == null) {
                return;
            }
            // Media items (types 8, 4 and 1) take text into their remark field, and type-32 items
            // into their paragraph field.
            if (viewHolder.getItemViewType() == 8
                    || viewHolder.getItemViewType() == 4
                    || viewHolder.getItemViewType() == 1) {
                EditText etEditRemark = viewHolder.itemView.findViewById(R.id.et_edit_remark);
                if (etEditRemark.hasFocus()) {
                    EditTextUtils.insertAtCursor(etEditRemark, result);
                }
            }
            else if (viewHolder.getItemViewType() == 32) {
                EditText etEditText = viewHolder.itemView.findViewById(R.id.et_edit_text);
                if (etEditText.hasFocus()) {
                    EditTextUtils.insertAtCursor(etEditText, result);
                }
            }
        }
    }
}
