/*
 * The callbacks carry the release's y value and the new open state, and return nothing.
 */
package net.dravator.brilenor.mvp.ui.widget;

/**
 * Told by {@link SlideBottomLayout} of a release short of the hiding point and of each open/close.
 */
public interface OnShortSlideListener {

    void onShortSlide(float y);

    void onOpenStateChanged(boolean opened);
}
