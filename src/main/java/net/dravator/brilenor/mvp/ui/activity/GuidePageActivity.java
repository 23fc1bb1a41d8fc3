/*
 * Runs the intro pager shown before sign-in, with buttons that lead to registration and login. In
 * initWidget the injected presenter is asked for the guide image addresses. It returns them
 * through showGuidePages, which appends them to pages and refreshes the pager. The inner adapter
 * reads that same pages list, so the list and the adapter must change together. The circle
 * indicator follows both the pager's position and the adapter's data changes, and showGuidePageEnd
 * hides the welcome overlay.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import app.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.GuidePageComponentImpl;
import net.dravator.brilenor.injection.VideoModule;
import net.dravator.brilenor.mvp.contract.GuidePageContract;
import net.dravator.brilenor.mvp.presenter.GuidePagePresenter;
import net.dravator.brilenor.mvp.ui.widget.CircleIndicator;

public class GuidePageActivity extends HBaseActivity<GuidePagePresenter> implements GuidePageContract.View2 {
    @BindView(R.id.view_pager_guide)
    ViewPager mViewPagerGuide;
    @BindView(R.id.indicator)
    CircleIndicator mCircleIndicator;
    @BindView(R.id.include_welcome)
    View mIncludeWelcome;
    private GuidePageAdapter pageAdapter;
    private List<String> pages = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, GuidePageActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity already in the task, so the
        // guide becomes the only screen in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @OnClick({R.id.tv_guide_join, R.id.tv_guide_login})
    public void OnClickViews(View view) {
        switch (view.getId()) {
            // Joining logs an analytics event before opening registration, while the login branch
            // opens its screen without logging one.
            case R.id.tv_guide_join:
                AnalyticsManager.getInstance().onEvent("logon_register");
                RegisterActivity.start(this);
                break;
            case R.id.tv_guide_login:
                IntentUtils.startActivity(this, LoginActivity.class);
                break;
        }
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the guide-page component from the app component plus a VideoModule bound to this
        // activity, then injects this activity, which is what supplies mPresenter.
        GuidePageComponentImpl.builder().initialize(appComponent).videoModule(new VideoModule(this)).build().injectMembers(this);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.white),true);
        super.initStatusBar();
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        return super.initBundle(bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        mPresenter.loadGuidePages();
        pageAdapter = new GuidePageAdapter();
        mViewPagerGuide.setAdapter(pageAdapter);
        mCircleIndicator.setViewPager(mViewPagerGuide);
        // Registering the indicator's observer lets its dots be redrawn when notifyDataSetChanged
        // runs after the pages arrive.
        pageAdapter.registerDataSetObserver(mCircleIndicator.getDataSetObserver());
        setSwipeBackEnable(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before handing it to the shared message helper.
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
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showGuidePages(List<String> guidePages) {
        // Pages are appended, so a second call adds to the existing pages instead of replacing
        // them.
        pages.addAll(guidePages);
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGuidePageEnd() {
        mIncludeWelcome.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of running the default back handling.
        finish();
    }

    private class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count tracks pages, which is why pages is only changed together with a
            // notifyDataSetChanged call.
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The inflated page layout itself is returned as the page key, and isViewFromObject
            // and destroyItem rely on that.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_guide_page, null);
            ImageView view = layout.findViewById(R.id.iv_guide_page);
            ImageLoaderFacade.newRequest(container.getContext()).load((Object) pages.get(position)).centerCrop().scaleType(1).into(view);
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity works because instantiateItem returns the very view it adds to the
            // container.
            return view == object;
        }
    }
}
