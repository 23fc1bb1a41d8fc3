/*
 * Shows a LongArticleData read from the intent as a list, with its topic as the title, and offers
 * draft and publish buttons. Both buttons go through uploadAndSubmit with a different pass type.
 * The presenter reports upload progress through showCount and outcomes through setLiveId,
 * showLiveId and showFailure, and each outcome hides the progress text. After a draft is saved,
 * the in-memory article keeps the returned id and the saved-draft type. A later save or publish
 * from this screen therefore passes that same object with the id set.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.utils.HToast;
import net.dravator.brilenor.di.component.LongArticlePreviewComponentImpl;
import net.dravator.brilenor.di.module.PreviewModule;
import net.dravator.brilenor.mvp.contract.LiveOperationContract;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.presenter.LongArticlePresenter2;
import net.dravator.brilenor.mvp.ui.adapter.LongArticlePreviewAdapter;

/**
 * Shows a long article as it will be read, then publishes it or saves it as a draft. Local
 * pictures and videos are uploaded first (LongArticlePresenter2.uploadAndSubmit).
 */
public class LongArticlePreviewActivity extends HBaseActivity<LongArticlePresenter2> implements LiveOperationContract.LiveOperationView {

    /**
     * The article goes in as a Parcelable, matching getParcelable in initBundle.
     */
    private static final String ARTICLE_KEY = "article";
    private static final String IS_FROM_AUDIT_KEY = "isFromAudit";
    /** uploadAndSubmit's passType: 0 publishes, anything else saves a draft. */
    private static final int PASS_PUBLISH = 0;
    private static final int PASS_DRAFT = 1;

    private LongArticleData article;
    private boolean isFromAudit;
    private TextView tvProgress;

    public static void start(Context context, LongArticleData article, boolean isFromAudit) {
        Intent intent = new Intent(context, LongArticlePreviewActivity.class);
        intent.putExtra(ARTICLE_KEY, article);
        intent.putExtra(IS_FROM_AUDIT_KEY, isFromAudit);
        context.startActivity(intent);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        LongArticlePreviewComponentImpl.newBuilder()
                .sdkComponent(appComponent)
                .longArticlePreviewModule(new PreviewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected boolean initBundle(Bundle extras) {
        if (extras == null) {
            return false;
        }
        article = extras.getParcelable(ARTICLE_KEY);
        isFromAudit = extras.getBoolean(IS_FROM_AUDIT_KEY);
        return article != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_long_article_preview;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_preview_title)).setText(article.topic);
        tvProgress = findViewById(R.id.tv_preview_progress);
        RecyclerView recyclerView = findViewById(R.id.rv_preview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LongArticlePreviewAdapter(article.articleContentData));
        findViewById(R.id.iv_preview_back).setOnClickListener(v -> finish());
        // Both buttons pass the same article object and isFromAudit and differ only in the pass
        // type.
        findViewById(R.id.tv_preview_save_draft).setOnClickListener(v -> mPresenter.uploadAndSubmit(article, PASS_DRAFT, isFromAudit));
        findViewById(R.id.tv_preview_publish).setOnClickListener(v -> mPresenter.uploadAndSubmit(article, PASS_PUBLISH, isFromAudit));
    }

    /** A draft was saved under this id. */
    @Override
    public void setLiveId(long liveId) {
        // Writing the id and TYPE_SAVED_DRAFT into the article changes the object that the next
        // uploadAndSubmit receives; the screen stays open after a draft is saved.
        hideProgress();
        article.id = liveId;
        article.articleLocationType = LongArticleData.TYPE_SAVED_DRAFT;
        HToast.showShort(getString(R.string.long_article_draft_saved));
    }

    /** The article was published under this id. */
    @Override
    public void showLiveId(long liveId) {
        hideProgress();
        HToast.showShort(getString(R.string.long_article_published));
        // finishEditors gets the isFromAudit flag passed to start, while onOperationSuccess below
        // always passes true.
        mPresenter.finishEditors(isFromAudit);
    }

    @Override
    public void refreshView() {
        hideProgress();
    }

    @Override
    public void showProgress() {
        tvProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        tvProgress.setVisibility(View.GONE);
    }

    @Override
    public void showFailure(String message) {
        hideProgress();
        HToast.showShort(message);
    }

    @Override
    public void onOperationSuccess() {
        mPresenter.finishEditors(true);
    }

    @Override
    public void showCount(int count) {
        // Shows the progress text itself, since a count can arrive without showProgress; for
        // example, a count of 3 is formatted into long_article_uploading as 3.
        tvProgress.setVisibility(View.VISIBLE);
        tvProgress.setText(getString(R.string.long_article_uploading, count));
    }

    @Override
    public void onOperationFailed() {
        hideProgress();
    }

    @Override
    public void showMessage(@NonNull String message) {
        HToast.showShort(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        // Loading and progress share one text view, so showLoading and hideLoading only toggle its
        // visibility.
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void killMyself() {
        closeActivity();
    }
}
