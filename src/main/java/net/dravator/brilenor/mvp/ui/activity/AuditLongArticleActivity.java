/*
 * Shows a long article for review and lets the reviewer pass it, reject it or open it for editing.
 * initWidget reads the live id from the intent and adds a header and footer. initData asks the
 * presenter for the article with that id. The presenter replies with onArticleLoaded, which fills
 * the header and footer, and onContentLoaded, which fills the body blocks. On failure it calls
 * showErrorMessage, which shows an error view that retries on tap. isFullScreen tracks the
 * adapter's video callbacks, so back leaves a fullscreen video before closing the page. Every
 * player is released on destroy.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsManager;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.DaggerAuditLongArticleComponent;
import net.dravator.brilenor.di.module.LongArticleModule;
import net.dravator.brilenor.mvp.contract.LongArticleContract;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleContentData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.presenter.LongArticlePresenter3;
import net.dravator.brilenor.mvp.ui.adapter.LongArticlePreviewAdapter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.cydarex.StringUtils;

public class AuditLongArticleActivity extends HBaseRecyclerViewActivity<LongArticlePresenter3> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, LongArticleContract.View2, LongArticlePreviewAdapter.VideoActionListener {

    /**
     * Intent extra key under which start passes the live id.
     */
    private static final String EXTRA_LIVE_ID = "LIVE_ID";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * These header and footer views are found by hand in addHeaderAndFooter, not bound. They must
     * be set before onArticleLoaded writes to them.
     */
    TextView tvTitle;
    TextView tvUserName;
    TextView tvOrgName;
    TextView tvViewCount;
    TextView tvCreateTime;
    ImageView ivUserAvatar;
    TextView tvReporters;
    ImageView ivOrgAttest;
    @BindView(R.id.fl_not_pass)
    FrameLayout flNotPass;
    @BindView(R.id.fl_pass)
    FrameLayout flPass;
    @BindView(R.id.fl_edit)
    FrameLayout flEdit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Defaults to 0 when the intent carries no id.
     */
    private long liveId;
    /**
     * Set by onFullscreenClick and cleared by onBackClick, both called from the adapter's video
     * actions.
     */
    private boolean isFullScreen = false;

    public static void start(Activity activity, long liveId) {
        Intent intent = new Intent(activity, AuditLongArticleActivity.class);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit_long_article;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerAuditLongArticleComponent.builder().appComponent(appComponent).module(new LongArticleModule(this)).build().inject(this);
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        return super.initBundle(savedInstanceState);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // initData passes liveId to the presenter, so this read must already have happened by
        // then.
        liveId = getIntent().getLongExtra(EXTRA_LIVE_ID, 0);
        titleBar
                .setLeftBtn(null, R.mipmap.ic_back, v -> closeActivity());
        mAdapter.setOnItemChildClickListener(this);
        // Runs after super.initWidget, so the adapter made in createAdapter already exists when
        // the header and footer are added.
        addHeaderAndFooter();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    private void addHeaderAndFooter() {
        View header = View.inflate(this, R.layout.head_long_article_preview, null);
        View footer = View.inflate(this, R.layout.footer_long_article_preview, null);
        // The reporters line lives in the footer. Every other text and image view here comes from
        // the header.
        tvReporters = footer.findViewById(R.id.tv_reporters);
        tvTitle = header.findViewById(R.id.tv_title);
        tvUserName = header.findViewById(R.id.tv_user_name);
        tvOrgName = header.findViewById(R.id.tv_org_name);
        tvViewCount = header.findViewById(R.id.tv_viewcounts);
        tvCreateTime = header.findViewById(R.id.tv_create_time);
        ivUserAvatar = header.findViewById(R.id.iv_user_avatar);
        ivOrgAttest = header.findViewById(R.id.iv_org_attest);
        mAdapter.addHeaderView(header);
        mAdapter.addFooterView(footer);
        ((LongArticlePreviewAdapter) mAdapter).setVideoActionListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Requests the article for liveId with argument 1. The same call is repeated by the error
        // view's retry.
        mPresenter.loadLongArticle(liveId, 1);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Starts with no data. Rows appear only after onContentLoaded replaces the data.
        mAdapter = new LongArticlePreviewAdapter(null);
        return mAdapter;
    }

    @Override
    public void showMessage(@NonNull String message) {
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent message) {
        ActivityUtils.checkNotNull(message);
        IntentUtils.startActivity(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        closeActivity();
    }

    @Override
    public void onBackClick() {
        isFullScreen = false;
    }

    @Override
    public void onFullscreenClick() {
        isFullScreen = true;
    }

    @Override
    public void onBackPressed() {
        // A fullscreen video is left first before the page is closed
        if (isFullScreen) {
            // While a video is fullscreen, back only restores the normal window and clears the
            // flag, and the page stays open.
            GSYVideoManager.backFromWindowFull(this);
            onBackClick();
            return;
        }
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        // Players are released before the base teardown so no video keeps playing after the page
        // is gone.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list, whose elements are content blocks.
        LongArticleContentData data = (LongArticleContentData) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.iv_cover:
                // The images are gathered in content order, so index i in this list matches the
                // gallery page for the tapped cover.
                List<Manuscript.Image> images = collectImages();
                if (null == images && images.size() == 0) {
                    return;
                }
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).url.equals(data.pictureUrl)) {
                        PhotoGalleryActivity.launch(AuditLongArticleActivity.this, (ArrayList<Manuscript.Image>) images, null, i, 0, null);
                    }
                }
                break;
        }
    }

    /**
     * Turns every content block whose type is 1 into a gallery image with its URL, width and
     * height, in list order. Image is an inner class, so each one needs a Manuscript instance to
     * be built from.
     */
    private List<Manuscript.Image> collectImages() {
        List<LongArticleContentData> datas = mAdapter.getData();
        List<Manuscript.Image> imageStrings = new ArrayList<>();
        for (LongArticleContentData articleContentData : datas) {
            if (1 == articleContentData.type) {
                Manuscript.Image image = new Manuscript().new Image();
                image.url = articleContentData.pictureUrl;
                image.width = articleContentData.width;
                image.height = articleContentData.height;
                imageStrings.add(image);
            }
        }
        return imageStrings;
    }

    @OnClick({R.id.fl_not_pass, R.id.fl_pass, R.id.fl_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_not_pass:
                // Reject path: the dialog calls auditArticle(liveId, 0, 4) only on confirm, and
                // cancel does nothing.
                String string = getResources().getString(R.string.approve_live_first_long_article_alert);
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTexts(getString(R.string.prompt), string, getString(R.string.not_pass), getString(R.string.cancel));
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.auditArticle(liveId, 0, 4);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                confirmDialog.show();
                // The analytics event is logged as soon as the dialog opens, whether or not the
                // reviewer confirms.
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("article_id", String.valueOf(liveId));
                AnalyticsManager.getInstance().onEventWithParams("article_audited_shield", params);
                break;
            case R.id.fl_pass:
                confirmDialog = new ConfirmDialog(this);
                // Pass path: the same dialog flow, but confirm calls auditArticle(liveId, 0, 2).
                confirmDialog.setTexts(getString(R.string.prompt), getString(R.string.pass_title), getString(R.string.pass), getString(R.string.cancel));
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        mPresenter.auditArticle(liveId, 0, 2);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                confirmDialog.show();
                params = new ArrayMap<>();
                params.put("article_id", String.valueOf(liveId));
                AnalyticsManager.getInstance().onEventWithParams("article_audited_adopt", params);

                break;
            case R.id.fl_edit:
                // Opens the editor for this article. This screen stays open underneath.
                LongArticleEditsActivity.start(this, liveId,false,true);

                params = new ArrayMap<>();
                params.put("article_id", String.valueOf(liveId));
                AnalyticsManager.getInstance().onEventWithParams("article_audited_edit", params);

                break;
        }
    }

    @Override
    public void onOperationSuccess() {
        // Called after an audit request succeeds, and closes the review page.
        finish();
    }

    @Override
    public void onArticleLoaded(LongArticleData data) {
        // An empty topic leaves the title text that the layout already has.
        if (!StringUtils.isEmpty(data.topic)) {
            tvTitle.setText(data.topic);
        }
        tvUserName.setText(data.creator);
        tvOrgName.setText("—" + data.orgName);
        // The view count shows only when partakeState is 0 and numOfPartake is positive. For
        // example, 0 and 12 show it, while 1 and 12, or 0 and 0, hide it.
        tvViewCount.setVisibility(data.partakeState == 0 && data.numOfPartake > 0 ? View.VISIBLE : View.GONE);
        tvViewCount.setText(String.format("浏览  %s", data.numOfPartake));
        tvCreateTime.setText(data.gmtCreate);
        ivOrgAttest.setVisibility(data.isShowV ? View.VISIBLE : View.GONE);
        ImageLoaderFacade.newRequest(this).load((Object) data.headUrl).circleCrop().placeholder(R.mipmap.userhead_default).into(ivUserAvatar);
        // The reporters line is hidden when participant is empty.
        tvReporters.setVisibility(!TextUtils.isEmpty(data.participant) ? View.VISIBLE : View.GONE);
        tvReporters.setText(data.participant + "  参与报道");
    }

    @Override
    public void onContentLoaded(List<LongArticleContentData> longArticleContentDatas) {
        // Replaces the body blocks, then shows the list and hides the empty layout, undoing what
        // showErrorMessage did.
        mAdapter.replaceData(longArticleContentDatas);
        mEmptyLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMessage(String message) {
        // Hides the list and shows the message with error type 9. Tapping the layout re-sends the
        // same load request for liveId.
        mRecyclerView.setVisibility(View.GONE);
        mEmptyLayout.setNoDataContent(message);
        mEmptyLayout.setErrorType(9);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadLongArticle(liveId, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

}
