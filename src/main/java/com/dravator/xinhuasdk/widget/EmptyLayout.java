/*
 * A vertical, centered LinearLayout built in code from an image, a progress bar and a text, which
 * showState switches between: loading shows the bar and text, every other state shows the image
 * and text. errorType records the current state so that the internal click listener can drop taps
 * while loading and pass the rest to the listener set through setOnLayoutClickListener.
 */
package com.dravator.xinhuasdk.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravator.xinhuasdk.R;

/**
 * Error, loading and no-data states over a list or page. setErrorType: 1 network error,
 * 2 loading, 4 hidden; any other type shows the no-data content. A tap outside the loading state
 * goes to the layout click listener.
 */
public class EmptyLayout extends LinearLayout {

    /**
     * Type 3 and values above 4 fall to the no-data branch of showState.
     */
    private static final int NETWORK_ERROR = 1;
    private static final int NETWORK_LOADING = 2;
    private static final int HIDE_LAYOUT = 4;

    private final ImageView image;
    private final ProgressBar loading;
    private final TextView text;
    private String noDataContent;
    private String netErrContent;
    private int errorType;
    private OnClickListener layoutClickListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        loading = new ProgressBar(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(getResources().getColor(R.color.sdk_text_gray));
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Defaults from the library's strings, replaced by setNoDataContent and setNetErrContent.
        noDataContent = context.getString(R.string.sdk_empty_no_data);
        netErrContent = context.getString(R.string.sdk_empty_no_network);
        // Installed through super, once, here; a later setOnClickListener call would replace it
        // and lose the loading filter.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorType != NETWORK_LOADING && layoutClickListener != null) {
                    layoutClickListener.onClick(v);
                }
            }
        });
        // The layout's own visibility (android:visibility in XML) is left as it is until the first
        // setErrorType.
        showState(NETWORK_LOADING);
    }

    public void setErrorType(int type) {
        // Hiding affects only the whole layout; the children keep their previous state until a
        // visible type is set again.
        if (type == HIDE_LAYOUT) {
            errorType = type;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        showState(type);
    }

    private void showState(int type) {
        errorType = type;
        loading.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        image.setVisibility(type == NETWORK_LOADING ? GONE : VISIBLE);
        if (type == NETWORK_LOADING) {
            text.setText(R.string.sdk_empty_loading);
        } else if (type == NETWORK_ERROR) {
            text.setText(netErrContent);
        } else {
            text.setText(noDataContent);
        }
    }

    /**
     * Takes effect at the next showState; text already showing is not updated.
     */
    public void setNoDataContent(String content) {
        noDataContent = content;
    }

    public void setNetErrContent(String content) {
        netErrContent = content;
    }

    /**
     * One image serves both the error and the no-data states; the loading state hides it.
     */
    public void setErrorImag(@DrawableRes int imgRes) {
        image.setImageResource(imgRes);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClickListener = listener;
    }
}
