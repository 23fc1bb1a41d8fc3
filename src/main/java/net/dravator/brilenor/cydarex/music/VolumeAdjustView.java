/*
 * A panel of three vertical seek bars for original-track, background-music and recording volume.
 * The constructor inflates and injects the layout. setAudioInfo caps each bar at 100, loads the
 * stored levels and only then attaches this object as the listener. Each change is written back
 * into the same AudioInfoBean and forwarded to the VolumeChangeListener when one is set.
 */
package net.dravator.brilenor.cydarex.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.ucap.xcycompanies.R;

import net.dravator.qukanviedeoedit.VerticalSeekBar;
import net.dravator.brilenor.cydarex.bean.AudioInfoBean;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;

/**
 * 音频声音
 */

public class VolumeAdjustView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    @InjectView(id = R.id.vsb_origin)
    private VerticalSeekBar originSeekBar;
    @InjectView(id = R.id.vsb_music)
    private VerticalSeekBar musicSeekBar;
    @InjectView(id = R.id.vsb_record)
    private VerticalSeekBar recordSeekBar;

    /**
     * Written on every bar change, so callers holding this bean see the new volumes.
     */
    AudioInfoBean audioInfo;

    Context context;

    View contentView;

    public interface VolumeChangeListener {
        void onOriginVolumeChanged(int volume);

        void onMusicVolumeChanged(int volume);

        void onRecordVolumeChanged(int volume);
    }

    VolumeChangeListener volumeListener;

    public void setVolumeListener(VolumeChangeListener listener) {
        volumeListener = listener;
    }

    public VolumeAdjustView(Context context) {
        this.context = context;
        inflateView();
    }

    private void inflateView() {
        View layout = LayoutInflater.from(context).inflate(R.layout.fragment_music_adjust, null);
        Injector.inject(layout, this);
        // The caller adds this view to its own hierarchy, because this class is not itself a View.
        contentView = layout;
    }

    public void setAudioInfo(AudioInfoBean info) {
        audioInfo = info;
        // Progress runs from 0 to 100, and SeekBar.setProgress clamps stored values that fall
        // outside that range.
        originSeekBar.setMax(100);
        musicSeekBar.setMax(100);
        recordSeekBar.setMax(100);

        originSeekBar.setProgress(info.getOriginVolume());
        musicSeekBar.setProgress(info.getBgmVolume());
        recordSeekBar.setProgress(info.getRecordVolume());

        // Listeners are attached after the initial setProgress calls, so loading the values does
        // not come back as change events.
        originSeekBar.setOnSeekBarChangeListener(this);
        musicSeekBar.setOnSeekBarChangeListener(this);
        recordSeekBar.setOnSeekBarChangeListener(this);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar identity chooses which bean field and callback receive the value; changes from
        // user drags and from code are forwarded alike.
        if (seekBar == originSeekBar) {
            audioInfo.setOriginVolume(progress);
            if (volumeListener != null) {
                volumeListener.onOriginVolumeChanged(progress);
            }
        } else if (seekBar == musicSeekBar) {
            audioInfo.setBgmVolume(progress);
            if (volumeListener != null) {
                volumeListener.onMusicVolumeChanged(progress);
            }
        } else if (seekBar == recordSeekBar) {
            audioInfo.setRecordVolume(progress);
            if (volumeListener != null) {
                volumeListener.onRecordVolumeChanged(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
