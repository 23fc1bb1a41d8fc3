// Stand-in for ConvenientBanner: swipeable pages made by a holder creator, with optional looping and page
// indicator dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * No automatic turning: pages change only when swiped or set, whereas ConvenientBanner turns them
 * on a timer once startTurning is called.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    private static final int LOOP_FACTOR = 300;
    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    private List<T> datas = new ArrayList<>();
    private boolean canLoop = true;
    private int[] indicatorRes;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorContainer, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(realPosition(position));
            }
        });
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** Indicator dots: {unselected, selected} drawables. */
    public ConvenientBanner setPageIndicator(int[] indicatorRes) {
        this.indicatorRes = indicatorRes;
        buildIndicators();
        return this;
    }

    /** Shows one page per data item, each made by a holder from the creator. */
    public ConvenientBanner setPages(final CBViewHolderCreator creator, List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                int size = ConvenientBanner.this.datas.size();
                return canLoop && size > 1 ? size * LOOP_FACTOR : size;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int real = realPosition(position);
                Holder<T> holder = (Holder<T>) creator.createHolder();
                View view = holder.createView(container.getContext());
                holder.UpdateUI(container.getContext(), real, ConvenientBanner.this.datas.get(real));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (canLoop && this.datas.size() > 1) {
            viewPager.setCurrentItem(this.datas.size() * (LOOP_FACTOR / 2), false);
        }
        buildIndicators();
        return this;
    }

    public int getCurrentItem() {
        return realPosition(viewPager.getCurrentItem());
    }

    private int realPosition(int position) {
        return datas.isEmpty() ? 0 : position % datas.size();
    }

    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        if (indicatorRes == null || indicatorRes.length < 2 || datas.size() < 2) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            dot.setPadding(pad, pad, pad, pad);
            indicatorContainer.addView(dot);
            indicators.add(dot);
        }
        selectIndicator(getCurrentItem());
    }

    private void selectIndicator(int selected) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == selected ? indicatorRes[1] : indicatorRes[0]);
        }
    }
}
