/*
 * Connects PersonalInfoAndNameCardActivity's view fields to the views found under a root view, and
 * sends clicks on three of them to the activity's OnClickViews method. The constructor looks up
 * each view by id, and the required-view helpers fail when a view is missing or has the wrong
 * type. The three clickable views are also kept in this object's own fields. unbind is the
 * matching teardown: it clears the activity's fields and detaches the click listeners, and it may
 * run only once per binding.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.LoadingView;

public class PersonalInfoAndNameCardActivity_ViewBinding implements Unbinder {
  private PersonalInfoAndNameCardActivity activity;

  private View editInfoView;

  private View sendNamecardView;

  private View exitOrgView;

  @UiThread
  public PersonalInfoAndNameCardActivity_ViewBinding(PersonalInfoAndNameCardActivity activity) {
    // With only the activity given, the window's decor view is the search root, so every id must
    // be present somewhere in the activity's window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoAndNameCardActivity_ViewBinding(final PersonalInfoAndNameCardActivity activity,
      View source) {
    this.activity = activity;

    View view;
    // The edit, send and exit views are each stored here as well as in the activity. unbind needs
    // these copies to remove the listeners after the activity's references have been nulled.
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "field 'tvEditInfo' and method 'OnClickViews'");
    activity.tvEditInfo = Utils.castView(view, R.id.tv_edit_info, "field 'tvEditInfo'", TextView.class);
    editInfoView = view;
    // DebouncingOnClickListener drops clicks that arrive in the same main-thread frame as one it
    // has just accepted, so a quick double tap reaches OnClickViews once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views call the same handler with the clicked view, so OnClickViews must tell
        // them apart by the view's id.
        activity.OnClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_namecard, "field 'tvSendNamecard' and method 'OnClickViews'");
    activity.tvSendNamecard = Utils.castView(view, R.id.tv_send_namecard, "field 'tvSendNamecard'", TextView.class);
    sendNamecardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exitorg, "field 'btExitorg' and method 'OnClickViews'");
    activity.btExitorg = Utils.castView(view, R.id.bt_exitorg, "field 'btExitorg'", Button.class);
    exitOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnClickViews(v);
      }
    });
    // The remaining ten views are display-only: each is looked up and cast in one step and gets no
    // listener.
    activity.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_orgName, "field 'tvOrgName'", TextView.class);
    activity.ivUserQrcode = Utils.findRequiredViewAsType(source, R.id.iv_user_qrcode, "field 'ivUserQrcode'", ImageView.class);
    activity.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", ImageView.class);
    activity.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    activity.tvCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_code_tips, "field 'tvCodeTips'", TextView.class);
    activity.tvOrgalias = Utils.findRequiredViewAsType(source, R.id.tv_orgalias, "field 'tvOrgalias'", TextView.class);
    activity.tvUserphone = Utils.findRequiredViewAsType(source, R.id.tv_userphone, "field 'tvUserphone'", TextView.class);
    activity.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    activity.imgShadow = Utils.findRequiredViewAsType(source, R.id.img_shadow, "field 'imgShadow'", ImageView.class);
    activity.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoAndNameCardActivity activity = this.activity;
    // A null activity means unbind already ran, so a second call throws instead of touching fields
    // that are already cleared.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this.activity before anything else is what makes the guard above trip on any later
    // call.
    this.activity = null;

    activity.tvEditInfo = null;
    activity.tvSendNamecard = null;
    activity.btExitorg = null;
    activity.tvOrgName = null;
    activity.ivUserQrcode = null;
    activity.ivUserhead = null;
    activity.tvUsername = null;
    activity.tvCodeTips = null;
    activity.tvOrgalias = null;
    activity.tvUserphone = null;
    activity.llCard = null;
    activity.imgShadow = null;
    activity.viewLoading = null;

    // Listeners are removed through the stored views, not through the activity's fields, because
    // those were nulled just above.
    editInfoView.setOnClickListener(null);
    editInfoView = null;
    sendNamecardView.setOnClickListener(null);
    sendNamecardView = null;
    exitOrgView.setOnClickListener(null);
    exitOrgView = null;
  }
}
