package com.dravator.xinhuasdk.widget.emptyLoadEngine.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One state view of the load engine (empty, error, no network, loading, content). Each LoadLayout
 * holds its own copy, made by copy(). A tap on a view inflated here calls the Listener unless
 * onReloadEvent consumes it; a view handed in (the content target) keeps its own click listener.
 */
public abstract class EmptyLoadViews {

    public interface Listener {
        void onRetryClick(View view);
    }

    private View rootView;
    protected Context context;
    private Listener listener;

    public EmptyLoadViews() {
    }

    protected EmptyLoadViews(View view, Context context, Listener listener) {
        this.rootView = view;
        this.context = context;
        this.listener = listener;
    }

    public EmptyLoadViews setCallback(View view, Context context, Listener listener) {
        this.rootView = view;
        this.context = context;
        this.listener = listener;
        return this;
    }

    public View getRootView() {
        if (rootView != null) {
            return rootView;
        }
        rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadEvent(context, rootView)) {
                    return;
                }
                if (listener != null) {
                    listener.onRetryClick(v);
                }
            }
        });
        return rootView;
    }

    /**
     * A fresh instance of the same class, for another LoadLayout.
     */
    public EmptyLoadViews copy() {
        try {
            return getClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(getClass().getName() + " needs a public no-argument constructor", e);
        }
    }

    protected abstract int onCreateView();

    /**
     * Return true to consume a tap instead of passing it to the Listener.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
