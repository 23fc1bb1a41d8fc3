/*
 * Binds SettingActivity's views to its fields and sends clicks on five views to onViewClicked,
 * which switches on the view id. The constructor must run before the activity reads any bound
 * field. unbind clears those fields, detaches each listener, and throws if it is called a second
 * time.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * Each of these five views is held only so unbind can remove its click listener.
     */
    private View aboutUsView;

    private View feedbackView;

    private View exitView;

    private View clearCacheView;

    private View privacyAgreementView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Searches the whole decor view, so the ids must exist in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field and method when the id is missing or has the wrong
        // type, so the field is never left null.
        view = Utils.findRequiredView(source, R.id.lyt_about_us, "field 'mLytAboutUs' and method 'onViewClicked'");
        target.mLytAboutUs = Utils.castView(view, R.id.lyt_about_us, "field 'mLytAboutUs'", LinearLayout.class);
        aboutUsView = view;
        // Debounced, so a fast double tap on one entry is filtered instead of, for example,
        // opening two about-us screens or two logout dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_feedback, "field 'mLytFeedback' and method 'onViewClicked'");
        target.mLytFeedback = Utils.castView(view, R.id.lyt_feedback, "field 'mLytFeedback'", LinearLayout.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onViewClicked'");
        target.mTvExit = Utils.castView(view, R.id.tv_exit, "field 'mTvExit'", TextView.class);
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'mLlClearCache' and method 'onViewClicked'");
        target.mLlClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'mLlClearCache'", LinearLayout.class);
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views take no clicks here. The two checkboxes get their listeners later in
        // the activity's setupSettingOptions.
        target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
        target.mCkbReceiveMessage = Utils.findRequiredViewAsType(source, R.id.ckb_receive_message, "field 'mCkbReceiveMessage'", CheckBox.class);
        target.mCkbSaveCall = Utils.findRequiredViewAsType(source, R.id.ckb_save_call, "field 'mCkbSaveCall'", CheckBox.class);
        target.mLlSavaCall = Utils.findRequiredViewAsType(source, R.id.ll_save_call, "field 'mLlSavaCall'", LinearLayout.class);
        // Only a listener is bound for the privacy agreement entry. The activity has no field for
        // it, so unbind clears no field for it either.
        view = Utils.findRequiredView(source, R.id.setting_privacy_agreement, "method 'onViewClicked'");
        privacyAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so the check above catches a repeated unbind.
        this.target = null;

        target.mLytAboutUs = null;
        target.mLytFeedback = null;
        target.mTvExit = null;
        target.mLlClearCache = null;
        target.mTvCacheSize = null;
        target.mCkbReceiveMessage = null;
        target.mCkbSaveCall = null;
        target.mLlSavaCall = null;

        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        exitView.setOnClickListener(null);
        exitView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        privacyAgreementView.setOnClickListener(null);
        privacyAgreementView = null;
    }
}
