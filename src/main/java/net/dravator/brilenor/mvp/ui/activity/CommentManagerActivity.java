/*
 * Comment management screen that hosts a CommentManageFragment holding the list. A title toggles a
 * filter popup, and a cancel button clears the list after confirmation. tagType records the active
 * filter and picks the SharedPreferences key used when clearing. The popup reports back through
 * onOrgSelected and onDismiss, and the fragment through showTip, while two event-bus subscribers
 * keep the fragment's list in step with changes made elsewhere by matching rows on comment id.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.SpUtils;

import app.analytics.AnalyticsManager;

import java.util.List;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.mvp.model.entity.report.CommentData;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.fragment.CommentManageFragment;
import net.dravator.brilenor.mvp.ui.popup.CommentFilterPopup;

import org.simple.eventbus.Subscriber;

public class CommentManagerActivity extends HBaseActivity implements CommentFilterPopup.OnFilterListener, CommentManageFragment.TipListener {


    @BindView(R.id.ll_search_bar)
    RelativeLayout mLlSearchBar;
    @BindView(R.id.tv_comment_org_title)
    TextView mTvCommentOrgTitle;

    private CommentFilterPopup orgDropdown;
    private CommentManageFragment fragment;
    /**
     * Last filter position: 0 selects the tag=0 key when clearing, and any other value the tag=1
     * key.
     */
    private int tagType = 0;

    public static void start(Activity activity) {
        Intent mIntent = new Intent(activity, CommentManagerActivity.class);
        activity.startActivity(mIntent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_manager;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Keeps the soft keyboard hidden when this window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The fragment is created here, and every click and event handler afterwards uses it, so
        // they rely on initData having run.
        fragment = CommentManageFragment.newInstance(true, 1);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        fragment.setTipListener(this);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_comment_org_title})
    public void OnClickViews(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.tv_cancel:
                BaseQuickAdapter adapter = fragment.getRecyclerAdapter();
                // An empty list shows a toast and opens no dialog.
                if (adapter.getData().size() == 0) {
                    HToast.showShort(getResources().getString(R.string.notification_empty_toast));
                    return;
                }
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTexts("提示", "清空消息列表", "确定", "取消");
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Before clearing, the id of the first row is saved under a key built from
                        // the user id and the tag; for example, user 42 with tagType 1 gives
                        // "42tag=1". The adapter's list is then emptied, its footers removed and
                        // the fragment notified.
                        if (tagType == 0) {
                            SpUtils.put(CommentManagerActivity.this,
                                    String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id + "tag=0"),
                                    ((CommentData) adapter.getData().get(0)).id);
                        } else {
                            SpUtils.put(CommentManagerActivity.this,
                                    String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id + "tag=1"),
                                    ((CommentData) adapter.getData().get(0)).id);
                        }
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        adapter.removeAllFooterView();
                        fragment.onDeleteSuccess();
                        AnalyticsManager.getInstance().onEvent("commentadmin_clean");
                    }

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                break;
            case R.id.tv_comment_org_title:
                // Each tap flips the state. With no popup, one is built with 5 and the current
                // title, anchored under the search bar, and the arrow points up; otherwise the
                // reference is dropped and the arrow points down.
                if (orgDropdown == null) {
                    orgDropdown = new CommentFilterPopup(this, 5, mTvCommentOrgTitle.getText().toString())
                            .anchorTo(mLlSearchBar)
                            .setFilterListener(this);
                    updateOrgArrow(true);
                } else {
                    orgDropdown = null;
                    updateOrgArrow(false);
                }
                break;
        }
    }

    private void updateOrgArrow(boolean isOpen) {
        // Nothing changes while the title is not on screen.
        if (!mTvCommentOrgTitle.isShown()) {
            return;
        }
        if (isOpen) {
            Drawable drawable = ColorUtils.getDrawable(R.mipmap.ic_arrow_up_black);
            // setCompoundDrawables needs bounds already set on the drawable, so it is sized to its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvCommentOrgTitle.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = ColorUtils.getDrawable(R.mipmap.ic_arrow_down_black);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvCommentOrgTitle.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Removes the first row whose id equals the posted id; if nothing matches, the list is left as
     * is.
     */
    @Subscriber(tag = "TAG_SEARCH_COMMENT_MANAGER_MSG")
    public void updateCommentState(Long msg) {
        List<CommentData> datas = fragment.getRecyclerAdapter().getData();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).id == msg) {
                fragment.getRecyclerAdapter().remove(i);
                break;
            }
        }
    }

    /**
     * For data type 0, the matching row is marked approved and redrawn, offset by the header rows;
     * for type 1 it is removed; any other type leaves it alone.
     */
    @Subscriber(tag = "TAG_SEARCH_COMMENT_MANAGER_HANDLE_MSG")
    public void handleUpdateCommentState(Long msg) {
        List<CommentData> datas = fragment.getRecyclerAdapter().getData();
        int pos = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).id == msg) {
                pos = i;
                if (fragment.getDataType() == 0) {
                    datas.get(i).approved = true;
                    fragment.getRecyclerAdapter().notifyItemChanged(pos + fragment.getRecyclerAdapter().getHeaderLayoutCount());
                } else if (fragment.getDataType() == 1) {
                    fragment.getRecyclerAdapter().remove(pos);
                }
                break;
            }
        }
    }

    /**
     * Called when the popup closes on its own, so the next title tap builds a new one.
     */
    @Override
    public void onDismiss() {
        orgDropdown = null;
        updateOrgArrow(false);
    }

    @Override
    public void onOrgSelected(String orgName, int tyePos) {
        // The chosen position drives both the key used when clearing and the fragment's tab
        // switch.
        tagType = tyePos;

        orgDropdown = null;
        updateOrgArrow(false);
        mTvCommentOrgTitle.setText(orgName);
        fragment.switchTab(tyePos, true);
    }

    /**
     * Forces tagType to 1, preselects popup position 6 (5 plus tagType) with the all-comments
     * text, and shows the given title. The popup reference is then dropped, so the next title tap
     * starts a fresh one.
     */
    @Override
    public void showTip(String type) {
        tagType = 1;
        if (orgDropdown == null) {
            orgDropdown = new CommentFilterPopup(this);
            orgDropdown.selectPosition(5 + tagType, getString(R.string.all_comment_text));
            mTvCommentOrgTitle.setText(type);
        }
        orgDropdown = null;
    }
}
