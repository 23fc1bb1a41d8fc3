/*
 * Lists the user's drafts on top of the base recycler activity, which supplies mAdapter,
 * mRefreshLayout and mPage. Loading, refreshing and paging all call the presenter's loadDrafts
 * with mPage. The flag is true for a first load or a refresh and false for a next page. Results
 * come back through onDraftListLoaded. A long press opens a confirm dialog that calls deleteDraft.
 * onDeleteResult then shows any message and, after a successful delete, reloads from page 1.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.di.component.DaggerDraftsInjector;
import net.dravator.brilenor.injection.NewsModule;
import net.dravator.brilenor.mvp.contract.DraftContract;
import net.dravator.brilenor.mvp.model.entity.report.DraftData;
import net.dravator.brilenor.mvp.presenter.ArticlePresenter;
import net.dravator.brilenor.mvp.ui.adapter.DraftAdapter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;

import java.util.List;

/**
 * The user's long-article drafts, paged; a tap opens the draft in the long-article editor, a long
 * press asks whether to delete it and then reloads the list.
 */
public class DraftsActivity extends HBaseRecyclerViewActivity<ArticlePresenter> implements DraftContract.View2 {

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DraftsActivity.class));
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // This injection supplies the presenter used by every load and delete call below.
        DaggerDraftsInjector.builder()
                .appComponent(appComponent)
                .draftsModule(new NewsModule(this))
                .build()
                .injectMembers(this);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new DraftAdapter(R.layout.item_draft);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.drafts_title);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        // The listener is set here, after the base initWidget, which is where mAdapter is expected
        // to exist.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            DraftData draft = (DraftData) adapter.getItem(position);
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTexts(getString(R.string.prompt), getString(R.string.drafts_delete_confirm),
                    getString(R.string.delete), getString(R.string.cancel));
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The row position is passed along with the id, but a successful delete
                    // reloads the whole list anyway.
                    mPresenter.deleteDraft(draft.getId(), position);
                }

                @Override
                public void onCancel() {
                    // Cancel closes the dialog and sends nothing to the presenter.
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Returning true consumes the long press, so the same touch does not also open the
            // draft through onItemClick.
            return true;
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requests the first page using the base class's starting value of mPage.
        mPresenter.loadDrafts(mPage, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // The base onRefresh runs before the request, so any change it makes to mPage is seen
        // here.
        mPresenter.loadDrafts(mPage, true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        mPresenter.loadDrafts(mPage, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DraftData draft = (DraftData) adapter.getItem(position);
        // The draft is handed to the editor by its id only.
        LongArticleEditsActivity.start(this, draft.getId(), true, false);
    }

    @Override
    public void onDraftListLoaded(List<DraftData> items, boolean isLoadMore) {
        // Stops both indicators whichever kind of load just finished, in the same way hideLoading
        // does.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        // A next page is appended after the shown rows, while a first page or refresh replaces
        // them.
        if (isLoadMore) {
            mAdapter.addData(items);
        } else {
            mAdapter.setNewData(items);
        }
    }

    @Override
    public void onDeleteResult(boolean isSuccess, String message) {
        // The message may be null, and in that case nothing is shown.
        if (message != null) {
            showMessage(message);
        }
        if (isSuccess) {
            // Resets to the first page and replaces the list; for example, a delete while three
            // pages are loaded leaves only page 1 shown afterwards.
            mPage = 1;
            mPresenter.loadDrafts(mPage, true);
        }
    }

    @Override
    public void onDeleteResultWithCode(boolean isSuccess, String message, int code) {
        // The code is ignored and the result is handled like a plain delete result.
        onDeleteResult(isSuccess, message);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        // Only shows the text; the indicators are stopped separately through hideLoading.
        showMessage(errorMsg);
    }

    @Override
    public void showMessage(String msg) {
        IntentUtils.showMessage(msg);
    }

    @Override
    public void launchActivity(Intent intent) {
        IntentUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void killMyself() {
        finish();
    }
}
