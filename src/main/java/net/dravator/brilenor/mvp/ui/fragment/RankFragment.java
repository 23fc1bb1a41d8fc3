/*
 * Hosts the ranking screen as sliding tabs over a pager. The tabs are a contribution calendar of
 * rank type 1, a talent list and, for signed-in users whose role is not "personaluser", a second
 * calendar of rank type 2. A page listener hides the share icon on the third page and tracks which
 * tab code to send. Tapping share asks the presenter for share data using the organisation id,
 * that code and the calendar's selected period. The presenter answers through showRankShare, which
 * opens a share dialog.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.fragment.BaseFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.ArrayList;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.di.component.DaggerRankComponent;
import net.dravator.brilenor.di.module.RankModule;
import net.dravator.brilenor.mvp.contract.RankShareContract;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.rank.RankShareData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.presenter.RankSharePresenter;
import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;
import net.dravator.brilenor.mvp.ui.widget.NoScrollViewPager;
import net.dravator.brilenor.mvp.ui.widget.SlidingTabNewLayout;

public class RankFragment extends BaseFragment<RankSharePresenter> implements RankShareContract.View2 {
    @BindView(R.id.stl_rank)
    SlidingTabNewLayout mSingleTabWidget;
    @BindView(R.id.view_pager_rank)
    NoScrollViewPager mViewPagerRank;
    @BindView(R.id.iv_share_rank)
    ImageView mIvShareRank;
    private RankCalendarFragment calendarFragment;
    /**
     * Tab code sent with share requests, not the page index: page 0 maps to 2 and page 1 maps to
     * 1. It starts at 2 because page 0 is shown first.
     */
    private int selectedTab = 2;

    public static RankFragment newInstance() {
        return new RankFragment();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        DaggerRankComponent
                .builder()
                .appComponent(appComponent)
                .module(new RankModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ArrayList<Fragment> fragments = new ArrayList<>();

        // This reference is kept so the share click can read its selected period. Rank type 1
        // makes that child record its selection.
        calendarFragment = RankCalendarFragment.newInstance(1);
        fragments.add(calendarFragment);
        fragments.add(TalentRankFragment.newInstance());
        UserInfoData userInfoData = ((MainApplication) MainApplication.getInstance()).getUserInfo();

        String[] title = new String[]{
                getString(R.string.rank_contribution),
                getString(R.string.rank_talent),
                getString(R.string.rank_business),
        };
        // In each branch the title count matches the fragment count: three and three only for a
        // signed-in user whose role is not "personaluser", otherwise two and two.
        if (userInfoData != null) {
            if (userInfoData.role.equals("personaluser")) {
                title = new String[]{
                        getString(R.string.rank_contribution),
                        getString(R.string.rank_talent),
                };
            }else {
                fragments.add(RankCalendarFragment.newInstance(2));
            }
        }else {
            title = new String[]{
                    getString(R.string.rank_contribution),
                    getString(R.string.rank_talent),
            };
        }

        mSingleTabWidget.setViewPager(mViewPagerRank, title, this, fragments);

        mViewPagerRank.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int i) {
                // The share icon is shown on pages 0 and 1 and hidden on page 2.
                if (2 != i) {
                    mIvShareRank.setVisibility(View.VISIBLE);
                } else {
                    mIvShareRank.setVisibility(View.GONE);
                }
                // Selecting page 2 leaves selectedTab at whatever value the last tab set.
                if (i == 0) {
                    selectedTab = 2;
                } else if (i == 1) {
                    selectedTab = 1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });

    }

    /**
     * For example, on page 1 with the calendar's week button checked, this sends orgId, 1 and -1.
     * The -1 appears because only the page-0 calendar records periods; on page 0 it would send 2
     * and 2.
     */
    @OnClick({R.id.iv_share_rank})
    public void OnClickViews(View view) {
        int id = view.getId();
        if (id == R.id.iv_share_rank) {
            UserInfoData userInfo = ((MainApplication) MainApplication.getInstance()).getUserInfo();
            // Without a signed-in user the tap is ignored and no request is made.
            if (userInfo == null) {
                return;
            }
            presenter.loadRankShare(userInfo.orgId, selectedTab, calendarFragment.getCheckedPosition());
        }
    }

    @Override
    public void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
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
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

    }

    /**
     * Copies the share URL, thumbnail, title and remark from the response into a Manuscript for
     * the dialog. The event name is chosen from the tab that was current when the share was built.
     */
    @Override
    public void showRankShare(RankShareData data) {
        Manuscript manuscript = new Manuscript();
        manuscript.setShareUrl(data.url);
        manuscript.setShareThumb(data.appUrl);
        manuscript.setLiveTitle(data.shareTitle);
        manuscript.setShowShare(true);
        manuscript.setLiveDigest(data.shareRemark);
        ShareDialog shareDialog = new ShareDialog(getActivity(), manuscript);
        shareDialog.show();
        shareDialog.setOperationVisibility(8);
        shareDialog.setEventName(getShareSource());
        shareDialog.setIdKey("user_id");
        shareDialog.setSwapTexts(true);
    }

    /**
     * Maps tab code 1 to the product share event and 2 to the person share event; any other value
     * gives an empty string.
     */
    private String getShareSource() {
        switch (selectedTab) {
            case 1:
                return "rankproduct_share";
            case 2:
                return "rankperson_share";

            default:
                return "";

        }
    }
}
