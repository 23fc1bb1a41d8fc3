// Stand-in for GSYVideoPlayer's player view (GSYVideoView / GSYVideoControlView / GSYBaseVideoPlayer, under the
// obfuscated member names the app calls): takes a url, a title and a cover, shows its controls for each play
// state, plays through the shared android.media.MediaPlayer of GSYVideoManager, and moves into a full-screen or small copy.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, GSYMediaPlayerListener,
        IGSYSurfaceListener, MeasureHelper.MeasureFormVideoParamsListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    // views (ids of com.shuyu.gsyvideoplayer.R)
    protected View ay;            // start / pause button
    protected View aA;            // loading
    protected SeekBar aB;         // progress
    protected ImageView aC;       // full screen button
    protected ImageView aD;       // back button
    protected TextView aE;        // title
    protected TextView aF;        // current time
    protected TextView aG;        // total time
    protected View aH;            // lock screen button
    protected ViewGroup aI;       // top bar
    protected ViewGroup aJ;       // bottom bar
    protected ViewGroup aK;       // cover holder
    protected ProgressBar aL;     // bottom progress line
    protected GSYVideoProgressListener aR;       // progress listener

    // state
    protected int bb = -1;        // play state
    protected Context by;         // context the view was made with
    protected String bz = "";     // url as given
    protected String bA = "";     // url played
    protected String bB = "";     // title
    protected long bi;            // position kept on pause
    protected boolean bl;         // seek bar being dragged
    protected boolean bm;         // this is the full-screen copy
    protected boolean am;         // a drag on the video changes the position

    // render
    protected GSYRenderView M;                       // render view maker
    protected ViewGroup N;                           // render view container
    protected int S;                                 // rotation
    protected GSYVideoGLView.ShaderInterface P;      // GL effect
    protected float[] mMatrixGL;                     // GL matrix
    protected GSYVideoGLViewBaseRender Q;            // GL renderer
    protected int T;                                 // GL mode

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoAllCallBack videoAllCallBack;
    private Map<String, String> mapHeadData = new HashMap<>();
    private boolean cacheWithPlay;
    private boolean looping;
    private boolean needShowWifiTip = true;
    private boolean needLockFull;
    private boolean lockLand;
    private boolean rotateWithSystem = true;
    private boolean rotateViewAuto = true;
    private boolean showFullAnimation = true;
    private boolean touchWiget = true;
    private boolean pauseBeforePrepared;
    private String playTag = "";
    private int playPosition = -22;
    private long seekOnStart = -1;
    private int enlargeImageRes = -1;
    private int shrinkImageRes = -1;
    private View thumbImageView;
    private View.OnClickListener backFromFullScreenListener;
    private float downX;
    private float downY;
    private int downPosition;
    private int seekTimePosition;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (bb == CURRENT_STATE_PLAYING || bb == CURRENT_STATE_PAUSE) {
                int position = getCurrentPositionWhenPlaying();
                int duration = getDuration();
                int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
                a(progress, GSYVideoManager.instance().getBufferPercent(), position, duration);
            }
            if (bb == CURRENT_STATE_PLAYING) {
                handler.postDelayed(this, 300);
            }
        }
    };

    private final Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (bb != CURRENT_STATE_NORMAL && bb != CURRENT_STATE_ERROR && bb != CURRENT_STATE_AUTO_COMPLETE
                    && bb != -1) {
                x();
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        a(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        bm = fullFlag != null && fullFlag;
        a(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    public abstract int getLayoutId();

    /** Inflates the layout and finds the controls. */
    protected void a(Context context) {
        by = context;
        View.inflate(context, getLayoutId(), this);
        ay = findViewById(com.shuyu.gsyvideoplayer.R.id.start);
        aA = findViewById(com.shuyu.gsyvideoplayer.R.id.loading);
        aB = findViewById(com.shuyu.gsyvideoplayer.R.id.progress);
        aC = findViewById(com.shuyu.gsyvideoplayer.R.id.fullscreen);
        aD = findViewById(com.shuyu.gsyvideoplayer.R.id.back);
        aE = findViewById(com.shuyu.gsyvideoplayer.R.id.title);
        aF = findViewById(com.shuyu.gsyvideoplayer.R.id.current);
        aG = findViewById(com.shuyu.gsyvideoplayer.R.id.total);
        aH = findViewById(com.shuyu.gsyvideoplayer.R.id.lock_screen);
        aI = findViewById(com.shuyu.gsyvideoplayer.R.id.layout_top);
        aJ = findViewById(com.shuyu.gsyvideoplayer.R.id.layout_bottom);
        aK = findViewById(com.shuyu.gsyvideoplayer.R.id.thumb);
        aL = findViewById(com.shuyu.gsyvideoplayer.R.id.bottom_progressbar);
        N = findViewById(com.shuyu.gsyvideoplayer.R.id.surface_container);
        if (ay != null) {
            ay.setOnClickListener(this);
        }
        if (aC != null) {
            aC.setOnClickListener(this);
            aC.setImageResource(bm ? getShrinkImageRes() : getEnlargeImageRes());
        }
        if (aD != null) {
            aD.setOnClickListener(this);
        }
        if (aK != null) {
            aK.setOnClickListener(this);
        }
        if (aB != null) {
            aB.setOnSeekBarChangeListener(this);
        }
        if (N != null) {
            final GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (videoAllCallBack != null) {
                        if (bm) {
                            videoAllCallBack.onClickBlankFullscreen(bz, bB, GSYBaseVideoPlayer.this);
                        } else {
                            videoAllCallBack.onClickBlank(bz, bB, GSYBaseVideoPlayer.this);
                        }
                    }
                    k();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    ai();
                    return true;
                }
            });
            N.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestures.onTouchEvent(event);
                    if (!touchWiget) {
                        return true;
                    }
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            downPosition = getCurrentPositionWhenPlaying();
                            am = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float deltaX = event.getX() - downX;
                            float deltaY = event.getY() - downY;
                            if (!am && Math.abs(deltaX) > 80 && (bb == CURRENT_STATE_PLAYING || bb == CURRENT_STATE_PAUSE)) {
                                am = true;
                            }
                            if (am) {
                                a(deltaX, deltaY, event.getY());
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            l();
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        }
    }

    // ---- set up ----

    public boolean a(String url, boolean cacheWithPlay, String title) {
        return a(url, cacheWithPlay, (File) null, title);
    }

    public boolean a(String url, boolean cacheWithPlay, File cachePath, String title) {
        if (isCurrentMediaListener() && TextUtils.equals(url, bz)
                && bb != CURRENT_STATE_NORMAL && bb != -1 && bb != CURRENT_STATE_ERROR) {
            return true;
        }
        if (isCurrentMediaListener() && bb != CURRENT_STATE_NORMAL && bb != -1) {
            GSYVideoManager.releaseAllVideos();
        }
        this.cacheWithPlay = cacheWithPlay;
        bz = url == null ? "" : url;
        bA = bz;
        bB = title == null ? "" : title;
        bi = 0;
        if (aE != null) {
            aE.setText(bB);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public boolean b(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        if (a(url, cacheWithPlay, cachePath, title)) {
            this.mapHeadData.clear();
            if (mapHeadData != null) {
                this.mapHeadData.putAll(mapHeadData);
            }
            return true;
        }
        return false;
    }

    // ---- playing ----

    /** Starts playing from the start (cover tapped or asked by code). */
    public void s() {
        if (videoAllCallBack != null) {
            videoAllCallBack.onClickStartThumb(bz, bB, this);
        }
        prepareVideo();
        startDismissControlViewTimer();
    }

    public void startPlayLogic() {
        s();
    }

    /** Starts unless it plays already; asks first on a mobile network. */
    public void o() {
        if (bb == CURRENT_STATE_NORMAL || bb == -1 || bb == CURRENT_STATE_ERROR || bb == CURRENT_STATE_AUTO_COMPLETE) {
            if (ao()) {
                t();
                return;
            }
            s();
        }
    }

    /** Pauses. */
    public void n() {
        onVideoPause();
    }

    /** Stops and releases when this view plays. */
    public void aH() {
        if (isCurrentMediaListener()) {
            GSYVideoManager.releaseAllVideos();
        } else {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
    }

    protected void prepareVideo() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        manager.setPlayTag(playTag);
        manager.setPlayPosition(playPosition);
        pauseBeforePrepared = false;
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(bz, bB, this);
        }
        ac();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        manager.prepare(getContext(), bA, mapHeadData, looping);
    }

    /** Play / pause button. */
    protected void ah() {
        if (TextUtils.isEmpty(bA) || TextUtils.isEmpty(bA.trim())) {
            onError(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, android.media.MediaPlayer.MEDIA_ERROR_MALFORMED);
            return;
        }
        if (bb == CURRENT_STATE_NORMAL || bb == -1 || bb == CURRENT_STATE_ERROR) {
            if (ao()) {
                t();
                return;
            }
            startButtonLogic();
        } else if (bb == CURRENT_STATE_PLAYING) {
            bi = GSYVideoManager.instance().getCurrentPosition();
            GSYVideoManager.instance().pause();
            if (videoAllCallBack != null) {
                if (bm) {
                    videoAllCallBack.onClickStopFullscreen(bz, bB, this);
                } else {
                    videoAllCallBack.onClickStop(bz, bB, this);
                }
            }
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (bb == CURRENT_STATE_PAUSE) {
            if (videoAllCallBack != null) {
                if (bm) {
                    videoAllCallBack.onClickResumeFullscreen(bz, bB, this);
                } else {
                    videoAllCallBack.onClickResume(bz, bB, this);
                }
            }
            if (isCurrentMediaListener() && GSYVideoManager.instance().isPrepared()) {
                GSYVideoManager.instance().start();
                setStateAndUi(CURRENT_STATE_PLAYING);
            } else {
                startButtonLogic();
            }
        } else if (bb == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    protected void startButtonLogic() {
        if (videoAllCallBack != null) {
            if (bb == CURRENT_STATE_ERROR) {
                videoAllCallBack.onClickStartError(bz, bB, this);
            } else {
                videoAllCallBack.onClickStartIcon(bz, bB, this);
            }
        }
        prepareVideo();
    }

    /** Whether to ask before playing on a mobile network. */
    protected boolean ao() {
        return needShowWifiTip && !bz.startsWith("file") && !bz.startsWith("android.resource") && !bz.startsWith("/")
                && !CommonUtil.isWifiConnected(getContext());
    }

    /** Asks before playing on a mobile network; the standard player shows a dialog. */
    protected void t() {
        s();
    }

    public void a(long position) {
        if (isCurrentMediaListener() && GSYVideoManager.instance().isPrepared()) {
            GSYVideoManager.instance().seekTo(position);
        } else {
            seekOnStart = position;
        }
    }

    public void seekTo(long position) {
        a(position);
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    protected boolean isCurrentMediaListener() {
        return GSYVideoManager.instance().listener() == this;
    }

    // ---- what the shared media player tells ----

    @Override
    public void onPrepared() {
        if (bb != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(bz, bB, this);
        }
        if (seekOnStart > 0) {
            GSYVideoManager.instance().seekTo(seekOnStart);
            seekOnStart = -1;
        }
        if (pauseBeforePrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            return;
        }
        GSYVideoManager.instance().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        bi = 0;
        if (videoAllCallBack != null) {
            videoAllCallBack.onAutoComplete(bz, bB, this);
        }
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        bi = 0;
        if (N != null && N.getChildCount() > 0) {
            N.removeAllViews();
        }
        if (!bm && isCurrentMediaListener()) {
            GSYVideoManager.instance().setListener(null);
            GSYVideoManager.instance().setLastListener(null);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
        if (what == 38 || what == -38) {
            return;
        }
        setStateAndUi(CURRENT_STATE_ERROR);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPlayError(bz, bB, this);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START && bb == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END && bb == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    @Override
    public void onVideoSizeChanged() {
        if (M != null) {
            M.requestLayout();
        }
    }

    /** Back from full screen: the inline view takes the video back. */
    @Override
    public void onBackFullscreen() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View oldF = vp.findViewById(GSYVideoManager.FULLSCREEN_ID);
        if (oldF instanceof GSYVideoPlayer) {
            a(oldF, vp, (GSYVideoPlayer) oldF);
        }
    }

    @Override
    public void onVideoPause() {
        if (bb == CURRENT_STATE_PREPAREING) {
            pauseBeforePrepared = true;
        }
        if (isCurrentMediaListener() && GSYVideoManager.instance().isPlaying()) {
            bi = GSYVideoManager.instance().getCurrentPosition();
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        pauseBeforePrepared = false;
        if (bb == CURRENT_STATE_PAUSE && isCurrentMediaListener() && GSYVideoManager.instance().isPrepared()) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    // ---- render view ----

    /** Puts the render view into the container. */
    protected void ac() {
        if (N == null) {
            return;
        }
        M = new GSYRenderView();
        M.addView(getContext(), N, S, this, this, P, mMatrixGL, Q, T);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().setDisplay(surface);
        }
        az();
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().setDisplay(null);
        }
        return true;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
    }

    /** The render view has a surface again. */
    protected void az() {
    }

    @Override
    public int getCurrentVideoWidth() {
        return GSYVideoManager.instance().getVideoWidth();
    }

    @Override
    public int getCurrentVideoHeight() {
        return GSYVideoManager.instance().getVideoHeight();
    }

    /** Whether the video is taller than wide. */
    protected boolean T() {
        return getCurrentVideoHeight() > getCurrentVideoWidth();
    }

    // ---- states and controls ----

    protected void setStateAndUi(int state) {
        bb = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                cancelDismissControlViewTimer();
                q();
                break;
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                y();
                break;
            case CURRENT_STATE_PLAYING:
                z();
                startProgressTimer();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                B();
                break;
            case CURRENT_STATE_PAUSE:
                cancelProgressTimer();
                A();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                C();
                if (aB != null) {
                    aB.setProgress(100);
                }
                if (aF != null && aG != null) {
                    aF.setText(aG.getText());
                }
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                D();
                break;
            default:
                break;
        }
        j();
    }

    public int getCurrentState() {
        return bb;
    }

    /** Shows or hides one control. */
    protected void a(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void showControls(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        a(aI, top);
        a(aJ, bottom);
        a(ay, start);
        a(aA, loading);
        a(aK, thumb);
        a(aL, bottomProgress);
    }

    /** Normal. */
    protected void q() {
        showControls(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    /** Preparing. */
    protected void y() {
        showControls(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    /** Playing, controls shown. */
    protected void z() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    /** Paused, controls shown. */
    protected void A() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    /** Buffering. */
    protected void B() {
        showControls(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    /** Played to the end. */
    protected void C() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    /** Error. */
    protected void D() {
        showControls(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    /** Playing, controls hidden. */
    protected void J() {
        showControls(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    /** Hides the controls (after a while without touch). */
    protected void x() {
        a(aI, INVISIBLE);
        a(aJ, INVISIBLE);
        a(ay, INVISIBLE);
        a(aL, VISIBLE);
    }

    /** A tap on the video shows or hides the controls. */
    protected void k() {
        if (aJ != null && aJ.getVisibility() == VISIBLE) {
            if (bb == CURRENT_STATE_PLAYING) {
                J();
            } else {
                x();
            }
            return;
        }
        switch (bb) {
            case CURRENT_STATE_PLAYING:
                z();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                A();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                B();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                C();
                break;
            default:
                break;
        }
    }

    /** Start button image for the state. */
    protected void j() {
    }

    /** A double tap plays or pauses. */
    protected void ai() {
        if (bb == CURRENT_STATE_PLAYING || bb == CURRENT_STATE_PAUSE) {
            ah();
        }
    }

    /** Dragging on the video moves the position. */
    protected void a(float deltaX, float deltaY, float y) {
        int duration = getDuration();
        int width = getWidth() > 0 ? getWidth() : 1;
        seekTimePosition = (int) (downPosition + deltaX * duration / width);
        if (seekTimePosition < 0) {
            seekTimePosition = 0;
        }
        if (seekTimePosition > duration) {
            seekTimePosition = duration;
        }
        a(deltaX, CommonUtil.stringForTime(seekTimePosition), seekTimePosition, CommonUtil.stringForTime(duration), duration);
    }

    /** The drag on the video ends: seek there. */
    protected void l() {
        if (am) {
            a((long) seekTimePosition);
            if (videoAllCallBack != null) {
                videoAllCallBack.onTouchScreenSeekPosition(bz, bB, this);
            }
        }
        am = false;
        u();
    }

    /** Shows where a drag on the video will seek to; the standard player shows a dialog. */
    protected void a(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        if (aF != null) {
            aF.setText(seekTime);
        }
    }

    /** Hides the drag dialog. */
    protected void u() {
    }

    /** Stops the progress updates. */
    protected void v() {
        cancelProgressTimer();
    }

    /** Stops the timer that hides the controls. */
    protected void w() {
        cancelDismissControlViewTimer();
    }

    protected void a(int progress, int secProgress, int currentTime, int totalTime) {
        if (aR != null && bb == CURRENT_STATE_PLAYING) {
            aR.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (aB == null || aG == null || aF == null) {
            return;
        }
        if (!bl && progress != 0) {
            aB.setProgress(progress);
        }
        if (secProgress > 94) {
            secProgress = 100;
        }
        if (secProgress != 0) {
            aB.setSecondaryProgress(secProgress);
        }
        aG.setText(CommonUtil.stringForTime(totalTime));
        if (currentTime > 0) {
            aF.setText(CommonUtil.stringForTime(currentTime));
        }
        if (aL != null) {
            if (progress != 0) {
                aL.setProgress(progress);
            }
            if (secProgress != 0) {
                aL.setSecondaryProgress(secProgress);
            }
        }
    }

    private void resetProgressAndTime() {
        if (aB != null) {
            aB.setProgress(0);
            aB.setSecondaryProgress(0);
        }
        if (aL != null) {
            aL.setProgress(0);
            aL.setSecondaryProgress(0);
        }
        if (aF != null) {
            aF.setText(CommonUtil.stringForTime(0));
        }
        if (aG != null) {
            aG.setText(CommonUtil.stringForTime(0));
        }
    }

    private void startProgressTimer() {
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, 300);
    }

    private void cancelProgressTimer() {
        handler.removeCallbacks(progressTask);
    }

    private void startDismissControlViewTimer() {
        handler.removeCallbacks(dismissControlTask);
        handler.postDelayed(dismissControlTask, 2500);
    }

    private void cancelDismissControlViewTimer() {
        handler.removeCallbacks(dismissControlTask);
    }

    public int getCurrentPositionWhenPlaying() {
        int position = 0;
        if (bb == CURRENT_STATE_PLAYING || bb == CURRENT_STATE_PAUSE) {
            position = (int) GSYVideoManager.instance().getCurrentPosition();
        }
        if (position == 0 && bi > 0) {
            return (int) bi;
        }
        return position;
    }

    public int getDuration() {
        return (int) GSYVideoManager.instance().getDuration();
    }

    // ---- clicks and seek bar ----

    @Override
    public void onClick(View v) {
        if (v == ay) {
            ah();
        } else if (v == aK) {
            if (bb == CURRENT_STATE_NORMAL || bb == -1) {
                if (ao()) {
                    t();
                    return;
                }
                s();
            } else if (bb == CURRENT_STATE_AUTO_COMPLETE) {
                ah();
            }
        } else if (v == aC) {
            if (bm) {
                GSYVideoManager.backFromWindowFull(getContext());
            } else {
                a(getContext(), true, true);
            }
        } else if (v == aD) {
            if (bm) {
                GSYVideoManager.backFromWindowFull(getContext());
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && aF != null) {
            aF.setText(CommonUtil.stringForTime((int) (progress * (long) getDuration() / 100)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        bl = true;
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        bl = false;
        if (videoAllCallBack != null) {
            if (bm) {
                videoAllCallBack.onClickSeekbarFullscreen(bz, bB, this);
            } else {
                videoAllCallBack.onClickSeekbar(bz, bB, this);
            }
        }
        if (isCurrentMediaListener() && GSYVideoManager.instance().isPrepared()) {
            GSYVideoManager.instance().seekTo(seekBar.getProgress() * (long) getDuration() / 100);
        }
        startDismissControlViewTimer();
    }

    // ---- full screen and small window ----

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return a(context, actionBar, statusBar);
    }

    /** Shows a full-screen copy over the activity; the copy plays on. */
    public GSYBaseVideoPlayer a(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = vp.findViewById(GSYVideoManager.FULLSCREEN_ID);
        if (old != null && old.getParent() != null) {
            vp.removeView((View) old.getParent());
        }
        if (N != null && N.getChildCount() > 0) {
            N.removeAllViews();
        }
        final GSYBaseVideoPlayer copy = makeCopy(activity, true);
        if (copy == null) {
            return null;
        }
        copy.setId(GSYVideoManager.FULLSCREEN_ID);
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(0xff000000);
        frame.addView(copy, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        vp.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        a(this, copy);
        if (copy.aD != null) {
            copy.aD.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backFromFullScreenListener != null) {
                        backFromFullScreenListener.onClick(v);
                    } else {
                        GSYVideoManager.backFromWindowFull(v.getContext());
                    }
                }
            });
        }
        GSYVideoManager.instance().setLastListener(this);
        GSYVideoManager.instance().setListener(copy);
        a(activity, copy, frame);
        copy.ac();
        copy.setStateAndUi(bb);
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(bz, bB, copy);
        }
        return copy;
    }

    /** Lays out the full-screen copy in its frame. */
    protected void a(Context context, GSYBaseVideoPlayer player, FrameLayout container) {
        player.setVisibility(VISIBLE);
        container.setVisibility(VISIBLE);
        player.setKeepScreenOn(true);
    }

    /** The inline view takes the video back from the full-screen copy. */
    protected void a(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() != null) {
            vp.removeView((View) oldF.getParent());
        }
        int state = gsyVideoPlayer != null ? gsyVideoPlayer.bb : bb;
        if (gsyVideoPlayer != null) {
            a(gsyVideoPlayer, this);
        }
        GSYVideoManager.instance().setListener(this);
        GSYVideoManager.instance().setLastListener(null);
        ac();
        setStateAndUi(state);
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(bz, bB, this);
        }
        if (aC != null) {
            aC.setImageResource(getEnlargeImageRes());
        }
    }

    /** Shows a small copy in the corner of the activity; the copy plays on. */
    public GSYBaseVideoPlayer a(Point size, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return null;
        }
        ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = vp.findViewById(GSYVideoManager.SMALL_ID);
        if (old != null) {
            vp.removeView(old);
        }
        if (N != null && N.getChildCount() > 0) {
            N.removeAllViews();
        }
        GSYBaseVideoPlayer copy = makeCopy(activity, false);
        if (copy == null) {
            return null;
        }
        copy.setId(GSYVideoManager.SMALL_ID);
        vp.addView(copy, new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        a(this, copy);
        GSYVideoManager.instance().setLastListener(this);
        GSYVideoManager.instance().setListener(copy);
        copy.ac();
        copy.setStateAndUi(bb);
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterSmallWidget(bz, bB, copy);
        }
        return copy;
    }

    private GSYBaseVideoPlayer makeCopy(Context context, boolean full) {
        try {
            return getClass().getConstructor(Context.class, Boolean.class).newInstance(context, full);
        } catch (Exception e) {
            return null;
        }
    }

    /** Copies what the player plays from one view to another. */
    protected void a(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.bz = from.bz;
        to.bA = from.bA;
        to.bB = from.bB;
        to.bi = from.bi;
        to.bb = from.bb;
        to.S = from.S;
        to.aR = from.aR;
        to.videoAllCallBack = from.videoAllCallBack;
        to.mapHeadData = new HashMap<>(from.mapHeadData);
        to.cacheWithPlay = from.cacheWithPlay;
        to.looping = from.looping;
        to.needShowWifiTip = from.needShowWifiTip;
        to.needLockFull = from.needLockFull;
        to.playTag = from.playTag;
        to.playPosition = from.playPosition;
        to.enlargeImageRes = from.enlargeImageRes;
        to.shrinkImageRes = from.shrinkImageRes;
        to.backFromFullScreenListener = from.backFromFullScreenListener;
        if (to.aE != null) {
            to.aE.setText(to.bB);
        }
        if (to.aC != null) {
            to.aC.setImageResource(to.bm ? to.getShrinkImageRes() : to.getEnlargeImageRes());
        }
    }

    /** Whether this view is the full-screen copy. */
    public boolean aO() {
        return bm;
    }

    /** The view that shows the video now: the full-screen or small copy when there is one. */
    public GSYVideoPlayer getCurrentPlayer() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity != null) {
            View full = activity.findViewById(GSYVideoManager.FULLSCREEN_ID);
            if (full instanceof GSYVideoPlayer) {
                return (GSYVideoPlayer) full;
            }
            View small = activity.findViewById(GSYVideoManager.SMALL_ID);
            if (small instanceof GSYVideoPlayer) {
                return (GSYVideoPlayer) small;
            }
        }
        return this instanceof GSYVideoPlayer ? (GSYVideoPlayer) this : null;
    }

    public Context getActivityContext() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity != null ? activity : getContext();
    }

    // ---- settings and parts ----

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.aR = listener;
    }

    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        this.backFromFullScreenListener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        this.needShowWifiTip = needShowWifiTip;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        a(aH, needLockFull && bm ? VISIBLE : GONE);
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setIsTouchWiget(boolean touchWiget) {
        this.touchWiget = touchWiget;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setMapHeadData(Map<String, String> headers) {
        mapHeadData = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
    }

    public void setThumbImageView(View view) {
        if (aK != null) {
            thumbImageView = view;
            aK.removeAllViews();
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                aK.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public View getThumbImageView() {
        return thumbImageView;
    }

    public void setBottomProgressBarDrawable(Drawable drawable) {
        if (aL != null) {
            aL.setProgressDrawable(drawable);
        }
    }

    public void setEnlargeImageRes(int res) {
        enlargeImageRes = res;
        if (aC != null && !bm) {
            aC.setImageResource(res);
        }
    }

    public void setShrinkImageRes(int res) {
        shrinkImageRes = res;
        if (aC != null && bm) {
            aC.setImageResource(res);
        }
    }

    public int getEnlargeImageRes() {
        return enlargeImageRes == -1 ? com.shuyu.gsyvideoplayer.R.drawable.gsy_video_enlarge : enlargeImageRes;
    }

    public int getShrinkImageRes() {
        return shrinkImageRes == -1 ? com.shuyu.gsyvideoplayer.R.drawable.gsy_video_shrink : shrinkImageRes;
    }

    public TextView getTitleTextView() {
        return aE;
    }

    public ImageView getBackButton() {
        return aD;
    }

    public ImageView getFullscreenButton() {
        return aC;
    }

    public View getStartButton() {
        return ay;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelProgressTimer();
        cancelDismissControlViewTimer();
    }
}
