/*
 * Connects RecordAudioView's view fields and its onClick method to the views of its inflated
 * layout. The constructor looks each id up in the source view, casts it to the field's type and
 * stores it on the target. Five of those views also get a click listener that forwards to
 * target.onClick, while ivOrigin is only assigned. The clickable views are kept here so that
 * unbind can detach their listeners after clearing the target's fields.
 */
package net.dravator.brilenor.cydarex.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class RecordAudioView_ViewBinding implements Unbinder {
  private RecordAudioView target;

  private View viewBtnComplete;

  private View viewOriginSwitch;

  private View viewRoot;

  private View viewRecord;

  private View viewBtnDelete;

  @UiThread
  public RecordAudioView_ViewBinding(RecordAudioView target) {
    // Uses the target itself as the search root. This works because RecordAudioView adds its
    // inflated layout before binding.
    this(target, target);
  }

  @UiThread
  public RecordAudioView_ViewBinding(final RecordAudioView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the source, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btnComplete, "field 'btnComplete'", Button.class);
    viewBtnComplete = view;
    // DebouncingOnClickListener drops a click that comes right after another before its re-enable
    // runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_origin_switch, "field 'llOriginSwitch' and method 'onClick'");
    target.llOriginSwitch = Utils.castView(view, R.id.ll_origin_switch, "field 'llOriginSwitch'", LinearLayout.class);
    viewOriginSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'rl_root' and method 'onClick'");
    target.rl_root = Utils.castView(view, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onClick'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivOrigin gets no listener; RecordAudioView only changes its image.
    target.ivOrigin = Utils.findRequiredViewAsType(source, R.id.iv_origin, "field 'ivOrigin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAudioView target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnComplete = null;
    target.llOriginSwitch = null;
    target.rl_root = null;
    target.ivRecord = null;
    target.ivOrigin = null;
    target.btnDelete = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the target.
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
    viewOriginSwitch.setOnClickListener(null);
    viewOriginSwitch = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
