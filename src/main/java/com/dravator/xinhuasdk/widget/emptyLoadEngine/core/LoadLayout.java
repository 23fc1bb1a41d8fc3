/*
 * Puts a LoadLayout in the target's place and switches which state is on screen. LoadManager.bind
 * calls setupSuccessLayout first, which adds the target and makes the content state current, then
 * calls setupStatus once per registered state. After that, showStatus swaps the overlay and
 * setConvertor edits one state's view. The statuses map holds one instance per state class, and
 * currentStatus names the state now on screen.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.core;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.status.EmptyLoadViews;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.status.SuccessStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the place of the target view: the target is child 0, and any other state's view is laid
 * over it as child 1 while the target is hidden.
 */
public class LoadLayout extends FrameLayout {

    /**
     * Keyed by class, so each state exists once per layout. The first instance registered for a
     * class wins, and later ones are ignored.
     */
    private final Map<Class<? extends EmptyLoadViews>, EmptyLoadViews> statuses = new HashMap<>();
    private final EmptyLoadViews.Listener listener;
    /**
     * The class now shown. It starts as SuccessStatus once setupSuccessLayout has run.
     */
    private Class<? extends EmptyLoadViews> currentStatus;
    private View contentView;

    public LoadLayout(Context context) {
        this(context, null);
    }

    public LoadLayout(Context context, EmptyLoadViews.Listener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Must run before any showStatus call, because show() uses contentView and checkStatus needs
     * the SuccessStatus entry.
     */
    void setupSuccessLayout(View content) {
        contentView = content;
        // The content state wraps the target itself, so showing it only toggles the target's
        // visibility and adds no view.
        statuses.put(SuccessStatus.class, new SuccessStatus(content, getContext(), listener));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentStatus = SuccessStatus.class;
    }

    void setupStatus(EmptyLoadViews status) {
        if (!statuses.containsKey(status.getClass())) {
            // The registered instance serves only as a prototype. A fresh copy with a null view is
            // stored, so each LoadLayout inflates its own views lazily and shares none with other
            // bindings.
            statuses.put(status.getClass(), status.copy().setCallback(null, getContext(), listener));
        }
    }

    public Class<? extends EmptyLoadViews> getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Throws IllegalArgumentException for an unregistered class before any switch, even when
     * called off the main thread.
     */
    public void showStatus(final Class<? extends EmptyLoadViews> status) {
        checkStatus(status);
        // On the main thread the switch happens now. From other threads it is posted to this
        // view's queue, so it runs later, on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(status);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    show(status);
                }
            });
        }
    }

    public void setConvertor(Class<? extends EmptyLoadViews> status, Convertor convertor) {
        if (convertor == null) {
            return;
        }
        checkStatus(status);
        convertor.convert(getContext(), statuses.get(status).getRootView());
    }

    /**
     * Shows a registered state; a repeated request for the state already shown returns early
     * without rebuilding anything.
     */
    private void show(Class<? extends EmptyLoadViews> status) {
        if (status == currentStatus) {
            return;
        }
        // Child 1 is the previous overlay, if any. Removing it first keeps at most two children:
        // the target and one state view.
        if (getChildCount() > 1) {
            removeViewAt(1);
        }
        if (status == SuccessStatus.class) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the target's size in the layout while the overlay
            // covers it.
            contentView.setVisibility(View.INVISIBLE);
            View view = statuses.get(status).getRootView();
            // A view that still has a parent cannot be added again, so it is detached first;
            // addView would otherwise throw.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        currentStatus = status;
    }

    private void checkStatus(Class<? extends EmptyLoadViews> status) {
        if (!statuses.containsKey(status)) {
            throw new IllegalArgumentException(status.getSimpleName() + " is not registered with this load engine");
        }
    }
}
