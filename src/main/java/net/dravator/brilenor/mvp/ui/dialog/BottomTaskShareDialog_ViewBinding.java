/*
 * Wires a BottomTaskShareDialog's views into its fields and routes clicks from seven of them to
 * the dialog's single onViewClicked handler, then undoes that wiring in unbind. The constructor
 * looks up each view by id under a source root and casts it to the field's declared type. It keeps
 * each clickable view in a private field so that unbind can detach its listener later. The layout
 * must already be in the dialog's window when binding runs, because findRequiredView throws when
 * an id is absent. unbind may run only once; a second call throws.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class BottomTaskShareDialog_ViewBinding implements Unbinder {

    /**
     * The dialog whose fields get filled. unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    private BottomTaskShareDialog target;

    /**
     * Each of these holds a clickable view only so that unbind can clear its listener; the
     * dialog's own fields are nulled separately.
     */
    private View wechatView;
    private View qqView;
    private View dingdingView;
    private View wechat2View;
    private View qq2View;
    private View dingding2View;
    private View cancelView;

    @UiThread
    public BottomTaskShareDialog_ViewBinding(BottomTaskShareDialog target) {
        // Searches from the window's decor view, so every bound id must be somewhere in the
        // dialog's inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BottomTaskShareDialog_ViewBinding(final BottomTaskShareDialog target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message when the id is missing or the
        // view has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'mTvWechat' and method 'onViewClicked'");
        target.mTvWechat = Utils.castView(view, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
        wechatView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // pending reset, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same method with the clicked view, so the dialog
                // has to tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qq, "field 'mTvQq' and method 'onViewClicked'");
        target.mTvQq = Utils.castView(view, R.id.tv_qq, "field 'mTvQq'", TextView.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dingding, "field 'mTvDingding' and method 'onViewClicked'");
        target.mTvDingding = Utils.castView(view, R.id.tv_dingding, "field 'mTvDingding'", TextView.class);
        dingdingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wechat2, "field 'mTvWechat2' and method 'onViewClicked'");
        target.mTvWechat2 = Utils.castView(view, R.id.tv_wechat2, "field 'mTvWechat2'", TextView.class);
        wechat2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qq2, "field 'mTvQq2' and method 'onViewClicked'");
        target.mTvQq2 = Utils.castView(view, R.id.tv_qq2, "field 'mTvQq2'", TextView.class);
        qq2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dingding2, "field 'mTvDingding2' and method 'onViewClicked'");
        target.mTvDingding2 = Utils.castView(view, R.id.tv_dingding2, "field 'mTvDingding2'", TextView.class);
        dingding2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four layouts are bound as fields only, with no listener attached, so they have no
        // entry in unbind's listener cleanup.
        target.mLlShareManuscript = Utils.findRequiredViewAsType(source, R.id.ll_share_manuscript, "field 'mLlShareManuscript'", LinearLayout.class);
        target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
        target.mLlSharePlatform = Utils.findRequiredViewAsType(source, R.id.lyt_share_platform, "field 'mLlSharePlatform'", LinearLayout.class);
        target.mLlShareNull = Utils.findRequiredViewAsType(source, R.id.lyt_share_null, "field 'mLlShareNull'", LinearLayout.class);
        // Same pattern as the share items: the view is cast to Button, remembered in cancelView,
        // and its click goes to onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomTaskShareDialog target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields inside the dialog throws a NullPointerException.
        target.mTvWechat = null;
        target.mTvQq = null;
        target.mTvDingding = null;
        target.mTvWechat2 = null;
        target.mTvQq2 = null;
        target.mTvDingding2 = null;
        target.mLlShareManuscript = null;
        target.mLlShare = null;
        target.mLlSharePlatform = null;
        target.mLlShareNull = null;
        target.mBtnCancel = null;

        // Listeners are removed before the references are dropped. Each anonymous listener
        // captures target, so leaving it attached would keep the dialog reachable from its views.
        wechatView.setOnClickListener(null);
        wechatView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        dingdingView.setOnClickListener(null);
        dingdingView = null;
        wechat2View.setOnClickListener(null);
        wechat2View = null;
        qq2View.setOnClickListener(null);
        qq2View = null;
        dingding2View.setOnClickListener(null);
        dingding2View = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
