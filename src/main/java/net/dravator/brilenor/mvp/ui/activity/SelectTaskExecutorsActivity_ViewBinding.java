/*
 * Binds views from a SelectTaskExecutorsActivity layout to the activity's fields and sends clicks
 * on three of them to the activity's single onViewClicked method. The constructor finds each view
 * by id in a source view and assigns it to the target. It keeps the clickable views in its own
 * fields. unbind later nulls the target's fields and removes those listeners, so it must come
 * after construction and may run only once.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.SlideBottomLayout;

public class SelectTaskExecutorsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; unbind treats a null value as a second call
     * and throws.
     */
    private SelectTaskExecutorsActivity target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View packupOrExpandView;

    private View lytSearchView;

    private View lytSelectByGroupView;

    @UiThread
    public SelectTaskExecutorsActivity_ViewBinding(SelectTaskExecutorsActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist somewhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTaskExecutorsActivity_ViewBinding(final SelectTaskExecutorsActivity target,
                                                   View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the field, when the id is absent or the view has the
        // wrong type, so the field is never left null.
        target.slideBottomLayout = Utils.findRequiredViewAsType(source, R.id.slide_bottom_layout, "field 'slideBottomLayout'", SlideBottomLayout.class);
        view = Utils.findRequiredView(source, R.id.packup_or_expand, "field 'packupOrExpand' and method 'onViewClicked'");
        target.packupOrExpand = Utils.castView(view, R.id.packup_or_expand, "field 'packupOrExpand'", TextView.class);
        packupOrExpandView = view;
        // The debounced listener filters out rapid repeat clicks. All three clickable views share
        // onViewClicked, which has to tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rcySelectedExecutors = Utils.findRequiredViewAsType(source, R.id.rcy_selected_executors, "field 'rcySelectedExecutors'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.lyt_search, "field 'lytSearch' and method 'onViewClicked'");
        target.lytSearch = Utils.castView(view, R.id.lyt_search, "field 'lytSearch'", LinearLayout.class);
        lytSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_select_by_group, "field 'lytSelectByGroup' and method 'onViewClicked'");
        target.lytSelectByGroup = Utils.castView(view, R.id.lyt_select_by_group, "field 'lytSelectByGroup'", LinearLayout.class);
        lytSelectByGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTreeExecutorGroup = Utils.findRequiredViewAsType(source, R.id.rl_tree_executor_group, "field 'rlTreeExecutorGroup'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectTaskExecutorsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated call hits the exception above.
        this.target = null;

        target.slideBottomLayout = null;
        target.packupOrExpand = null;
        target.rcySelectedExecutors = null;
        target.lytSearch = null;
        target.lytSelectByGroup = null;
        target.rlTreeExecutorGroup = null;

        packupOrExpandView.setOnClickListener(null);
        packupOrExpandView = null;
        lytSearchView.setOnClickListener(null);
        lytSearchView = null;
        lytSelectByGroupView.setOnClickListener(null);
        lytSelectByGroupView = null;
    }
}
