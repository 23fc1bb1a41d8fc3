/*
 * Binds the search screen's keyword field and clean icon into SearchActivity, and routes clicks on
 * the clean icon and the cancel view to its onViewClicked. Both click views are also kept here, so
 * unbind can detach their listeners. unbind may run only once per binding.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View imgCleanView;
    private View cancelView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.mEdtKeyword = Utils.findRequiredViewAsType(source, R.id.edt_keyword, "field 'mEdtKeyword'", EditText.class);
        View view;
        // One lookup supplies both the field and the click target; the description string names
        // both uses for the error message if the view is missing.
        view = Utils.findRequiredView(source, R.id.img_clean, "field 'mImgClean' and method 'onViewClicked'");
        target.mImgClean = Utils.castView(view, R.id.img_clean, "field 'mImgClean'", ImageView.class);
        imgCleanView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The cancel view is not stored on the activity; it is held here only so its listener can
        // be removed.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtKeyword = null;
        target.mImgClean = null;

        // Removing the listeners stops later clicks from reaching an activity whose fields are
        // already null.
        imgCleanView.setOnClickListener(null);
        imgCleanView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
