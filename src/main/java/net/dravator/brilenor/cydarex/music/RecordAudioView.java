/*
 * Records a voice track over the clips held by VideoListManager, using a record button, a
 * three-second countdown and the AudioRecorder singleton. prepareRecording must run first: it
 * names the output file, sums the clip durations and registers this view as the recorder's
 * listener. A tap on the record icon asks the callback for the current playback time, shows 3, 2,
 * 1, and then starts the recorder at that offset. Progress reports arrive as byte counts, are
 * turned into milliseconds and are passed on. Stopping, by a second tap or by the recorder itself,
 * stores the start and end time on each clip and restores the buttons.
 */
package net.dravator.brilenor.cydarex.music;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarex.playclipsdk.QLog;
import com.ucap.xcycompanies.R;

import java.util.List;

import net.dravator.brilenor.cydarex.CydarexDirs;
import net.dravator.brilenor.cydarex.VideoListManager;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;

import org.droidparts.util.L;

public class RecordAudioView extends LinearLayout implements AudioRecorder.RecordListener {
    /**
     * Set true as soon as the countdown starts, not when the recorder starts, so a second tap
     * during the countdown already goes to stopRecording.
     */
    public boolean recording = false;
    /**
     * Whether the clips' own sound is on. The origin switch toggles it and onOriginSwitch reports
     * it.
     */
    private boolean originOn = true;
    @BindView(R.id.btnComplete)
    Button btnComplete;
    @BindView(R.id.ll_origin_switch)
    LinearLayout llOriginSwitch;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.iv_origin)
    ImageView ivOrigin;
    @BindView(R.id.btn_delete)
    Button btnDelete;


    RecordCallback2 callback;
    private Context context;

    public void setRecordAudioCallBack(RecordCallback2 callback) {
        this.callback = callback;
    }

    public RecordAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RecordAudioView(Context context) {
        this(context, null);
    }

    private void initView() {
        View mRootView = LayoutInflater.from(context).inflate(R.layout.fragment_record_audio, null);
        addView(mRootView);
        // addView must come first, because the binding looks the ids up inside this view and
        // findRequiredView fails on ids that are not attached.
        ButterKnife.bind(this);
    }

    public boolean isRecording() {
        return recording;
    }

    public void prepareRecording() {
        String recordAudioFilename = CydarexDirs.getRecordPath(context);

        List<VideoProcessBean> videoList = VideoListManager.getInstance().getVideoList();
        // Totals the length of every clip. For example, clips of 4000 and 6500 give 10500, and
        // 10.5 seconds is passed to prepare.
        recordedDuration = 0;
        for (VideoProcessBean videoProcessBean : videoList) {
            recordedDuration += videoProcessBean.getDurationTime();
        }
        float seconds = recordedDuration / 1000f;
        AudioRecorder.getInstance().prepare(recordAudioFilename, seconds);
        AudioRecorder.getInstance().setRecordListener(this);

    }

    public void turnOriginOff() {
        originOn = false;
        ivOrigin.setImageResource(R.mipmap.video_origin_off);
        if (callback != null) {
            callback.onOriginSwitch(originOn);
        }
    }

    /**
     * startTime comes from the callback at the tap, and endTime and lastTime follow onProgress.
     * lastTime starts at 0 because startTime is still 0 when the field is initialised.
     */
    long startTime = 0, endTime = 0, lastTime = startTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Converts a byte count of 16-bit single-channel samples to seconds as bytes times 8 divided
     * by sampleRate times 16. At a rate of 44100, 88200 bytes give 705600 bits over 705600 bits
     * per second, which is one second.
     */
    private float bytesToSeconds(long recordedLength) {
        long bitsInBytes = (long) 1 * recordedLength * 8;
        // bits per second
        long audioBitRate = AudioRecorder.sampleRate * 16 * 1;
        return (float) bitsInBytes / (float) audioBitRate;
    }

    int countdown = 3;
    Handler handler = new Handler();
    // 3、2、1 倒计时后开始录音
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Posted at once and then every second. At countdown 3, 2 and 1 it shows the digit and
            // reposts. At 0, about three seconds in, it shows the stop icon and starts the
            // recorder without reposting, leaving countdown at -1.
            if (countdown == 3) {
                ivRecord.setImageResource(R.mipmap.record_three);
                handler.postDelayed(this, 1000);
            } else if (countdown == 2) {
                ivRecord.setImageResource(R.mipmap.record_two);
                handler.postDelayed(this, 1000);
            } else if (countdown == 1) {
                ivRecord.setImageResource(R.mipmap.record_one);
                handler.postDelayed(this, 1000);
            } else {
                L.d("开始录音");
                ivRecord.setImageResource(R.mipmap.record_stop);
                finishRecord();
            }
            countdown--;
        }
    };
    long recordedDuration;

    @OnClick({R.id.btnComplete, R.id.iv_record, R.id.ll_origin_switch, R.id.btn_delete, R.id.rl_root})
    public void onClick(View view) {
        // Views are compared through the bound fields. rl_root matches no branch, so clicks on it
        // do nothing here.
        if (view == ivRecord) {
            if (!recording) {
                startRecord();
                startCountdown();
            } else {
                // During the countdown this also cancels the pending countdown task, so the
                // recorder is never started.
                stopRecording();
            }
        } else if (view == btnComplete) {
            // Completing is refused while recording, including during the countdown.
            if (recording) {
                QLog.e("录音中");
                return;
            }
            if (callback != null) {
                callback.onComplete();
            }
        } else if (view == llOriginSwitch) {
            originOn = !originOn;
            if (originOn) {
                ivOrigin.setImageResource(R.mipmap.video_origin_on);
            } else {
                ivOrigin.setImageResource(R.mipmap.video_origin_off);
            }
            if (callback != null) {
                callback.onOriginSwitch(originOn);
            }
        } else if (view == btnDelete) {
            if (callback != null) {
                callback.onDelete();
            }
        }
    }

    private void startCountdown() {
        countdown = 3;
        handler.post(countdownTask);
    }

    public void startRecord() {
        recording = true;
        if (callback != null) {
            callback.onPrepareRecord();
            // Without a callback, startTime keeps its previous value, such as one given through
            // setStartTime.
            startTime = callback.getCurrentTime();
        }
        lastTime = startTime;
        // With endTime back at 0, a stop before any progress report writes nothing to the clips
        // when startTime is above 0.
        endTime = 0;

        btnComplete.setVisibility(View.INVISIBLE);
        btnDelete.setVisibility(View.INVISIBLE);
    }

    public void finishRecord() {
        // The recorder starts at startTime in seconds, so 2500 becomes 2.5. onRecordStarted is
        // sent only if start returns true.
        boolean result = AudioRecorder.getInstance().start(startTime / 1000f);
        if (callback != null && result) {
            callback.onRecordStarted(startTime);
        }
    }

    @Override
    public void onRecordingStopped() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopRecording();
            }
        });

    }

    public void resetRecordIcon() {
        // Clearing every pending message on the handler also stops a countdown still in progress.
        handler.removeCallbacksAndMessages(null);
        ivRecord.setImageResource(R.mipmap.record_start);
    }

    public void stopRecording() {
        // Guarded so that a stop from the user and one from the recorder together run only once.
        if (recording) {
            resetRecordIcon();
            AudioRecorder.getInstance().stop();

            // 把录音的起止时间设置到每个片段上
            List<VideoProcessBean> videoList = VideoListManager.getInstance().getVideoList();
            for (VideoProcessBean videoProcessBean : videoList) {
                // The test does not depend on the clip, so either every clip gets the same start
                // and end or none does.
                if (startTime > endTime) {
                    continue;
                }
                videoProcessBean.setAudioNewPart(startTime, endTime);
                QLog.d("AudioNewPart-set:startTime=%s,endTime=%s", startTime, endTime);
            }

            recording = false;
            ivRecord.setImageResource(R.mipmap.record_start);
            btnComplete.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
            if (callback != null) {
                callback.onRecordStopped();
            }
        }

    }

    @Override
    public void onProgress(long position) {
        // position is a byte count. At a rate of 44100, a position of 441000 bytes gives 5.0
        // seconds and 5000 ms.
        long currentDuration = (long) (bytesToSeconds(position) * 1000);
        L.d("onProgress----position=%s,nowTime=%s", position + "", currentDuration + "");

        if (callback != null) {
            // Passes the previous progress value, which is startTime on the first report, together
            // with the new one, so the receiver gets consecutive ranges.
            callback.onRecordProgress(lastTime, currentDuration);
        }
        lastTime = currentDuration;
        endTime = currentDuration;

    }

    public interface RecordCallback2 {
        void onPrepareRecord();

        void onRecordStopped();

        void onDelete();

        void onComplete();

        long getCurrentTime();

        void onRecordProgress(long startTime, long currentDuration);

        void onRecordStarted(long startTime);

        void onOriginSwitch(boolean originOn);
    }

}
