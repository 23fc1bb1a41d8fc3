/*
 * Shows a paged list of system notifications and turns taps on rows and on their buttons into
 * navigation, presenter calls or dialogs. The presenter loads pages through
 * loadSystemMessages(refresh) and hands them back through showSystemMessages. Its join-state
 * callbacks change one row's joinState and rebind that row. The inner adapter decides which child
 * views each objectType shows and sets the content width before the content decides whether to
 * collapse. A join request keeps its org id and type in pendingOrgId/pendingType until
 * showReasonDialog reads them, either at once or after the certification screen returns.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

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

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.DaggerSystemMessageComponent;
import net.dravator.brilenor.injection.module.SystemMessageModule;
import net.dravator.brilenor.mvp.contract.SystemMessageContract;
import net.dravator.brilenor.mvp.model.entity.notify.SystemMessage;
import net.dravator.brilenor.mvp.presenter.SystemMessagePresenter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmEditDialog;
import net.dravator.brilenor.mvp.ui.widget.CustomImageLayout;
import net.dravator.brilenor.mvp.ui.widget.ShowTextView;
import net.dravator.brilenor.cydarex.DensityUtils;

public class SystemMessageActivity extends HBaseRecyclerViewActivity<SystemMessagePresenter> implements BaseQuickAdapter.OnItemChildClickListener, SystemMessageContract.View {
    /**
     * Inflated once in initWidget. It is added below the list while more pages exist and is
     * removed at the start of every showSystemMessages call, so it is never attached twice.
     */
    private View footerView;
    /**
     * The objectType codes for invitations, join requests and articles. They are final fields with
     * constant initializers, which is what lets them serve as switch case labels in
     * onItemChildClick and the adapter.
     */
    private final int typeInvite = 512;
    private final int typeJoin = 1024;
    private final int typeArticle = 4096;
    private int selectedIndex = 0;

    /**
     * overridePendingTransition must come right after startActivity to apply to this launch,
     * giving a slide-in-from-right animation.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SystemMessageActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component plus a module bound to this view,
        // then fills this activity's injected members.
        DaggerSystemMessageComponent
                .builder()
                .setAppComponent(appComponent)
                .setModule(new SystemMessageModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // The base setup runs first; the title bar, adapter and recycler view used below are
        // base-class fields.
        super.initWidget(savedInstanceState);
        mTopLayout.setVisibility(View.VISIBLE);
        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleBar.setVisibility(View.VISIBLE);

        mTitleBar.setLeftBtn(null, R.mipmap.activity_org_account_manager_back_image, v -> closeActivity());
        // Clearing is offered only when rows exist; with an empty list a toast is shown instead
        // and no dialog opens.
        mTitleBar.setRightBtn(getString(R.string.notification_clear), 0, v -> {
                    if (mAdapter.getData().size() != 0) {
                        ConfirmDialog dialog = new ConfirmDialog(SystemMessageActivity.this);
                        dialog.setTexts(getString(R.string.prompt), getString(R.string.clear_message_list), getString(R.string.sure), getString(R.string.cancel));
                        dialog.setListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                AnalyticsManager.getInstance().onEvent("impadv_clean");
                                // The presenter is told first, but the local list is cleared right
                                // away without waiting for any result from it.
                                mPresenter.checkNewMessages();
                                mAdapter.getData().clear();
                                mAdapter.notifyDataSetChanged();
                                // The data list is cleared in place and the whole list is redrawn,
                                // so the empty layout has to be set explicitly here.
                                mAdapter.setEmptyView(R.layout.fragment_common_empty_view);
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        HToast.showShort(getResources().getString(R.string.notification_empty_toast));
                    }
                }
        );
        new android.support.v7.widget.DividerItemDecoration(SystemMessageActivity.this, 1);
        // ARGB value: fully opaque mid grey.
        mTitleBar.setRightBtnTextColor(0xff999999);
        // Starts in BOTTOM mode; hideLoadingDelayed later switches the mode to NONE once a page
        // that is not the last has been shown.
        setRefreshMode(RefreshMode.BOTTOM);
        footerView = View.inflate(this, R.layout.footer_common_list_show_all_content, null);
        mAdapter.setOnItemChildClickListener(this);
        // Binding attaches the adapter to the base recycler view. setEmptyView(layoutId), used
        // later, inflates its layout against that bound view.
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The first page is requested with refresh=true, so showSystemMessages replaces the data
        // rather than appending it.
        mPresenter.loadSystemMessages(true);
    }

    @Override
    protected void setRefreshMode(RefreshMode refreshMode) {
        super.setRefreshMode(refreshMode);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.msg_notice);
    }

    @Override
    protected void initStatusBar() {
        // Sets a white status bar, with the flag true, before the base status-bar setup runs.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new SystemMessageAdapter();
    }

    @Override
    public void hideLoading() {
        // Both animations are finished because callers do not say whether a pull-to-refresh or a
        // load-more was running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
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
        closeActivity();
    }

    /**
     * Back takes the same closeActivity path as the title bar's back button and killMyself.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Refresh asks for the first page again; showSystemMessages will replace the list.
        mPresenter.loadSystemMessages(true);
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Load-more passes refresh=false, so the returned page is appended.
        mPresenter.loadSystemMessages(false);
    }

    /**
     * Routing by objectType: 1, 2 and 4 with a liveId open the live detail screen. 16 with
     * reviewState 128 and a liveId opens an article. 4096 with an objectId opens an article when
     * type is 16 and reviewState 128, and otherwise opens live detail. Example: objectType 4096,
     * type 16, reviewState 128, articleType 2, objectId 55 opens LongArticleDetailActivity for 55.
     * A row matching none of these, such as objectType 4 with liveId 0, does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        SystemMessage message = (SystemMessage) mAdapter.getData().get(position);
        if ((message.getObjectType() == 1 || message.getObjectType() == 2 || message.getObjectType() == 4) && message.getLiveId() != 0) {
            LiveDetailActivity.startWithShowIds(SystemMessageActivity.this, message.getLiveId(), 0, 0, false);
        } else if (16 == message.getObjectType() && 128 == message.getReviewState() && message.getLiveId() != 0) {
            // articleType 1 selects the web-based rich-text screen; every other value uses the
            // native article screen.
            if (message.getArticleType() == 1) {
                RichTextLongArticleWebActivity.start(SystemMessageActivity.this, message.getLiveId(), position, 1, 0);
            } else {
                LongArticleDetailActivity.start(SystemMessageActivity.this, message.getLiveId(), position, 0);
            }
        } else if (message.getObjectType() == typeArticle && message.getObjectId() != 0) {
            if (16 == message.getType()
                    && 128 == message.getReviewState()) {
                if (message.getArticleType() == 1) {
                    RichTextLongArticleWebActivity.start(SystemMessageActivity.this, message.getObjectId(), position, 1, 0);
                } else {
                    LongArticleDetailActivity.start(SystemMessageActivity.this, message.getObjectId(), position, 0);
                }
            } else {
                LiveDetailActivity.startWithShowIds(SystemMessageActivity.this, message.getObjectId(), 0, 0, false);
            }
        }
    }


    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // A light-grey divider; the 16 dp value is converted to pixels for this screen before it
        // is passed in.
        return new net.dravator.brilenor.mvp.ui.widget.ColorDividerDecoration(0xfff0f0f0, 1, IntentUtils.dp2px(this, 16.0F), 0);
    }

    /**
     * The footer is removed first so a page that turns out to be the last leaves no footer behind.
     */
    @Override
    public void showSystemMessages(List<SystemMessage> messages, boolean refresh, boolean lastPage) {
        if (mAdapter.getFooterLayoutCount() > 0) {
            mAdapter.removeFooterView(footerView);
        }
        // A refresh replaces all rows, so an empty first page shows the empty layout. A later page
        // is appended only when it is non-null and non-empty.
        if (refresh) {
            mAdapter.setNewData(messages);
            if (messages.isEmpty()) {
                mAdapter.setEmptyView(R.layout.fragment_common_empty_view);
            }
        } else if(null != messages && messages.size() > 0){
            mAdapter.addData(messages);
        }
        // While more pages exist, the footer is re-added after the new rows and the refresh mode
        // is switched off after a short delay.
        if (!lastPage) {
            hideLoadingDelayed();
            mAdapter.addFooterView(footerView);
        }
    }

    private void hideLoadingDelayed() {
        // After 100 ms the callback runs on the main thread, because setRefreshMode touches views.
        // Errors are ignored.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        setRefreshMode(RefreshMode.NONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public void showMessageLoading(boolean loading) {
        // The flag is ignored; both refresh animations are ended either way.
        hideLoading();
    }

    /**
     * Sets joinState 64 and rebinds the row, since setData leads to convert and bindItem. 64 is
     * none of 1, 2 or 4, so an invite or join row hides its buttons and result text, and an
     * objectType 4 row hides its invite button.
     */
    @Override
    public void showMessageCount(int position) {
        SystemMessage message = (SystemMessage) mAdapter.getItem(position);
        message.setJoinState(64);
        mAdapter.setData(position, message);
    }

    @Override
    public void showUnreadCount(int position) {
        // The same rebind as showMessageCount, but with joinState 3, which also matches none of
        // the states the adapter displays.
        SystemMessage message = (SystemMessage) mAdapter.getItem(position);
        message.setJoinState(3);
        mAdapter.setData(position, message);
    }

    @Override
    public void showMessagePosition(int position, int joinState) {
        // Stores whatever state the presenter reports, and the rebind shows it. For invite and
        // join rows, 2 displays the added label and 4 the refused label.
        SystemMessage message = (SystemMessage) mAdapter.getItem(position);
        message.setJoinState(joinState);
        mAdapter.setData(position, message);
    }

    /**
     * Handles clicks on the child views that bindItem registered with addOnClickListener. position
     * indexes the adapter data, so a header would shift it.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SystemMessage message = (SystemMessage) mAdapter.getData().get(position);
        switch (view.getId()) {
            // tv_deal sends 2 and tv_refuse sends 4; these are the joinState values
            // updateJoinState displays as added and refused. The presenter method is chosen by
            // objectType, not by which button was pressed.
            case R.id.tv_deal:
                switch (message.getObjectType()) {
                    case typeInvite:
                        mPresenter.approveInstitution(position, message.getObjectId(), 2);
                        break;
                    case typeJoin:
                        mPresenter.rejectInstitution(position, message.getObjectId(), 2);
                        break;
                }
                break;
            case R.id.img_cover:
                // An objectType 16 row with a thumbnail opens a one-image gallery. Every other row
                // tries to play its stream URL, and a break inside the else leaves the whole
                // switch early when the URL is empty or not a playable file.
                if (16 == message.getObjectType() && !android.text.TextUtils.isEmpty(message.getThumbnail())) {
                    List<String> list = new ArrayList<>();
                    list.add(message.getThumbnail());
                    PhotoGalleryActivity.launch(this, null, (ArrayList<String>) list, 0, 0, null);
                } else {
                    if (TextUtils.isEmpty(message.getPlayStreamUrl())) {
                        HToast.showShort(getString(R.string.data_error));
                        break;
                    }
                    if (!isVideoUrl(message.getPlayStreamUrl())) {
                        HToast.showShort(getString(R.string.cannot_play));
                        break;
                    }
                    AnalyticsManager.getInstance().onEventWithParams("impadv_start", EventParams.buildNewsType("" + message.getObjectId(), message.getObjectType()));
                    VideoPlayActivity.start(this, message.getPlayStreamUrl(), "9:16");
                }
                break;
            case R.id.tv_refuse:
                switch (message.getObjectType()) {
                    case typeInvite:
                        mPresenter.approveInstitution(position, message.getObjectId(), 4);
                        break;
                    case typeJoin:
                        mPresenter.rejectInstitution(position, message.getObjectId(), 4);
                        break;
                }
                break;

            // joinState 1 starts a join request and 2 asks to sign out. The row position goes in
            // as requestJoin's second argument and later reaches addOrgUser as its type.
            case R.id.tv_invite:
                if (message.getJoinState() == 1) {
                    requestJoin(message.getOrgId(), position);
                } else if (message.getJoinState() == 2) {
                    confirmSignOut(position);
                }
                break;
        }

    }

    /**
     * Hold the join request across the reason dialog and the certification round trip;
     * showReasonDialog reads them when it sends the request.
     */
    private long pendingOrgId;
    private int pendingType;

    public void requestJoin(long orgId, int type) {
        pendingOrgId = orgId;
        pendingType = type;
        // Certified users go straight to the reason dialog. Others are offered the certification
        // screen, and onActivityResult reopens the reason dialog when it returns request code 1
        // with result 8.
        if (((MainApplication) MainApplication.getInstance()).getUserInfo().certification) {
            showReasonDialog();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTexts(getString(R.string.prompt), getString(R.string.user_certification_not_msg), getString(R.string.user_certification_immediately), getString(R.string.user_certification_not));
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    UserCertifiedActivity.startForResult(SystemMessageActivity.this, false, true);
                }

                @Override
                public void onCancel() {
                    // Declining certification only shows a toast; the pending values stay set but
                    // nothing is sent.
                    HToast.showShort(getString(R.string.cancel_request));
                }
            });
            dialog.show();
        }
    }

    private boolean isVideoUrl(String playStreamUrl) {
        if (!playStreamUrl.startsWith("http")) {
            return false;
        }
        return playStreamUrl.endsWith("mp4") || playStreamUrl.endsWith("3gp") || playStreamUrl.endsWith("avi");
    }

    /**
     * Binds one notification row. expandedTags holds the layout positions of rows the user
     * expanded, so an expanded row stays open when it is bound again.
     */
    private class SystemMessageAdapter extends BaseQuickAdapter<SystemMessage, BaseViewHolder> {
        private List<Object> expandedTags = new ArrayList<>();

        public SystemMessageAdapter() {
            // Starts with null data, which BaseQuickAdapter treats as an empty list until
            // setNewData.
            super(R.layout.item_system_message, null);
        }

        protected void bindItem(final BaseViewHolder holder, SystemMessage message) {
            final ShowTextView view = holder.getView(R.id.tv_content);
            // The layout position, stored as a boxed Integer, is the key used in expandedTags.
            view.setTag(holder.getLayoutPosition());

            // In this holder, setGone(id, true) makes a view visible and false makes it gone. Each
            // bind resets every optional view first because holders are recycled.
            holder.setGone(R.id.tv_title, !TextUtils.isEmpty(message.getTitle()));
            boolean isSpecial = message.getObjectType() == typeInvite || message.getObjectType() == typeJoin;
            boolean isDelete = message.getObjectType() == 2048;
            holder.setGone(R.id.tv_join_state_description, isSpecial || isDelete);
            holder.setGone(R.id.tv_result, isSpecial);
            holder.setGone(R.id.tv_deal, isSpecial);
            holder.setGone(R.id.tv_refuse, isSpecial);
            holder.setGone(R.id.lyt_resources, false);
            holder.setGone(R.id.tv_invite, false);
            holder.setGone(R.id.img_cover, false);
            holder.setText(R.id.tv_join_state_description, isSpecial ? getString(R.string.join_state_description) : isDelete ? getString(R.string.not_support_description) : "");
            // Each branch picks the media views and calls setTextWidth: 124 dp is reserved when a
            // cover or image column shows, and 54 dp when it does not.
            switch (message.getObjectType()) {
                case 1:
                case 2:
                    holder.setGone(R.id.tv_invite, false);
                    // type 1 shows a photo grid, and the wider margin only when images exist. Any
                    // other type shows the cover with its video tip.
                    if (message.getType() == 1) {
                        holder.setGone(R.id.img_video_tip, false);
                        holder.setGone(R.id.img_photo, true);
                        if (message.getImageList() != null && message.getImageList().size() > 0) {
                            setTextWidth(view, 124);
                            holder.setGone(R.id.lyt_resources, true);
                        } else {
                            setTextWidth(view, 54);
                            holder.setGone(R.id.lyt_resources, false);
                        }
                    } else {
                        holder.setGone(R.id.img_video_tip, true);
                        holder.setGone(R.id.lyt_resources, true);
                        holder.setGone(R.id.img_photo, false);
                        setTextWidth(view, 124);
                    }
                    holder.setGone(R.id.img_cover, true);
                    break;
                case typeInvite:
                    setTextWidth(view, 54);
                    updateJoinState(holder, message);
                    break;
                case typeJoin:
                    setTextWidth(view, 54);
                    updateJoinState(holder, message);
                    break;
                case 32:
                    holder.setGone(R.id.tv_show_message, false);
                    setTextWidth(view, 54);
                    break;
                case 4:
                    holder.setGone(R.id.img_photo, false);
                    holder.setGone(R.id.img_cover, false);
                    holder.setGone(R.id.img_video_tip, false);
                    holder.setGone(R.id.tv_invite, true);
                    holder.setGone(R.id.lyt_resources, false);
                    // Only joinState 1 shows the invite button with its label; any other state
                    // hides it and widens the text.
                    if (message.getJoinState() == 1) {
                        holder.setText(R.id.tv_invite, R.string.item_system_message_invite_text);
                        setTextWidth(view, 124);
                    } else {
                        holder.setGone(R.id.tv_invite, false);
                        setTextWidth(view, 54);
                    }
                    break;
                case 16:
                    holder.setGone(R.id.tv_invite, false);
                    holder.setGone(R.id.img_cover, true);
                    holder.setGone(R.id.img_video_tip, false);
                    // The cover area and the wider margin depend only on whether a thumbnail
                    // exists.
                    holder.setGone(R.id.lyt_resources, !TextUtils.isEmpty(message.getThumbnail()));
                    setTextWidth(view, TextUtils.isEmpty(message.getThumbnail()) ? 54 : 124);
                    break;
                case 2048:
                    setTextWidth(view, 54);
                    break;
                case 256:
                    holder.setGone(R.id.tv_refuse, false);
                    holder.setGone(R.id.tv_deal, false);
                    holder.setGone(R.id.tv_result, false);
                    // Action buttons are hidden. type 1 behaves like the photo path above and type
                    // 4 like the video path; other types show no media.
                    if (message.getType() == 1) {
                        holder.setGone(R.id.img_cover, true);
                        holder.setGone(R.id.img_video_tip, false);
                        holder.setGone(R.id.img_photo, true);
                        if (message.getImageList() != null && message.getImageList().size() > 0) {
                            setTextWidth(view, 124);
                            holder.setGone(R.id.lyt_resources, true);
                        } else {
                            setTextWidth(view, 54);
                            holder.setGone(R.id.lyt_resources, false);
                        }
                    } else if (message.getType() == 4) {
                        holder.setGone(R.id.img_cover, true);
                        holder.setGone(R.id.img_video_tip, true);
                        holder.setGone(R.id.lyt_resources, true);
                        holder.setGone(R.id.img_photo, false);
                        setTextWidth(view, 124);
                    } else {
                        holder.setGone(R.id.lyt_resources, false);
                        setTextWidth(view, 54);
                    }
                    break;
                default:
                    setTextWidth(view, 54);
                    break;
            }
            // The rejection reason is wrapped in a prefix and a closing bracket, and shown only
            // when a reason exists.
            holder.setText(R.id.tv_reason, SystemMessageActivity.this.getString(R.string.report_not_pass_reason) + message.getReason() + SystemMessageActivity.this.getString(R.string.brackets_right)).setGone(R.id.tv_reason, !TextUtils.isEmpty(message.getReason()));
            holder.setText(R.id.tv_time, message.getGmtCreate());
            // Only org-related types are linked, and only when the content contains the org name.
            if ((message.getObjectType() == 4 ||
                    message.getObjectType() == 256 ||
                    message.getObjectType() == typeInvite ||
                    message.getObjectType() == typeJoin) &&
                    (!TextUtils.isEmpty(message.getOrgName()) &&
                            message.getContent().contains(message.getOrgName()))) {
                // lastIndexOf links the last occurrence. Example: "A joined A Corp" with org name
                // "A Corp" gives start 9 and end 15, the end of the text.
                int start = message.getContent().lastIndexOf(message.getOrgName());
                int end = start + message.getOrgName().length();
                SpannableString spannableString = new SpannableString(message.getContent());
                spannableString.setSpan(new net.dravator.brilenor.mvp.ui.widget.ClickableTextSpan(view) {
                    @Override
                    public void onSpanClick() {
                        ArrayMap<String, String> arrayMap = new ArrayMap<>();
                        arrayMap.put("organ_id", String.valueOf(message.getOrgId()));
                        arrayMap.put("user_id", String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id));
                        AnalyticsManager.getInstance().onEvent("impadv_organ");
                        // Logs an analytics event and opens the org's page with its orgId.
                        PersonalActivity.start(mContext, 0, message.getOrgId());
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1A9FFF")), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                view.setText(spannableString);
            } else {
                view.setText(message.getContent());
            }
            holder.setText(R.id.tv_title, message.getTitle());
            // Hides the image grid whenever the list is empty, even where a branch above showed
            // it.
            if (message.getImageList() != null && message.getImageList().size() > 0) {
                CustomImageLayout imageLayout = holder.getView(R.id.img_photo);
                imageLayout.setNoDividerImages(message.getImageList());
            } else {
                holder.setGone(R.id.img_photo, false);
            }
            // Every switch branch has already called setTextWidth before this check. Long content
            // shows the expand view and is cut to five lines with an ellipsis.
            if (view.exceedsDefaultLines()) {
                holder.setGone(R.id.tv_show_message, true);
                view.setMaxLines(5);
                view.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                holder.setGone(R.id.tv_show_message, false);
                view.setMaxLines(Integer.MAX_VALUE);
            }
            // Boxed Integer tags compare by equals, so a position expanded earlier is found again
            // on rebind.
            if (expandedTags.contains(view.getTag())) {
                view.setMaxLines(Integer.MAX_VALUE);
                holder.setGone(R.id.tv_show_message, false);
            }
            // The listener is set on every bind; the contains check stops a tag from being added
            // twice.
            holder.getView(R.id.tv_show_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!expandedTags.contains(view.getTag())) {
                        expandedTags.add(view.getTag());
                        view.setMaxLines(Integer.MAX_VALUE);
                        holder.setGone(R.id.tv_show_message, false);
                    }
                }
            });
            // The cover image is requested for every row, including rows where the cover is
            // hidden, with a placeholder until it loads.
            ImageLoaderFacade.newRequest(SystemMessageActivity.this)
                    .load((Object) message.getThumbnail())
                    .placeholder(R.drawable.common_list_video_default_background)
                    .scaleType(1)
                    .into(holder.getView(R.id.img_cover));
            // Registers these four ids so their clicks reach onItemChildClick instead of
            // onItemClick.
            holder.addOnClickListener(R.id.tv_invite);
            holder.addOnClickListener(R.id.img_cover);
            holder.addOnClickListener(R.id.tv_refuse);
            holder.addOnClickListener(R.id.tv_deal);
        }

        /**
         * joinState 1 shows the deal and refuse buttons; 2 and 4 show the result text as added or
         * refused. Any other value hides all three.
         */
        private void updateJoinState(BaseViewHolder holder, SystemMessage message) {
            boolean isWaitingVisible = message.getJoinState() == 1;
            holder.setGone(R.id.tv_refuse, isWaitingVisible);
            holder.setGone(R.id.tv_deal, isWaitingVisible);
            boolean isAddedVisible = 2 == message.getJoinState();
            if (isAddedVisible) {
                holder.setText(R.id.tv_result, R.string.added);
            }
            boolean isRefusedVisible = 4 == message.getJoinState();
            if (isRefusedVisible) {
                holder.setText(R.id.tv_result, R.string.refused);
            }
            holder.setGone(R.id.tv_result, (isRefusedVisible || isAddedVisible));
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SystemMessage message) {
            bindItem(baseViewHolder, message);
        }

        private void setTextWidth(ShowTextView view, int dp) {
            // Example at density 3.0 on a 1080 px wide screen: 124 dp takes 372 px, leaving 708
            // px, and 54 dp leaves 918 px.
            view.setInitWidth(DensityUtils.getDisplayMetrics(mContext).widthPixels - DensityUtils.dp2px((float) dp));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running activity reloads the first page.
        mPresenter.loadSystemMessages(true);
    }

    /**
     * Sends the pending join request either way: confirm includes the typed reason, and cancel
     * sends an empty reason rather than aborting.
     */
    public void showReasonDialog() {
        ConfirmEditDialog dialog = new ConfirmEditDialog(SystemMessageActivity.this);
        dialog.setOnEditListener(new ConfirmEditDialog.OnEditConfirmListener() {
            @Override
            public void onConfirm(String reason) {
                mPresenter.addOrgUser(pendingOrgId, pendingType, reason);
            }

            @Override
            public void onCancel() {
                mPresenter.addOrgUser(pendingOrgId, pendingType, "");
            }
        });
        dialog.show();
    }


    private void confirmSignOut(final int position) {
        ConfirmDialog dialog = new ConfirmDialog(SystemMessageActivity.this);
        dialog.setTexts(getString(R.string.prompt), getString(R.string.sure_to_exit_org), getString(R.string.exit_publisher), getString(R.string.cancel));
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                AnalyticsManager.getInstance().onEvent("impadv_signout");
                // Confirming logs the sign-out event and passes only the row position to the
                // presenter.
                mPresenter.loadMessageCount(position);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 8 reopens the reason dialog; the pending org id and
        // type set by requestJoin are then used.
        if (1 == requestCode && resultCode == 8) {
            showReasonDialog();
        }
    }
}
