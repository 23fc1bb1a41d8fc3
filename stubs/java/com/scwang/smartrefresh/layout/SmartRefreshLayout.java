// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): a layout that
// holds its content with a header above and a footer below. Pulling the content down past the header's
// height (or autoRefresh) starts a refresh, pulling it up past the footer (or scrolling a list to its end
// while auto load-more is on) starts a load-more; each calls the registered listener and keeps its state
// until the page calls the matching finish. Headers and footers come from the layout XML or else from the
// default creators the application sets.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import static com.scwang.smartrefresh.layout.constant.RefreshState.Loading;
import static com.scwang.smartrefresh.layout.constant.RefreshState.None;
import static com.scwang.smartrefresh.layout.constant.RefreshState.PullDownToRefresh;
import static com.scwang.smartrefresh.layout.constant.RefreshState.PullUpToLoad;
import static com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing;
import static com.scwang.smartrefresh.layout.constant.RefreshState.ReleaseToLoad;
import static com.scwang.smartrefresh.layout.constant.RefreshState.ReleaseToRefresh;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private final List<View> mContents = new ArrayList<>();
    private View mScrollable;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private int[] mPrimaryColors;

    private RefreshState mState = None;
    private OnRefreshLoadMoreListener mRefreshLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;

    private int mSpinner;
    private final int mTouchSlop;
    private float mTouchY;
    private boolean mDragging;
    private boolean mInitialized;

    /**
     * This kernel implements no method, so a header or footer can't move the spinner or change the
     * state through the kernel it gets in onInitialized. The library's kernel lets it do both.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!(child instanceof RefreshHeader) && !(child instanceof RefreshFooter) && !mContents.contains(child)) {
            mContents.add(child);
            mScrollable = null;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        mContents.remove(child);
        mScrollable = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) {
            // With no default creator set, this stub falls back to ClassicsHeader and
            // ClassicsFooter, where the library falls back to BezierRadarHeader and
            // BallPulseFooter.
            mRefreshHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
        }
        if (mRefreshFooter == null) {
            mRefreshFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
        }
        attach(mRefreshHeader.getView());
        attach(mRefreshFooter.getView());
        if (mPrimaryColors != null) {
            mRefreshHeader.setPrimaryColors(mPrimaryColors);
            mRefreshFooter.setPrimaryColors(mPrimaryColors);
        }
        View scrollable = scrollable();
        if (scrollable instanceof RecyclerView) {
            ((RecyclerView) scrollable).removeOnScrollListener(mAutoLoadMore);
            ((RecyclerView) scrollable).addOnScrollListener(mAutoLoadMore);
        }
    }

    private void attach(View view) {
        if (view.getParent() == this) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        addView(view, lp != null ? lp : new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View scrollable() {
        if (mScrollable == null && !mContents.isEmpty()) {
            mScrollable = findScrollable(mContents.get(0));
            if (mScrollable == null) {
                mScrollable = mContents.get(0);
            }
        }
        return mScrollable;
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView || view instanceof android.support.v4.widget.NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- measure and layout: content fills the layout, header sits above it and footer below it,
    // all moved by the spinner offset.

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (isEdge(child)) {
                int childWidth = getChildMeasureSpec(widthMeasureSpec, padH, lp.width);
                int childHeight = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidth, childHeight);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                width = Math.max(width, child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(width + padH, widthMeasureSpec), resolveSize(height + padV, heightMeasureSpec));
        if (!mInitialized && mRefreshHeader != null && mRefreshFooter != null) {
            mInitialized = true;
            mRefreshHeader.onInitialized(mKernel, headerHeight(), headerHeight() * 2);
            mRefreshFooter.onInitialized(mKernel, footerHeight(), footerHeight() * 2);
        }
    }

    private boolean isEdge(View child) {
        return (mRefreshHeader != null && child == mRefreshHeader.getView())
                || (mRefreshFooter != null && child == mRefreshFooter.getView());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                child.layout(left, contentBottom, left + w, contentBottom + h);
            } else {
                MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + mlp.leftMargin;
                int ct = top + mlp.topMargin;
                child.layout(cl, ct, cl + w, ct + h);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    private int headerHeight() {
        return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    // ---- touch

    private boolean canRefresh() {
        return mEnableRefresh && mState == None;
    }

    private boolean canLoadMore() {
        View scrollable = scrollable();
        boolean contentFull = scrollable != null
                && (scrollable.canScrollVertically(-1) || scrollable.canScrollVertically(1));
        return mEnableLoadMore && mState == None && (mEnableLoadMoreWhenContentNotFull || contentFull);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dy = ev.getY() - mTouchY;
                    View scrollable = scrollable();
                    if (dy > mTouchSlop && canRefresh() && (scrollable == null || !scrollable.canScrollVertically(-1))) {
                        mDragging = true;
                        mTouchY = ev.getY();
                    } else if (dy < -mTouchSlop && canLoadMore() && (scrollable == null || !scrollable.canScrollVertically(1))) {
                        mDragging = true;
                        mTouchY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dy = ev.getY() - mTouchY;
                    if ((dy > mTouchSlop && canRefresh()) || (dy < -mTouchSlop && canLoadMore())) {
                        mDragging = true;
                        mTouchY = ev.getY();
                    }
                    return true;
                }
                onDrag((int) ((ev.getY() - mTouchY) * DRAG_RATE));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * The offset follows the finger at DRAG_RATE with no upper bound. The library instead damps
     * the pull past the header or footer height toward a maximum drag height.
     */
    private void onDrag(int offset) {
        RefreshState state = mState;
        if (offset > 0 && (state == None || state == PullDownToRefresh || state == ReleaseToRefresh)) {
            int height = headerHeight();
            moveSpinner(offset);
            float percent = height == 0 ? 1f : offset / (float) height;
            mRefreshHeader.onPulling(percent, offset, height, height * 2);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderPulling(mRefreshHeader, percent, offset, height, height);
            }
            setState(offset >= height ? ReleaseToRefresh : PullDownToRefresh);
        } else if (offset < 0 && (state == None || state == PullUpToLoad || state == ReleaseToLoad)) {
            int height = footerHeight();
            moveSpinner(offset);
            float percent = height == 0 ? 1f : -offset / (float) height;
            mRefreshFooter.onPulling(percent, -offset, height, height * 2);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterPulling(mRefreshFooter, percent, -offset, height, height);
            }
            setState(-offset >= height ? ReleaseToLoad : PullUpToLoad);
        }
    }

    private void onRelease() {
        if (mState == ReleaseToRefresh) {
            mRefreshHeader.onReleasing(1f, mSpinner, headerHeight(), headerHeight() * 2);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderReleasing(mRefreshHeader, 1f, mSpinner, headerHeight(), headerHeight());
            }
            startRefresh();
        } else if (mState == ReleaseToLoad) {
            mRefreshFooter.onReleasing(1f, -mSpinner, footerHeight(), footerHeight() * 2);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterReleasing(mRefreshFooter, 1f, -mSpinner, footerHeight(), footerHeight());
            }
            startLoadMore();
        } else if (mState == PullDownToRefresh || mState == PullUpToLoad) {
            moveSpinner(0);
            setState(None);
        }
    }

    private final RecyclerView.OnScrollListener mAutoLoadMore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mEnableAutoLoadMore && canLoadMore() && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    // ---- states

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    /**
     * Here and in startLoadMore the spinner jumps straight to the header or footer height, where
     * the library animates it there.
     */
    private void startRefresh() {
        int height = headerHeight();
        moveSpinner(height);
        setState(Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, height, height * 2);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onHeaderReleased(mRefreshHeader, height, height);
            mMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, height, height);
        }
        if (mRefreshLoadMoreListener != null) {
            mRefreshLoadMoreListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        int height = footerHeight();
        moveSpinner(-height);
        setState(Loading);
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, height, height * 2);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onFooterReleased(mRefreshFooter, height, height);
            mMultiPurposeListener.onFooterStartAnimator(mRefreshFooter, height, height);
        }
        if (mRefreshLoadMoreListener != null) {
            mRefreshLoadMoreListener.onLoadMore(this);
        }
    }

    private void finishState(RefreshState finished, boolean header) {
        if (header && mRefreshHeader != null) {
            mRefreshHeader.onFinish(this, true);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderFinish(mRefreshHeader, true);
            }
        } else if (!header && mRefreshFooter != null) {
            mRefreshFooter.onFinish(this, true);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterFinish(mRefreshFooter, true);
            }
        }
        setState(finished);
        moveSpinner(0);
        setState(None);
    }

    // ---- RefreshLayout

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == Refreshing) {
            finishState(RefreshState.RefreshFinish, true);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == Loading) {
            finishState(RefreshState.LoadFinish, false);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0, 0, 1f);
    }

    /** Like the library's header animation, the refresh starts later, never in this call. */
    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate) {
        // Only delayed is used; duration and dragRate are ignored in this stub. The library uses
        // them to animate the header down before the refresh starts.
        if (!canRefresh()) {
            return false;
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (canRefresh()) {
                    startRefresh();
                }
            }
        };
        if (delayed > 0) {
            postDelayed(start, delayed);
        } else {
            post(start);
        }
        return true;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return setOnRefreshLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorIds) {
        int[] colors = new int[primaryColorIds.length];
        for (int i = 0; i < primaryColorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorIds[i]);
        }
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ---- members the pages call on the class itself

    /**
     * The library's setEnableLoadMore as this class declares it (the app calls it on a SmartRefreshLayout);
     * turning it off or on also ends a load-more that is running, which RefreshLayout's setEnableLoadMore
     * does not, so the two keep apart names.
     */
    public SmartRefreshLayout a(boolean enabled) {
        setEnableLoadMore(enabled);
        finishLoadMore();
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Ends a refresh or load-more that is running. */
    public SmartRefreshLayout closeHeaderOrFooter() {
        finishRefresh();
        finishLoadMore();
        if (mState != None) {
            moveSpinner(0);
            setState(None);
        }
        return this;
    }
}
