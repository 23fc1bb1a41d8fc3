/*
 * Binds TaskDetailAndDataActivity's views from its layout and routes their clicks to the
 * activity's OnClickViews. The constructor looks up each id, fails if a view is missing or of the
 * wrong type, and assigns the activity's fields. For each of the four clickable views it keeps a
 * reference and attaches a debouncing listener. Calling unbind later clears the activity fields
 * and those listeners, and it may be called only once.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ucap.xcycompanies.R;

public class TaskDetailAndDataActivity_ViewBinding implements Unbinder {
    private TaskDetailAndDataActivity target;

    private View backView;
    private View completeView;
    private View shareView;
    private View shareTaskDataView;

    @UiThread
    public TaskDetailAndDataActivity_ViewBinding(TaskDetailAndDataActivity target) {
        // The window decor view is the lookup root, so this constructor must run after the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskDetailAndDataActivity_ViewBinding(final TaskDetailAndDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an error that names this description if the id is absent, and
        // castView checks the view's type before the assignment.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'OnClickViews'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding the view to
        // OnClickViews, where the switch on its id chooses the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickViews(v);
            }
        });
        // The tab layout and pager take no clicks, so no separate view reference is kept for them.
        target.tlTaskdd = Utils.findRequiredViewAsType(source, R.id.tl_taskdd, "field 'tlTaskdd'", SlidingTabLayout.class);
        target.vpTaskdd = Utils.findRequiredViewAsType(source, R.id.vp_taskdd, "field 'vpTaskdd'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'OnClickViews'");
        target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'OnClickViews'");
        target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_task_data, "field 'mTvShareTaskData' and method 'OnClickViews'");
        target.mTvShareTaskData = Utils.castView(view, R.id.tv_share_task_data, "field 'mTvShareTaskData'", TextView.class);
        shareTaskDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickViews(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskDetailAndDataActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.tlTaskdd = null;
        target.vpTaskdd = null;
        target.complete = null;
        target.tv_share = null;
        target.mTvShareTaskData = null;

        // Detaching each listener drops the reference to the activity held by the final target
        // captured in the anonymous classes.
        backView.setOnClickListener(null);
        backView = null;
        completeView.setOnClickListener(null);
        completeView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        shareTaskDataView.setOnClickListener(null);
        shareTaskDataView = null;
    }
}
