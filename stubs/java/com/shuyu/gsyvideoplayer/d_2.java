// Stand-in for GSYVideoPlayer's GSYVideoManager (obfuscated d_2): the one shared android.media.MediaPlayer,
// the player view that listens to it, and the app-wide pause / resume / release calls.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.d.a_2;
import com.shuyu.gsyvideoplayer.e.c_2;
import com.shuyu.gsyvideoplayer.g.b_2;

import java.util.List;
import java.util.Map;

public class d_2 implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    /** View id of the full-screen copy of a player. */
    public static final int FULLSCREEN_ID = 0x3f0a3f01;
    /** View id of the small-window copy of a player. */
    public static final int SMALL_ID = 0x3f0a3f02;

    private static d_2 instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private a_2 listener;
    private a_2 lastListener;
    private String playTag = "";
    private int playPosition = -22;
    private List<c_2> optionModelList;
    private boolean needMute;
    private boolean prepared;
    private int bufferPercent;
    private int videoWidth;
    private int videoHeight;
    private Surface surface;

    protected d_2() {
    }

    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** Leaves full screen if a full-screen copy is shown in the context's window; true when it did. */
    public static boolean a(Context context) {
        android.app.Activity activity = b_2.b(context);
        if (activity == null) {
            return false;
        }
        ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View full = vp == null ? null : vp.findViewById(FULLSCREEN_ID);
        if (full == null) {
            return false;
        }
        if (a().lastListener() != null) {
            a().lastListener().f();
        }
        return true;
    }

    /** Stops every player and releases the media player. */
    public static void b() {
        if (a().listener() != null) {
            a().listener().c();
        }
        a().releaseMediaPlayer();
    }

    /** Pauses the playing view (activity pause). */
    public static void c() {
        if (a().listener() != null) {
            a().listener().g();
        }
    }

    /** Resumes the paused view (activity resume). */
    public static void d() {
        if (a().listener() != null) {
            a().listener().h();
        }
    }

    public a_2 listener() {
        return listener;
    }

    public void setListener(a_2 listener) {
        this.listener = listener;
    }

    public a_2 lastListener() {
        return lastListener;
    }

    public void setLastListener(a_2 lastListener) {
        this.lastListener = lastListener;
    }

    /** Tag of the list or page that plays now. */
    public String n() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /** Player options (kept; android's MediaPlayer takes none of them). */
    public void a(List<c_2> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public List<c_2> getOptionModelList() {
        return optionModelList;
    }

    /** Mutes or unmutes playback. */
    public void b(boolean needMute) {
        this.needMute = needMute;
        applyVolume();
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public boolean y() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public long z() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long A() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    /** Pauses the media player. */
    public void v() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public int getBufferPercent() {
        return bufferPercent;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** Opens the url in a new media player; the listener hears when it is prepared or fails. */
    public void prepare(Context context, String url, Map<String, String> headers, boolean looping) {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setLooping(looping);
        try {
            player.setDataSource(context.getApplicationContext(), Uri.parse(url.trim()), headers);
            if (surface != null && surface.isValid()) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.a(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    /** Shows the video on this surface (null detaches it). */
    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface != null && surface.isValid() ? surface : null);
            } catch (IllegalStateException ignored) {
                // released meanwhile
            }
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            mediaPlayer = null;
            prepared = false;
            bufferPercent = 0;
            videoWidth = 0;
            videoHeight = 0;
            old.release();
        }
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float v = needMute ? 0f : 1f;
            mediaPlayer.setVolume(v, v);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        applyVolume();
        if (listener != null) {
            listener.a();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.b();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp == mediaPlayer) {
            bufferPercent = percent;
            if (listener != null) {
                listener.a(percent);
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.d();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener != null) {
            listener.a(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener != null) {
            listener.b(what, extra);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mp == mediaPlayer) {
            videoWidth = width;
            videoHeight = height;
            if (listener != null) {
                listener.e();
            }
        }
    }
}
