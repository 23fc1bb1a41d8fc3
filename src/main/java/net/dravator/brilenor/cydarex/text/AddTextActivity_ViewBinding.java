/*
 * ButterKnife binding for AddTextActivity. The constructor looks up the editor and date views into
 * the activity's fields and attaches a DebouncingOnClickListener to each of the ten clickable
 * views, each one forwarding to onClickView. The clickable views are kept in fields so that unbind
 * can detach those listeners and drop every reference. unbind works once; a second call throws.
 */
package net.dravator.brilenor.cydarex.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class AddTextActivity_ViewBinding implements Unbinder {
  private AddTextActivity target;

  private View viewStyle1;

  private View viewStyle2;

  private View viewStyle3;

  private View viewStyle4;

  private View viewStyle5;

  private View viewStyle6;

  private View viewStyle7;

  private View viewStyle8;

  private View viewCancel;

  private View viewSure;

  /**
   * Binds against the activity's whole window, using its decor view as the root for every lookup.
   */
  @UiThread
  public AddTextActivity_ViewBinding(AddTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTextActivity_ViewBinding(final AddTextActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has another type, naming the field
    // in the message. The layout must therefore contain every bound id.
    target.cgEditView = Utils.findRequiredViewAsType(source, R.id.cgEditView, "field 'cgEditView'", CGEditView.class);
    target.tv_style_date = Utils.findRequiredViewAsType(source, R.id.tv_style_date, "field 'tv_style_date'", TextView.class);
    // Each clickable view is kept in its own field so that unbind can remove its listener later.
    // DebouncingOnClickListener drops a click that follows too quickly after one it has just
    // handled.
    view = Utils.findRequiredView(source, R.id.rl_style_1, "method 'onClickView'");
    viewStyle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_style_2, "method 'onClickView'");
    viewStyle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_style_3, "method 'onClickView'");
    viewStyle3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_style_4, "method 'onClickView'");
    viewStyle4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_style_5, "method 'onClickView'");
    viewStyle5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_style_6, "method 'onClickView'");
    viewStyle6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_style_7, "method 'onClickView'");
    viewStyle7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_style_8, "method 'onClickView'");
    viewStyle8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Cancel and confirm go to the same onClickView, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClickView'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSure, "method 'onClickView'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTextActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cgEditView = null;
    target.tv_style_date = null;

    // Detaching each listener breaks the link from the views back to the activity that the
    // listener classes hold.
    viewStyle1.setOnClickListener(null);
    viewStyle1 = null;
    viewStyle2.setOnClickListener(null);
    viewStyle2 = null;
    viewStyle3.setOnClickListener(null);
    viewStyle3 = null;
    viewStyle4.setOnClickListener(null);
    viewStyle4 = null;
    viewStyle5.setOnClickListener(null);
    viewStyle5 = null;
    viewStyle6.setOnClickListener(null);
    viewStyle6 = null;
    viewStyle7.setOnClickListener(null);
    viewStyle7 = null;
    viewStyle8.setOnClickListener(null);
    viewStyle8 = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
