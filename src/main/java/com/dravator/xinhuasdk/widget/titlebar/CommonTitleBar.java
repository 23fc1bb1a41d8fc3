/*
 * Builds a reusable title bar from an inflated layout with four parts: a left row of buttons, a
 * center slot holding one view (usually a title TextView), a right row of buttons and a shadow
 * strip. A Builder writes process-wide static settings and pre-built views into a shared cache.
 * Every bar constructed afterwards copies those cached views into its own rows, rebuilding a
 * cached view when another bar already holds it. Per-slot pixel margins live in two static lists
 * that the add methods read through resolveMargin and the margin setters rewrite. On detach the
 * cache is refilled with fresh views and the margin lists and rows are emptied, so Builder calls
 * only affect bars constructed after them.
 */
package com.dravator.xinhuasdk.widget.titlebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravator.xinhuasdk.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonTitleBar extends RelativeLayout{

    /**
     * Keys into cachedViews for the back button, title and right button that the Builder prepares.
     */
    private static final String LEFT_BTN_BACK_KEY = "KEY_VIEW_LEFT_BTN_BACK";
    private static final String CENTER_TITLE_KEY = "KEY_VIEW_CENTER_TITLE";
    private static final String RIGHT_BTN_KEY = "KEY_VIEW_RIGHT_BTN";

    /**
     * Resource and text last given to the Builder, kept so a cached view can be recreated when the
     * existing one already has a parent or when a bar detaches; the resources stay zero until
     * withLeftIcon or withRightIcon runs.
     */
    private static int leftBtnRes ;
    private static String centerTitleText;
    private static int rightBtnRes ;
    /**
     * Static flags read whenever a button or title is created, so changing them affects only views
     * made afterwards, in every bar.
     */
    private static boolean rippleEnabled = true;
    private static boolean marqueeEnabled = true;

    /**
     * Button text size, applied in sp by TextView.setTextSize(float).
     */
    private static final int BTN_TEXT_SIZE = 16;

    /**
     * Title text size, also applied in sp.
     */
    private static final int TITLE_TEXT_SIZE = 20;

    /**
     * Title side margin in dp, converted for each new title; for example 30 dp at density 3
     * becomes 90 px.
     */
    private static final int TITLE_MARGIN = 30;
    /**
     * 颜色为黑色
     */
    private static final String TITLE_TEXT_COLOR = "#000000";

    /**
     * 颜色为淡蓝色
     */
    private static final String BTN_TEXT_COLOR = "#4766F9";

    /**
     * Static, so the cached views are shared by every title bar in the process; a View can have
     * only one parent, which is why initView rebuilds an entry that is already attached elsewhere.
     */
    private static HashMap<String, View> cachedViews = new HashMap<>(3);

    /**
     * Ripple background used on API 21 and later; CLICK_BTN_BG is the fallback for older versions.
     */
    private static final int RIPPLE_BTN_BG = R.drawable.ripple_title_bar_btn;

    private static final int CLICK_BTN_BG = R.drawable.shape_title_bar_btn_click;

    /**
     * Root container from the inflated layout; setTitleBarAlpha acts on it.
     */
    private RelativeLayout titleBarContainer;

    private LinearLayout leftContainer;

    private LinearLayout rightContainer;

    private FrameLayout centerContainer;

    /**
     * Shadow strip that the elevation methods show, hide and restyle.
     */
    private View elevationView;

    /**
     * 间距5dp
     */
    private static final int DEFAULT_MARGIN = dpToPx(5f);

    /**
     * 按钮左右内边距，各为两倍间距
     */
    private static final int BTN_PADDING = DEFAULT_MARGIN * 2;

    /**
     * Pixel margins by slot for the left row, where slot i is the left margin of left child i;
     * static, shared by all bars and reset to empty on each detach.
     */
    private static ArrayList<Integer> leftMargins = new ArrayList<>(3);

    /**
     * Pixel margins by slot for the right row, where slot n belongs to the item added when the row
     * held n children; that item is inserted at child index 0.
     */
    private static ArrayList<Integer> rightMargins = new ArrayList<>(3);

    /**
     * Context from the constructor, used for string lookups and every view this bar creates.
     */
    private Context context;

    public CommonTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout into this view, looks up the containers, then fills them from the static
     * cache. When a cached button or title already sits in another bar, a new copy is built from
     * the stored resource or text and replaces the cache entry before being added, because adding
     * a view that has a parent fails. Without a cached title the center gets an empty title
     * TextView, so setTitle can later just change its text.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_title_bar_common, this);
        titleBarContainer = findViewById(R.id.m_title_bar_container);
        leftContainer = findViewById(R.id.m_title_bar_left_container);
        rightContainer = findViewById(R.id.m_title_bar_right_container);
        centerContainer = findViewById(R.id.m_title_bar_center_container);
        //用于阴影
        elevationView = findViewById(R.id.m_title_bar_elevation);
        // The back button goes through addLeftView, which on an empty row takes slot 0 of
        // leftMargins; that slot is the default entry withLeftIcon appended.
        if (cachedViews.containsKey(LEFT_BTN_BACK_KEY)) {
            if (cachedViews.get(LEFT_BTN_BACK_KEY).getParent() != null) {
                cachedViews.put(LEFT_BTN_BACK_KEY, createLeftImage(context, leftBtnRes, DEFAULT_MARGIN));
            }
            addLeftView(cachedViews.get(LEFT_BTN_BACK_KEY));
        }
        if (cachedViews.containsKey(CENTER_TITLE_KEY)) {
            if (cachedViews.get(CENTER_TITLE_KEY).getParent() != null) {
                cachedViews.put(CENTER_TITLE_KEY, createTitleText(context, centerTitleText));
            }
            setCenterView(cachedViews.get(CENTER_TITLE_KEY));
        }else{
            setCenterView(createTitleText(this.context));
        }
        if (cachedViews.containsKey(RIGHT_BTN_KEY)) {
            if (cachedViews.get(RIGHT_BTN_KEY).getParent() != null) {
                cachedViews.put(RIGHT_BTN_KEY, createRightImage(context, rightBtnRes, DEFAULT_MARGIN));
            }
            addRightView(cachedViews.get(RIGHT_BTN_KEY));
        }
    }

    /*****
     * 获取titlebar布局
     * @return
     */
    public View getCommonTitleBarContainer(){
        return this.titleBarContainer;
    }

    /******
     * 获取标题栏左侧布局，例如删除布局内所有子控件：
     * getLeftContainer().removeAllViews()
     * @return
     */
    public LinearLayout getLeftContainer(){
        return this.leftContainer;
    }

    /*****
     * 获取标题栏右侧布局
     * 例如删除布局内所有子控件：getRightContainer().removeAllViews()
     * @return
     */
    public LinearLayout getRightContainer(){
        return this.rightContainer;
    }

    /***
     * 获取中间标题栏布局
     * @return
     */
    public FrameLayout getCenterContainer(){
        return this.centerContainer;
    }

    /**
     * Replaces each existing cache entry with a fresh, parentless view built on the application
     * context from the stored resource or text, so the shared cache holds none of this bar's
     * views. Both margin lists then become new empty lists, dropping the default slots the Builder
     * added. All three rows are emptied before the superclass runs.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (cachedViews.containsKey(LEFT_BTN_BACK_KEY)) {
            cachedViews.remove(LEFT_BTN_BACK_KEY);
            cachedViews.put(LEFT_BTN_BACK_KEY, createLeftImage(context.getApplicationContext(), leftBtnRes, DEFAULT_MARGIN));
        }
        if (cachedViews.containsKey(CENTER_TITLE_KEY)) {
            cachedViews.remove(CENTER_TITLE_KEY);
            cachedViews.put(CENTER_TITLE_KEY, createTitleText(context.getApplicationContext(), centerTitleText));
        }
        if (cachedViews.containsKey(RIGHT_BTN_KEY)) {
            cachedViews.remove(RIGHT_BTN_KEY);
            cachedViews.put(RIGHT_BTN_KEY, createRightImage(context.getApplicationContext(), rightBtnRes, DEFAULT_MARGIN));
        }
        leftMargins = new ArrayList<Integer>();
        rightMargins = new ArrayList<Integer>();
        clearLeftContainer();
        clearCenterContainer();
        clearRightContainer();
        super.onDetachedFromWindow();
    }

    /*****
     * 去除左侧返回按钮
     */
    public void removeLeftBackButton(){
        if (cachedViews.containsKey(LEFT_BTN_BACK_KEY)) {
            View view = cachedViews.get(LEFT_BTN_BACK_KEY);
            if (view != null){
                if (leftContainer != null && leftContainer.getChildCount() > 0){
                    leftContainer.removeView(view);
                }
            }
        }
    }

    /*****
     * 去除右侧按钮
     */
    public void removeRightButton(){
        if (cachedViews.containsKey(RIGHT_BTN_KEY)) {
            View view = cachedViews.get(RIGHT_BTN_KEY);
            if (view != null){
                if (rightContainer != null && rightContainer.getChildCount() > 0){
                    rightContainer.removeView(view);
                }
            }
        }
    }

    /*****
     * 清空左侧布局
     */
    public void clearLeftContainer(){
        if (leftContainer != null && leftContainer.getChildCount() > 0){
            leftContainer.removeAllViews();
        }
    }

    /*****
     * 清空中间区域
     */
    public void clearCenterContainer(){
        if (centerContainer != null && centerContainer.getChildCount() > 0){
            centerContainer.removeAllViews();
        }
    }

    /****
     * 清空右侧布局
     */
    public void clearRightContainer(){
        if (rightContainer != null && rightContainer.getChildCount() > 0){
            rightContainer.removeAllViews();
        }
    }

    /**
     * When dp values are given, converts them to px and replaces the stored right margins, then
     * reapplies them as right margins to the current right children. The lookup is reversed
     * because right items are inserted at index 0: with margins [a, b, c] and three children,
     * child 0 gets c, child 1 gets b and child 2 gets a. Children at or beyond the list's size get
     * DEFAULT_MARGIN. Calling with no arguments just reapplies the stored list.
     */
    public void setRightBtnMargin(float... dps){
        if (dps.length > 0){
            rightMargins.clear();
            for (float dp : dps){
                rightMargins.add(dpToPx(dp));
            }
        }
        if (rightContainer != null && rightContainer.getChildCount() > 0) {
            int count = rightContainer.getChildCount();
            int margCount = rightMargins.size();
            for (int i = 0; i < count; i++) {
                View v = rightContainer.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                if (i < margCount){
                    params.rightMargin = rightMargins.get(margCount - 1 - i);
                }else{
                    params.rightMargin = DEFAULT_MARGIN;
                }
                v.setLayoutParams(params);
            }
        }
    }

    /****
     * 设置左侧按钮间距
     * @param dps
     */
    public void setLeftBtnMargin(float... dps){
        if (dps.length > 0){
            leftMargins.clear();
            for (float dp : dps){
                leftMargins.add(dpToPx(dp));
            }
        }
        if (leftContainer != null && leftContainer.getChildCount() > 0){
            int count = leftContainer.getChildCount();
            for (int i = 0; i < count; i++){
                View v = leftContainer.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                if (i < leftMargins.size()){
                    params.leftMargin = leftMargins.get(i);
                }else{
                    params.leftMargin = DEFAULT_MARGIN;
                }
                v.setLayoutParams(params);
            }
        }
    }

    public void setCenterView(View v){
        setCenterView(v, null);
    }

    /**
     * A null view or a missing container leaves the center untouched. Otherwise existing center
     * views are removed first, so the slot holds a single view. The listener is set only when
     * non-null, so passing null keeps any listener the view already has.
     */
    public void setCenterView(View v, OnClickListener listener){
        if (v == null || centerContainer == null){
            return;
        }
        if (centerContainer.getChildCount() > 0){
            centerContainer.removeAllViews();
        }
        if (listener != null){
            v.setOnClickListener(listener);
        }
        centerContainer.addView(v);
    }

    public ImageView replaceRightImage(int drawableRes){
        return replaceRightImage(drawableRes, null);
    }

    /**
     * Clears the right row first, so the new image takes margin slot 0.
     */
    public ImageView replaceRightImage(int drawableRes, OnClickListener listener){
        if (rightContainer.getChildCount() > 0){
            rightContainer.removeAllViews();
        }
        return addRightImage(drawableRes, listener);
    }

    public TextView replaceRightText(@StringRes int stringRes){
        return replaceRightText(stringRes, null);
    }

    public TextView replaceRightText(@StringRes int stringRes, OnClickListener listener){
        return replaceRightText(context.getString(stringRes), listener);
    }

    public TextView replaceRightText(String text){
        return replaceRightText(text, null);
    }

    /**
     * Clears the right row first, so the new text takes margin slot 0.
     */
    public TextView replaceRightText(String text, OnClickListener listener){
        if (rightContainer.getChildCount() > 0){
            rightContainer.removeAllViews();
        }
        return addRightText(text, listener);
    }

    public TextView addRightText(@StringRes int stringRes){
        return addRightText(stringRes, null);
    }

    public TextView addRightText(@StringRes int stringRes, OnClickListener listener){
        return addRightText(context.getString(stringRes), listener);
    }

    public TextView addRightText(String text){
        return addRightText(text, null);
    }

    /**
     * The margin slot equals the number of right items before this one; the third item added uses
     * rightMargins[2], or the default if that slot is unset. The text is inserted at index 0, so
     * the newest item becomes the first child.
     */
    public TextView addRightText(String text, OnClickListener listener){
        int count = rightContainer.getChildCount();
        int margin = resolveMargin(rightMargins, count, DEFAULT_MARGIN);
        TextView textView = createRightText(context, text, margin);
        if (listener != null){
            textView.setOnClickListener(listener);
        }
        rightContainer.addView(textView, 0);
        return textView;
    }

    public ImageView addRightImage(int drawableRes){
        return addRightImage(drawableRes, null);
    }

    /**
     * Uses the same slot rule for images, and the margin becomes the image's right margin.
     */
    public ImageView addRightImage(int drawableRes, OnClickListener listener){
        int count = rightContainer.getChildCount();
        int margin = resolveMargin(rightMargins, count, DEFAULT_MARGIN);
        ImageView imageView = createRightImage(context, drawableRes, margin);
        if (listener != null){
            imageView.setOnClickListener(listener);
        }
        rightContainer.addView(imageView, 0);
        return imageView;
    }

    public void addRightView(View v){
        addRightView(v, null);
    }

    /**
     * Reuses the view's own LinearLayout params when present, otherwise uses wrap width and match
     * height, and writes the resolved margin as the left margin. The view is inserted at index 0
     * like other right items. A null view or missing row is ignored.
     */
    public void addRightView(View v, OnClickListener listener){
        if (v != null && rightContainer != null){
            int count = rightContainer.getChildCount();
            int margin = resolveMargin(rightMargins, count, DEFAULT_MARGIN);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)v.getLayoutParams();
            if (params == null){
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            params.leftMargin = margin;
            v.setLayoutParams(params);
            if (listener != null){
                v.setOnClickListener(listener);
            }
            rightContainer.addView(v, 0);
        }
    }

    public ImageView addLeftImage(int drawableRes){
        return addLeftImage(drawableRes, null);
    }

    /**
     * Empties the left row before adding, so this replaces rather than appends, and the image
     * takes slot 0 of leftMargins.
     */
    public ImageView addLeftImage(int drawableRes, OnClickListener listener){
        if (leftContainer.getChildCount() > 0){
            leftContainer.removeAllViews();
        }
        return addLeftImageInternal(drawableRes, listener);
    }

    public TextView replaceLeftText(@StringRes int stringRes){
        return replaceLeftText(stringRes, null);
    }

    public TextView replaceLeftText(@StringRes int stringRes, OnClickListener listener){
        return replaceLeftText(context.getString(stringRes), listener);
    }

    public TextView replaceLeftText(String text){
        return replaceLeftText(text, null);
    }

    /**
     * Clears the row first, so the text also takes slot 0.
     */
    public TextView replaceLeftText(String text, OnClickListener listener){
        if (leftContainer.getChildCount() > 0){
            leftContainer.removeAllViews();
        }
        return addLeftText(text, listener);
    }

    public TextView addLeftText(@StringRes int stringRes){
        return addLeftText(context.getString(stringRes), null);
    }

    public TextView addLeftText(@StringRes int stringRes, OnClickListener listener){
        return addLeftText(context.getString(stringRes), listener);
    }

    public TextView addLeftText(String text){
        return addLeftText(text, null);
    }

    /**
     * Appends at the end of the left row and sets the margin of the slot equal to the current
     * child count as its left margin.
     */
    public TextView addLeftText(String text, OnClickListener listener){
        int count = leftContainer.getChildCount();
        int margin = resolveMargin(leftMargins, count, DEFAULT_MARGIN);
        TextView leftText = createLeftText(context, text, margin);
        if (listener != null){
            leftText.setOnClickListener(listener);
        }
        leftContainer.addView(leftText);
        return leftText;
    }

    public ImageView addLeftImageInternal(int drawableRes){
        return addLeftImageInternal(drawableRes, null);
    }

    /**
     * Appends without clearing, unlike addLeftImage.
     */
    public ImageView addLeftImageInternal(int drawableRes, OnClickListener listener){
        int count = leftContainer.getChildCount();
        int margin = resolveMargin(leftMargins, count, DEFAULT_MARGIN);
        ImageView leftImg = createLeftImage(context, drawableRes, margin);
        if (listener != null){
            leftImg.setOnClickListener(listener);
        }
        leftContainer.addView(leftImg);
        return leftImg;
    }

    public void addLeftView(View v){
        addLeftView(v, null);
    }

    /**
     * Works like addRightView but appends at the end, so child index and margin slot match.
     */
    public void addLeftView(View v, OnClickListener listener){
        if (v != null && leftContainer != null){
            int count = leftContainer.getChildCount();
            int margin = resolveMargin(leftMargins, count, DEFAULT_MARGIN);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)v.getLayoutParams();
            if (params == null){
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            params.leftMargin = margin;
            v.setLayoutParams(params);
            if (listener != null){
                v.setOnClickListener(listener);
            }
            leftContainer.addView(v);
        }
    }

    //该位置已有记录的间距则使用它，否则记录并使用默认间距
    private int resolveMargin(ArrayList<Integer> container, int position, int margin){
        // Returns the margin already recorded for this slot; otherwise records the default up to
        // and including this index so later children find it.
        if (container.size() > position){
            // Example: with list [12], position 2 and default 15, the list grows to [12, 15, 15]
            // and 15 is returned; a later call for position 0 returns 12.
            margin = container.get(position);
        }else{
            while (container.size() <= position) container.add(margin);
        }
        return margin;
    }

    /**
     * Arguments are in dp and converted to px; an empty row or an out-of-range position does
     * nothing.
     */
    public void setLeftChildPadding(int position, int left, int top, int right, int bottom) {
        if (leftContainer != null && leftContainer.getChildCount() > 0) {
            if (position >= 0 && position < leftContainer.getChildCount()) {
                View v = leftContainer.getChildAt(position);
                v.setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
            }
        }
    }

    public void setRightChildPadding(int position, int left, int top, int right, int bottom) {
        if (rightContainer != null && rightContainer.getChildCount() > 0) {
            if (position >= 0 && position < rightContainer.getChildCount()) {
                View v = rightContainer.getChildAt(position);
                v.setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
            }
        }
    }

    /**
     * Position counts children in row order; in the right row, index 0 is the most recently added
     * item.
     */
    public void setLeftChildClickListener(int position, View.OnClickListener listener){
        if (leftContainer != null && leftContainer.getChildCount() > 0) {
            if (position >= 0 && position < leftContainer.getChildCount()) {
                View v = leftContainer.getChildAt(position);
                v.setOnClickListener(listener);
            }
        }
    }

    public void setRightChildClickListener(int position, View.OnClickListener listener){
        if (rightContainer != null && rightContainer.getChildCount() > 0){
            if (position >= 0 && position < rightContainer.getChildCount()){
                View v = rightContainer.getChildAt(position);
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * When the first center child is a TextView, only its text changes, keeping the size, color
     * and margins set earlier. Otherwise the center is replaced with a new styled title. Returns
     * null for a null title or a missing center container.
     */
    public TextView setTitle(String title) {

        if (title != null && centerContainer != null){
            if (centerContainer.getChildCount() != 0 && centerContainer.getChildAt(0) instanceof TextView) {  //当中间区域存在TextView，只用修改内容即可
                TextView titleView = (TextView) centerContainer.getChildAt(0);
                titleView.setText(title);
                return titleView;
            }
            clearCenterContainer();
            TextView titleView = createTitleText(context, title);
            setCenterView(titleView);
            return titleView;
        } else {
            return null;
        }

    }

    /**
     * An id of 0 returns null without a string lookup.
     */
    public TextView setTitle(@StringRes int titleStringRes) {
        if (titleStringRes != 0) {
            return setTitle(context.getString(titleStringRes));
        } else {
            return null;
        }
    }

    public void setTitleTextSize(@DimenRes int resId) {
        // The id is looked up as a dimension and applied in pixels.
        if (resId != 0 && centerContainer != null && centerContainer.getChildCount() > 0) {
            View v = centerContainer.getChildAt(0);
            if (v instanceof TextView) {
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(resId));
            }
        }
    }

    /**
     * Only a TextView in the first center slot is recolored; custom center views are left as they
     * are.
     */
    public void setTitleTextColor(@ColorInt int color) {
        if (centerContainer != null && centerContainer.getChildCount() > 0) {
            View v = centerContainer.getChildAt(0);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            }
        }
    }

    /**
     * Resolves the color through ContextCompat, so the lookup also works before API 23.
     */
    public void setTitleTextColorResource(@ColorRes int colorRes) {
        if (colorRes != 0) {
            setTitleTextColor(ContextCompat.getColor(context, colorRes));
        }
    }

    /**
     * Converts both sides from dp; the cast relies on the title carrying FrameLayout params, as
     * titles from createTitleText do.
     */
    public void setTitleMargin(float leftDp, float rightDp) {
        if (centerContainer != null && centerContainer.getChildCount() > 0) {
            View v = centerContainer.getChildAt(0);
            if (v instanceof TextView) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                params.leftMargin = dpToPx(leftDp);
                params.rightMargin = dpToPx(rightDp);
                v.setLayoutParams(params);
            }
        }
    }

    /**
     * Sets the max width in dp; past it, the single-line title scrolls as a marquee or is cut in
     * the middle, depending on marqueeEnabled when the title was created.
     */
    public void setTitleMaxWidth(float widthDp) {
        if (centerContainer != null && centerContainer.getChildCount() > 0) {
            View v = centerContainer.getChildAt(0);
            if (v instanceof TextView) {
                ((TextView) v).setMaxWidth(dpToPx(widthDp));
            }
        }
    }

    /**
     * GONE removes the strip from layout rather than only hiding it.
     */
    public void hideElevation(){
        if (elevationView != null){
            elevationView.setVisibility(GONE);
        }
    }

    public void showElevation(){
        if (elevationView != null){
            elevationView.setVisibility(VISIBLE);
        }
    }

    public void setElevationBackground(Drawable drawable){
        if (elevationView != null){
            elevationView.setBackground(drawable);
        }
    }

    public void setElevationBackgroundColor(@ColorInt int color){
        if (elevationView != null){
            elevationView.setBackgroundColor(color);
        }
    }

    public void setElevationBackgroundResource(int drawableRes){
        if (elevationView != null){
            elevationView.setBackgroundResource(drawableRes);
        }
    }

    /**
     * Colors only the three rows; the root container and shadow strip keep their backgrounds.
     */
    public void setTitleBarBackgroundColor(@ColorInt int color){
        leftContainer.setBackgroundColor(color);
        rightContainer.setBackgroundColor(color);
        centerContainer.setBackgroundColor(color);
    }

    /**
     * Alpha applies to the root container and so to everything inside it.
     */
    public void setTitleBarAlpha(float alpha){
         titleBarContainer.setAlpha(alpha);
    }

    /**
     * Uses the system display metrics rather than the context's and rounds to the nearest pixel: 5
     * dp at density 2.75 gives 13.75 + 0.5 = 14.25, truncated to 14 px. It is static so constants
     * such as DEFAULT_MARGIN can use it during class initialization.
     */
    private static int dpToPx(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) ((dp * metrics.density) + 0.5f);
    }
    /**
     * The result equals the system display's widthPixels, returned as a float.
     */
    public float getScreenWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) ((metrics.widthPixels) + 0.5f);
    }

    /**
     * Factory for the Builder; the Builder itself never returns a bar.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    private static TextView createTitleText(Context context) {
        return createTitleText(context, "");
    }

    /**
     * Each with-method writes shared static state at once, so build() has nothing left to do, and
     * a bar picks up the cached views when it is constructed afterwards. withRippleEffect and
     * withMarquee shape only views created after them, so calling them before the icon and title
     * methods also styles the cached views.
     */
    public static class Builder{

        private Context context;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Stores the resource for rebuilding, caches an image built with the default margin and
         * appends a default entry to leftMargins. Repeated calls keep appending entries while the
         * cache keeps only the last image.
         */
        public Builder withLeftIcon(int drawableRes){
            leftBtnRes = drawableRes;
            ImageView leftImageImg = createLeftImage(context, drawableRes, DEFAULT_MARGIN);
            leftMargins.add(DEFAULT_MARGIN);
            cachedViews.put(LEFT_BTN_BACK_KEY, leftImageImg);
            return this;
        }

        /**
         * Resolves the string at once, so the title can later be rebuilt from centerTitleText
         * without the id.
         */
        public Builder withCenterTitle(@StringRes int titleStringRes){
            centerTitleText = context.getString(titleStringRes);
            TextView centerTextView = createTitleText(context, titleStringRes);
            cachedViews.put(CENTER_TITLE_KEY, centerTextView);
            return this;
        }

        public Builder withCenterTitle(String title){
            centerTitleText = title;
            TextView centerTextView = createTitleText(context, title);
            cachedViews.put(CENTER_TITLE_KEY, centerTextView);
            return this;
        }

        /**
         * Mirrors withLeftIcon for the right side, appending to rightMargins.
         */
        public Builder withRightIcon(int iconRes){
            rightBtnRes = iconRes;
            ImageView rightView = createRightImage(context, iconRes, DEFAULT_MARGIN);
            rightMargins.add(DEFAULT_MARGIN);
            cachedViews.put(RIGHT_BTN_KEY, rightView);
            return this;
        }

        public Builder withRippleEffect(boolean enable){
            rippleEnabled = enable;
            return this;
        }

        /**
         * 设置标题是否为跑马灯效果
         * @param enable
         * @return
         */
        public Builder withMarquee(boolean enable){
            marqueeEnabled = enable;
            return this;
        }

        /**
         * Returns the same builder, since all configuration has already been applied.
         */
        public Builder build(){
            return this;
        }


    }

    private static TextView createTitleText(Context context, @StringRes int titleStringRes){
        return createTitleText(context, context.getString(titleStringRes));
    }

    /**
     * Creates single-line, centered text in the title size and color. With marquee on, the view
     * becomes focusable in touch mode and repeats without limit (-1), because a marquee scrolls
     * only while the view has focus or is selected; otherwise long text is cut in the middle. Its
     * FrameLayout params center it vertically with equal dp side margins, matching the center
     * container.
     */
    private static TextView createTitleText(Context context, String title){
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextSize(TITLE_TEXT_SIZE);
        textView.setTextColor(Color.parseColor(TITLE_TEXT_COLOR));
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        if (marqueeEnabled){
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.setMarqueeRepeatLimit(-1);
        }else {
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = dpToPx(TITLE_MARGIN);
        titleParams.rightMargin = titleParams.leftMargin;
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(titleParams);
        return textView;
    }


    private static ImageView createLeftImage(Context context, int res, int startMargin){
        return createImageButton(context, true, res, startMargin);
    }

    private static ImageView createRightImage(Context context, int res, int startMargin){
        return createImageButton(context, false, res, startMargin);
    }

    /**
     * Shared by both sides: BTN_PADDING on the left and right, full row height, and a ripple (API
     * 21+) or pressed-shape background only when rippleEnabled. The margin goes on the left for
     * left buttons and on the right for right buttons.
     */
    private static ImageView createImageButton(Context context, boolean left, int res, int startMargin) {
        ImageView img = new ImageView(context);
        img.setImageResource(res);
        img.setPadding(BTN_PADDING, 0, BTN_PADDING, 0);
        img.setClickable(true);
        if (rippleEnabled){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                img.setBackgroundResource(RIPPLE_BTN_BG);
            }else{
                img.setBackgroundResource(CLICK_BTN_BG);
            }
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (left) {
            params.setMargins(startMargin, 0, 0, 0);
        } else {
            params.setMargins(0, 0, startMargin, 0);
        }
        img.setLayoutParams(params);
        return img;
    }

    private static TextView createLeftText(Context context, String text, int startMargin){
        return createTextButton(context, true, text, startMargin);
    }

    private static TextView createRightText(Context context, String text, int startMargin){
        return createTextButton(context, false, text, startMargin);
    }

    /**
     * Follows the same layout rules as createImageButton, adding the button text size and color
     * and centered single-line text.
     */
    private static TextView createTextButton(Context context, boolean left, String text, int startMargin){
        TextView textView = new TextView(context);
        textView.setTextSize(BTN_TEXT_SIZE);
        textView.setTextColor(Color.parseColor(BTN_TEXT_COLOR));
        textView.setText(text);
        textView.setPadding(BTN_PADDING, 0, BTN_PADDING, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        textView.setSingleLine(true);
        if (rippleEnabled){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                textView.setBackgroundResource(RIPPLE_BTN_BG);
            }else{
                textView.setBackgroundResource(CLICK_BTN_BG);
            }
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (left){
            params.setMargins(startMargin, 0, 0, 0);
        }else{
            params.setMargins(0, 0, startMargin, 0);
        }
        textView.setLayoutParams(params);
        return textView;
    }

}
