/*
 * Builds a record control panel from an inflated layout and turns its button taps into
 * RecordActionListener callbacks. The record button's current image doubles as its state: a tap on
 * the idle image starts a three-second countdown shown as changing images, and a tap on the pause
 * image stops recording. The countdown is one runnable reposted on a single handler, stepping
 * through the shared countdown field.
 */
package net.dravator.brilenor.cydarex.music;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ucap.xcycompanies.R;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.L;

public class MusicRecordPanel implements View.OnClickListener {

    Context context;
    @InjectView(id = R.id.iv_record, click = true)
    private ImageView recordButton;
    @InjectView(id = R.id.iv_delete, click = true)
    private ImageView deleteButton;


    /**
     * Ticks left before recording starts: 3, 2 and 1 show countdown images, 0 starts recording,
     * and the value then rests at -1.
     */
    int countdown = 3;
    /**
     * Bound to the looper of the thread that constructs the panel; every countdown step is posted
     * here.
     */
    Handler handler = new Handler();
    View rootView;

    RecordActionListener listener;

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Starting from 3, this shows three, two and one at one-second intervals, then at 0
            // the pause image and onRecordStart with no repost, so recording starts about three
            // seconds after the tap.
            if (countdown == 3) {
                recordButton.setImageResource(R.mipmap.record_three);
                handler.postDelayed(this, 1000);
            } else if (countdown == 2) {
                recordButton.setImageResource(R.mipmap.record_two);
                handler.postDelayed(this, 1000);
            } else if (countdown == 1) {
                recordButton.setImageResource(R.mipmap.record_one);
                handler.postDelayed(this, 1000);
            } else {
                L.d("开始录音");
                recordButton.setImageResource(R.mipmap.music_record_pause);
                notifyRecordStarted();
            }
            countdown--;
        }
    };


    public void setListener(RecordActionListener listener) {
        this.listener = listener;
    }

    public MusicRecordPanel(Context context) {
        this.context = context;

        initView();

    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_music_record, null);
        // Fills the annotated view fields and makes this panel their click handler; until this
        // runs the button fields are null.
        Injector.inject(rootView, this);
    }


    public void notifyRecordStarted() {
        if (listener != null)
            listener.onRecordStart();
    }

    public void stopRecording() {
        if (listener != null)
            listener.onRecordStop();
        recordButton.setImageResource(R.mipmap.music_record);
    }

    private void startCountdown() {
        countdown = 3;
        handler.post(countdownTask);
    }

    private void cancelCountdown() {
        // A null token clears every callback queued on this handler, including a pending
        // countdownTask.
        handler.removeCallbacksAndMessages(null);
        recordButton.setImageResource(R.mipmap.music_record);
    }


    public View getRootView() {
        return rootView;
    }


    @Override
    public void onClick(View v) {
        if (v == recordButton) {
            Drawable currentDrawable = recordButton.getDrawable().getCurrent();
            // Compares drawable constant states to learn which image is shown; during the
            // countdown neither image matches, so taps on the record button do nothing.
            if (currentDrawable.getConstantState().equals(ContextCompat.getDrawable(context, R.mipmap.music_record).getConstantState())) {
                //开始录音
                if (listener != null)
                    listener.onRecordPrepare();
                startCountdown();
            } else if (currentDrawable.getConstantState().equals(ContextCompat.getDrawable(context, R.mipmap.music_record_pause).getConstantState())) {

                //停止录音
                stopRecording();

            }
        } else if (v == deleteButton) {
            if (listener != null) {
                listener.onRecordDelete();
            }
        }
    }


    public interface RecordActionListener {
        void onRecordPrepare();

        void onRecordStart();

        void onRecordStop();
        void onRecordDelete();
    }
}
