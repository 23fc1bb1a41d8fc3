/*
 * Searches the organisation's accounts by keyword, filtered by a role key held in searchTag. A
 * search clears old rows, hides the keyboard, shows a searching placeholder and asks the presenter
 * to load accounts for the keyword and searchTag. Results come back through showAccountList,
 * refreshList, showNetError and showAccount. updateRoleTabs repaints the role tabs and label from
 * searchTag; selectRole changes searchTag and reloads when there is a keyword. Each result row can
 * be removed after confirmation, opened for details or used to dial its number. An event bus
 * subscription removes a row when a matching user event arrives.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.refresh.RefreshMode;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;

import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.OrgAccountManagerSearchComponentImpl;
import net.dravator.brilenor.injection.OrgAccountEditModule;
import net.dravator.brilenor.mvp.contract.OrgAccountEditContract;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.presenter.OrgAccountListPresenter;
import net.dravator.brilenor.mvp.ui.adapter.OrgAccountManagerAdapter;
import net.dravator.brilenor.mvp.ui.dialog.BottomChooseCancelStyleDialog;
import net.dravator.brilenor.mvp.ui.widget.SwipeMenuLayout;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrgAccountManagerSearchActivity extends HBaseRecyclerViewActivity<OrgAccountListPresenter>
        implements OrgAccountEditContract.OrgAccountEditView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.edt_keyword)
    EditText mEdtKeyword;

    @BindView(R.id.img_clean)
    ImageView mImgClean;
    @BindView(R.id.tv_search_tag)
    TextView mTvSearchTag;
    @BindView(R.id.ll_search_bar)
    LinearLayout mLlSearchBar;
    @BindView(R.id.ll_org_account_manager_role)
    LinearLayout mLlOrgAccountManagerRole;
    @BindView(R.id.tv_role_all)
    TextView mTvRoleAll;
    @BindView(R.id.tv_role_editor)
    TextView mTvRoleEditor;
    @BindView(R.id.tv_role_reporter)
    TextView mTvRoleReporter;
    @BindView(R.id.tv_role_correspondent)
    TextView mTvRoleCorrespondent;
    @BindView(R.id.tv_role_director)
    TextView mTvRoleDirector;
    /**
     * The key string matches the extra name used in start().
     */
    private static final String searchTagKey = "SEARCH_TAG";
    /**
     * The current role key: "approver", "reporter", "correspondent" or "director" selects that
     * tab, and "" or any other value selects the all tab.
     */
    private String searchTag;


    /**
     * Passes the role key as an extra and plays a slide-in-from-the-right transition.
     */
    public static void start(Activity context, String type) {
        Intent starter = new Intent(context, OrgAccountManagerSearchActivity.class);
        starter.putExtra("SEARCH_TAG", type);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        // Only a saved instance state restores searchTag here; otherwise it keeps its current
        // value.
        if (savedInstanceState != null) {
            searchTag = savedInstanceState.getString(searchTagKey);
        }
        return super.initBundle(savedInstanceState);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // The module is given this activity, which serves as the contract's view, and inject fills
        // this activity's injected members.
        OrgAccountManagerSearchComponentImpl
                .builder()
                .setComponent(appComponent)
                .setModule(new OrgAccountEditModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_org_account_manager_search;
    }


    @Override
    protected void initWidget(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initWidget(savedInstanceState);
        // The adapter is attached to the recycler view and given the child-click listener, and the
        // tabs are painted for the starting searchTag.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemChildClickListener(this);
        updateRoleTabs();
    }

    /**
     * Resets all five tabs to the plain colour, then highlights one tab and sets the label. For
     * example, "reporter" sets the reporter label and highlights only the reporter tab.
     */
    private void updateRoleTabs() {
        mTvRoleAll.setTextColor(Color.parseColor("#333333"));
        mTvRoleEditor.setTextColor(Color.parseColor("#333333"));
        mTvRoleReporter.setTextColor(Color.parseColor("#333333"));
        mTvRoleCorrespondent.setTextColor(Color.parseColor("#333333"));
        mTvRoleDirector.setTextColor(Color.parseColor("#333333"));
        // searchTag must be non-null here, because a switch on a null String throws
        // NullPointerException.
        switch (searchTag) {
            // the editor tab filters by the "approver" role
            case "approver":
                mTvSearchTag.setText(getString(R.string.activity_org_account_manager_tab_editor_text));
                mTvRoleEditor.setTextColor(Color.parseColor("#1A9FFF"));
                break;
            case "reporter":
                mTvSearchTag.setText(getString(R.string.activity_org_account_manager_tab_reporter_text));
                mTvRoleReporter.setTextColor(Color.parseColor("#1A9FFF"));
                break;
            case "correspondent":
                mTvSearchTag.setText(getString(R.string.activity_org_account_manager_tab_correspondent_text));
                mTvRoleCorrespondent.setTextColor(Color.parseColor("#1A9FFF"));
                break;
            case "director":
                mTvSearchTag.setText(getString(R.string.activity_org_account_manager_tab_director_text));
                mTvRoleDirector.setTextColor(Color.parseColor("#1A9FFF"));
                break;
            case "":
            default:
                mTvSearchTag.setText(getString(R.string.activity_org_account_manager_tab_all_text));
                mTvRoleAll.setTextColor(Color.parseColor("#1A9FFF"));
                break;
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Shows the clear button only while the field has text; emptying it hides the button with
        // GONE.
        mEdtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mImgClean.setVisibility(TextUtils.isEmpty(mEdtKeyword.getText()) ? View.GONE : View.VISIBLE);
            }
        });

        // On the keyboard's search action, a blank keyword such as "   " trims to "" and shows a
        // toast. A real keyword clears old rows, hides the keyboard and shows the searching
        // placeholder before loading. The untrimmed text is sent with the current role.
        mEdtKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(mEdtKeyword.getText())
                        || TextUtils.isEmpty(mEdtKeyword.getText().toString().trim())) {
                    HToast.showCustomLayout(R.layout.toast_key_word_search, R.mipmap.ic_toast_search, null, Gravity.CENTER);
                    // Returning true consumes the action, so nothing else handles the blank
                    // search.
                    return true;
                } else {
                    clearResults();
                    KeyboardUtils.hideSoftInput(this);
                    showSearchingView();
                    mPresenter.loadOrgAccountList(mEdtKeyword.getText().toString(), searchTag);
                }
            }
            // Returns false for other actions and after a search starts, so the editor's default
            // handling still runs.
            return false;
        });

    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new OrgAccountManagerAdapter();
    }


    @Override
    public void showMessage(@NonNull String message) {
        // Checks that the argument is non-null before delegating.
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        closeActivity();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @OnClick({R.id.img_clean, R.id.tv_cancel, R.id.tv_search_tag, R.id.view_empty,
            R.id.tv_role_all, R.id.tv_role_correspondent, R.id.tv_role_director, R.id.tv_role_editor, R.id.tv_role_reporter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Empties the keyword, refocuses the field, reopens the keyboard and removes the old
            // results.
            case R.id.img_clean:
                mEdtKeyword.setText("");
                mEdtKeyword.requestFocus();
                KeyboardUtils.showSoftInput(this);
                clearResults();
                break;
            case R.id.tv_cancel:
                closeActivity();
                break;
            case R.id.tv_search_tag:
                // Opens the role panel; it closes again through a role choice or a tap on
                // view_empty.
                mLlOrgAccountManagerRole.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_role_all:
            case R.id.tv_role_correspondent:
            case R.id.tv_role_director:
            case R.id.tv_role_editor:
            case R.id.tv_role_reporter:
                // The role key comes from the tapped view's tag, so each role tab's layout tag
                // must hold its key, such as "director". A tab without a tag throws on toString().
                selectRole(view.getTag().toString());
                break;
            case R.id.view_empty:
                // Tapping outside the choices closes the panel and leaves the role unchanged.
                mLlOrgAccountManagerRole.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the role, repaints the tabs and hides the panel. It reloads only when the keyword is
     * not blank, so with "  " the role changes but no search runs.
     */
    public void selectRole(String roleKey) {
        this.searchTag = roleKey;
        updateRoleTabs();
        mLlOrgAccountManagerRole.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEdtKeyword.getText())
                || TextUtils.isEmpty(mEdtKeyword.getText().toString().trim())) {
            return;
        }
        mPresenter.loadOrgAccountList(mEdtKeyword.getText().toString(), searchTag);
    }

    private void clearResults() {
        // Clears the adapter's list in place and notifies it, rather than swapping in a new list.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        // Empties the placeholder container so an old searching or empty view does not stay
        // visible; the cast requires the empty view to be a FrameLayout.
        if (mAdapter.getEmptyView() != null) {
            ((FrameLayout) mAdapter.getEmptyView()).removeAllViews();
        }
    }


    @Override
    public void showAccountList(List<OrgAccountInfo> accountList) {
        mErrorLayout.setVisibility(View.GONE);
        // Replaces the rows with the result; only an empty result installs the no-results
        // placeholder.
        mAdapter.setNewData(accountList);
        if (accountList.isEmpty()) {
            mAdapter.setEmptyView(R.layout.fragment_common_search_empty_view);
        }

    }

    public void showSearchingView() {
        mAdapter.setEmptyView(R.layout.fragment_common_searching_view);
    }

    @Override
    public void refreshList() {
        // Drops all rows, shows the no-results placeholder and hides any error layout.
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(R.layout.fragment_common_search_empty_view);
        mErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        // Shows the error layout as type 1 with a retry message.
        mErrorLayout.setNetErrContent(getString(R.string.error_view_load_error_click_to_refresh));
        mErrorLayout.setErrorType(1);
        mErrorLayout.setVisibility(View.VISIBLE);
        // Tapping the error layout retries with the current keyword and role and sets the error
        // type to 2.
        mErrorLayout.setOnLayoutClickListener(v -> {
            mPresenter.loadOrgAccountList(mEdtKeyword.getText().toString(), searchTag);
            mErrorLayout.setErrorType(2);
        });
        // Empties the placeholder so that only the error layout shows.
        if (mAdapter.getEmptyView() != null) {
            ((FrameLayout) mAdapter.getEmptyView()).removeAllViews();
        }
    }


    @Override
    public void showAccount(OrgAccountInfo accountInfo) {
        // Finds the row equal to the given account, removes it, then posts the account on the
        // event bus under TAG_SEARCH_ORG_ACC_MANAGER_MSG.
        int pos = mAdapter.getData().indexOf(accountInfo);
        mAdapter.remove(pos);
        EventBus.getDefault().post(accountInfo, "TAG_SEARCH_ORG_ACC_MANAGER_MSG");
    }

    @Override
    protected void initLoadState(RefreshMode refreshMode) {
        // Ignores the mode that is passed and always hands RefreshMode.NONE to the superclass.
        super.initLoadState(RefreshMode.NONE);
    }

    private void confirmRemove(OrgAccountInfo orgAccountInfo) {
        // The presenter's removeUser runs only when the user confirms in the bottom dialog.
        new BottomChooseCancelStyleDialog(this)
                .setTitleText("此账号将从您的企业中删除")
                .setOperationText("删除")
                .setConfirmListener(() -> mPresenter.removeUser(orgAccountInfo))
                .show();

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_remove:
                // Closes the swipe menu before the dialog opens. The cast requires tv_remove's
                // direct parent to be a SwipeMenuLayout.
                SwipeMenuLayout layout = (SwipeMenuLayout) view.getParent();
                layout.closeMenu();
                confirmRemove((OrgAccountInfo) mAdapter.getData().get(position));
                break;
            case R.id.fl_content:
                OrgAccountUserInfoActivity.start(this, (OrgAccountInfo) mAdapter.getData().get(position));
                break;
            case R.id.tv_phone:
                // ACTION_DIAL opens the dialer with the row's mobile number filled in, without
                // placing the call.
                Intent intent = new Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:" + ((OrgAccountInfo) mAdapter.getData().get(position)).t.getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard before the activity finishes, whatever path leads to finish().
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    /**
     * Removes the first row whose user ID equals the event's. Rows with a null t are skipped, and
     * the loop stops after one removal. The event's own t must be non-null.
     */
    @Subscriber(tag = "TAG_UPDATE_ORG_USER_INFO")
    public void removeOrgUserInfo(OrgAccountInfo accountInfo) {
        List<OrgAccountInfo> accountInfoList = mAdapter.getData();
        for (int i = 0; i < accountInfoList.size(); i++) {
            if (accountInfoList.get(i).t != null && accountInfo.t.getUserId() == accountInfoList.get(i).t.getUserId()) {
                mAdapter.remove(i);
                break;
            }
        }
    }
}
