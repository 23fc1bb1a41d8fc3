/*
 * Lets the user trim one clip by mapping its start and end times onto RangeSeekBar fractions of
 * the source length and back. initViews reads the clip, finds the source duration and places the
 * handles. From then on, every handle move rewrites cropStartTime and cropEndTime, refreshes the
 * three time labels and asks the listener to seek the player. The tick, bin and cancel clicks hand
 * the outcome to the listener. The clip bean is set directly by newInstance and also kept in the
 * arguments, so a recreated fragment reads it back from there.
 */
package net.dravator.brilenor.cydarex.crop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravator.xinhuasdk.base.fragment.BaseFragment;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.cydarex.DensityUtils;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;

/**
 * Trims one clip: two handles on a bar over the clip's whole source set the kept part
 * [cropStartTime, cropEndTime] in ms. Moving a handle seeks the player there; the tick keeps the
 * range, the bin removes the clip, cancel goes back.
 */
public class CropFragment extends BaseFragment {

    RangeSeekBar range_bar;
    TextView tvStartTime;
    TextView tvDuration;
    TextView tvEndTime;
    TextView tvCancel;

    /**
     * Kept range in ms on the clip's source; the handles change it, and hasChanges compares it
     * with the bean.
     */
    public long cropStartTime;
    public long cropEndTime;
    /**
     * Source length in ms, never below 1 once initViews has run, since the handles divide and
     * multiply by it.
     */
    private long duration;
    private VideoProcessBean videoBean;
    private CropFragmentListener listener;

    public static CropFragment newInstance(VideoProcessBean videoBean) {
        CropFragment fragment = new CropFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("video", videoBean);
        fragment.setArguments(bundle);
        fragment.videoBean = videoBean;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crop_video;
    }

    public void setListener(CropFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The field is only null after the fragment was recreated, when the value set by
        // newInstance is gone.
        if (videoBean == null) {
            videoBean = (VideoProcessBean) getArguments().getSerializable("video");
        }
        duration = DensityUtils.getVideoDuration(videoBean.getPath());
        // Falls back to the clip's end time when the file's length can't be read, and to at least
        // 1 so the divisions below never divide by zero.
        if (duration <= 0) {
            duration = Math.max(1, videoBean.getEndTime());
        }
        cropStartTime = videoBean.getStartTime();
        cropEndTime = videoBean.getEndTime();
        // For example, duration 10000, start 2000 and end 8000 give handles at 0.2 and 0.8.
        range_bar.setRange(cropStartTime / (float) duration, cropEndTime / (float) duration);
        range_bar.setOnRangeChangedListener((view, min, max, minMoved, dragging) -> {
            // Fractions go back to ms by truncation, so 0.33333 of 10000 gives 3333.
            cropStartTime = (long) (min * duration);
            cropEndTime = (long) (max * duration);
            showTimes();
            // The player goes to whichever handle moved, so the user sees the frame at that edge.
            long seekTime = minMoved ? cropStartTime : cropEndTime;
            if (listener != null) {
                if (dragging) {
                    listener.onSeek(seekTime, true);
                } else {
                    listener.onSeekEnd(seekTime, true);
                }
            }
        });
        showTimes();
    }

    private void showTimes() {
        tvStartTime.setText(DensityUtils.formatTime(cropStartTime, 0));
        tvEndTime.setText(DensityUtils.formatTime(cropEndTime, 0));
        tvDuration.setText(DensityUtils.formatTime(cropEndTime - cropStartTime, 0));
    }

    /**
     * Moves the play mark, 0..1 of the clip's source.
     */
    public void setPosition(float position) {
        if (range_bar != null) {
            range_bar.setPosition(position);
        }
    }

    public long getStartTime() {
        return cropStartTime;
    }

    public long getEndTime() {
        return cropEndTime;
    }

    public boolean hasChanges() {
        return videoBean != null && (cropStartTime != videoBean.getStartTime() || cropEndTime != videoBean.getEndTime());
    }

    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.tvCancel) {
            listener.onBack();
        } else if (view.getId() == R.id.ivDeleteVideo) {
            listener.onRemove(videoBean);
        } else if (view.getId() == R.id.ivSureCrop) {
            listener.onCropRangeChanged(cropStartTime, cropEndTime);
        }
    }

    public interface CropFragmentListener {
        void onRemove(VideoProcessBean videoBean);

        void onCropRangeChanged(long startTime, long endTime);

        void onBack();

        void onSeek(long currentTime, Boolean isSeek);

        void onSeekEnd(long currentTime, Boolean isSeek);
    }
}
