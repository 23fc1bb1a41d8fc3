/*
 * Binds OrgQRCodeActivity's nine annotated view fields by id and forwards btn_join taps to
 * onClickView. unbind clears all nine fields and detaches the listener. Every lookup is required,
 * so a layout missing any of these ids fails when binding rather than leaving a field null.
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

public class OrgQRCodeActivity_ViewBinding implements Unbinder {
  private OrgQRCodeActivity target;

  private View joinButtonView;

  @UiThread
  public OrgQRCodeActivity_ViewBinding(OrgQRCodeActivity target) {
    // Searches the whole window's decor view, so it only finds the views once the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgQRCodeActivity_ViewBinding(final OrgQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // Both card copies must provide a name, role and QR view, and any missing id or view of the
    // wrong type throws here with the field named in the message.
    target.orgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'orgName'", TextView.class);
    target.orgRole = Utils.findRequiredViewAsType(source, R.id.org_role, "field 'orgRole'", TextView.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.orgName2 = Utils.findRequiredViewAsType(source, R.id.org_name2, "field 'orgName2'", TextView.class);
    target.orgRole2 = Utils.findRequiredViewAsType(source, R.id.org_role2, "field 'orgRole2'", TextView.class);
    target.qrcode2 = Utils.findRequiredViewAsType(source, R.id.qrcode2, "field 'qrcode2'", ImageView.class);
    // btn_join is looked up once, cast to Button for the field and kept in joinButtonView, so
    // unbind can remove the listener it receives.
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onClickView'");
    target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
    joinButtonView = view;
    // Taps that follow the first before the main thread moves on are ignored, so a fast double tap
    // triggers one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The two capture containers are bound last. mLlCapture2 is the one the activity hands to the
    // presenter to become an image.
    target.mLlCapture = Utils.findRequiredViewAsType(source, R.id.ll_capture, "field 'mLlCapture'", LinearLayout.class);
    target.mLlCapture2 = Utils.findRequiredViewAsType(source, R.id.ll_capture2, "field 'mLlCapture2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgQRCodeActivity target = this.target;
    // The first call clears target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orgName = null;
    target.orgRole = null;
    target.qrcode = null;
    target.orgName2 = null;
    target.orgRole2 = null;
    target.qrcode2 = null;
    target.btnJoin = null;
    target.mLlCapture = null;
    target.mLlCapture2 = null;

    // The anonymous listener captures target, so removing it lets the activity be released even if
    // the button is still referenced.
    joinButtonView.setOnClickListener(null);
    joinButtonView = null;
  }
}
