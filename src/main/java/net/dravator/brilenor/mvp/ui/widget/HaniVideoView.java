/*
 * Inflates a video tile layout into this view and fills it from a HaniVideoData. bind sets a
 * square frame size, the duration text and, for items without a file, a cover loaded from the
 * processBean path. updateFocusVisibility reads the bound data to show or hide the focus frame, so
 * bind must come first. formatDuration is a static helper that turns milliseconds into minutes and
 * seconds.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import net.dravator.brilenor.mvp.ui.bean.HaniVideoData;

/**
 * 视频窗口
 */
public class HaniVideoView extends RelativeLayout {
    protected RelativeLayout container;
    protected FrameLayout frameLayout;


    protected ImageView  coverImage;
    protected View       focusFrame;
    protected TextView   durationText;
    protected HaniVideoData data;
    protected Handler    handler;
    /**
     * Side of the square frame, set by bind; 0 until then.
     */
    private   int        frameWidth   = 0;

    public HaniVideoView(Context context) {
        super(context);
        initView(context);
    }

    public HaniVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HaniVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HaniVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.item_hani_video, this);
        container = findViewById(R.id.container);
        frameLayout = findViewById(R.id.frame);
        coverImage = findViewById(R.id.video_cover);
        focusFrame = findViewById(R.id.focus_frame);
        durationText = findViewById(R.id.video_time);

        handler = new Handler();
    }


    public HaniVideoData getData() {
        return data;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public void bind(HaniVideoData data, int frameW) {
        this.data = data;
        this.frameWidth = frameW;
        // Width and height both take frameW, so the frame is square.
        LayoutParams frameParams = (LayoutParams) frameLayout.getLayoutParams();
        frameParams.width = frameWidth;
        frameParams.height = frameWidth;


        // The duration is shown only when mediaInfo is non-null.
        if (null != this.data.processBean) {
            durationText.setText(formatDuration(this.data.processBean.getDurationTime()));
        }
        // The cover loads only when the data has no file and processBean has a non-empty path;
        // otherwise coverImage keeps whatever it showed before.
        if (this.data.file == null && null != this.data.processBean && !TextUtils.isEmpty(this.data.processBean.path)) {
            ImageLoaderFacade.newRequest(getContext()).load((Object) this.data.processBean.path).transformation(1).cornerRadius(6).into(coverImage);
        }


    }


    /**
     * Converts milliseconds to zero-padded minutes, a colon, zero-padded seconds and a closing
     * double-quote character. Fractional seconds are dropped and minutes are not wrapped into
     * hours. Example: 125000 ms is 125 s, giving 02:05 plus the quote; 3725000 ms gives 62:05 plus
     * the quote.
     */
    public static String formatDuration(long time) {
        String timeStr = "";
        time = time / 1000;
        long minute = time / 60;
        long sec;
        sec = time % 60;
        if (minute < 10) {
            timeStr += 0 + "" + minute + ":";
        } else {
            timeStr += minute + ":";
        }
        if (sec < 10) {
            timeStr += 0 + "" + sec + "\"";
        } else {
            timeStr += sec + "\"";
        }
        return timeStr;
    }


    public void updateFocusVisibility() {
        focusFrame.setVisibility(data.focused ? VISIBLE : GONE);
    }


    /**
     * Changes the margins on the container's existing layout params object.
     */
    public void setContainerMargins(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.setMargins(left, top, right, bottom);
    }
}
