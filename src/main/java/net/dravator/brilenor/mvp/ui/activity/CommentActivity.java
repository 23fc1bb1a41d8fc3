/*
 * Shows the paged comment list for one Manuscript and lets the user post top-level comments or
 * replies, like comments and open commenter profiles. A live item (isLiveNew) is addressed by its
 * live id, and any other item by its report id. The presenter loads and posts data and answers
 * through the View2 callbacks here, while CommentView stores text drafts keyed by id.
 * replyCommentId is the shared state: zero means a top-level comment, and any other value is the
 * comment being answered, which picks both the post type and the draft key. Keyboard show and hide
 * events decide when the input is restored from a draft or saved into one.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.core.ImageLoader;
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import app.analytics.AnalyticsManager;

import java.util.List;

import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.SoftKeyboardHeightWatcher;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.DaggerCommentComponent;
import net.dravator.brilenor.di.module.CommentModule;
import net.dravator.brilenor.mvp.contract.CommentContract;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.report.CommentData;
import net.dravator.brilenor.mvp.presenter.CommentPresenter;
import net.dravator.brilenor.mvp.ui.adapter.CommentAdapter;
import net.dravator.brilenor.mvp.ui.widget.CommentView;
import net.dravator.brilenor.mvp.ui.widget.LoadingView;
import com.dravator.xinhuasdk.utils.DensityUtils;

import org.simple.eventbus.EventBus;

public class CommentActivity extends HBaseRecyclerViewActivity<CommentPresenter> implements BaseQuickAdapter.OnItemChildClickListener, SoftKeyboardHeightWatcher.KeyboardListener, CommentContract.View2, CommentView.CommentClickListener {

    /**
     * Input field whose text onSendClick posts, and which is saved as a draft whenever the
     * keyboard closes or the screen is destroyed.
     */
    @BindView(R.id.et_comment_input)
    EditText mEtCommentInput;
    @BindView(R.id.include_comment)
    CommentView mCommentView;
    @BindView(R.id.tv_comment_send)
    TextView mCommentSend;
    @BindView(R.id.view_loading)
    LoadingView mLoadingView;
    @BindView(R.id.ll_view_comment_control)
    LinearLayout mLlViewCommentControl;

    /**
     * Extras key under which start passes the Manuscript; initBundle also reads the saved state
     * under this key.
     */
    public static final String SHOW_DATA_KEY = "SHOW_DATA";
    /**
     * Zero means a new top-level comment; any other value is the id of the comment being replied
     * to, and that id also keys the reply's draft.
     */
    private long replyCommentId = 0L;
    /**
     * Id of the comment row last tapped for a reply.
     */
    private long selectedCommentId;

    /**
     * Keyboard height that must be exceeded for onKeyboardChanged to treat the keyboard as open.
     */
    private int commentThreshold;
    private CommentAdapter adapter;
    private Manuscript manuscript;
    /**
     * Like icon of the row tapped last; onLikeResult plays the animation into it, so it must be
     * set before the result of likeComment arrives.
     */
    private ImageView likeImageView;
    /**
     * Footer shown while more pages remain; it is inflated once, then removed and added again on
     * each page load.
     */
    private View footerView;

    /**
     * Passes the manuscript as a Serializable extra under SHOW_DATA_KEY and slides the new screen
     * in from the right.
     */
    public static void start(@NonNull Activity activity, Manuscript showEntity) {
        Intent mIntent = new Intent(activity, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CommentActivity.SHOW_DATA_KEY, showEntity);
        mIntent.putExtras(bundle);
        activity.startActivity(mIntent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds the comment component from the app-wide component plus a module tied to this view,
     * then injects this activity's dependencies.
     */
    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerCommentComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .module(new CommentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initStatusBar() {
        // Colors the status bar white before the base setup runs.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // No divider is added between comment rows.
        return null;
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        // The manuscript is read here only when recreating from saved state; on a fresh launch
        // this method leaves the field untouched.
        if (savedInstanceState != null) {
            manuscript = (Manuscript) savedInstanceState.getSerializable(SHOW_DATA_KEY);
        }
        return super.initBundle(savedInstanceState);
    }

    private String getInputText() {
        return mEtCommentInput.getText().toString();
    }

    /**
     * Clears the current text as well as changing the hint. Callers that want to keep the text
     * must set it again afterwards, as the reply flow does through replyToComment.
     */
    private void setInputHint(String hint) {
        mEtCommentInput.setText("");
        mEtCommentInput.setHint(hint);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.VISIBLE);
        titleRightView.setVisibility(View.VISIBLE);
        // The comment control bar stays hidden on this screen.
        mLlViewCommentControl.setVisibility(View.GONE);
        titleBar.setLeftBtn(null, R.mipmap.ic_back, view -> {
            onBackPressed();
        });
        // Returning true consumes every keyboard action key, so the IME action never submits;
        // posting only happens through onSendClick.
        mEtCommentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        mCommentView.setCommentClickCallBack(this);

        // Reused footer view that onCommentListLoaded adds and removes.
        footerView = View.inflate(this, R.layout.footer_common_list_show_all_content, null);

        loadCommentConfig();
    }

    /**
     * 注册软键盘监听并读取键盘高度阈值
     */
    private void loadCommentConfig() {
        // The watcher reports keyboard height changes to onKeyboardChanged.
        SoftKeyboardHeightWatcher softKeyboardHeightWatcher = new SoftKeyboardHeightWatcher(this);
        softKeyboardHeightWatcher.setListener(this);
        commentThreshold = DensityUtils.getKeyboardThreshold();
    }

    /**
     * Type 2 marks a reply and 1 a top-level comment; the type is sent with publishComment
     * alongside replyCommentId.
     */
    private int getCommentType() {
        if (0L != replyCommentId) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.comment_title);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        recyclerAdapter.setOnItemChildClickListener(this);
        // Exactly one of the first two arguments is non-zero: a live item passes its live id as
        // the second, and any other item passes its report id as the first. Page 1 starts the
        // list.
        if (manuscript.isLiveNew()) {
            presenter.loadCommentPage(0, manuscript.getLiveId(), 1);
        } else {
            presenter.loadCommentPage(manuscript.getReportId(), 0, 1);
        }
        // The loading view stays visible until hideLoading runs.
        mLoadingView.setVisibility(View.VISIBLE);
        // The top-level draft is keyed by live id or report id. If the manuscript is neither kind,
        // the field is set to an empty string, and setInputText still moves focus into it.
        String draft = "";
        if (manuscript.isLiveNew()) {
            draft = mCommentView.loadDraft(manuscript.getLiveId());
        } else if (manuscript.isReportNew()) {
            draft = mCommentView.loadDraft(manuscript.getReportId());
        }
        setInputText(draft);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        adapter = new CommentAdapter(R.layout.item_comment_list, 1);
        return adapter;
    }

    @Override
    public void showLoading() {
        // Only the empty layout is hidden here; initData shows the loading view.
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Stops both the pull-to-refresh and the load-more indicators, since either may have
        // started the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before it reaches the toast helper.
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
        exitPage();
    }

    /**
     * Ends through finish, which also hides the soft keyboard.
     */
    public void exitPage() {
        finish();
    }

    /**
     * Switching the reply target first means later draft saves are keyed by this comment id. An
     * empty draft keeps whatever text is already in the field; in the tap flow, setInputHint has
     * already cleared it.
     */
    public void replyToComment(long commentId, String draft) {
        this.replyCommentId = commentId;
        mCommentView.openCommentInput();
        if (!TextUtils.isEmpty(draft)) {
            setInputText(draft);
        }
        KeyboardUtils.showSoftInput(this);
    }

    private void setInputText(String text) {
        mEtCommentInput.setText(text);
        // Moves the cursor to the end of the text; for example, after a 12-character draft is
        // restored, the caret sits at index 12.
        mEtCommentInput.setSelection(mEtCommentInput.getText().length());
        mEtCommentInput.requestFocus();
        mEtCommentInput.setCursorVisible(true);
    }

    /**
     * Falls back to row 0 when no id matches. The row is offset by the adapter's header rows.
     */
    @Override
    public void onReplyPosted(long reportCommentId, String likeNum) {
        // Updates the matching comment's like count and liked flag in place instead of reloading,
        // then redraws only that row.
        List<CommentData> datas = recyclerAdapter.getData();
        int pos = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).id == reportCommentId) {
                datas.get(i).likeNum = likeNum;
                datas.get(i).isLike = true;
                pos = i;
                break;
            }
        }
        recyclerAdapter.notifyItemChanged(pos + recyclerAdapter.getHeaderLayoutCount());
        // Asks the presenter to prefetch comments for the same item. The first argument is the
        // report id or zero, and the second is the live id or zero.
        if (manuscript.isLiveNew()) {
            presenter.prefetchComments(0, manuscript.getLiveId());
        } else {
            presenter.prefetchComments(manuscript.getReportId(), 0);
        }
    }

    @Override
    public void onPostResult(boolean success, String result) {
        // On success, the reply target is cleared and the box is reset to the default hint with no
        // text. Page 1 is then reloaded so the new comment appears.
        if (success) {
            replyCommentId = 0L;
            setInputHint(getResources().getString(R.string.comment_hint));
            if (manuscript.isLiveNew()) {
                presenter.loadCommentPage(0, manuscript.getLiveId(), 1);
            } else {
                presenter.loadCommentPage(manuscript.getReportId(), 0, 1);
            }
        } else if (!TextUtils.isEmpty(getInputText())) {
            // An empty field means the keyboard's close has already saved the text as the draft.
            submitComment();
        }
        // The result text is shown in both cases.
        HToast.showShort(result);
    }

    /**
     * Posts nothing: it stores the current input as a draft, under the reply comment id while
     * replying and otherwise under the item's id. Callers must run it before changing
     * replyCommentId, or the text lands under the new key.
     */
    public void submitComment() {
        if (0L != replyCommentId) {
            mCommentView.saveDraft(replyCommentId, getInputText());
        } else {
            saveDraft(getInputText());
        }
    }

    /**
     * cid is used only while replying; otherwise the top-level draft is returned whatever cid is.
     */
    public String getReplyDraft(long cid) {
        if (0L != replyCommentId) {
            return mCommentView.loadDraft(cid);
        } else {
            return getDraft();
        }
    }

    /**
     * A live item takes precedence over a report; if neither flag is set, nothing is saved.
     */
    public void saveDraft(String text) {
        if (manuscript.isLiveNew()) {
            mCommentView.saveDraft(manuscript.getLiveId(), text);
        } else if (manuscript.isReportNew()) {
            mCommentView.saveDraft(manuscript.getReportId(), text);
        }
    }

    /**
     * Uses the same key choice as saveDraft, and returns an empty string when the manuscript is
     * neither live nor report.
     */
    public String getDraft() {
        if (manuscript.isLiveNew()) {
            return mCommentView.loadDraft(manuscript.getLiveId());
        } else if (manuscript.isReportNew()) {
            return mCommentView.loadDraft(manuscript.getReportId());
        }
        return "";
    }

    @Override
    public void onCommentRemoved(long rid) {
        // Drops any reply draft stored under the removed comment's id.
        mCommentView.removeDraft(rid);
    }

    @Override
    public void onCommentPosted() {
        // Shows the empty layout with the no-comments text, error type 3 and the unpublished
        // image.
        emptyLayout.setNoDataContent(getResources().getString(R.string.comment_null));
        emptyLayout.setErrorType(3);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorImag(R.mipmap.common_unpublish_img);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always asks for page 1, after the base handler runs.
        super.onRefresh(refreshLayout);
        if (manuscript.isLiveNew()) {
            presenter.loadCommentPage(0, manuscript.getLiveId(), 1);
        } else {
            presenter.loadCommentPage(manuscript.getReportId(), 0, 1);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        if (manuscript.isLiveNew()) {
            // mPage is the page counter kept by the base activity; onCommentListLoaded sets it
            // back to 1 whenever a load replaces the list.
            presenter.loadCommentPage(0, manuscript.getLiveId(), mPage);
        } else {
            presenter.loadCommentPage(manuscript.getReportId(), 0, mPage);
        }
    }

    @Override
    public void onCommentListLoaded(List<CommentData> datas, boolean needClear, boolean isLastPage) {
        // The footer is removed first and added again only when more pages remain, so it never
        // appears twice.
        if (recyclerAdapter.getFooterLayoutCount() > 0) {
            recyclerAdapter.removeFooterView(footerView);
        }
        // When needClear is false, the whole list is replaced and the page counter reset to 1;
        // when it is true, the rows are appended to those already loaded.
        if (!needClear) {
            mPage = 1;
            recyclerAdapter.replaceData(datas);
        } else {
            recyclerAdapter.addData(datas);
        }
        if (!isLastPage) {
            recyclerAdapter.addFooterView(footerView);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list directly, with no header offset.
        CommentData commentData = (CommentData) adapter.getData().get(position);
        long orgId = commentData.orgId;
        switch (view.getId()) {
            case R.id.iv_user_avatar:
                long uid = commentData.userId;
                // A zero user id has no profile to open, so a toast is shown instead.
                if (0L != uid) {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("commentator_id", String.valueOf(commentData.userId));
                    AnalyticsManager.getInstance().onEventWithParams("comment_commentatorhead", params);
                    KeyboardUtils.hideSoftInput(this);
                    // The keyboard is hidden before the profile opens; the profile gets the user
                    // id and a zero organization id.
                    PersonalActivity.start(this, uid, 0L);
                } else {
                    HToast.showShort(getString(R.string.comment_not_skip));
                }
                break;
            case R.id.tv_user_name:
                if (0L != commentData.userId) {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("commentator_id", String.valueOf(commentData.userId));
                    AnalyticsManager.getInstance().onEventWithParams("comment_commentator", params);
                    KeyboardUtils.hideSoftInput(this);
                    PersonalActivity.start(this, commentData.userId, 0L);
                } else {
                    HToast.showShort(getString(R.string.comment_not_skip));
                }
                break;
            case R.id.tv_org_name:
                // An organization opens the profile with a zero user id; a zero org id does
                // nothing and shows no toast.
                if (0L != orgId) {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("organ_id", String.valueOf(commentData.orgId));
                    AnalyticsManager.getInstance().onEventWithParams("comment_organ", params);
                    KeyboardUtils.hideSoftInput(this);
                    PersonalActivity.start(this, 0L, commentData.orgId);
                }
                break;
            case R.id.ll_comment_content:
                String reviewerName = commentData.reviewer;
                selectedCommentId = commentData.id;
                // Order matters here. The text typed so far is saved under the previous reply
                // target before replyToComment switches it, and the selected comment's draft is
                // loaded before setInputHint clears the field. For example, replying to comment 7
                // and then tapping comment 9 saves the text under 7 and restores whatever was
                // stored under 9.
                submitComment();
                String draft = mCommentView.loadDraft(selectedCommentId);
                setInputHint(String.format("回复 %s：", reviewerName));
                replyToComment(selectedCommentId, draft);
                break;
            case R.id.rl_like:
                // An already-liked comment only shows a toast; otherwise the tapped row's icon is
                // kept for the animation in onLikeResult.
                if (!commentData.isLike) {
                    likeImageView = view.findViewById(R.id.iv_comment_like);
                    presenter.likeComment(commentData.id);
                } else {
                    HToast.showCustomLayout(R.layout.toast_comment, R.mipmap.xcy_dianzan_xuan, getString(R.string.comment_like_already), 1);
                }
                break;
        }
    }

    @Override
    public void onLikeResult(boolean success, String result) {
        if (success) {
            // Loads the like animation as a GIF into the icon of the row liked last, caching the
            // decoded resource on disk.
            ImageLoader.with(this)
                    .asGif()
                    .load(R.drawable.dianzan)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .listener(new RequestListener() {
                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return startGif((GifDrawable) resource, model, target, dataSource, isFirstResource);
                        }

                        public boolean startGif(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Plays the animation once instead of looping; returning false lets
                            // Glide still place the drawable into the target.
                            resource.setLoopCount(1);
                            resource.start();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide.
                            return false;
                        }
                    }).into(likeImageView);
        } else {
            HToast.showShort(result);
        }
    }


    @Override
    public void onBackPressed() {
        // Posts the manuscript on the event bus under this tag before leaving, so subscribers can
        // update that item.
        EventBus.getDefault().post(manuscript, "TAG_UPDATE_REPORT_CALLBACK");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Non-blank text is kept as a draft for the next visit. Empty or whitespace-only text,
        // such as "  ", instead removes the item's top-level draft; reply drafts are not removed
        // here.
        String inputText = getInputText();
        if (!TextUtils.isEmpty(inputText) && !TextUtils.isEmpty(inputText.trim())) {
            submitComment();
        } else {
            if (manuscript.isLiveNew()) {
                mCommentView.removeDraft(manuscript.getLiveId());
            } else if (manuscript.isReportNew()) {
                mCommentView.removeDraft(manuscript.getReportId());
            }
        }

        super.onDestroy();
    }


    @Override
    public void onSendClick() {
        // Blank input is rejected using the trimmed text, but the text is published untrimmed,
        // together with the comment type and the reply target.
        if (TextUtils.isEmpty(getInputText().trim())) {
            HToast.showShort(getResources().getString(R.string.comment_send_null));
        } else {
            KeyboardUtils.hideSoftInput(this);
            if (manuscript.isLiveNew()) {
                presenter.publishComment(0, manuscript.getLiveId(), getInputText(), getCommentType(), replyCommentId);
            } else {
                presenter.publishComment(manuscript.getReportId(), 0, getInputText(), getCommentType(), replyCommentId);
            }
        }
    }

    @Override
    public void finish() {
        // Every path out of this screen that goes through finish hides the keyboard first.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    /**
     * A show event counts only when the height is positive and above commentThreshold; for
     * example, with a threshold of 200, a height of 150 is handled like a hide.
     */
    @Override
    public void onKeyboardChanged(boolean showOrHide, int keyboardHeight) {
        if (showOrHide) {
            if (keyboardHeight > 0 && keyboardHeight > commentThreshold) {
                // Restores the draft for the current reply target, or the top-level draft when not
                // replying, then switches to the input layout.
                setInputText(getReplyDraft(replyCommentId));
                mCommentView.showInputLayout();
            } else {
                // Saves the text as a draft while the reply target is still set, then returns to
                // the comment layout and ends the reply.
                submitComment();
                resetReplyState();
                replyCommentId = 0;
            }
        } else {
            submitComment();
            resetReplyState();
            replyCommentId = 0;
        }
    }

    /**
     * Switches the view back to the comment layout and ends any reply, so the next post is
     * top-level.
     */
    private void resetReplyState() {
        mCommentView.showCommentLayout();
        replyCommentId = 0L;
    }
}
