/*
 * Hosts a ViewPager that shows one image view per entry of the images list, with a white page
 * counter laid over its bottom end. Callers chain the setters and then call start(), which
 * installs a fresh adapter, resets the counter and re-arms the auto-play timer; update() does both
 * steps for a new list. Auto play is a single runnable on a main-thread Handler that advances one
 * page and posts itself again. The counter follows page changes through a page-change listener.
 */
package net.dravator.brilenor.mvp.ui.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.brilenor.mvp.ui.widget.banner.loader.BannerHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture pager of the live detail header: one page per image, optional auto play, a tap reports
 * the page's position. A style other than 0 shows the page number as "n/total".
 */
public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final TextView numberText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private BannerHolderCreator imageLoader = new BannerHolderCreator();
    private BannerClickListener listener;
    private int bannerStyle;
    /**
     * Milliseconds between page turns; the value is read at each post, so a change applies from
     * the next turn.
     */
    private int delayTime = 3000;
    private boolean autoPlay;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // The chain ends here when there is at most one image or auto play was switched off,
            // because the runnable is not posted again.
            if (images.size() > 1 && autoPlay) {
                // Wraps to the first page after the last: with 3 images, page 2 goes to (2 + 1) %
                // 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        numberText = new TextView(context);
        numberText.setTextColor(Color.WHITE);
        addView(numberText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
    }

    public Banner setImages(List<?> imageList) {
        // The previous list is dropped even when imageList is null, which leaves an empty banner.
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
        return this;
    }

    public Banner setImageLoader(BannerHolderCreator imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * Only sets the flag; it takes effect at the next start() or startAutoPlay(), and clearing it
     * stops a running chain at its next turn.
     */
    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setOnBannerListener(BannerClickListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        // A new adapter on every start makes the pager build its pages for the current list.
        viewPager.setAdapter(new ImageAdapter());
        // Sets the counter for the first page here rather than relying on the page-change
        // listener.
        showNumber(0);
        startAutoPlay();
        return this;
    }

    public void update(List<?> imageList) {
        setImages(imageList);
        start();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void startAutoPlay() {
        // Removing any queued run first keeps repeated calls from starting a second, parallel
        // chain.
        handler.removeCallbacks(task);
        if (autoPlay) {
            handler.postDelayed(task, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    private void showNumber(int position) {
        // Hidden for style 0 or when there are no images; otherwise position 0 of 4 images reads
        // "1/4".
        numberText.setVisibility(bannerStyle != 0 && !images.isEmpty() ? View.VISIBLE : View.GONE);
        numberText.setText((position + 1) + "/" + images.size());
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the page's index in the images list, captured when the page was
                        // created.
                        listener.onBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
