/*
 * Binds ContributionRankFragment.mLoadingView to the view_loading view under the given root
 * through ButterKnife. unbind clears that field and drops this binding's fragment reference, so a
 * second unbind call throws IllegalStateException.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.LoadingView;

public class ContributionRankFragment_ViewBinding implements Unbinder {
    private ContributionRankFragment fragment;

    @UiThread
    public ContributionRankFragment_ViewBinding(ContributionRankFragment target, View source) {
        this.fragment = target;

        // Throws if the id is missing from the layout or the view found is not a LoadingView.
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'mLoadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContributionRankFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.mLoadingView = null;
    }
}
