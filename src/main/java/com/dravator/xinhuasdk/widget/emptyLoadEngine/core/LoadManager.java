/*
 * Wraps a target with a LoadLayout that holds the target plus one copy of each registered state
 * view, and returns a LoadSession that switches between them. A LoadManagerBuilder collects the
 * state prototypes and an optional default state. create() makes a separate manager bound to that
 * builder, while apply() puts the builder into the shared getInstance() manager.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.status.EmptyLoadViews;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.status.SuccessStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds targets (a View, or an Activity's content) to a LoadLayout with the registered state
 * views. getInstance() holds the set made global by LoadManagerBuilder.apply().
 */
public class LoadManager {

    private static volatile LoadManager instance;
    /**
     * Read on each bind, so changes to this builder affect only later binds.
     */
    private LoadManagerBuilder builder;

    private LoadManager(LoadManagerBuilder builder) {
        this.builder = builder;
    }

    /**
     * Double-checked lazy creation; the volatile field lets other threads see the finished
     * instance. Until apply() runs, the shared manager has an empty builder, so bind then offers
     * only the content state.
     */
    public static LoadManager getInstance() {
        if (instance == null) {
            synchronized (LoadManager.class) {
                if (instance == null) {
                    instance = new LoadManager(new LoadManagerBuilder());
                }
            }
        }
        return instance;
    }

    public static LoadManagerBuilder newBuilder() {
        return new LoadManagerBuilder();
    }

    /**
     * The target leaves its parent and the LoadLayout takes its place, with the same index and
     * layout params.
     */
    public LoadSession bind(Object target, EmptyLoadViews.Listener listener) {
        ViewGroup parent;
        View content;
        Context context;
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            context = activity;
            // The target is the first child of the content frame, so the Activity's content view
            // must already be set when bind runs.
            parent = activity.findViewById(android.R.id.content);
            content = parent.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
            context = content.getContext();
            // A View with no parent is wrapped but not inserted; the caller must then add
            // getLoadLayout() to a parent itself.
            parent = (ViewGroup) content.getParent();
        } else {
            throw new IllegalArgumentException("the load engine binds an Activity or a View, not " + target);
        }
        // Index and params are read before removal. For example, a target at index 2 leaves, and
        // the LoadLayout goes in at index 2 with the target's params.
        int index = 0;
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (parent != null) {
            index = parent.indexOfChild(content);
            parent.removeView(content);
        }
        LoadLayout loadLayout = new LoadLayout(context, listener);
        loadLayout.setupSuccessLayout(content);
        // Builder entries are prototypes; setupStatus copies each one. When two entries share a
        // class, only the first is kept.
        for (EmptyLoadViews status : builder.statuses) {
            loadLayout.setupStatus(status);
        }
        if (parent != null) {
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        }
        // No default, or a default of SuccessStatus, leaves the content visible. Any other default
        // must be registered, or showStatus throws.
        if (builder.defaultStatus != null && builder.defaultStatus != SuccessStatus.class) {
            loadLayout.showStatus(builder.defaultStatus);
        }
        return new LoadSession(loadLayout);
    }

    public static class LoadManagerBuilder {
        private final List<EmptyLoadViews> statuses = new ArrayList<>();
        private Class<? extends EmptyLoadViews> defaultStatus;

        public LoadManagerBuilder addStatus(EmptyLoadViews status) {
            statuses.add(status);
            return this;
        }

        public LoadManagerBuilder setDefaultStatus(Class<? extends EmptyLoadViews> status) {
            this.defaultStatus = status;
            return this;
        }

        /**
         * Makes this set the one getInstance() binds with.
         */
        public void apply() {
            // Stores this builder by reference in the shared manager, so later addStatus calls on
            // it still affect later binds.
            getInstance().builder = this;
        }

        /**
         * A manager independent of getInstance(), for a set of states that differs from the global
         * one.
         */
        public LoadManager create() {
            return new LoadManager(this);
        }
    }
}
