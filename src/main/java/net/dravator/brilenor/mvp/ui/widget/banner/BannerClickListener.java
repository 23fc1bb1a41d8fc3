/*
 * Callback for taps on a Banner page, given the page's index.
 */
package net.dravator.brilenor.mvp.ui.widget.banner;

/**
 * Told which page of a {@link Banner} was tapped.
 */
public interface BannerClickListener {
    void onBannerClick(int position);
}
