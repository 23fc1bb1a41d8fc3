/*
 * Discovery screen that places a ManuscriptListFragment, created with argument 2, into its
 * lyt_content container and routes taps on the search, pick and guide views. The pick entry is
 * shown only when the current user info has allowFact set. A guide banner is driven by an EventBus
 * message tagged TAG_GUIDE_FIND_APP_ACC_MSG, together with a boolean flag stored through SpUtils.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.fragment.BaseFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.SpUtils;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.mvp.ui.activity.PickActivity;
import net.dravator.brilenor.mvp.ui.activity.SearchActivity;

import app.analytics.AnalyticsManager;

import org.simple.eventbus.Subscriber;

/**
 * A simple {@link Fragment} subclass.
 */
public class FindFragment extends BaseFragment {

    @BindView(R.id.lyt_pick)
    LinearLayout mLytPick;
    @BindView(R.id.ll_guide_find)
    LinearLayout mLlGuideFind;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void setData(Object args) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // allowFact is read once during setup, so a later change to it does not affect the pick
        // entry until initData runs again.
        mLytPick.setVisibility((((MainApplication) MainApplication.getInstance()).getUserInfo().allowFact) ? View.VISIBLE : View.GONE);
        // Using replace rather than add keeps a single child list in the container if initData
        // runs again.
        getChildFragmentManager().beginTransaction().replace(R.id.lyt_content, ManuscriptListFragment.newInstance(2)).commit();
    }

    @Override
    public void initListeners(Bundle args) {
        super.initListeners(args);
    }

    @OnClick({R.id.lyt_search, R.id.lyt_pick, R.id.ll_guide_find})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lyt_search:
                SearchActivity.start(getActivity(), 10);
                break;
            case R.id.lyt_pick:
                PickActivity.start(getActivity());
                AnalyticsManager.getInstance().onEvent("discover_dig");
                break;
            case R.id.ll_guide_find:
                // Tapping the guide dismisses it. The stored flag was already cleared when the
                // guide was shown.
                mLlGuideFind.setVisibility(View.GONE);
                break;
        }
    }

    @Subscriber(tag = "TAG_GUIDE_FIND_APP_ACC_MSG")
    public void setGuideAppAcc(Boolean isFresh) {
        // the guide is shown once, and only to personal users
        if ("personaluser".equals(((MainApplication) MainApplication.getInstance()).getUserInfo().role)
                && SpUtils.getBoolean(context,
                "SP_IS_FITST_FIND_ORG_APP_GUIDE", true)) {
            // The flag is cleared when the guide is shown, not when it is dismissed, so leaving
            // without tapping it still prevents it from showing again.
            SpUtils.putBoolean(context,
                    "SP_IS_FITST_FIND_ORG_APP_GUIDE", false);
            mLlGuideFind.setVisibility(View.VISIBLE);
        } else {
            // Every other case hides the guide, including repeat events for a user who has already
            // seen it.
            mLlGuideFind.setVisibility(View.GONE);
        }
    }
}
