/*
 * ButterKnife view binding for AddOrgUserActivity. The constructor looks up the search box and
 * clear icon by id and stores them into the activity's fields. It sends clicks on the clear and
 * back icons, through debouncing listeners, to onViewClicked. unbind reverses all of this and may
 * run only once.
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

public class AddOrgUserActivity_ViewBinding implements Unbinder {
  private AddOrgUserActivity target;

  /**
   * Kept so that unbind can detach the click listener from the clear icon.
   */
  private View view2131296671;

  private View view2131296669;

  @UiThread
  public AddOrgUserActivity_ViewBinding(AddOrgUserActivity target) {
    // With no root given, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrgUserActivity_ViewBinding(final AddOrgUserActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    // findRequiredView fails with the description text if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_clean, "field 'mImgClean' and method 'onViewClicked'");
    target.mImgClean = Utils.castView(view, R.id.img_clean, "field 'mImgClean'", ImageView.class);
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrgUserActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSearch = null;
    target.mImgClean = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
  }
}
