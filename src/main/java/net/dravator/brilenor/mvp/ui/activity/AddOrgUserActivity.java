/*
 * Searches accounts by keyword and lets the user add a listed account to their organization under
 * an identity picked in a dialog. The keyboard's search action clears old results, shows a
 * searching placeholder and asks the presenter for page mPage. The presenter answers through
 * onAccountsLoaded, onLoadFinished, onAccountCountChanged and showErrorMessage. A tap on a row's
 * add button opens ChooseIdentityDialog, and the chosen identity goes to mPresenter.addUser with
 * that row's user id and position, so the row can be marked later. The inner adapter decides for
 * each account whether its add button is active or disabled.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.refresh.RefreshMode;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.AddOrgUserComponentImpl;
import net.dravator.brilenor.injection.module.OrgAccountModule;
import net.dravator.brilenor.mvp.contract.OrgAccountContract3;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.presenter.OrgAccountSearchPresenter;
import net.dravator.brilenor.mvp.ui.dialog.ChooseIdentityDialog;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.cydarex.DensityUtils;

public class AddOrgUserActivity extends HBaseRecyclerViewActivity<OrgAccountSearchPresenter> implements
        TextView.OnEditorActionListener,BaseQuickAdapter.OnItemChildClickListener, OrgAccountContract3.View2 {
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.img_clean)
    ImageView mImgClean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_org_account;
    }

    /**
     * overridePendingTransition must follow startActivity so the slide-in-from-right animation
     * applies to this launch.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddOrgUserActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the component around a module that holds this view, then injects, which fills
        // mPresenter; no presenter call can work before this has run.
        AddOrgUserComponentImpl.builder().setAppComponent(appComponent).setAddOrgUserModule(new OrgAccountModule(this)).build().inject(this);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Attaching the adapter to the list lets the row lookup in onAccountCountChanged and the
        // empty view set in showSearchingView work against mRecyclerView.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemChildClickListener(this);
        mEdtSearch.setOnEditorActionListener(this);
    }

    @Override
    protected void setRefreshMode(RefreshMode refreshMode) {
        // Ignores the requested mode and always uses BOTTOM, so the list only loads more at the
        // end.
        super.setRefreshMode(RefreshMode.BOTTOM);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box holds text, so setting the text to
                // empty also hides it.
                mImgClean.setVisibility(TextUtils.isEmpty(mEdtSearch.getText()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new OrgAccountAdapter();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // checkNotNull rejects a null message before it reaches IntentUtils.
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent message) {
        ActivityUtils.checkNotNull(message);
        IntentUtils.startActivity(message);
    }

    @Override
    public void killMyself() {
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeActivity instead of the default handling.
        closeActivity();
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_add:
                new ChooseIdentityDialog(this).setOnIdentitySelectedListener((identity) -> {
                    // The row is read from the adapter's data when an identity is chosen, not when
                    // the button is tapped. Position is passed on so onAccountCountChanged can
                    // later update that same row.
                    mPresenter.addUser(((OrgAccountInfo.Account) mAdapter.getData().get(position)).getUserId(), identity, position);
                }).show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 搜索
            // Text that is empty or only whitespace, such as "   ", shows a hint toast and returns
            // true, which consumes the action without searching.
            if (TextUtils.isEmpty(mEdtSearch.getText()) || TextUtils.isEmpty(mEdtSearch.getText().toString().trim())) {
                HToast.showCustomLayout(R.layout.toast_key_word_search, R.mipmap.ic_toast_search, null, Gravity.CENTER);
                return true;
            } else {
                // Old rows are cleared and the keyboard is hidden before the searching placeholder
                // appears and the request is sent. The query goes out untrimmed.
                clearSearchResults();
                KeyboardUtils.hideSoftInput(this);
                showSearchingView();
                mPresenter.searchOrgAccounts(mPage, mEdtSearch.getText().toString());
            }
        }
        // false is also returned after a search starts and for any other action, so the editor's
        // default handling still runs.
        return false;
    }

    @OnClick({R.id.img_back, R.id.img_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeActivity();
                break;
            case R.id.img_clean:
                // Emptying the text fires afterTextChanged, which hides this clear icon. Focus and
                // the keyboard come back so the user can type a new keyword.
                mEdtSearch.setText("");
                mEdtSearch.requestFocus();
                KeyboardUtils.showSoftInput(this);
                clearSearchResults();
                break;
        }
    }

    public void clearSearchResults() {
        // Empties the adapter's own list in place, then redraws it.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        // The empty view exists only after showSearchingView has set one. Removing its children
        // blanks the placeholder instead of leaving "searching" on screen.
        if (mAdapter.getEmptyView() != null) {
            ((FrameLayout) mAdapter.getEmptyView()).removeAllViews();
        }
    }

    @Override
    public void onAccountsLoaded(List<OrgAccountInfo.Account> accountList) {
        // setNewData replaces the list, so each result set takes the place of the earlier one
        // rather than adding to it.
        mAdapter.setNewData(accountList);
    }

    @Override
    public void onLoadFinished() {
        // Shows the shared empty layout with tap-to-reload text, using error type 1.
        mEmptyLayout.setNetErrContent(getString(R.string.error_view_load_error_click_to_refresh));
        mEmptyLayout.setErrorType(1);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    public void showSearchingView() {
        mAdapter.setEmptyView(R.layout.fragment_common_searching_view);
    }

    @Override
    public void onAccountCountChanged(int position) {
        // Adapter positions count header rows, so the data position is shifted by the header
        // count. For example, data position 2 with one header looks up holder 3.
        BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition
                (position + mAdapter.getHeaderLayoutCount());
        // The holder is null for a row that is not laid out, and then nothing is changed.
        // Otherwise the row's button shows the added text and is disabled.
        if (holder != null) {
            holder.setText(R.id.tv_add, getString(R.string.item_add_org_account_added_text));
            holder.getView(R.id.tv_add).setEnabled(false);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // Only these two messages get a ConfirmDialog with a single confirm button, the second
        // button text being null. Every other message is shown as a long toast.
        if (TextUtils.equals(message, getString(R.string.dialog_org_account_add_myself))
                || TextUtils.equals(message, getString(R.string.dialog_org_account_add_no_myself))) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setup(getString(R.string.prompt),
                    message,
                    getString(R.string.ensure),
                    null);
            confirmDialog.show();
        } else {
            HToast.showLong(message);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing, so the soft input does not stay up over the
        // previous screen.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    /**
     * Binds each account row: name, phone, avatar, certification badge and the add button's state.
     */
    private class OrgAccountAdapter extends BaseQuickAdapter<OrgAccountInfo.Account, BaseViewHolder> {
        private final long currentOrgId;

        @Override
        protected void convert(BaseViewHolder baseViewHolder, OrgAccountInfo.Account account) {
            bindAccount(baseViewHolder, account);
        }

        public OrgAccountAdapter() {
            super(R.layout.item_add_org_account_list);
            // The organization id is read once from the application's user info, when the adapter
            // is built.
            currentOrgId = ((MainApplication) MainApplication.getAppContext()).getUserInfo().orgId;
        }

        protected void bindAccount(BaseViewHolder holder, OrgAccountInfo.Account item){
            holder.setText(R.id.tv_user_name, item.getNick());
            holder.setText(R.id.tv_phone, item.getMobile());
            TextView tvAdd = holder.getView(R.id.tv_add);
            // An account that already belongs to an enterprise cannot be added
            if (0 != item.getOrgId()) {
                // Joined rows get a plain grey label with no background and no padding, and the
                // button is disabled so it takes no taps.
                tvAdd.setText("已加入企业");
                tvAdd.setBackground(null);
                tvAdd.setEnabled(false);
                tvAdd.setTextColor(Color.parseColor("#999999"));
                tvAdd.setPadding(0, 0, 0, 0);
            } else {
                // Reached only when the account's orgId is 0. If that equals currentOrgId, the
                // button shows the added text and is disabled. Otherwise it shows the add text, is
                // enabled, and is styled as a padded white-text button.
                tvAdd.setText(item.getOrgId() == currentOrgId
                        ? getString(R.string.item_add_org_account_added_text)
                        : getString(R.string.item_add_org_account_add_text));
                tvAdd.setEnabled(item.getOrgId() != currentOrgId);
                tvAdd.setBackground(ColorUtils.getDrawable(R.drawable.fragment_prepare_live_button_background_selector));
                tvAdd.setTextColor(Color.parseColor("#ffffff"));
                tvAdd.setPadding(DensityUtils.dp2px(15f),
                        DensityUtils.dp2px(5f),
                        DensityUtils.dp2px(15f),
                        DensityUtils.dp2px(5f));
            }
            // Routes tv_add taps to onItemChildClick. It is registered in both branches, but a
            // disabled button receives no clicks.
            holder.addOnClickListener(R.id.tv_add);
            ImageLoaderFacade.newRequest(mContext).load((Object) item.getPortrait()).circleCrop().placeholder(R.mipmap.userhead_default).into(holder.getView(R.id.img_avatar));
            // setGone shows the certified-state view only when isCertification() is true, and
            // hides it otherwise.
            holder.setGone(R.id.tv_user_certified_state, item.isCertification());
        }

    }
}
