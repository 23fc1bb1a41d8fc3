/*
 * A bottom comment bar that inflates view_comment into itself and switches between a collapsed bar
 * (hint text plus position, like, collection and share icons) and an expanded input row with a
 * send button and a length counter. Every tap goes through one onClick switch to two optional
 * listeners: CommentClickListener handles sending and CommentControlListener handles the other
 * controls, and a null listener turns the tap into a no-op. Unsent text is kept as drafts in
 * SpUtils under a key built from userId, replyCommentId and skipType. The draft methods read only
 * lastInputContent, so the screen has to push its current text through setLastInputContent before
 * saveCurrentDraft or switchReplyTarget can store it.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.DensityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import net.dravator.brilenor.app.MainApplication;

/**
 * 评论入口
 */

public class CommentView extends FrameLayout implements View.OnClickListener {


    /**
     * 点赞、收藏、分享显示
     */
    public static final int SHOW_TYPE_VISIBLE = 1;
    /**
     * 点赞、收藏、分享隐藏
     */
    public static final int SHOW_TYPE_HIDDEN = 0;

    private Context context;
    private LinearLayout commentViewLayout;
    private LinearLayout commentLayout;
    private LinearLayout inputLayout;
    private LinearLayout controlLayout;

    private ImageView positionIcon;
    private ImageView likeIcon;
    private ImageView collectionIcon;
    private ImageView shareIcon;


    private TextView hintText;
    private TextView sendCountText;
    private TextView sendText;
    private EditText inputEditText;
    private LinearLayout sendLayout;

    /**
     * Set only through setLastInputContent; the view's own text watcher never updates it, so a
     * saved draft holds whatever the caller last pushed, not necessarily the box's current text.
     */
    private String lastInputContent;

    private CommentClickListener commentClickListener;
    private CommentControlListener commentControlListener;

    /**
     * 0 means no reply target: saveCurrentDraft and switchReplyTarget skip saving while it is 0.
     */
    private long replyCommentId = 0;
    /**
     * Third part of the draft key; it is 1 until setSkipType changes it, and the value at call
     * time is the one used.
     */
    private int skipType = 1;
    /**
     * Read only in the constructor, so draft keys keep the user id from when the view was built.
     */
    private long userId;
    private ViewGroup.LayoutParams commentLayoutParams;

    private View rootView;
    private boolean commentEnabled = true;//默认开放评论
    private String disabledHint = "";//评论未开放提示

    /**
     * initViews has to run before initListeners, which attaches listeners to the views it looks
     * up; initUserId then takes the id of the user held by MainApplication.
     */
    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();//布局加载
        initListeners();
        initUserId();
    }

    private void initUserId() {
        userId = ((MainApplication) MainApplication.getInstance()).getUserInfo().id;
    }

    private void initViews() {
        // Inflated with no parent and then added through addView, so the XML root's layout_
        // attributes are not applied and FrameLayout's default params are used instead.
        rootView = RelativeLayout.inflate(context, R.layout.view_comment, null);
        commentViewLayout = rootView.findViewById(R.id.ll_comment_view);
        commentLayout = rootView.findViewById(R.id.ll_comment);
        inputLayout = rootView.findViewById(R.id.ll_comment_input);
        controlLayout = rootView.findViewById(R.id.ll_view_comment_control);
        inputEditText = rootView.findViewById(R.id.et_comment_input);
        hintText = rootView.findViewById(R.id.tv_comment_hint);
        sendCountText = rootView.findViewById(R.id.tv_comment_send_sum);
        sendText = rootView.findViewById(R.id.tv_comment_send);
        positionIcon = rootView.findViewById(R.id.iv_comment_position);
        likeIcon = rootView.findViewById(R.id.iv_comment_like);
        collectionIcon = rootView.findViewById(R.id.iv_comment_collection);
        shareIcon = rootView.findViewById(R.id.iv_comment_share);
        sendLayout = rootView.findViewById(R.id.ll_comment_send);
        commentLayoutParams = commentViewLayout.getLayoutParams();
        addView(rootView);
    }

    private void initListeners() {
        hintText.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        positionIcon.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        collectionIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text greys the send label and makes sendLayout unclickable, so a tap
                // cannot reach onSendClick; any text, even only spaces, re-enables it. Until the
                // first text change sendLayout stays clickable, because setOnClickListener above
                // made it clickable.
                if (TextUtils.isEmpty(editable.toString())) {
                    sendText.setTextColor(getResources().getColor(R.color.title_text_color_default));
                    sendLayout.setClickable(false);
                } else {
                    sendText.setTextColor(getResources().getColor(R.color.main_color));
                    sendLayout.setClickable(true);
                }
                // The counter shows the current length over a fixed 30, for example "12/30"; the
                // layout's maxLength keeps input to 30 characters.
                sendCountText.setText(String.format("%s/30", inputEditText.getText().toString().length()));
            }
        });
    }


    /**
     * 设置点赞、收藏、分享是否显示
     * {@link CommentView#SHOW_TYPE_VISIBLE,CommentView#SHOW_TYPE_HIDDEN}
     *
     * @param type
     */
    public void setShowType(int type) {
        // Values other than the two constants leave the control row's visibility unchanged.
        if (type == SHOW_TYPE_HIDDEN) {
            controlLayout.setVisibility(GONE);
        } else if (type == SHOW_TYPE_VISIBLE) {
            controlLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case checks its listener for null, so taps before the callbacks are set, or after
        // release, cause only the view's own changes.
        switch (view.getId()) {
            case R.id.tv_comment_hint://点击输入区域
                //判断是否允许评论
                if (!this.commentEnabled) {
                    // When comments are closed only the toast appears: the input is not opened and
                    // onSendCommentClick is not fired.
                    HToast.showShort(disabledHint);
                    return;
                }
                // The input opens before the callback runs, so the listener already sees the
                // expanded row and keyboard.
                openCommentInput();
                if (null != commentControlListener) {
                    commentControlListener.onSendCommentClick();
                }
                break;
            // The view does not read or clear the text itself; the listener must fetch it, and the
            // send area is only tappable while the text is non-empty.
            case R.id.ll_comment_send://发送评论
                if (null != commentClickListener) {
                    commentClickListener.onSendClick();
                }
                break;
            case R.id.iv_comment_position:
                if (null != commentControlListener) {
                    commentControlListener.onPositionClick();
                }
                break;
            case R.id.iv_comment_like://点赞
                if (null != commentControlListener) {
                    commentControlListener.onLikeClick();
                }
                break;
            case R.id.iv_comment_collection://收藏
                if (null != commentControlListener) {
                    commentControlListener.onCollectionClick();
                }
                break;
            case R.id.iv_comment_share://分享
                if (null != commentControlListener) {
                    commentControlListener.onShareClick();
                }
                break;
        }
    }

    /**
     * Shows the input row and requests focus but does not show the keyboard; openCommentInput adds
     * that.
     */
    public void showInputLayout() {
        commentLayout.setVisibility(GONE);
        inputLayout.setVisibility(VISIBLE);
        inputEditText.requestFocus();
    }

    /**
     * Going back to the collapsed bar clears the input and resets the hint through
     * setEtCommentInputHint, so typed text is lost unless it was saved as a draft first.
     */
    public void showCommentLayout() {
        commentLayout.setVisibility(VISIBLE);
        inputLayout.setVisibility(GONE);
        setEtCommentInputHint(getResources().getString(R.string.comment_hint));
    }

    /**
     * 显示评论条及点赞分享布局
     */
    public void showCommentLayoutWithControl() {
        // Unlike showCommentLayout, this also undoes an earlier setShowType(SHOW_TYPE_HIDDEN).
        this.showCommentLayout();
        controlLayout.setVisibility(VISIBLE);
    }

    /**
     * 开启或关闭评论功能
     *
     * @param enabled      是否开放
     * @param disabledHint 关闭后显示的提示信息
     */
    public void setCommentEnabled(boolean enabled, String disabledHint) {
        // Checked only when the hint text is tapped; calling openCommentInput directly still opens
        // the input.
        this.commentEnabled = enabled;
        this.disabledHint = disabledHint;
    }

    /**
     * 打开评论输入框
     */
    public void openCommentInput() {
        this.showInputLayout();
        inputEditText.requestFocus();
        DensityUtils.showSoftInput(context, inputEditText);
    }

    /**
     * 将未提交评论保存到本地
     *
     * @param replyCommentId 回复评论ID
     * @param inputContent   保存内容
     */
    public void saveDraft(long replyCommentId, String inputContent) {
        // The draft key joins userId, replyCommentId and skipType with "_", for example user 10
        // replying to comment 5 with skip type 1 gives key "10_5_1", so each combination keeps
        // its own draft.
        SpUtils.putString(context, userId + "_" + replyCommentId + "_" + skipType, inputContent);
    }

    /**
     * 从本地读取草稿
     *
     * @param replyCommentId 回复评论ID
     * @return 评论草稿
     */
    public String loadDraft(long replyCommentId) {
        // This uses the same joined key as saveDraft, so it returns the draft last saved for this
        // combination. It returns "" when nothing is stored.
        return SpUtils.getString(context, userId + "_" + replyCommentId + "_" + skipType, "");
    }

    /**
     * 删除本地草稿
     *
     * @param replyCommentId 回复评论ID
     */
    public void removeDraft(long replyCommentId) {
        // This must use the same joined key as saveDraft and loadDraft, or the entry is never
        // removed.
        SpUtils.remove(context, userId + "_" + replyCommentId + "_" + skipType);
    }

    /**
     * 设置点赞的显示状态
     *
     * @param isLiked 是否已经点过赞
     */
    public void setLikeState(boolean isLiked) {
        // The view keeps no like state of its own, so the caller must call this again after each
        // toggle to keep the icon in step.
        if (isLiked) {
            likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_view_comment_liked));
        } else {
            likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_view_comment_like));
        }
    }

    /**
     * 设置收藏的显示状态
     *
     * @param visible 收藏是否可见
     */
    public void setCollectionViewVisible(boolean visible) {
        // GONE also frees the icon's space in the control row; setShareViewVisible below works the
        // same way.
        if (visible) {
            collectionIcon.setVisibility(VISIBLE);
        } else {
            collectionIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置分享的显示状态
     *
     * @param visible 分享是否可见
     */
    public void setShareViewVisible(boolean visible) {
        if (visible) {
            shareIcon.setVisibility(VISIBLE);
        } else {
            shareIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置收藏的显示状态
     *
     * @param isCollection 是否已经收藏
     */
    public void setCollectionState(boolean isCollection) {
        if (isCollection) {
            collectionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_view_comment_collected));
        } else {
            collectionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_view_comment_collection));
        }
    }


    /**
     * Works on the view passed in, not on this one: only its height changes, to 92dp converted to
     * pixels, and its other layout params are kept.
     */
    public void setLayouParam(View ll_comment) {
        ViewGroup.LayoutParams lp = ll_comment.getLayoutParams();
        lp.height = IntentUtils.dp2px(context, 92.0F);
        ll_comment.setLayoutParams(lp);
    }

    /**
     * 在评论页面切换回复目标时进行评论保存和读取
     *
     * @param replyCommentId 要回复的目标评论ID 需要先保存之前的草稿，再读取新的草稿
     * @param commentBody    评论输入框
     */
    public void switchReplyTarget(long replyCommentId, EditText commentBody) {
        // The old target's draft is saved before the new one is read. For example, switching from
        // comment 5 to comment 8 stores lastInputContent under the key for 5 and then reads the
        // key for 8. Unlike saveCurrentDraft, this passes lastInputContent as it is, even when it
        // is blank.
        if (this.replyCommentId != 0) {
            saveDraft(this.replyCommentId, lastInputContent);
        }
        String draft = loadDraft(replyCommentId);
        // An empty draft leaves commentBody untouched, so text typed for the previous target stays
        // in the box.
        if (!TextUtils.isEmpty(draft)) {
            commentBody.setText(draft);
            // Moves the cursor to the end of the restored text.
            commentBody.setSelection(draft.length());
        }
        // Updated last, so the save above still uses the previous target's id.
        this.replyCommentId = replyCommentId;
    }

    /**
     * Also clears any typed text, which in turn runs the watcher and disables sending.
     */
    public void setEtCommentInputHint(String hint) {
        inputEditText.setText("");
        inputEditText.setHint(hint);
    }


    public void saveCurrentDraft() {
        // TextUtils.isEmpty also returns true for null, so trim is never called on null; blank or
        // whitespace-only text is not saved and leaves any earlier draft for this target in place.
        if (TextUtils.isEmpty(lastInputContent) || TextUtils.isEmpty(lastInputContent.trim())) {
            return;
        }
        if (0 != replyCommentId) {
            saveDraft(replyCommentId, lastInputContent);
        }
    }

    public void setLastInputContent(String lastInputContent) {
        this.lastInputContent = lastInputContent;
    }

    public void setReplyCommentId(long replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }


    /**
     * Fired by tapping the send area, which is clickable only while the input holds text.
     */
    public interface CommentClickListener {
        void onSendClick();
    }


    public interface CommentControlListener {
        void onPositionClick();

        void onLikeClick();

        void onCollectionClick();

        void onShareClick();

        /**
         * Fired when the collapsed hint is tapped and the input opens, not when a comment is
         * actually sent.
         */
        void onSendCommentClick();
    }

    /**
     * 设置评论发送点击回调
     */
    public void setCommentClickCallBack(CommentClickListener callBack) {
        this.commentClickListener = callBack;
    }

    /**
     * 设置评论控制回调
     */
    public void setCommentControlCallBack(CommentControlListener callBack) {
        this.commentControlListener = callBack;
    }

    /**
     * Drops the screen's callbacks when the screen goes away.
     */
    public void release() {
        // After this, tapping the hint still opens the input, but no tap reaches a callback.
        this.commentClickListener = null;
        this.commentControlListener = null;
    }
}
