/*
 * Tabbed screen that hides the title bar and fills a TabLayout and ViewPager from the PageInfo
 * array a subclass returns from getPages. Each PageInfo names a fragment class, its tab title and
 * its argument bundle. TabPagerAdapter instantiates the fragment by class name when the pager asks
 * for a position, and the tab strip takes its labels from getPageTitle. The adapter also remembers
 * the primary page so callers can reach the visible fragment.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dravator.xinhuasdk.R;

public abstract class BaseViewPagerFragment extends BaseTitleFragment {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_viewpager;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        gradientDivider.setVisibility(View.GONE);
        tabLayout = (TabLayout) findView(R.id.tab_nav);
        viewPager = (ViewPager) findView(R.id.base_viewPager);
        // getPages is called once here; using the child fragment manager makes the pages children
        // of this fragment rather than of the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), getPages());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Selects the first tab.
        viewPager.setCurrentItem(0, true);
    }

    protected abstract PageInfo[] getPages();

    /**
     * Describes one tab; arguments may be null and are handed as-is to Fragment.instantiate.
     */
    public static class PageInfo {
        private String title;
        private Class<?> fragmentClass;
        private Bundle arguments;

        public PageInfo(String title, Class<?> fragmentClass, Bundle arguments) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }
    }


    public class TabPagerAdapter extends FragmentPagerAdapter {

        private PageInfo[] pages;
        /**
         * Fragment the pager last made primary; null until the first setPrimaryItem call.
         */
        private Fragment currentFragment;

        public TabPagerAdapter(FragmentManager fm, PageInfo[] pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment) {
                currentFragment = (Fragment) object;
            }
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public Fragment getItem(int position) {
            PageInfo pageInfo = pages[position];
            // Builds a new fragment by class name each time the pager asks; the class needs the
            // public no-argument constructor that Fragment.instantiate requires.
            return Fragment.instantiate(getContext(), pageInfo.fragmentClass.getName(), pageInfo.arguments);
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages[position].title;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so after notifyDataSetChanged the pager
            // drops and re-requests all current pages.
            return POSITION_NONE;
        }
    }
}
