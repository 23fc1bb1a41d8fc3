package net.dravator.brilenor.cydarex.player;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.cydarex.bean.VideoProcessBean;

/**
 * Plays the kept part of each clip one after another on a TextureView, reporting progress on the
 * whole timeline in ms.
 */
public class PlayerFragment extends Fragment implements TextureView.SurfaceTextureListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VideoProcessBean> videoList = new ArrayList<>();
    private TextureView textureView;
    private ImageView controlView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private PlayerCallback playerCallback;
    private int clipIndex;
    private boolean initialized;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                VideoProcessBean bean = videoList.get(clipIndex);
                int position = mediaPlayer.getCurrentPosition();
                if (bean.getEndTime() > 0 && position >= bean.getEndTime()) {
                    nextClip();
                    return;
                }
                if (playerCallback != null) {
                    playerCallback.onProgressChanged((int) (clipOffset(clipIndex) + position - bean.getStartTime()), false);
                }
                handler.postDelayed(this, 100);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        textureView = new TextureView(inflater.getContext());
        textureView.setSurfaceTextureListener(this);
        root.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controlView = new ImageView(inflater.getContext());
        controlView.setImageResource(android.R.drawable.ic_media_play);
        controlView.setOnClickListener(v -> togglePlay());
        root.addView(controlView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        root.setOnClickListener(v -> togglePlay());
        return root;
    }

    public void setVideoList(List<VideoProcessBean> list, boolean reset) {
        videoList.clear();
        if (list != null) {
            videoList.addAll(list);
        }
        if (reset) {
            clipIndex = 0;
        }
    }

    public void setControlVisibility(int visibility) {
        if (controlView != null) {
            controlView.setVisibility(visibility);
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
        prepareClip(0, 0, false);
    }

    /**
     * Seeks to a place on the whole timeline, in ms.
     */
    public void seekTo(int msec) {
        long offset = 0;
        for (int i = 0; i < videoList.size(); i++) {
            long duration = videoList.get(i).getDurationTime();
            if (msec < offset + duration || i == videoList.size() - 1) {
                boolean playing = mediaPlayer != null && mediaPlayer.isPlaying();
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
        return textureView == null ? null : textureView.getBitmap();
    }

    private long clipOffset(int index) {
        long offset = 0;
        for (int i = 0; i < index; i++) {
            offset += videoList.get(i).getDurationTime();
        }
        return offset;
    }

    private void togglePlay() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (playerCallback != null) {
                playerCallback.onStop();
            }
        } else {
            mediaPlayer.start();
            handler.post(progressTask);
            if (playerCallback != null) {
                playerCallback.onPlay();
            }
        }
    }

    private void nextClip() {
        if (clipIndex + 1 < videoList.size()) {
            prepareClip(clipIndex + 1, 0, true);
        } else {
            handler.removeCallbacks(progressTask);
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            if (playerCallback != null) {
                playerCallback.onCompletion(true);
            }
        }
    }

    private void prepareClip(int index, long offsetInClip, boolean play) {
        releasePlayer();
        if (index >= videoList.size() || surface == null) {
            return;
        }
        clipIndex = index;
        VideoProcessBean bean = videoList.get(index);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(bean.getPath());
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnCompletionListener(mp -> nextClip());
            mediaPlayer.prepare();
            mediaPlayer.seekTo((int) (bean.getStartTime() + offsetInClip));
            if (play) {
                mediaPlayer.start();
                handler.post(progressTask);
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
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (initialized) {
            prepareClip(clipIndex, 0, false);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        releasePlayer();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void onDestroyView() {
        releasePlayer();
        super.onDestroyView();
    }

    public interface PlayerCallback {
        void onCompletion(boolean b);

        void onPlay();

        void onStop();

        void onProgressChanged(int i, boolean b);

        void onError();
    }
}
