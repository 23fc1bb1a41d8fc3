/*
 * Butter Knife binding for the publish screen. It assigns the screen's views to the activity's
 * fields and sends taps on eleven views (mark, video cover, digest, title, address, create,
 * publish, task link, cancel, delete video, play video) to one onViewClicked, which must tell them
 * apart by view id. Views that are both stored and clicked are found once and then cast. Cancel,
 * delete and play are only listened to and get no field. unbind clears every field and listener,
 * and may run only once.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dravator.xinhuasdk.widget.text.TagTextView;
import com.ucap.xcycompanies.R;
import net.dravator.brilenor.mvp.ui.widget.DictationView;
import net.dravator.brilenor.mvp.ui.widget.PicturesEditorView;

/**
 * Binds the views of PublishActivity and its click handler.
 */
public class PublishActivity_ViewBinding implements Unbinder {

  private PublishActivity target;

  /**
   * One reference per clicked view, held only so that unbind can remove its listener.
   */
  private View view_edt_title;

  private View view_edt_digest;

  private View view_tv_address;

  private View view_tvPublish;

  private View view_tvCancel;

  private View view_ivDeleteVideo;

  private View view_ivVideoCover;

  private View view_ivVideoPlay;

  private View view_tv_task_associated;

  private View view_tv_create;

  private View view_ivMark;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; its message names both the
    // field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.ivMark, "field 'ivMark' and method 'onViewClicked'");
    // castView throws if the found view is not the stated type, for example an ivMark that is not
    // an ImageView.
    target.ivMark = Utils.castView(view, R.id.ivMark, "field 'ivMark'", ImageView.class);
    view_ivMark = view;
    // The debouncing listener ignores a click that follows another too closely, so one tap cannot
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivVideoCover follows the same find, cast, remember and listen steps as ivMark.
    view = Utils.findRequiredView(source, R.id.ivVideoCover, "field 'ivVideoCover' and method 'onViewClicked'");
    target.ivVideoCover = Utils.castView(view, R.id.ivVideoCover, "field 'ivVideoCover'", ImageView.class);
    view_ivVideoCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.mCkbOpenAddress = Utils.findRequiredViewAsType(source, R.id.ckb_open_address, "field 'mCkbOpenAddress'", CheckBox.class);
    target.mDvDictationLayout = Utils.findRequiredViewAsType(source, R.id.dv_dictation_layout, "field 'mDvDictationLayout'", DictationView.class);
    // The digest and title edit fields also report clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.edt_digest, "field 'mEdtDigest' and method 'onViewClicked'");
    target.mEdtDigest = Utils.castView(view, R.id.edt_digest, "field 'mEdtDigest'", EditText.class);
    view_edt_digest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_title, "field 'mEdtTitle' and method 'onViewClicked'");
    target.mEdtTitle = Utils.castView(view, R.id.edt_title, "field 'mEdtTitle'", EditText.class);
    view_edt_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLytDigest = Utils.findRequiredViewAsType(source, R.id.lyt_digest, "field 'mLytDigest'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onViewClicked'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    view_tv_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDigestLength = Utils.findRequiredViewAsType(source, R.id.tv_digest_length, "field 'mTvDigestLength'", TextView.class);
    target.mTvTitleLength = Utils.findRequiredViewAsType(source, R.id.tv_title_length, "field 'mTvTitleLength'", TextView.class);
    target.picturesEditorView = Utils.findRequiredViewAsType(source, R.id.picturesEditorView, "field 'picturesEditorView'", PicturesEditorView.class);
    target.rlAssociatedTask = Utils.findRequiredViewAsType(source, R.id.rl_associated_task, "field 'rlAssociatedTask'", RelativeLayout.class);
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rlTitleLayout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.rlVideoLayout = Utils.findRequiredViewAsType(source, R.id.rlVideoLayout, "field 'rlVideoLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    view_tv_create = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLocate = Utils.findRequiredViewAsType(source, R.id.tvLocate, "field 'tvLocate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onViewClicked'");
    // The publish button is cast to TagTextView rather than a plain TextView, so a different view
    // type under this id throws.
    target.tvPublish = Utils.castView(view, R.id.tvPublish, "field 'tvPublish'", TagTextView.class);
    view_tvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_associated, "field 'tvTaskAssociated' and method 'onViewClicked'");
    target.tvTaskAssociated = Utils.castView(view, R.id.tv_task_associated, "field 'tvTaskAssociated'", TextView.class);
    view_tv_task_associated = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listened to only: the activity has no field for cancel, delete or play, so only the saved
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    view_tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDeleteVideo, "method 'onViewClicked'");
    view_ivDeleteVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVideoPlay, "method 'onViewClicked'");
    view_ivVideoPlay = view;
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
    PublishActivity target = this.target;
    // target is null after a first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first. Then each listener is removed before its reference is dropped, so
    // no view keeps calling into the released activity.
    target.ivMark = null;
    target.ivVideoCover = null;
    target.mCkbOpenAddress = null;
    target.mDvDictationLayout = null;
    target.mEdtDigest = null;
    target.mEdtTitle = null;
    target.mLytDigest = null;
    target.mTvAddress = null;
    target.mTvDigestLength = null;
    target.mTvTitleLength = null;
    target.picturesEditorView = null;
    target.rlAssociatedTask = null;
    target.rlTitleLayout = null;
    target.rlVideoLayout = null;
    target.tvCreate = null;
    target.tvLocate = null;
    target.tvPublish = null;
    target.tvTaskAssociated = null;
    // Listeners are removed in a different order from the one they were set in. The order has no
    // effect, since each saved view is handled exactly once.
    view_edt_title.setOnClickListener(null);
    view_edt_title = null;
    view_edt_digest.setOnClickListener(null);
    view_edt_digest = null;
    view_tv_address.setOnClickListener(null);
    view_tv_address = null;
    view_tvPublish.setOnClickListener(null);
    view_tvPublish = null;
    view_tvCancel.setOnClickListener(null);
    view_tvCancel = null;
    view_ivDeleteVideo.setOnClickListener(null);
    view_ivDeleteVideo = null;
    view_ivVideoCover.setOnClickListener(null);
    view_ivVideoCover = null;
    view_ivVideoPlay.setOnClickListener(null);
    view_ivVideoPlay = null;
    view_tv_task_associated.setOnClickListener(null);
    view_tv_task_associated = null;
    view_tv_create.setOnClickListener(null);
    view_tv_create = null;
    view_ivMark.setOnClickListener(null);
    view_ivMark = null;
  }
}
