/*
 * Wires FindFragment's views through ButterKnife. It fills mLytPick and mLlGuideFind from the root
 * view and gives those two views and the search view each a click listener that forwards to
 * onViewClicked. The three views are kept in fields so that unbind can detach their listeners.
 * unbind also nulls the fragment's fields and this binding's own references, so a second unbind
 * call throws IllegalStateException.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class FindFragment_ViewBinding implements Unbinder {
    private FindFragment target;

    private View lytPickView;
    private View guideView;
    private View searchView;

    @UiThread
    public FindFragment_ViewBinding(final FindFragment target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws if the id is absent, so the layout must contain all three ids.
        view = Utils.findRequiredView(source, R.id.lyt_pick, "field 'mLytPick' and method 'onViewClicked'");
        target.mLytPick = Utils.castView(view, R.id.lyt_pick, "field 'mLytPick'", LinearLayout.class);
        lytPickView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first one, so a double tap does not start PickActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_guide_find, "field 'mLlGuideFind' and method 'onViewClicked'");
        target.mLlGuideFind = Utils.castView(view, R.id.ll_guide_find, "field 'mLlGuideFind'", LinearLayout.class);
        guideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        // lyt_search has no field in the fragment; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.lyt_search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FindFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLytPick = null;
        target.mLlGuideFind = null;

        // Removing the listeners matters because each anonymous listener holds a reference to the
        // fragment.
        lytPickView.setOnClickListener(null);
        lytPickView = null;
        guideView.setOnClickListener(null);
        guideView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
