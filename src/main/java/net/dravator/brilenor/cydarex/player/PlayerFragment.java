/*
 * Plays a list of clips back to back on one TextureView, mapping each clip's kept range
 * [startTime, endTime] onto one joined timeline in which a clip's offset is the sum of the
 * getDurationTime values before it. Only one MediaPlayer exists at a time. prepareClip releases
 * the old player and builds one for the chosen clip, but only after the surface exists and
 * initPlayer or setVideo has set initialized, so setup and surface arrival may come in either
 * order. While playing, progressTask polls every 100 ms on the main thread, moves to the next clip
 * with its transition, and pushes the position to the seek bar, the view and both listeners.
 */
package net.dravator.brilenor.cydarex.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.cydarex.TransitionManager;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;
import net.dravator.brilenor.cydarex.bean.VideoTitleBean;

/**
 * Plays the kept part of each clip one after another on a TextureView, reporting progress on the
 * whole timeline in ms. Video titles are laid over the video; a seek bar shows the timeline. In
 * {@link #MODE_SOURCE} (one clip, used by the crop screen) positions are the clip's own source
 * time and playback stays inside [start, end] position.
 */
public class PlayerFragment extends Fragment implements TextureView.SurfaceTextureListener {

    /**
     * Tied to the main looper, so the progress poll runs on the same thread as the view and
     * seek-bar callbacks that also touch mediaPlayer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Clips in play order. clipIndex points into this list, and clipOffset sums durations over it
     * to place each clip on the timeline.
     */
    private final List<VideoProcessBean> videoList = new ArrayList<>();
    /**
     * Only equality with this value is ever tested; any other mode plays the whole list on the
     * joined timeline.
     */
    public static final int MODE_SOURCE = 4;

    private VideoSurface textureView;
    private ImageView controlView;
    private ImageView coverView;
    private RelativeLayout transitionLayer;
    private ImageView transitionImage;
    private FrameLayout titleLayer;
    private SeekBar seekBar;
    private final List<VideoTitleBean> titles = new ArrayList<>();
    private PlaybackListener playbackListener;
    private String coverPath;
    private int mode;
    /**
     * Source-time bounds used only in MODE_SOURCE. A value of -1 means unset, and every use checks
     * for >= 0 or clamps with Math.max(0, …).
     */
    private int startPosition = -1;
    private int endPosition = -1;
    /**
     * Gates only the user's drags on the seek bar; seekTo called from code is never blocked.
     */
    private boolean seekEnabled = true;
    /**
     * Written in onPause and consumed, then cleared, by resumePlayback.
     */
    private boolean resumeOnReturn;
    /**
     * Built from the TextureView's SurfaceTexture. It is null before the texture is available and
     * after it is destroyed, and prepareClip loads nothing while it is null.
     */
    private Surface surface;
    /**
     * Null between releasePlayer and the next successful prepareClip, so every reader checks for
     * null first.
     */
    private MediaPlayer mediaPlayer;
    private PlayerCallback playerCallback;
    private int clipIndex;
    /**
     * Set by initPlayer or setVideo. Once set, a surface that becomes available loads the current
     * clip at once.
     */
    private boolean initialized;

    /**
     * Self-rescheduling poll that moves playback forward and reports the position.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling as soon as the player is paused or released. Each start therefore
            // posts the task again, as togglePlayback and prepareClip do.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                VideoProcessBean bean = videoList.get(clipIndex);
                int position = mediaPlayer.getCurrentPosition();
                // Source mode keeps playback inside [startPosition, endPosition]: at the end it
                // pauses and rewinds to the start, or to 0 when startPosition is unset.
                if (mode == MODE_SOURCE && endPosition >= 0 && position >= endPosition) {
                    pause();
                    mediaPlayer.seekTo(Math.max(0, startPosition));
                    return;
                }
                // List mode leaves the clip at its kept end. An endTime of 0 or less means the
                // clip plays to the end of its file, and the completion listener then calls
                // nextClip instead.
                if (mode != MODE_SOURCE && bean.getEndTime() > 0 && position >= bean.getEndTime()) {
                    nextClip();
                    return;
                }
                // Source position to timeline: with clip durations 3000 and 5000, clip 1 at
                // startTime 1000 and position 2500 gives 3000 + 2500 − 1000 = 4500.
                int timeline = (int) (clipOffset(clipIndex) + position - bean.getStartTime());
                if (playerCallback != null) {
                    playerCallback.onProgressChanged(timeline, false);
                }
                // Source mode reports the raw source position, to match a seek bar whose max is
                // then the source duration.
                int reported = mode == MODE_SOURCE ? position : timeline;
                textureView.setProgress(reported);
                seekBar.setProgress(reported);
                if (playbackListener != null) {
                    playbackListener.onPositionChanged(reported, false);
                    playbackListener.onProgressTick();
                }
                handler.postDelayed(this, 100);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built in code. Later children draw on top, so the stack runs video, transition image,
        // cover, titles, play button, then the seek bar at the bottom.
        FrameLayout root = new FrameLayout(inflater.getContext());
        textureView = new VideoSurface(inflater.getContext());
        textureView.setSurfaceTextureListener(this);
        root.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        transitionLayer = new RelativeLayout(inflater.getContext());
        transitionImage = new ImageView(inflater.getContext());
        transitionImage.setScaleType(ImageView.ScaleType.FIT_XY);
        transitionImage.setVisibility(View.GONE);
        transitionLayer.addView(transitionImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(transitionLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverView = new ImageView(inflater.getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        coverView.setVisibility(View.GONE);
        root.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleLayer = new FrameLayout(inflater.getContext());
        root.addView(titleLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controlView = new ImageView(inflater.getContext());
        controlView.setImageResource(android.R.drawable.ic_media_play);
        controlView.setOnClickListener(v -> togglePlayback());
        root.addView(controlView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        seekBar = new SeekBar(inflater.getContext());
        // Uses the list known now; in source mode, setMode and prepareClip later replace this with
        // the source duration.
        seekBar.setMax((int) totalDuration());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress set by progressTask arrives with fromUser false, so the poll never
                // triggers a seek back onto itself.
                if (fromUser && seekEnabled) {
                    seekTo(progress);
                    if (playbackListener != null) {
                        playbackListener.onPositionChanged(progress, true);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        root.addView(seekBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        root.setOnClickListener(v -> togglePlayback());
        // Titles added before the view existed are kept in titles and attached to the new layer
        // here.
        for (VideoTitleBean title : titles) {
            title.attach(titleLayer);
        }
        showCover();
        return root;
    }

    /**
     * Replaces the clip list. With reset, it also goes back to clip 0 and, once initialized,
     * reloads that clip paused at its start.
     */
    public void setVideoList(List<VideoProcessBean> list, boolean reset) {
        videoList.clear();
        if (list != null) {
            videoList.addAll(list);
        }
        if (reset) {
            clipIndex = 0;
        }
        if (seekBar != null) {
            // The seek bar range follows the mode: source duration in MODE_SOURCE, otherwise the
            // summed kept durations.
            seekBar.setMax(mode == MODE_SOURCE ? sourceDuration() : (int) totalDuration());
            seekBar.setProgress(0);
        }
        // Without initialized no load happens here; initPlayer or onSurfaceTextureAvailable loads
        // the clip later.
        if (initialized && reset) {
            prepareClip(0, 0, false);
        }
    }

    public static PlayerFragment newInstance(List<VideoProcessBean> list, boolean reset) {
        PlayerFragment fragment = new PlayerFragment();
        fragment.setVideoList(list, reset);
        // Runs before any view exists: it only sets initialized, and the first clip loads when the
        // surface arrives.
        fragment.initPlayer();
        return fragment;
    }

    /**
     * Plays one clip; with {@link #MODE_SOURCE} over its whole source file.
     */
    public void setVideo(VideoProcessBean bean) {
        List<VideoProcessBean> one = new ArrayList<>();
        one.add(bean);
        // Bounds come from the clip's kept range; they act only once the mode is MODE_SOURCE.
        startPosition = (int) bean.getStartTime();
        endPosition = (int) bean.getEndTime();
        // Set before setVideoList so that its reset path reloads the clip at once when a surface
        // already exists.
        initialized = true;
        setVideoList(one, true);
    }

    public void setMode(int mode) {
        this.mode = mode;
        // In list mode the seek bar max is left as it is.
        if (seekBar != null && mode == MODE_SOURCE) {
            seekBar.setMax(sourceDuration());
        }
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setSeekEnabled(boolean seekEnabled) {
        this.seekEnabled = seekEnabled;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public VideoSurface getVideoView() {
        return textureView;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Goes through togglePlayback so that the cover, the callbacks and the listener change just as
     * they do for a tap.
     */
    public void pause() {
        if (isPlaying()) {
            togglePlayback();
        }
    }

    /**
     * Pauses and goes back to where the kept part starts.
     */
    public void stop() {
        // In list mode this rewinds to the start of the current clip's kept range, not to timeline
        // 0.
        pause();
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(mode == MODE_SOURCE ? Math.max(0, startPosition) : (int) videoList.get(clipIndex).getStartTime());
        }
    }

    /**
     * Plays again if the player was playing when the screen went to the background.
     */
    public void resumePlayback() {
        // The flag is cleared either way, so a second call never restarts playback.
        if (resumeOnReturn && !isPlaying()) {
            togglePlayback();
        }
        resumeOnReturn = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded before pause(), because pause() changes isPlaying.
        resumeOnReturn = isPlaying();
        pause();
    }

    public int getVideoWidth() {
        // Uses the player's decoded size once it reports one above 0; otherwise falls back to the
        // first clip's stored size, or 0 for an empty list.
        if (mediaPlayer != null && mediaPlayer.getVideoWidth() > 0) {
            return mediaPlayer.getVideoWidth();
        }
        return videoList.isEmpty() ? 0 : videoList.get(0).getWidth();
    }

    public int getVideoHeight() {
        if (mediaPlayer != null && mediaPlayer.getVideoHeight() > 0) {
            return mediaPlayer.getVideoHeight();
        }
        return videoList.isEmpty() ? 0 : videoList.get(0).getHeight();
    }

    public int getViewWidth() {
        // The title layer fills the root, so its size is the view's size; it is 0 before the view
        // is created or laid out.
        return titleLayer == null ? 0 : titleLayer.getWidth();
    }

    public int getViewHeight() {
        return titleLayer == null ? 0 : titleLayer.getHeight();
    }

    /**
     * The title layer (titles as now shown, transparent elsewhere) drawn into a bitmap the size of
     * the video view.
     */
    public Bitmap getFrameBitmap() {
        // Clamped to at least 1×1, because Bitmap.createBitmap rejects zero sizes before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getViewWidth()), Math.max(1, getViewHeight()), Bitmap.Config.ARGB_8888);
        if (titleLayer != null) {
            // Draws only the title layer; the video frame is not included.
            titleLayer.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    public void addVideoTitle(VideoTitleBean title) {
        // Kept in titles as well, so a recreated view can attach it again in onCreateView.
        titles.add(title);
        if (titleLayer != null) {
            title.attach(titleLayer);
        }
    }

    public void removeVideoTitle(VideoTitleBean title) {
        titles.remove(title);
        title.detach();
    }

    /**
     * Shows the chosen cover over the video until playback starts.
     */
    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
        showCover();
    }

    private void showCover() {
        if (coverView == null) {
            return;
        }
        // Decodes the file again on every call, including each play/pause toggle. A failed decode
        // returns null and hides the cover.
        Bitmap cover = coverPath == null ? null : BitmapFactory.decodeFile(coverPath);
        coverView.setImageBitmap(cover);
        // Shown only when a cover decoded and the player is not playing, so it disappears once
        // playback starts.
        coverView.setVisibility(cover != null && !isPlaying() ? View.VISIBLE : View.GONE);
    }

    private long totalDuration() {
        // Index size sums every clip, for example durations 3000 and 5000 give 8000.
        return clipOffset(videoList.size());
    }

    private int sourceDuration() {
        // Prefers the prepared player's duration and falls back to the first clip's endTime, so it
        // is 0 for an empty list.
        if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
            return mediaPlayer.getDuration();
        }
        return videoList.isEmpty() ? 0 : (int) videoList.get(0).getEndTime();
    }

    public void setControlVisibility(int visibility) {
        if (controlView != null) {
            // The seek bar is created together with controlView, so this single null check covers
            // both.
            controlView.setVisibility(visibility);
            seekBar.setVisibility(visibility);
        }
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void initPlayer() {
        initialized = true;
        if (surface != null) {
            prepareClip(0, 0, false);
        }
    }

    public void resetPlayer() {
        // Clears the transition state, then reloads clip 0 paused; without a surface it only
        // releases the player.
        TransitionManager.getInstance().reset();
        prepareClip(0, 0, false);
    }

    /**
     * Seeks to a place on the whole timeline, in ms.
     */
    public void seekTo(int msec) {
        // Source mode seeks straight to source ms.
        if (mode == MODE_SOURCE) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(msec);
            }
            return;
        }
        long offset = 0;
        // Walks the clips to find the one holding msec, and the last clip takes anything past the
        // end. With durations 3000 and 5000, msec 4000 fails on clip 0 (offset becomes 3000) and
        // lands in clip 1 at startTime + 1000.
        for (int i = 0; i < videoList.size(); i++) {
            long duration = videoList.get(i).getDurationTime();
            if (msec < offset + duration || i == videoList.size() - 1) {
                // Keeps the play state across a clip switch.
                boolean playing = mediaPlayer != null && mediaPlayer.isPlaying();
                // A different clip, or no player, needs a fresh load; the same clip only seeks
                // within the existing player.
                if (i != clipIndex || mediaPlayer == null) {
                    prepareClip(i, msec - offset, playing);
                } else {
                    mediaPlayer.seekTo((int) (videoList.get(i).getStartTime() + msec - offset));
                }
                return;
            }
            offset += duration;
        }
    }

    public Bitmap getCurrentFrame() {
        // TextureView.getBitmap returns null while the surface is not available, and that case
        // falls back to decoding the file.
        Bitmap frame = textureView == null ? null : textureView.getBitmap();
        if (frame == null && !videoList.isEmpty()) {
            // no frame on the view yet (its surface is not up): the clip's frame at the play position, from the file
            VideoProcessBean bean = videoList.get(clipIndex);
            // Source-time position, or the kept start when no player exists, multiplied by 1000
            // because getFrameAtTime takes microseconds.
            long position = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : bean.getStartTime();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(bean.getPath());
                frame = retriever.getFrameAtTime(position * 1000);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                // The retriever is always released, even when extraction threw.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return frame;
    }

    /**
     * Sum of the durations of clips before index, for example index 2 gives d0 + d1.
     */
    private long clipOffset(int index) {
        long offset = 0;
        for (int i = 0; i < index; i++) {
            offset += videoList.get(i).getDurationTime();
        }
        return offset;
    }

    public void togglePlayback() {
        // Does nothing while no clip is loaded.
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (playerCallback != null) {
                playerCallback.onStop();
            }
        } else {
            // Source mode never starts before startPosition.
            if (mode == MODE_SOURCE && startPosition >= 0 && mediaPlayer.getCurrentPosition() < startPosition) {
                mediaPlayer.seekTo(startPosition);
            }
            // List mode on the last clip, already past its kept end, replays from timeline 0.
            // seekTo may rebuild the player through prepareClip, and a failed load leaves it null,
            // hence the check below.
            if (mode != MODE_SOURCE && clipIndex == videoList.size() - 1 && videoList.get(clipIndex).getEndTime() > 0
                    && mediaPlayer.getCurrentPosition() >= videoList.get(clipIndex).getEndTime()) {
                seekTo(0);
                if (mediaPlayer == null) {
                    return;
                }
            }
            // Starting needs the poll posted again, because it stopped on the last pause.
            mediaPlayer.start();
            handler.post(progressTask);
            if (playerCallback != null) {
                playerCallback.onPlay();
            }
        }
        // Hides the cover once playing and shows it again on pause.
        showCover();
        if (playbackListener != null) {
            playbackListener.onPlayPauseChanged(mediaPlayer.isPlaying());
        }
    }

    /**
     * Reached from progressTask at a clip's kept end, and from the completion listener at the end
     * of its file.
     */
    private void nextClip() {
        if (clipIndex + 1 < videoList.size()) {
            // The transition belongs to the incoming clip; type 0 means a plain cut.
            int type = videoList.get(clipIndex + 1).getTransferEffect().getType();
            if (type != 0 && textureView != null && getActivity() != null) {
                // The outgoing clip's last frame is captured from the view before prepareClip
                // replaces the player.
                TransitionManager.getInstance().startTransition(type, textureView, getActivity(), transitionImage,
                        transitionLayer, textureView.getBitmap());
            }
            prepareClip(clipIndex + 1, 0, true);
        } else {
            // After the last clip, polling stops and the player is paused but kept, so
            // togglePlayback can rewind from the end.
            handler.removeCallbacks(progressTask);
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            if (playerCallback != null) {
                playerCallback.onCompletion(true);
            }
            if (playbackListener != null) {
                playbackListener.onPlayPauseChanged(false);
                playbackListener.onPlaybackStopped();
            }
        }
    }

    /**
     * Loads clip index into a new player and seeks it offsetInClip ms past its start point; play
     * starts it at once.
     */
    private void prepareClip(int index, long offsetInClip, boolean play) {
        // Releases first even when the guard then returns, so an out-of-range index or a missing
        // surface leaves mediaPlayer null.
        releasePlayer();
        if (index >= videoList.size() || surface == null) {
            return;
        }
        // clipIndex changes only once the load is certain to be attempted.
        clipIndex = index;
        VideoProcessBean bean = videoList.get(index);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(bean.getPath());
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnCompletionListener(mp -> nextClip());
            // Synchronous prepare on the calling thread; the seek below needs a prepared player.
            mediaPlayer.prepare();
            // Start point: in source mode startPosition (0 if unset), otherwise the clip's kept
            // startTime, plus the offset. Example: startTime 1000 and offset 500 give 1500.
            mediaPlayer.seekTo((int) ((mode == MODE_SOURCE ? Math.max(0, startPosition) : bean.getStartTime()) + offsetInClip));
            if (seekBar != null && mode == MODE_SOURCE) {
                seekBar.setMax(mediaPlayer.getDuration());
            }
            if (play) {
                mediaPlayer.start();
                handler.post(progressTask);
            }
            if (playbackListener != null) {
                playbackListener.onPlayerReady();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releasePlayer();
            if (playerCallback != null) {
                playerCallback.onError();
            }
        }
    }

    private void releasePlayer() {
        // The poll is removed before release, so it never reads a released player.
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        // Reloads the current clip paused at its start, so the position before a surface loss is
        // not kept.
        if (initialized) {
            prepareClip(clipIndex, 0, false);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player renders into this surface, so it is released first. Returning true lets the
        // TextureView release the SurfaceTexture.
        releasePlayer();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void onDestroyView() {
        // Stops polling and frees the player when the view goes away.
        releasePlayer();
        super.onDestroyView();
    }

    /**
     * onProgressChanged always gets the joined-timeline position with false, even in source mode.
     * onCompletion is sent only with true, when the last clip ends. onError follows a failed load.
     */
    public interface PlayerCallback {
        void onCompletion(boolean b);

        void onPlay();

        void onStop();

        void onProgressChanged(int i, boolean b);

        void onError();
    }

    public interface PlaybackListener {
        /** Place on the timeline (or, in {@link #MODE_SOURCE}, in the clip's source), in ms. */
        void onPositionChanged(int positionMs, boolean seekComplete);

        /**
         * Fires on every poll, about every 100 ms while playing.
         */
        void onProgressTick();

        void onPlayPauseChanged(boolean playing);

        /** The last clip played to its end. */
        void onPlaybackStopped();

        /** A clip is loaded and ready to play. */
        void onPlayerReady();
    }
}
