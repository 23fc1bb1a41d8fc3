/*
 * Adds a long-press callback to a LinearLayout by watching touches in dispatchTouchEvent, before
 * children see them. A down event starts an 800 ms RxJava timer whose result is delivered on the
 * main thread. A release, cancel, outside touch or move beyond the touch slop disposes that timer.
 * If the timer fires while the finger is still down, the listener runs and that gesture's release
 * events are swallowed so children do not also react.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import net.dravator.brilenor.app.utils.LoggingObserver;

import java.util.concurrent.TimeUnit;

/**
 * 自定义线性布局长按事件
 */
public class LinearLayoutLongClickView extends LinearLayout {
    /**
     * Handle of the current timer, stored in onSubscribe so the touch handler can cancel it.
     */
    protected Disposable longPressDisposable;
    private final int longPressTimeoutMs = 800;
    private LongClickListener longClickListener;
    /**
     * longPressTriggered marks that the timer fired in this gesture; touchActive is true from down
     * until a release or a move beyond the slop.
     */
    private           boolean longPressTriggered   = false;
    private           boolean touchActive          = false;
    private           int     downX                = 0;
    private           int     downY                = 0;
    /**
     * The platform's scaled distance in pixels a finger may wander before it counts as movement.
     */
    private           int     touchSlop;
    private           Context context;

    public LinearLayoutLongClickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    public interface LongClickListener {
        void onLongClick();
    }

    private void startLongPressTimer() {
        Observable.timer(longPressTimeoutMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        onLongPressReached(aLong);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        longPressDisposable = d;
                    }

                    // Sets longPressTriggered even when the touch has already ended, but calls the
                    // listener only while the finger is still down.
                    public void onLongPressReached(Long aLong) {
                        longPressTriggered = true;
                        if (!touchActive) return;
                        touchActive = true;
                        if (longClickListener != null) longClickListener.onLongClick();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != longPressDisposable && !longPressDisposable.isDisposed()) {
                            longPressDisposable.dispose();
                        }
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Resets both flags for the new gesture before starting a fresh timer.
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                touchActive = true;
                longPressTriggered = false;
                startLongPressTimer();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop on both axes keeps the pending long press.
                if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
                    break;
                }
                // moved beyond the touch slop: handled like a release
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // A move beyond the slop falls through to here, so it ends the pending press
                // exactly as a release does.
                if (longPressDisposable != null && !longPressDisposable.isDisposed()) {
                    longPressDisposable.dispose();
                }
                touchActive = false;
                if (longPressTriggered) {
                    // Skipping super here keeps children from getting this event, so a child does
                    // not complete a click after a long press.
                    return true;
                }
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // Claiming the down even when no child took it keeps later move and up events coming to
        // this view, which the long-press tracking needs.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !handled) {
            return true;
        }
        return handled;
    }


    public void setOnItemLongClickListener(LongClickListener listener) {
        longClickListener = listener;
    }
}
