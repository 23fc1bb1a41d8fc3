/*
 * Shows a list of reported comments and lets a reviewer delete them, pass them or open their
 * content and authors, in one of two modes. In manager mode (isManager) the fragment loads pages
 * through loadCommentList, adds a search header and can switch between two data types through
 * switchTab. Otherwise it runs keyword searches through searchComments and posts handled ids on
 * the EventBus. Presenter results come back through the View2 callbacks, which update the adapter,
 * the footer and the refresh mode. The delete dialog works in two steps: a tap records the pending
 * ids, and the confirm listener reads them later.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.fragment.BaseRecyclerFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.refresh.RefreshMode;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;
import com.dravator.xinhuasdk.widget.EmptyLayout;

import app.analytics.AnalyticsManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.di.component.DaggerCommentManageComponent;
import net.dravator.brilenor.di.module.CommentCheckModule;
import net.dravator.brilenor.mvp.contract.CommentCheckContract;
import net.dravator.brilenor.mvp.model.entity.report.CommentData;
import net.dravator.brilenor.mvp.presenter.CommentManagePresenter;
import net.dravator.brilenor.mvp.ui.activity.LiveDetailActivity;
import net.dravator.brilenor.mvp.ui.activity.LongArticleDetailActivity;
import net.dravator.brilenor.mvp.ui.activity.PersonalActivity;
import net.dravator.brilenor.mvp.ui.activity.RichTextLongArticleWebActivity;
import net.dravator.brilenor.mvp.ui.activity.SearchActivity;
import net.dravator.brilenor.mvp.ui.adapter.CommentAdapter;
import net.dravator.brilenor.mvp.ui.dialog.BottomChooseCancelStyleDialog;

import org.simple.eventbus.EventBus;

public class CommentManageFragment extends BaseRecyclerFragment<CommentManagePresenter> implements BaseQuickAdapter.OnItemChildClickListener, CommentCheckContract.View2 {

    /**
     * Argument keys written by newInstance and read back in initArguments.
     */
    private static final String SOURCE_MANAGER_KEY = "SOURCE_MANAGER";
    private static final String DATA_TYPE_KEY = "DATA_TYPE";
    public static final int MODE_NORMAL = 0x000;
    public static final int MODE_MANAGE = 0x001;
    /**
     * Chooses between manager mode (paged list with a search header) and search mode (keyword
     * results). It also decides whether handled ids are posted on the EventBus.
     */
    private boolean isManager;
    private CommentAdapter commentAdapter;
    /**
     * The pending ids are set when a delete icon is tapped and read only when the dialog is
     * confirmed, so a later tap overwrites an earlier one that was not confirmed.
     */
    private long pendingCommentId;
    private long pendingLiveId;
    private long pendingReportId;
    private BottomChooseCancelStyleDialog bottomDialog;
    private EmptyLayout listEmptyLayout;
    /**
     * Set by setKeyword and reused by onRefresh in search mode.
     */
    private String keyword;

    /**
     * Starts from the arguments, and switchTab overwrites it (tab 0 gives 1, any other tab gives
     * 0). It picks the stored-id key in onCommentListLoaded and the last flag of checkComment.
     */
    private int dataType;
    /**
     * Starts at 0, so the first switchTab(0, ...) returns early without reloading.
     */
    private int currentTab = 0;
    private boolean showAll = false;

    /**
     * Packs both values into the arguments, so they are restored when the system recreates the
     * fragment.
     */
    public static CommentManageFragment newInstance(boolean isManager, int dataType) {
        CommentManageFragment fragment = new CommentManageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(CommentManageFragment.SOURCE_MANAGER_KEY, isManager);
        bundle.putInt(DATA_TYPE_KEY, dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the component with a CommentCheckModule bound to this view, then injects the
     * presenter.
     */
    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerCommentManageComponent
                .builder()
                .initialize(appComponent)
                .commentManageModule(new CommentCheckModule(this))
                .build()
                .inject(this);
    }

    /**
     * The dialog is created here so that onPostCreate can attach its confirm listener. The footer
     * is only inflated here and is added later, when a page reports no next page.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        bottomDialog = new BottomChooseCancelStyleDialog(context);
        adapter.setOnItemChildClickListener(this);
        adapter.bindToRecyclerView(recyclerView);
        setRefreshMode(RefreshMode.BOTH);
        footerView = View.inflate(getActivity(), R.layout.footer_common_list_show_all_content, null);
    }

    /**
     * Fields are read before super so that any base-class work triggered there already sees
     * isManager and dataType.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        if (bundle != null) {
            isManager = bundle.getBoolean(SOURCE_MANAGER_KEY);
            dataType = bundle.getInt(DATA_TYPE_KEY);
        }
        super.initArguments(bundle);
    }


    /**
     * Called after an empty first load that switches to tab 1. It must be set through
     * setTipListener before that happens, because it is used without a null check.
     */
    public interface TipListener {
        void showTip(String msg);
    }

    private TipListener tipListener;

    /**
     * The confirm lambda reads the pending ids when it runs, not when it is registered. Only
     * manager mode adds the search header and starts the first load. Search mode waits for
     * setKeyword and allows only load from the bottom.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        bottomDialog.setConfirmListener(() -> presenter.deleteComment(pendingCommentId, pendingLiveId, pendingReportId));
        if (isManager) {
            View headerView = View.inflate(context, R.layout.head_comment_manager_search, null);
            listEmptyLayout = new EmptyLayout(context);
            commentAdapter.addHeaderView(headerView);
            commentAdapter.setHeaderAndEmpty(true);
            headerView.findViewById(R.id.ll_comment_manager_search).setOnClickListener(view -> SearchActivity.start(getActivity(), 16, dataType));
            presenter.loadCommentList(1, dataType, showAll);
        } else {
            setRefreshMode(RefreshMode.BOTTOM);
        }
    }

    /**
     * Keeps a typed reference to the same adapter object that the base class stores in adapter.
     */
    @Override
    protected BaseQuickAdapter createAdapter() {
        commentAdapter = new CommentAdapter(R.layout.item_comment_list, 2);
        return commentAdapter;
    }

    @Override
    protected void setRefreshMode(RefreshMode refreshMode) {
        super.setRefreshMode(refreshMode);
    }

    /**
     * Uses the page value as the base class left it. In manager mode it reloads the list,
     * otherwise it repeats the last keyword search.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        if (isManager) {
            presenter.loadCommentList(page, dataType, showAll);
        } else {
            presenter.searchComments(page, keyword, dataType);
        }
    }

    /**
     * In manager mode this requests page 1 again and turns both refresh directions back on. In
     * search mode it does nothing beyond the base-class behaviour.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        if (isManager) {
            setRefreshMode(RefreshMode.BOTH);
            presenter.loadCommentList(1, dataType, showAll);
        }
    }

    /**
     * Ends both the refresh and load-more animations, whichever one was running.
     */
    @Override
    public void hideLoading() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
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

    }

    /**
     * Reads a stored comment id keyed by the user id plus a suffix chosen by dataType, with -1
     * meaning none is stored. A false isFresh replaces the data and resets page to 1, while a true
     * isFresh appends. Any earlier footer is removed first, so at most one is shown.
     */
    @Override
    public void onCommentListLoaded(List<CommentData> list, boolean isFresh, boolean hasNext) {
        emptyLayout.setVisibility(View.GONE);
        long id;
        if (dataType == 1) {
            id = SpUtils.getLong(context, ((MainApplication) MainApplication.getInstance()).getUserInfo().id + "tag=0", -1);
        } else {
            id = SpUtils.getLong(context, ((MainApplication) MainApplication.getInstance()).getUserInfo().id + "tag=1", -1);
        }

        if (adapter.getFooterLayoutCount() > 0) {
            adapter.removeFooterView(footerView);
        }

        // With no stored id the whole page is used. An empty page with dataType 1 and showAll off
        // switches to tab 1, which sets dataType to 0 and reloads. Any other empty page changes
        // nothing.
        if (-1 == id) {
            if (!isFresh) {
                adapter.replaceData(list);
                page = 1;
            } else {
                adapter.addData(list);
            }

            if (list.size() != 0)
                finishLoadDelayed(hasNext);
            else if (dataType == 1 && !showAll) {
                switchTab(1, false);
                tipListener.showTip(getString(R.string.all_comment_text));
            }
        } else {
            // Keeps the items before the first one whose id equals the stored id. Example: page
            // ids 9, 8, 7, 6 with stored id 7 keep 9 and 8, and a stored id equal to the first
            // item keeps nothing.
            List<CommentData> tempData = new ArrayList<>();

            for (CommentData item : list) {
                if (id != item.id) {
                    tempData.add(item);
                } else {
                    break;
                }
            }
            if (tempData.size() > 0) {
                if (isFresh) {
                    adapter.addData(tempData);
                } else {
                    adapter.replaceData(tempData);
                    page = 1;
                }

                finishLoadDelayed(hasNext);
            } else {

                //刷新当前为单一的，切换Tab
                if (dataType == 1 && !showAll) {
                    switchTab(1, false);
                    tipListener.showTip(getString(R.string.all_comment_text));
                } else {
                    // Replaces the list with the empty result and shows the no-comment empty view.
                    // That view needs listEmptyLayout, which exists only in manager mode.
                    adapter.replaceData(tempData);
                    onDeleteSuccess();
                }
            }
        }
    }

    /**
     * Adds the footer at once when there is no next page. The refresh mode changes only after a
     * 100 ms timer on the main thread, and only in manager mode: BOTH when more pages exist, TOP
     * otherwise. Timer errors are ignored.
     */
    public void finishLoadDelayed(boolean hasNext) {
        if (!hasNext) {
            adapter.addFooterView(footerView);
        }
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (isManager)
                            setRefreshMode(hasNext ? RefreshMode.BOTH : RefreshMode.TOP);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * On success it shows a toast and closes the delete dialog. On failure it shows the
     * presenter's message and leaves the dialog open.
     */
    @Override
    public void onOperationResult(boolean success, String errorMessage) {
        if (success) {
            HToast.showShort(getString(R.string.comment_manager_delete_success));
            bottomDialog.dismiss();
        } else {
            HToast.showShort(errorMessage);
        }
    }

    /**
     * Loops over a copy, so removing from the adapter does not shift the indexes being scanned,
     * and it stops at the first match. In search mode the id is posted so that other subscribers
     * can drop the same comment. When no rows remain, the common empty layout is shown.
     */
    @Override
    public void onCommentChecked(long id) {
        List<CommentData> commentDataList = new ArrayList<>(adapter.getData());
        for (int i = 0; i < commentDataList.size(); i++) {
            if (commentDataList.get(i).id == id) {
                adapter.remove(i);
                if (!isManager) {
                    EventBus.getDefault().post(id, "TAG_SEARCH_COMMENT_MANAGER_MSG");
                }
                break;
            }
        }
        if (adapter.getData().size() == 0) {
            commentAdapter.setEmptyView(R.layout.view_common_empty);
        }
    }

    /**
     * The copy is shallow, so setting approved changes the object the adapter holds. The header
     * count is added because adapter positions include header rows. Example: with one header, data
     * index 2 is refreshed at position 3.
     */
    @Override
    public void onCommentIgnored(long id) {
        List<CommentData> commentDataList = new ArrayList<>(adapter.getData());
        for (int i = 0; i < commentDataList.size(); i++) {
            if (commentDataList.get(i).id == id) {
                commentDataList.get(i).approved = true;
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                if (!isManager) {
                    EventBus.getDefault().post(id, "TAG_SEARCH_COMMENT_MANAGER_HANDLE_MSG");
                }
                break;
            }
        }
    }

    /**
     * listEmptyLayout is created only in manager mode during onPostCreate, so this assumes a manager
     * fragment.
     */
    @Override
    public void onDeleteSuccess() {
        listEmptyLayout.setNoDataContent(getActivity().getString(R.string.no_comment));
        listEmptyLayout.setErrorType(3);
        commentAdapter.setEmptyView(listEmptyLayout);
        setRefreshMode(RefreshMode.TOP);
    }

    /**
     * Swaps in the search-style empty view that is used once a check has completed.
     */
    @Override
    public void onCheckComplete() {
        commentAdapter.setEmptyView(R.layout.fragment_common_search_empty_view);
    }

    @Override
    public void onCheckStatusChanged(boolean checked) {
        if (checked) {
            HToast.showText(getString(R.string.check_comment_success));
        } else {
            HToast.showText(getString(R.string.check_comment_fail));
        }
    }

    public void onLoadSuccess(Object response) {

    }

    public BaseQuickAdapter getRecyclerAdapter() {
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * position indexes the adapter data. Passing a comment and tapping the report area both open
     * the related content: items whose liveType is 16 open an article screen chosen by
     * articleType, and other items open the live detail. Passing also sends checkComment, with
     * true when dataType is 0.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final CommentData item = (CommentData) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.iv_delete:
                // Only shows the dialog and records the ids. The actual delete happens in the
                // confirm listener set in onPostCreate.
                bottomDialog.show();
                pendingCommentId = item.id;
                pendingLiveId = item.liveId;
                pendingReportId = item.reportId;
                break;

            case R.id.tv_comment_pass:
                if (item.liveType == 16) {
                    if (item.articleType == 1) {
                        RichTextLongArticleWebActivity.start(getActivity(), item.liveId, position, 1, 0);
                    } else {
                        LongArticleDetailActivity.start(getActivity(), item.liveId, 0, 0);
                    }
                } else {
                    LiveDetailActivity.startWithShowIds(getActivity(), item.liveId, 0, 0, false);
                }

                presenter.checkComment(item.id, item.reportId, item.liveId, dataType == 0);
                AnalyticsManager.getInstance().onEvent("commentadmin_passed");
                break;

            case R.id.ll_report_layout:
                if (item.liveType == 16) {
                    if (item.articleType == 1) {
                        RichTextLongArticleWebActivity.start(getActivity(), item.liveId, position, 1, 0);
                    } else {
                        LongArticleDetailActivity.start(getActivity(), item.liveId, 0, 0);
                    }
                } else {
                    LiveDetailActivity.startWithShowIds(getActivity(), item.liveId, 0, 0, false);
                }
                break;

            // The click is tracked even when userId is 0. In that case a toast is shown instead of
            // opening a profile.
            case R.id.iv_user_avatar:
                long receiver = item.userId;
                trackCommentatorClick("commentadmin_commentatorhead", receiver);
                if (0 != receiver)
                    PersonalActivity.start(context, receiver, 0);
                else HToast.showShort(getString(R.string.comment_not_skip));
                break;

            // Opens the profile screen with user id 0 and the item's org id.
            case R.id.tv_org_name:
                final long receiverUnitID = item.orgId;
                PersonalActivity.start(context, 0, receiverUnitID);
                break;

            case R.id.tv_user_name:
                trackCommentatorClick("commentadmin_commentator", item.userId);
                if (0 != item.userId)
                    PersonalActivity.start(context, item.userId, 0);
                else HToast.showShort(getString(R.string.comment_not_skip));
                break;
        }
    }

    /**
     * Sends the analytics event with the commentator id as a string parameter, including 0.
     */
    private void trackCommentatorClick(String event, long commentatorId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("commentator_id", String.valueOf(commentatorId));
        AnalyticsManager.getInstance().onEventWithParams(event, map);
    }

    private static final int COMMENT_SEARCH_TYPE = 16;

    /**
     * Stores the keyword for later refreshes and starts a search from page 1.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        presenter.searchComments(1, keyword, dataType);
    }

    public void setEmptyView(int layoutResId) {
        adapter.setEmptyView(layoutResId);
    }

    private View footerView;

    /**
     * showAll is stored even when the tab is unchanged, but then nothing reloads. Otherwise it
     * starts the layout's auto refresh, maps tab 0 to dataType 1 and any other tab to 0, and loads
     * page 1. Example: currentTab 0 with switchTab(1, false) sets dataType to 0 and loads page 1
     * with showAll off.
     */
    public void switchTab(int tab, boolean showAll) {
        this.showAll = showAll;
        if (currentTab == tab) return;
        currentTab = tab;
        this.refreshLayout.autoRefresh();
        if (tab == 0) {
            this.dataType = 1;
        } else {
            this.dataType = 0;
        }
        presenter.loadCommentList(1, dataType, showAll);
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    public int getDataType() {
        return dataType;
    }
}
