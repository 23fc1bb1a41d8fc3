/*
 * Connects OrgAccountManagerSearchActivity's keyword field, clear button, role label, search bar,
 * role panel and five role tabs to its fields. It routes clicks on nine views to onViewClicked.
 * The constructor keeps every clickable view in its own field so that unbind can remove its
 * listener. unbind then clears the activity's fields and those references; a second call throws.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class OrgAccountManagerSearchActivity_ViewBinding implements Unbinder {
  private OrgAccountManagerSearchActivity target;

  private View viewImgClean;

  private View viewTvCancel;

  private View viewTvSearchTag;

  private View viewTvRoleAll;

  private View viewTvRoleEditor;

  private View viewTvRoleReporter;

  private View viewTvRoleCorrespondent;

  private View viewTvRoleDirector;

  private View viewEmpty;

  @UiThread
  public OrgAccountManagerSearchActivity_ViewBinding(OrgAccountManagerSearchActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgAccountManagerSearchActivity_ViewBinding(final OrgAccountManagerSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // The keyword field gets no click listener here; the activity adds its text and editor
    // listeners itself in initData.
    target.mEdtKeyword = Utils.findRequiredViewAsType(source, R.id.edt_keyword, "field 'mEdtKeyword'", EditText.class);
    // The description text names the field and the method and appears in the error if the view is
    // missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.img_clean, "field 'mImgClean' and method 'onViewClicked'");
    target.mImgClean = Utils.castView(view, R.id.img_clean, "field 'mImgClean'", ImageView.class);
    viewImgClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_tag, "field 'mTvSearchTag' and method 'onViewClicked'");
    target.mTvSearchTag = Utils.castView(view, R.id.tv_search_tag, "field 'mTvSearchTag'", TextView.class);
    viewTvSearchTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search bar and the role panel are bound as fields only and take no clicks.
    target.mLlSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'mLlSearchBar'", LinearLayout.class);
    target.mLlOrgAccountManagerRole = Utils.findRequiredViewAsType(source, R.id.ll_org_account_manager_role, "field 'mLlOrgAccountManagerRole'", LinearLayout.class);
    // Each role tab forwards its click to onViewClicked, which reads the tab's tag to choose the
    // role.
    view = Utils.findRequiredView(source, R.id.tv_role_all, "field 'mTvRoleAll' and method 'onViewClicked'");
    target.mTvRoleAll = Utils.castView(view, R.id.tv_role_all, "field 'mTvRoleAll'", TextView.class);
    viewTvRoleAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_role_editor, "field 'mTvRoleEditor' and method 'onViewClicked'");
    target.mTvRoleEditor = Utils.castView(view, R.id.tv_role_editor, "field 'mTvRoleEditor'", TextView.class);
    viewTvRoleEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_role_reporter, "field 'mTvRoleReporter' and method 'onViewClicked'");
    target.mTvRoleReporter = Utils.castView(view, R.id.tv_role_reporter, "field 'mTvRoleReporter'", TextView.class);
    viewTvRoleReporter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_role_correspondent, "field 'mTvRoleCorrespondent' and method 'onViewClicked'");
    target.mTvRoleCorrespondent = Utils.castView(view, R.id.tv_role_correspondent, "field 'mTvRoleCorrespondent'", TextView.class);
    viewTvRoleCorrespondent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_role_director, "field 'mTvRoleDirector' and method 'onViewClicked'");
    target.mTvRoleDirector = Utils.castView(view, R.id.tv_role_director, "field 'mTvRoleDirector'", TextView.class);
    viewTvRoleDirector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel button and the empty area have no fields; their views are kept only so unbind can
    // detach the listeners.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // In the activity, a tap on this area hides the role panel.
    view = Utils.findRequiredView(source, R.id.view_empty, "method 'onViewClicked'");
    viewEmpty = view;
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
    OrgAccountManagerSearchActivity target = this.target;
    // Nulling target after this check makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field on the activity, so it must not touch these views after unbind.
    target.mEdtKeyword = null;
    target.mImgClean = null;
    target.mTvSearchTag = null;
    target.mLlSearchBar = null;
    target.mLlOrgAccountManagerRole = null;
    target.mTvRoleAll = null;
    target.mTvRoleEditor = null;
    target.mTvRoleReporter = null;
    target.mTvRoleCorrespondent = null;
    target.mTvRoleDirector = null;

    // Each stored clickable view loses its listener, which drops the captured activity reference.
    viewImgClean.setOnClickListener(null);
    viewImgClean = null;
    viewTvSearchTag.setOnClickListener(null);
    viewTvSearchTag = null;
    viewTvRoleAll.setOnClickListener(null);
    viewTvRoleAll = null;
    viewTvRoleEditor.setOnClickListener(null);
    viewTvRoleEditor = null;
    viewTvRoleReporter.setOnClickListener(null);
    viewTvRoleReporter = null;
    viewTvRoleCorrespondent.setOnClickListener(null);
    viewTvRoleCorrespondent = null;
    viewTvRoleDirector.setOnClickListener(null);
    viewTvRoleDirector = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
  }
}
