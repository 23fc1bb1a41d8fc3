/*
 * Wires the views of the rich-text long article web screen into fields of its activity, and clears
 * them again afterwards. The one-argument constructor takes the window's decor view as the lookup
 * root and hands off to the two-argument constructor. That constructor resolves each ID with a
 * required lookup, so a missing view or one of the wrong class fails at construction instead of
 * later at first use. Calling unbind drops every reference and may run only once per binding.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;

import net.dravator.brilenor.mvp.ui.widget.CommentView;
import net.dravator.brilenor.mvp.ui.widget.CustomStandardVideoPlayer;

public class RichTextLongArticleWebActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; a null value marks the binding as already cleared.
     */
    private RichTextLongArticleWebActivity target;

    @UiThread
    public RichTextLongArticleWebActivity_ViewBinding(RichTextLongArticleWebActivity target) {
        // Searches the whole window's decor view, so the activity's content layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RichTextLongArticleWebActivity_ViewBinding(RichTextLongArticleWebActivity target, View source) {
        this.target = target;

        target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        target.mCommentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'mCommentView'", CommentView.class);
        // Bound as a plain View with no type cast, so any view class under this ID is accepted.
        target.mIncludeNetWorkError = Utils.findRequiredView(source, R.id.include_net_work_error, "field 'mIncludeNetWorkError'");
        target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
        target.mIvEmptyImg = Utils.findRequiredViewAsType(source, R.id.iv_empty_img, "field 'mIvEmptyImg'", ImageView.class);
        target.mWebViewArticle = Utils.findRequiredViewAsType(source, R.id.webView_article, "field 'mWebViewArticle'", HAdvancedWebView.class);
        target.flNotPass = Utils.findRequiredViewAsType(source, R.id.fl_not_pass, "field 'flNotPass'", FrameLayout.class);
        target.flPass = Utils.findRequiredViewAsType(source, R.id.fl_pass, "field 'flPass'", FrameLayout.class);
        target.flEdit = Utils.findRequiredViewAsType(source, R.id.fl_edit, "field 'flEdit'", FrameLayout.class);
        target.mLytAudit = Utils.findRequiredViewAsType(source, R.id.lyt_audit, "field 'mLytAudit'", RelativeLayout.class);
        target.mEtCommentInput = Utils.findRequiredViewAsType(source, R.id.et_comment_input, "field 'mEtCommentInput'", EditText.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.rich_text_video_view, "field 'mVideoPlayer'", CustomStandardVideoPlayer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RichTextLongArticleWebActivity target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the activity's hold on the view tree; any of these fields
        // read after unbind is null.
        target.mLlTitleBar = null;
        target.mIvBack = null;
        target.mIvMore = null;
        target.mCommentView = null;
        target.mIncludeNetWorkError = null;
        target.mTvEmptyTip = null;
        target.mIvEmptyImg = null;
        target.mWebViewArticle = null;
        target.flNotPass = null;
        target.flPass = null;
        target.flEdit = null;
        target.mLytAudit = null;
        target.mEtCommentInput = null;
        target.mVideoPlayer = null;
    }
}
