/*
 * Shows one of three ranking lists, for week, month or overall, selected by a radio group, and
 * stacks all three as child fragments in one container. The rank type read from the arguments is
 * passed to every child. initListeners first reuses children restored by tag, creates only the
 * missing ones, and then selects the week button. That selection goes through onCheckedChanged,
 * which shows the matching child, hides the other two and, for rank type 1 only, records a period
 * code that a parent can read back.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.fragment.BaseFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.ArrayList;

import net.dravator.brilenor.di.component.DaggerRankCalendarComponent;
import net.dravator.brilenor.di.module.RankCalendarModule;
import net.dravator.brilenor.mvp.contract.BlankContract;
import net.dravator.brilenor.mvp.presenter.SettingsPresenter;

public class RankCalendarFragment extends BaseFragment<SettingsPresenter> implements RadioGroup.OnCheckedChangeListener, BlankContract.View {
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rg_calendar)
    RadioGroup mRgCalendar;
    /**
     * Read from the arguments; stays 0 if no argument bundle was supplied.
     */
    private int rankType;
    /**
     * Holds -1 until recordSelection stores a period code, which happens only when rankType is 1.
     */
    private int checkedPosition = -1;
    public static final String RANK_TYPE_KEY = "RANK_TYPE";
    private ContributionRankFragment weekFragment, moonFragment, generalFragment;
    private ArrayList<Fragment> fragments;

    /**
     * The rank type is passed through the arguments bundle so initArguments can read it back after
     * the fragment is recreated.
     */
    public static RankCalendarFragment newInstance(int rankType) {
        RankCalendarFragment fragment = new RankCalendarFragment();
        Bundle args = new Bundle();
        args.putInt(RANK_TYPE_KEY, rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        DaggerRankCalendarComponent
                .builder()
                .appComponent(appComponent)
                .module(new RankCalendarModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // With a null bundle rankType keeps its default of 0, so recordSelection never stores
        // anything and getCheckedPosition stays at -1.
        if (bundle != null) {
            rankType = bundle.getInt(RANK_TYPE_KEY);
        }
        super.initArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Looking children up by tag first means that restored instances are reused, so a second
        // copy is not added to the container.
        weekFragment = (ContributionRankFragment) findChildFragment("rank_week");
        moonFragment = (ContributionRankFragment) findChildFragment("rank_moon");
        generalFragment = (ContributionRankFragment) findChildFragment("rank_general");
        // Children that were not restored are added to the same container in one transaction.
        // Visibility is then controlled only by showFragment. The commit tolerates running after
        // the state has been saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (weekFragment == null) {
            // The first argument 2, 3 or 1 is the same code that onCheckedChanged later records
            // for this tab.
            weekFragment = ContributionRankFragment.newInstance(2, rankType);
            transaction.add(mFlContent.getId(), weekFragment, "rank_week");
        }
        if (moonFragment == null) {
            moonFragment = ContributionRankFragment.newInstance(3, rankType);
            transaction.add(mFlContent.getId(), moonFragment, "rank_moon");
        }
        if (generalFragment == null) {
            generalFragment = ContributionRankFragment.newInstance(1, rankType);
            transaction.add(mFlContent.getId(), generalFragment, "rank_general");
        }
        transaction.commitAllowingStateLoss();
        // The list must be filled before the radio group is checked, because that check calls
        // showFragment, which loops over this list.
        fragments = new ArrayList<>();
        fragments.add(weekFragment);
        fragments.add(moonFragment);
        fragments.add(generalFragment);
        // The listener is attached before the check so that the initial week selection also runs
        // onCheckedChanged, showing the week child and recording 2.
        mRgCalendar.setOnCheckedChangeListener(this);
        mRgCalendar.check(R.id.rb_week);
    }

    /**
     * Compares by reference and shows only the given child. It hides every other child in the same
     * transaction, so exactly one child is visible after it commits.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragmentItem : fragments) {
            if (fragmentItem == fragment) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragmentItem);
            }
        }
        transaction.commitAllowingStateLoss();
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, tapping the month button shows the month child and, when rankType is 1,
        // stores 3. An id with no matching case leaves visibility and checkedPosition unchanged.
        switch (checkedId) {
            case R.id.rb_week:
                showFragment(weekFragment);
                recordSelection(2);
                break;
            case R.id.rb_moon:
                showFragment(moonFragment);
                recordSelection(3);
                break;
            case R.id.rb_general:
                showFragment(generalFragment);
                recordSelection(1);
                break;
        }
    }

    /**
     * Returns the last recorded period code (2, 3 or 1), or -1 if none was recorded; it is only
     * meaningful for rank type 1.
     */
    public int getCheckedPosition(){
        return checkedPosition;
    }

    // Only rank type 1 keeps track of the selected period
    private void recordSelection(int position){
        if (rankType == 1)
            checkedPosition = position;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank_calendar;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void killMyself() {

    }
}
