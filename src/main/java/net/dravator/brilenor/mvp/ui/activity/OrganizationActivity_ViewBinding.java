/*
 * Connects OrganizationActivity to its layout. The constructor looks up four views under a root
 * view and stores them in the activity's fields. It also gives the avatar row and the promotion
 * row click listeners, and both call OnClickViews. unbind reverses this by clearing those fields
 * and listeners, and it may be called at most once per binding.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class OrganizationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private OrganizationActivity organizationActivity;
    /**
     * Kept only so unbind can detach the avatar row's click listener.
     */
    private View viewLlAvatar;
    private View viewLlPromotion;

    @UiThread
    public OrganizationActivity_ViewBinding(OrganizationActivity organizationActivity) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set, or the required lookups below fail.
        this(organizationActivity, organizationActivity.getWindow().getDecorView());
    }

    @UiThread
    public OrganizationActivity_ViewBinding(final OrganizationActivity organizationActivity, View source) {
        this.organizationActivity = organizationActivity;
        View view;
        view = Utils.findRequiredView(source, R.id.ll_avatar, "field 'mLlAvatart' and method 'OnClickViews'");
        organizationActivity.mLlAvatart = Utils.castView(view, R.id.ll_avatar, "field 'mLlAvatart'", LinearLayout.class);
        viewLlAvatar = view;
        // The debouncing listener drops a repeat click that arrives before the current one has
        // been handled, so a double tap reaches OnClickViews once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                organizationActivity.OnClickViews(v);
            }
        });
        organizationActivity.mIvOrganizationAvatar = Utils.findRequiredViewAsType(source, R.id.iv_organization_avatar, "field 'mIvOrganizationAvatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_promotion, "field 'mLlPromotion' and method 'OnClickViews'");
        organizationActivity.mLlPromotion = Utils.castView(view, R.id.ll_promotion, "field 'mLlPromotion'", LinearLayout.class);
        viewLlPromotion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                organizationActivity.OnClickViews(v);
            }
        });
        organizationActivity.mTvOrginfoName = Utils.findRequiredViewAsType(source, R.id.tv_orginfo_name, "field 'mTvOrginfoName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrganizationActivity organizationActivity = this.organizationActivity;
        if (organizationActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a second unbind fails at the check above instead of touching the
        // views again.
        this.organizationActivity = null;

        organizationActivity.mLlAvatart = null;
        organizationActivity.mIvOrganizationAvatar = null;
        organizationActivity.mLlPromotion = null;
        organizationActivity.mTvOrginfoName = null;

        // Detaching the listeners drops their references to the activity, so the activity can no
        // longer be reached through these views.
        viewLlAvatar.setOnClickListener(null);
        viewLlAvatar = null;
        viewLlPromotion.setOnClickListener(null);
        viewLlPromotion = null;

    }
}
