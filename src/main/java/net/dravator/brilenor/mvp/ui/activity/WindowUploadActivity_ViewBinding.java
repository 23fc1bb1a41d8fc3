/*
 * Butter Knife binding for WindowUploadActivity. The constructor finds the recycler view in the
 * given root, which defaults to the decor view, and sends clicks on the blank view through a
 * debouncing listener to onClickViews. The blank view is kept in a field so unbind can remove its
 * listener. unbind clears the references once, and a second call throws IllegalStateException.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class WindowUploadActivity_ViewBinding implements Unbinder {
    private WindowUploadActivity activity;
    private View blankView;

    @UiThread
    public WindowUploadActivity_ViewBinding(WindowUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WindowUploadActivity_ViewBinding(final WindowUploadActivity target, View source) {
        this.activity = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.view_blank, "method 'onClickViews'");
        blankView = view;
        // Butter Knife's debouncing listener ignores rapid repeat taps before it calls
        // onClickViews, so one burst of taps closes the overlay only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViews(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WindowUploadActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mRecyclerView = null;

        blankView.setOnClickListener(null);
        blankView = null;
    }
}
