/*
 * Inline editor overlay for one text part of a video title. bindTitle points it at a title, fills
 * the input with the part's text, shows the keyboard and builds a fresh VideoTitleDragView in the
 * edit bar. The complete button writes non-empty input back into both the part and its on-screen
 * TextView, then hides the overlay. Horizontal drags on the overlay move the slider's play time.
 * bindTitle must run before either of these, since both use the state it sets.
 */
package net.dravator.brilenor.cydarex.text;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;

import java.util.List;

import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.cydarex.DensityUtils;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;
import net.dravator.brilenor.cydarex.bean.VideoTitleBean;
import net.dravator.brilenor.cydarex.bean.VideoTitleUse;
import net.dravator.brilenor.cydarex.bean.ViewTitleOnePart;

public class CGEditView extends LinearLayout {
    private Context context;
    private VideoTitleUse videoTitleUse;
    private ViewTitleOnePart titlePart;
    private List<VideoProcessBean> videoList;
    private EditText inputText;
    private TextView completeView;
    private TextView durationView;
    private TextView titleTextView;

    private RelativeLayout editBarContainer;
    private VideoTitleDragView durationSlider;
    private VideoTitleBean titleBean;

    public CGEditView(Context context) {
        this(context, null);
    }

    public CGEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent and added as the only child, so the layout
        // root's own layout parameters are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.cg_edit_layout, null);
        inputText = view.findViewById(R.id.etInputText);
        completeView = view.findViewById(R.id.tvComplete);
        durationView = view.findViewById(R.id.tvDuration);
        completeView.setOnClickListener(v -> {
            // Empty input keeps the editor open and shows a toast, so the part is never set to
            // empty text here.
            if (TextUtils.isEmpty(inputText.getText().toString())) {
                HToast.showShort(context.getString(R.string.edit_video_input_content));
            } else {
                titlePart.setText(inputText.getText().toString());
                titleTextView.setText(inputText.getText().toString());
                setVisibility(GONE);
                KeyboardUtils.hideSoftInput(context, inputText);
            }
        });

        editBarContainer = view.findViewById(R.id.rlEditBarContanier);
        addView(view);
    }

    public void bindTitle(List<VideoProcessBean> videoList, @NonNull VideoTitleUse videoTitleUse, ViewTitleOnePart onePart, TextView titleTextView, VideoTitleBean titleBean) {
        this.videoList = videoList;
        this.videoTitleUse = videoTitleUse;
        this.titlePart = onePart;
        this.titleBean = titleBean;
        this.titleTextView = titleTextView;
        // The duration shown is the bean's end time minus its start time. The slider's listener
        // updates it as the range changes.
        durationView.setText(DensityUtils.formatTime(titleBean.getMEndTime() - titleBean.getMStartTime(), 0));
        // A previous slider is removed before a new one is added, so rebinding leaves a single
        // slider in the edit bar.
        if (durationSlider != null) {
            editBarContainer.removeView(durationSlider.getRootView());
        }
        durationSlider = new VideoTitleDragView(context, videoList, videoTitleUse, titleBean);
        durationSlider.setDurationListener(new VideoTitleDragView.DurationListener() {
            @Override
            public void onDurationChanged(int time) {
                durationView.setText(DensityUtils.formatTime(time, 0));
            }
        });
        editBarContainer.addView(durationSlider.getRootView());
        inputText.setText(onePart.getText());
        inputText.requestFocus();
        KeyboardUtils.showSoftInput(context, inputText);
    }

    /**
     * X position of the previous touch event, so each move adds only the distance since the last
     * one.
     */
    float lastTouchX = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int changeX = (int) (event.getX() - lastTouchX);
            // Each pixel moved is 50 time units: a 10-pixel drag to the right adds 500, and a drag
            // to the left subtracts. Results of zero or below are ignored.
            long newTime = durationSlider.getPlayTime() + changeX * 50;
            if (newTime > 0) {
                durationSlider.setPlayTime(newTime);
            }
            lastTouchX = event.getX();
        }

        // Every touch is consumed, so touches on the overlay never pass on to views behind it.
        return true;
    }
}
