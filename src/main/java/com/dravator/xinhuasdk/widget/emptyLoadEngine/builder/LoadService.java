/*
 * Switches a bound target between its content and registered status views by turning each integer
 * state code into an EmptyLoadViews instance and asking a LoadSession to show that instance's
 * class. Views come from a per-service map, with the static globalStatuses map, filled by
 * GlobalBuilder, as the fallback. Builder merges the two maps and creates a dedicated LoadManager,
 * or binds through the shared LoadManager instance when it has no views of its own. The icon/text
 * overloads hand the session a convertor that fills the status layout before showing it.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.builder;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.status.EmptyLoadViews;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.status.SuccessStatus;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.core.Convertor;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.core.LoadLayout;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.core.LoadManager;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.core.LoadSession;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LoadService implements LoadOperations {


    /**
     * May be null; every operation checks it and quietly does nothing instead of throwing.
     */
    protected LoadSession core;

    private LoadService(LoadSession core, HashMap<Integer, EmptyLoadViews> statuses) {
        this.core = core;
        this.statuses = statuses;
    }

    private LoadService(LoadSession core) {
        this.core = core;
    }


    /**
     * Returns null when no session is bound, so callers must check before attaching the layout.
     */
    public LoadLayout getLoadLayout() {
        return core != null ? core.getLoadLayout() : null;
    }

    public LoadSession getCore() {
        return core;
    }

    @Override
    public void showCustom(Class<? extends EmptyLoadViews> status, Convertor convertor) {
        if (core != null) {
            core.setConvertor(status, convertor);
        }
    }

    @Override
    public void showContent() {
        if (core != null) {
            core.showContent();
        }
    }

    @Override
    public void showLoading() {
        // Lookup order is the per-service map, then globalStatuses; for example, a service built
        // with only an empty view resolves LOADING from the global map.
        EmptyLoadViews status = statuses != null ? statuses.get(LoadOperations.LOADING) != null ? statuses.get(LoadOperations.LOADING) : globalStatuses.get(LoadOperations.LOADING) : globalStatuses.get(LoadOperations.LOADING);
        // Silently does nothing when no loading view is registered anywhere.
        if (status == null || core == null) return;
        core.showStatus(status.getClass());
    }

    @Override
    public void showLoading(String text) {
        EmptyLoadViews status = statuses != null ? statuses.get(LoadOperations.LOADING) != null ? statuses.get(LoadOperations.LOADING) : globalStatuses.get(LoadOperations.LOADING) : globalStatuses.get(LoadOperations.LOADING);
        if (status == null || core == null) return;
        // The convertor fills tvEmptyLoading in the status layout; a null text or a layout without
        // that id leaves the existing text as is.
        core.setConvertor(status.getClass(), (context, view) -> {
            TextView tvEmptyLoading = view.findViewById(R.id.tvEmptyLoading);
            if (tvEmptyLoading != null && text != null) {
                tvEmptyLoading.setText(text);
            }

        });
        // The status is shown by class, so the session must already know that class from the
        // statuses added in build or apply.
        core.showStatus(status.getClass());
    }


    @Override
    public void showEmpty() {
        // Same per-service-then-global resolution as showLoading, keyed by EMPTY.
        EmptyLoadViews status = statuses != null ? statuses.get(EMPTY) != null ? statuses.get(EMPTY) : globalStatuses.get(EMPTY) : globalStatuses.get(EMPTY);
        if (status == null || core == null) return;
        core.showStatus(status.getClass());
    }

    @Override
    public void showEmpty(@DrawableRes int iconId, String text) {
        EmptyLoadViews status = statuses != null ? statuses.get(EMPTY) != null ? statuses.get(EMPTY) : globalStatuses.get(EMPTY) : globalStatuses.get(EMPTY);
        if (status == null || core == null) return;
        core.setConvertor(status.getClass(), (context, view) -> {
            ImageView ivEmptyNoData = view.findViewById(R.id.ivEmptyNoData);
            TextView tvEmptyNoData = view.findViewById(R.id.tvEmptyNoData);
            // -1 is the "keep the layout's icon" marker passed by showEmpty(String), so only a
            // real resource id replaces the image.
            if (ivEmptyNoData != null && iconId != -1) {
                ivEmptyNoData.setImageResource(iconId);
            }
            if (tvEmptyNoData != null && text != null) {
                tvEmptyNoData.setText(text);
            }

        });
        core.showStatus(status.getClass());
    }

    @Override
    public void showEmpty(int iconId) {
        // A null text keeps the layout's own message and changes only the icon.
        showEmpty(iconId, null);
    }

    @Override
    public void showEmpty(String text) {
        showEmpty(-1, text);

    }

    @Override
    public void showError() {
        // Resolves ERROR the same way; returns silently when neither map has an error view.
        EmptyLoadViews status = statuses != null ? statuses.get(ERROR) != null ? statuses.get(ERROR) : globalStatuses.get(ERROR) : globalStatuses.get(ERROR);
        if (status == null || core == null) return;
        core.showStatus(status.getClass());
    }

    @Override
    public void showError(@DrawableRes int iconId, String text) {
        EmptyLoadViews status = statuses != null ? statuses.get(ERROR) != null ? statuses.get(ERROR) : globalStatuses.get(ERROR) : globalStatuses.get(ERROR);
        if (status == null || core == null) return;
        // Fills ivEmptyError and tvEmptyError, skipping each one when its id is missing from the
        // layout or its argument is the -1/null marker.
        core.setConvertor(status.getClass(), (context, view) -> {
            ImageView ivEmptyError = view.findViewById(R.id.ivEmptyError);
            TextView tvEmptyError = view.findViewById(R.id.tvEmptyError);
            if (ivEmptyError != null && iconId != -1) {
                ivEmptyError.setImageResource(iconId);
            }
            if (tvEmptyError != null && text != null) {
                tvEmptyError.setText(text);
            }
        });
        core.showStatus(status.getClass());

    }

    @Override
    public void showError(int iconId) {
        showError(iconId, null);
    }

    @Override
    public void showError(String text) {
        showError(-1, text);

    }

    @Override
    public void showNoNetwork() {
        // Resolves NO_NETWORK the same way as the other states.
        EmptyLoadViews status = statuses != null ? statuses.get(NO_NETWORK) != null ? statuses.get(NO_NETWORK) : globalStatuses.get(NO_NETWORK) : globalStatuses.get(NO_NETWORK);
        if (status == null || core == null) return;
        core.showStatus(status.getClass());
    }

    @Override
    public void showNoNetwork(@DrawableRes int iconId, String text) {
        EmptyLoadViews status = statuses != null ? statuses.get(NO_NETWORK) != null ? statuses.get(NO_NETWORK) : globalStatuses.get(NO_NETWORK) : globalStatuses.get(NO_NETWORK);
        if (status == null || core == null) return;
        core.setConvertor(status.getClass(), (context, view) -> {
            // The no-network layout uses its own ids, ivEmptyNoNetWork and tvEmptyNoNetWork.
            ImageView ivEmptyError = view.findViewById(R.id.ivEmptyNoNetWork);
            TextView tvEmptyError = view.findViewById(R.id.tvEmptyNoNetWork);
            if (ivEmptyError != null && iconId != -1) {
                ivEmptyError.setImageResource(iconId);
            }
            if (tvEmptyError != null && text != null) {
                tvEmptyError.setText(text);
            }
        });
        core.showStatus(status.getClass());
    }

    @Override
    public void showNoNetwork(int iconId) {
        showNoNetwork(iconId, null);
    }

    @Override
    public void showNoNetwork(String text) {
        // -1 keeps the layout's icon and replaces only the text.
        showNoNetwork(-1, text);
    }


    /**
     * Null when Builder had no views of its own; after a build with views, it holds those views
     * plus copies of the global entries present at build time.
     */
    protected HashMap<Integer, EmptyLoadViews> statuses;

    /**
     * Shared by every LoadService; GlobalBuilder setters write here directly, and services without
     * their own entry for a state read it on every call.
     */
    public static Map<Integer, EmptyLoadViews> globalStatuses = new HashMap<>();

    public static LoadService.Builder builder() {
        return new LoadService.Builder();
    }

    public static LoadService.GlobalBuilder globalBuilder() {
        return new LoadService.GlobalBuilder();
    }

    public static class Builder {
        private HashMap<Integer, EmptyLoadViews> statuses;
        /**
         * Starts as CONTENT, which makes the plain content the initial state.
         */
        private int defaultIndex;
        private EmptyLoadViews.Listener listener;
        private Object target;

        public Builder() {
            this.statuses = new HashMap<>();
            this.defaultIndex = CONTENT;
        }

        public Builder setEmptyView(EmptyLoadViews emptyView) {
            statuses.put(LoadOperations.EMPTY, emptyView);
            return this;
        }

        public Builder setErrorView(EmptyLoadViews errorView) {
            statuses.put(LoadOperations.ERROR, errorView);
            return this;
        }

        public Builder setNoNetworkView(EmptyLoadViews nonetworkView) {
            statuses.put(LoadOperations.NO_NETWORK, nonetworkView);
            return this;
        }


        public Builder setLoadingView(EmptyLoadViews loadingView) {
            statuses.put(LoadOperations.LOADING, loadingView);
            return this;
        }

        public Builder setDefaultIndex(int defaultShow) {
            this.defaultIndex = defaultShow;
            return this;
        }


        public Builder setTarget(Object target) {
            this.target = target;
            return this;
        }

        public Builder setListener(EmptyLoadViews.Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The result depends on whether any per-builder view was set: with views you get a
         * dedicated manager and map, without them the shared global manager.
         */
        public LoadService build() {

            if (statuses.size() > 0) {
                // statuses not set on this builder fall back to the global ones
                for (Integer i : LoadService.globalStatuses.keySet()) {
                    if (!statuses.containsKey(i)) {
                        statuses.put(i, LoadService.globalStatuses.get(i));
                    }
                }

                // A dedicated manager holds all the merged views, so this service can show states
                // the global manager may not have registered.
                LoadManager.LoadManagerBuilder builder = new LoadManager.LoadManagerBuilder();


                if (statuses != null) {
                    Collection<EmptyLoadViews> values = statuses.values();
                    if (values != null && values.size() > 0) {
                        for (EmptyLoadViews obt : values) {
                            builder.addStatus(obt);
                        }
                    }
                }

                // CONTENT maps to SuccessStatus; any other index uses its registered view, else
                // SuccessStatus. For example, LOADING with no loading view registered anywhere
                // falls back to SuccessStatus.
                if (this.defaultIndex == LoadOperations.CONTENT) {
                    builder.setDefaultStatus(SuccessStatus.class);
                } else {
                    builder.setDefaultStatus(statuses.get(this.defaultIndex) != null ? statuses.get(this.defaultIndex).getClass() :
                            globalStatuses.get(this.defaultIndex) != null ? globalStatuses.get(this.defaultIndex).getClass()
                                    : SuccessStatus.class);
                }

                // The session binds target and listener through the freshly created manager
                // instead of the shared one.
                LoadSession loadSession = builder.create().bind(this.target, this.listener);

                return new LoadService(loadSession, statuses);
            }

            // With no statuses map, every show call resolves views from globalStatuses alone.
            LoadSession loadSession = LoadManager.getInstance().bind(this.target, this.listener);
            return new LoadService(loadSession);
        }
    }

    public static class GlobalBuilder {

        /**
         * Used only by apply; it has no effect when apply returns early.
         */
        private int defaultIndex;


        public GlobalBuilder() {
            defaultIndex = LoadOperations.CONTENT;
        }

        /**
         * Writes into the static map immediately, so show calls can resolve this view even before
         * apply is called.
         */
        public GlobalBuilder setEmptyView(EmptyLoadViews emptyView) {
            globalStatuses.put(LoadOperations.EMPTY, emptyView);
            return this;
        }

        public GlobalBuilder setErrorView(EmptyLoadViews errorView) {
            globalStatuses.put(LoadOperations.ERROR, errorView);
            return this;
        }

        public GlobalBuilder setNoNetworkView(EmptyLoadViews nonetworkView) {
            globalStatuses.put(LoadOperations.NO_NETWORK, nonetworkView);
            return this;
        }


        public GlobalBuilder setLoadingView(EmptyLoadViews loadingView) {
            globalStatuses.put(LoadOperations.LOADING, loadingView);
            return this;
        }

        public GlobalBuilder setDefaultIndex(int defaultShow) {
            this.defaultIndex = defaultShow;
            return this;
        }


        /**
         * Registers every global view with a new LoadManager builder, picks the default status and
         * applies it.
         */
        public void apply() {
            LoadManager.LoadManagerBuilder builder = LoadManager.newBuilder();
            if (globalStatuses != null) {
                Collection<EmptyLoadViews> values = globalStatuses.values();
                // With no global views registered, nothing is applied, and the default index is
                // ignored too.
                if (values == null || values.size() == 0) {
                    return;
                }
                for (EmptyLoadViews obt : values) {
                    builder.addStatus(obt);
                }

            }

            // If the requested default index has no registered view, no default status is set on
            // the builder.
            if (this.defaultIndex == LoadOperations.CONTENT) {
                builder.setDefaultStatus(SuccessStatus.class);
            } else if (globalStatuses != null && globalStatuses.get(defaultIndex) != null) {
                builder.setDefaultStatus(globalStatuses.get(defaultIndex).getClass());
            }
            builder.apply();
        }
    }
}
