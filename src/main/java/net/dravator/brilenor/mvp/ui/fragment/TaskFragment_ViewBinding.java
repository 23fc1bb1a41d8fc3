/*
 * Binds TaskFragment's annotated views from the inflated layout and sends clicks on the three tab
 * containers and the shadow view to onClickViews. Each click goes through a debouncing listener,
 * so taps that arrive together count only once. unbind clears the fragment's view fields and the
 * listeners, and a second call throws.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.TaskSelectView;

/**
 * Keeps the clickable views in its own fields, apart from the target's, so unbind can still remove
 * their listeners after the target's fields are nulled.
 */
public class TaskFragment_ViewBinding implements Unbinder {
    private TaskFragment target;

    private View mFlTaskProcessView;
    private View mFlTaskDoView;
    private View mFlTaskAttributeView;
    private View viewShadowView;

    @UiThread
    public TaskFragment_ViewBinding(final TaskFragment target, View source) {
        this.target = target;

        target.mTaskSelectView = Utils.findRequiredViewAsType(source, R.id.view_task_select, "field 'mTaskSelectView'", TaskSelectView.class);
        target.mTvTaskAttribute = Utils.findRequiredViewAsType(source, R.id.tv_task_attribute, "field 'mTvTaskAttribute'", TextView.class);
        target.mTvTaskSchedule = Utils.findRequiredViewAsType(source, R.id.tv_task_schedule, "field 'mTvTaskSchedule'", TextView.class);
        target.mTvTaskSate = Utils.findRequiredViewAsType(source, R.id.tv_task_sate, "field 'mTvTaskSate'", TextView.class);
        View view;
        // Each clickable container is found, cast into its field, kept here and given a listener
        // that forwards to onClickViews.
        view = Utils.findRequiredView(source, R.id.fl_task_process, "field 'mFlTaskProcess' and method 'onClickViews'");
        target.mFlTaskProcess = Utils.castView(view, R.id.fl_task_process, "field 'mFlTaskProcess'", FrameLayout.class);
        mFlTaskProcessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_task_do, "field 'mFlTaskDo' and method 'onClickViews'");
        target.mFlTaskDo = Utils.castView(view, R.id.fl_task_do, "field 'mFlTaskDo'", FrameLayout.class);
        mFlTaskDoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_task_attribute, "field 'mFlTaskAttribute' and method 'onClickViews'");
        target.mFlTaskAttribute = Utils.castView(view, R.id.fl_task_attribute, "field 'mFlTaskAttribute'", FrameLayout.class);
        mFlTaskAttributeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        target.mLlTaskSelect = Utils.findRequiredViewAsType(source, R.id.ll_task_select, "field 'mLlTaskSelect'", LinearLayout.class);
        // The shadow view has no field in the fragment; it is kept here only so its listener can
        // be removed later.
        view = Utils.findRequiredView(source, R.id.view_shadow, "method 'onClickViews'");
        viewShadowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTaskSelectView = null;
        target.mTvTaskAttribute = null;
        target.mTvTaskSchedule = null;
        target.mTvTaskSate = null;
        target.mFlTaskProcess = null;
        target.mFlTaskDo = null;
        target.mFlTaskAttribute = null;
        target.mLlTaskSelect = null;

        mFlTaskProcessView.setOnClickListener(null);
        mFlTaskProcessView = null;
        mFlTaskDoView.setOnClickListener(null);
        mFlTaskDoView = null;
        mFlTaskAttributeView.setOnClickListener(null);
        mFlTaskAttributeView = null;
        viewShadowView.setOnClickListener(null);
        viewShadowView = null;
    }
}
