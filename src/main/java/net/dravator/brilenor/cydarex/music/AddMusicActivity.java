/*
 * Edits the sound of the project. It plays the clip list from the intent in PlayerFragment, keeps
 * the thumb bar in step with the player, and shows one of three panels (music choice, voice-over
 * recording, volumes) in flMusicPanel. All choices go into a private AudioInfoBean that only the
 * sure button writes to VideoTitleManager. Voice-over recording changes the clips held by
 * VideoListManager as it goes, so deep copies of them are taken first and put back when the user
 * leaves by back or cancel. Recording drives playback: starting seeks to and plays from the record
 * start, and the bar highlights the recorded span as it grows.
 */
package net.dravator.brilenor.cydarex.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.ucap.xcycompanies.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.cydarex.CydarexDirs;
import net.dravator.brilenor.cydarex.VideoListManager;
import net.dravator.brilenor.cydarex.VideoTitleManager;
import net.dravator.brilenor.cydarex.bean.AudioInfoBean;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;
import net.dravator.brilenor.cydarex.player.PlayerFragment;

/**
 * Sound of the edited video: background music (picked from the server's list), a voice-over
 * recorded over the timeline, and the volumes of original sound, music and voice-over. Sure stores
 * the music and volumes in VideoTitleManager.backgroundMusic (the voice-over parts are already on
 * VideoListManager's clips) and returns RESULT_OK; cancel puts the clips back as they were.
 */
public class AddMusicActivity extends HBaseActivity {

    private static final int DEFAULT_VOLUME = 50;

    private ArrayList<VideoProcessBean> videoList;
    /**
     * Deep copies of VideoListManager's clips taken on entry; onBackPressed restores them, which
     * undoes voice-over changes.
     */
    private final List<VideoProcessBean> savedClips = new ArrayList<>();
    private PlayerFragment playerFragment;
    private VideoThumbBarView videoThumbBarView;
    private FrameLayout flMusicPanel;
    private MusicMp3View musicView;
    private RecordAudioView recordView;
    private VolumeAdjustView volumeView;
    private AudioInfoBean audioInfo;
    /**
     * Timeline span of the voice-over being recorded, in the units RecordAudioView reports; the
     * end follows each progress report.
     */
    private long recordStart;
    private long recordEnd;
    /**
     * Set by the delete button and cleared when a new recording starts; while it is set, the
     * voice-over file is deleted before the next recording is prepared and on sure.
     */
    private boolean recordDeleted;

    public static void start(Activity activity, ArrayList<VideoProcessBean> videoList, int requestCode) {
        Intent intent = new Intent(activity, AddMusicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoList", videoList);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_music;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    @Override
    protected boolean initBundle(Bundle extras) {
        if (extras != null) {
            videoList = (ArrayList<VideoProcessBean>) extras.getSerializable("videoList");
        }
        // Reports failure when no clip list was passed or the list is empty.
        return videoList != null && !videoList.isEmpty() && super.initBundle(extras);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setToolbarVisible(false);
        setSwipeBackEnable(false);
        for (VideoProcessBean bean : VideoListManager.getInstance().getVideoList()) {
            savedClips.add(bean.copyVideoProcessBean());
        }

        AudioInfoBean current = VideoTitleManager.getInstance().backgroundMusic;
        // A fresh bean, so panel edits don't touch the stored background music until sure; with no
        // music stored, all three volumes start at 50.
        audioInfo = new AudioInfoBean();
        audioInfo.setPath(current == null ? null : current.getPath());
        audioInfo.setOriginVolume(current == null ? DEFAULT_VOLUME : current.getOriginVolume());
        audioInfo.setBgmVolume(current == null ? DEFAULT_VOLUME : current.getBgmVolume());
        audioInfo.setRecordVolume(current == null ? DEFAULT_VOLUME : current.getRecordVolume());

        playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.playerFragment);
        playerFragment.setVideoList(videoList, true);
        playerFragment.initPlayer();
        playerFragment.setPlaybackListener(new PlayerFragment.PlaybackListener() {
            @Override
            public void onPositionChanged(int positionMs, boolean seekComplete) {
                videoThumbBarView.setPosition(positionMs);
            }

            @Override
            public void onProgressTick() {
            }

            @Override
            public void onPlayPauseChanged(boolean playing) {
            }

            @Override
            public void onPlaybackStopped() {
                // Playback reaching its end also ends a running recording, and then player and bar
                // go back to the start.
                if (recordView != null && recordView.isRecording()) {
                    recordView.stopRecording();
                }
                playerFragment.resetPlayer();
                videoThumbBarView.resetPosition();
            }

            @Override
            public void onPlayerReady() {
            }
        });

        videoThumbBarView = findViewById(R.id.videoThumbBarView);
        videoThumbBarView.setSeekVideoCallback(new VideoThumbBarView.SeekVideoCallback() {
            @Override
            public List<VideoProcessBean> getVideoList() {
                return videoList;
            }

            @Override
            public void onPlayClick() {
                playerFragment.togglePlayback();
            }

            @Override
            public void onSeek(int time, boolean fromUser) {
                // Only user-made seeks reach the player, so positions the player pushes to the bar
                // aren't sent back to it.
                if (fromUser) {
                    playerFragment.seekTo(time);
                }
            }
        });
        videoThumbBarView.setupPlayControl();

        flMusicPanel = findViewById(R.id.flMusicPanel);
        musicView = new MusicMp3View(this);
        musicView.setFocus(audioInfo.getPath());
        musicView.setAddMusicCallback(new MusicMp3View.MusicMp3Callback() {
            @Override
            public void onConfirm() {
                showPanel(null);
            }

            @Override
            public void onSelect(String path) {
                audioInfo.setPath(path);
            }
        });
        recordView = new RecordAudioView(this);
        recordView.setRecordAudioCallBack(new RecordAudioView.RecordCallback2() {
            @Override
            public void onPrepareRecord() {
                playerFragment.pause();
                // A deleted voice-over must not stay in the file under a new one.
                if (recordDeleted) {
                    new File(CydarexDirs.getRecordPath(AddMusicActivity.this)).delete();
                }
                recordView.prepareRecording();
            }

            @Override
            public void onRecordStopped() {
                playerFragment.pause();
                // Only a recording that covered some time adds a range to the bar.
                if (recordEnd > recordStart) {
                    videoThumbBarView.addRangeView(recordStart, recordEnd);
                }
            }

            @Override
            public void onDelete() {
                recordDeleted = true;
                // Voice-over parts live on each clip's audio list, so deleting clears them on
                // every clip; the file itself is deleted later, through recordDeleted.
                for (VideoProcessBean bean : VideoListManager.getInstance().getVideoList()) {
                    bean.getListAudios().clear();
                }
                videoThumbBarView.clearSelection();
            }

            @Override
            public void onComplete() {
                showPanel(null);
            }

            @Override
            public long getCurrentTime() {
                return videoThumbBarView.getPosition();
            }

            @Override
            public void onRecordProgress(long startTime, long currentDuration) {
                // The reported value is used as the range end, so the highlight grows from
                // recordStart to it.
                recordEnd = currentDuration;
                videoThumbBarView.highlightRange(recordStart, currentDuration);
            }

            @Override
            public void onRecordStarted(long startTime) {
                recordStart = startTime;
                recordEnd = startTime;
                recordDeleted = false;
                // The video plays from the record start so the voice-over lines up with the
                // matching frames; recordEnd starts equal to recordStart, so no range is added
                // until progress arrives.
                playerFragment.seekTo((int) startTime);
                if (!playerFragment.isPlaying()) {
                    playerFragment.togglePlayback();
                }
            }

            @Override
            public void onOriginSwitch(boolean originOn) {
                // Turning the original sound on restores 50, not any earlier volume.
                audioInfo.setOriginVolume(originOn ? DEFAULT_VOLUME : 0);
            }
        });
        volumeView = new VolumeAdjustView(this);
        volumeView.setAudioInfo(audioInfo);

        TextView tvMusic = findViewById(R.id.tvTabMusic);
        TextView tvRecord = findViewById(R.id.tvTabRecord);
        TextView tvVolume = findViewById(R.id.tvTabVolume);
        tvMusic.setOnClickListener(v -> showPanel(musicView));
        tvRecord.setOnClickListener(v -> {
            // The recorder is prepared every time the record tab opens.
            recordView.prepareRecording();
            showPanel(recordView);
        });
        tvVolume.setOnClickListener(v -> showPanel(volumeView.getContentView()));
        findViewById(R.id.tvMusicCancel).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tvMusicSure).setOnClickListener(v -> {
            // A running recording is ended before the result is kept.
            if (recordView.isRecording()) {
                recordView.stopRecording();
            }
            if (recordDeleted) {
                new File(CydarexDirs.getRecordPath(AddMusicActivity.this)).delete();
            }
            // Stores the working bean itself; the voice-over parts are already on the clips in
            // VideoListManager.
            VideoTitleManager.getInstance().backgroundMusic = audioInfo;
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    private void showPanel(View panel) {
        // Only one panel shows at a time, and null just empties the panel area.
        flMusicPanel.removeAllViews();
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
            flMusicPanel.addView(panel);
        }
    }

    @Override
    public void onBackPressed() {
        if (recordView != null && recordView.isRecording()) {
            recordView.stopRecording();
        }
        // Restores the copies taken on entry, dropping voice-over parts added or cleared here.
        VideoListManager.getInstance().setVideoList(savedClips);
        super.onBackPressed();
    }
}
