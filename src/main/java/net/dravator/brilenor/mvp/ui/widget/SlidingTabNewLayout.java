/*
 * setViewPager ties everything together. It gives the pager an adapter over the given fragments,
 * replaces any earlier tabs with one equal-width text tab per title, and keeps the tab highlight
 * and the page in step in both directions. Tab i stands for page i, so titles and fragments must
 * come in the same order.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.utils.ColorUtils;

import java.util.ArrayList;

/**
 * Text tabs over a ViewPager whose pages are child fragments of a host fragment: a tap shows that
 * page, a page change selects its tab.
 */
public class SlidingTabNewLayout extends LinearLayout {

    public SlidingTabNewLayout(Context context) {
        this(context, null);
    }

    public SlidingTabNewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager viewPager, String[] titles, Fragment host, final ArrayList<Fragment> fragments) {
        // The host's child fragment manager keeps the pages nested in the host fragment's
        // lifecycle.
        viewPager.setAdapter(new FragmentPagerAdapter(host.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Reads the list's size on every call, so the count follows the list object that
                // was passed in.
                return fragments.size();
            }
        });
        // Clears the tabs from an earlier call; select casts every child to TextView, so only
        // these tabs may live in this layout.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles[i]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ViewPager clamps the index, so a title with no matching fragment leads to
                    // the last page.
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Highlights the starting tab, because no page-change event fires for the page already
        // showing.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            // The current tab takes colorAccent and the others color_666666.
            tab.setTextColor(ColorUtils.getColor(i == position ? R.color.colorAccent : R.color.color_666666));
        }
    }
}
