/*
 * Binds the fragment's radio group and four radio buttons from the inflated view and sends clicks
 * on the apply-to-all, confirm and cancel views to the fragment's onClick. Each lookup goes
 * through a required-view helper that is given a description of the field or method for its error
 * message. unbind clears the fragment's fields and the click listeners and can succeed only once;
 * a second call throws IllegalStateException.
 */
package net.dravator.brilenor.cydarex.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class TransferFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private TransferFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewForAll;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewSure;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewCancel;

  @UiThread
  public TransferFragment_ViewBinding(final TransferFragment target, View source) {
    this.target = target;

    View view;
    // Each field is found by id and checked against the expected type; the string names the field
    // for the error raised when the view is absent.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbtnTransferFade = Utils.findRequiredViewAsType(source, R.id.rbtnTransferFade, "field 'rbtnTransferFade'", RadioButton.class);
    target.rbtnTransferLeftIn = Utils.findRequiredViewAsType(source, R.id.rbtnTransferLeftIn, "field 'rbtnTransferLeftIn'", RadioButton.class);
    target.rbtnTransferRightIn = Utils.findRequiredViewAsType(source, R.id.rbtnTransferRightIn, "field 'rbtnTransferRightIn'", RadioButton.class);
    target.rbtnTransferNone = Utils.findRequiredViewAsType(source, R.id.rbtnTransferNone, "field 'rbtnTransferNone'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tvForAll, "method 'onClick'");
    viewForAll = view;
    // ButterKnife's debouncing listener lets only the first of rapid repeated clicks through to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSure, "method 'onClick'");
    viewSure = view;
    // Same debounced routing as the apply-to-all view, for the confirm view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    viewCancel = view;
    // Same debounced routing, for the cancel view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferFragment target = this.target;
    // A second unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it no longer holds the bound views.
    target.radioGroup = null;
    target.rbtnTransferFade = null;
    target.rbtnTransferLeftIn = null;
    target.rbtnTransferRightIn = null;
    target.rbtnTransferNone = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    viewForAll.setOnClickListener(null);
    viewForAll = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
