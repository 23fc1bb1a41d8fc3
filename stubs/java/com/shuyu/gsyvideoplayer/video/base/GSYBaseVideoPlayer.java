// Stand-in for GSYVideoPlayer's player view (GSYVideoView / GSYVideoControlView / GSYBaseVideoPlayer in one
// class, with the members the app calls): takes a url, a title and a cover, shows its controls for each play
// state, plays through the shared android.media.MediaPlayer of GSYVideoManager, and moves into a full-screen or
// small copy. o(), n() and az() keep the shrunk names the app calls: their use does not show which of the
// library's members they are.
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
    protected View mStartButton;                                  // start / pause button
    protected View mLoadingProgressBar;                           // loading
    protected SeekBar mProgressBar;                               // progress
    protected ImageView mFullscreenButton;                        // full screen button
    protected ImageView mBackButton;                              // back button
    protected TextView mTitleTextView;                            // title
    protected TextView mCurrentTimeTextView;                      // current time
    protected TextView mTotalTimeTextView;                        // total time
    protected View mLockScreen;                                   // lock screen button
    protected ViewGroup mTopContainer;                            // top bar
    protected ViewGroup mBottomContainer;                         // bottom bar
    protected ViewGroup mThumbImageViewLayout;                    // cover holder
    protected ProgressBar mBottomProgressBar;                     // bottom progress line
    protected GSYVideoProgressListener mGSYVideoProgressListener; // progress listener

    // state
    protected int mCurrentState = -1;         // play state
    protected Context mContext;               // context the view was made with
    protected String mOriginUrl = "";         // url as given
    protected String mUrl = "";               // url played
    protected String mTitle = "";             // title
    protected long mCurrentPosition;          // position kept on pause
    protected boolean mTouchingProgressBar;   // seek bar being dragged
    protected boolean mIfCurrentIsFullscreen; // this is the full-screen copy
    protected boolean mChangePosition;        // a drag on the video changes the position

    // render
    protected GSYRenderView mTextureView;                   // render view maker
    protected ViewGroup mTextureViewContainer;              // render view container
    protected int mRotate;                                  // rotation
    protected GSYVideoGLView.ShaderInterface mEffectFilter; // GL effect
    protected float[] mMatrixGL;                            // GL matrix
    protected GSYVideoGLViewBaseRender mRenderer;           // GL renderer
    protected int mMode;                                    // GL mode

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoAllCallBack videoAllCallBack;
    private Map<String, String> mapHeadData = new HashMap<>();
    private boolean cacheWithPlay;
    private boolean looping;
    private boolean needShowWifiTip = true;
    /**
     * needLockFull, lockLand, rotateWithSystem, rotateViewAuto and showFullAnimation are stored
     * and copied but never read in this stub. The library uses them for screen orientation, the
     * landscape lock and the full-screen animation.
     */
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
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                int position = getCurrentPositionWhenPlaying();
                int duration = getDuration();
                int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
                setProgressAndTime(progress, GSYVideoManager.instance().getBufferPercent(), position, duration);
            }
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                handler.postDelayed(this, 300);
            }
        }
    };

    private final Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR && mCurrentState != CURRENT_STATE_AUTO_COMPLETE
                    && mCurrentState != -1) {
                hideAllWidget();
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /** Inflates the layout and finds the controls. */
    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mStartButton = findViewById(com.shuyu.gsyvideoplayer.R.id.start);
        mLoadingProgressBar = findViewById(com.shuyu.gsyvideoplayer.R.id.loading);
        mProgressBar = findViewById(com.shuyu.gsyvideoplayer.R.id.progress);
        mFullscreenButton = findViewById(com.shuyu.gsyvideoplayer.R.id.fullscreen);
        mBackButton = findViewById(com.shuyu.gsyvideoplayer.R.id.back);
        mTitleTextView = findViewById(com.shuyu.gsyvideoplayer.R.id.title);
        mCurrentTimeTextView = findViewById(com.shuyu.gsyvideoplayer.R.id.current);
        mTotalTimeTextView = findViewById(com.shuyu.gsyvideoplayer.R.id.total);
        mLockScreen = findViewById(com.shuyu.gsyvideoplayer.R.id.lock_screen);
        mTopContainer = findViewById(com.shuyu.gsyvideoplayer.R.id.layout_top);
        mBottomContainer = findViewById(com.shuyu.gsyvideoplayer.R.id.layout_bottom);
        mThumbImageViewLayout = findViewById(com.shuyu.gsyvideoplayer.R.id.thumb);
        mBottomProgressBar = findViewById(com.shuyu.gsyvideoplayer.R.id.bottom_progressbar);
        mTextureViewContainer = findViewById(com.shuyu.gsyvideoplayer.R.id.surface_container);
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(this);
            mFullscreenButton.setImageResource(mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes());
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(this);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        if (mTextureViewContainer != null) {
            final GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (videoAllCallBack != null) {
                        if (mIfCurrentIsFullscreen) {
                            videoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, GSYBaseVideoPlayer.this);
                        } else {
                            videoAllCallBack.onClickBlank(mOriginUrl, mTitle, GSYBaseVideoPlayer.this);
                        }
                    }
                    onClickUiToggle();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    touchDoubleUp();
                    return true;
                }
            });
            mTextureViewContainer.setOnTouchListener(new OnTouchListener() {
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
                            mChangePosition = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float deltaX = event.getX() - downX;
                            float deltaY = event.getY() - downY;
                            // Only a horizontal drag of more than 80 px seeks here, and deltaY is
                            // never used. The library also changes volume and brightness on
                            // vertical drags.
                            if (!mChangePosition && Math.abs(deltaX) > 80 && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
                                mChangePosition = true;
                            }
                            if (mChangePosition) {
                                touchSurfaceMove(deltaX, deltaY, event.getY());
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            touchSurfaceUp();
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

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, (File) null, title);
    }

    /**
     * cacheWithPlay and cachePath never change the played url here: mUrl stays the given url. In
     * the library, cacheWithPlay makes the video play through its local cache proxy.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        if (isCurrentMediaListener() && TextUtils.equals(url, mOriginUrl)
                && mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != -1 && mCurrentState != CURRENT_STATE_ERROR) {
            return true;
        }
        if (isCurrentMediaListener() && mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != -1) {
            GSYVideoManager.releaseAllVideos();
        }
        this.cacheWithPlay = cacheWithPlay;
        mOriginUrl = url == null ? "" : url;
        mUrl = mOriginUrl;
        mTitle = title == null ? "" : title;
        mCurrentPosition = 0;
        if (mTitleTextView != null) {
            mTitleTextView.setText(mTitle);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        if (setUp(url, cacheWithPlay, cachePath, title)) {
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
    public void startPlayLogic() {
        if (videoAllCallBack != null) {
            videoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
        }
        prepareVideo();
        startDismissControlViewTimer();
    }

    /** Starts unless it plays already; asks first on a mobile network. */
    public void o() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == -1 || mCurrentState == CURRENT_STATE_ERROR || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (isShowNetConfirm()) {
                showWifiDialog();
                return;
            }
            startPlayLogic();
        }
    }

    /** Pauses. */
    public void n() {
        onVideoPause();
    }

    /** Stops and releases when this view plays. */
    public void release() {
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
            videoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        addTextureView();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        manager.prepare(getContext(), mUrl, mapHeadData, looping);
    }

    /** Play / pause button. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mUrl.trim())) {
            onError(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, android.media.MediaPlayer.MEDIA_ERROR_MALFORMED);
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == -1 || mCurrentState == CURRENT_STATE_ERROR) {
            if (isShowNetConfirm()) {
                showWifiDialog();
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentPosition = GSYVideoManager.instance().getCurrentPosition();
            GSYVideoManager.instance().pause();
            if (videoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    videoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    videoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (videoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    videoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                } else {
                    videoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
            }
            if (isCurrentMediaListener() && GSYVideoManager.instance().isPrepared()) {
                GSYVideoManager.instance().start();
                setStateAndUi(CURRENT_STATE_PLAYING);
            } else {
                startButtonLogic();
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    protected void startButtonLogic() {
        if (videoAllCallBack != null) {
            if (mCurrentState == CURRENT_STATE_ERROR) {
                videoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            } else {
                videoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
        }
        prepareVideo();
    }

    /** Whether to ask before playing on a mobile network. */
    protected boolean isShowNetConfirm() {
        return needShowWifiTip && !mOriginUrl.startsWith("file") && !mOriginUrl.startsWith("android.resource") && !mOriginUrl.startsWith("/")
                && !CommonUtil.isWifiConnected(getContext());
    }

    /** Asks before playing on a mobile network; the standard player shows a dialog. */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    public void seekTo(long position) {
        if (isCurrentMediaListener() && GSYVideoManager.instance().isPrepared()) {
            GSYVideoManager.instance().seekTo(position);
        } else {
            seekOnStart = position;
        }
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
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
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
        mCurrentPosition = 0;
        if (videoAllCallBack != null) {
            videoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mCurrentPosition = 0;
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        if (!mIfCurrentIsFullscreen && isCurrentMediaListener()) {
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
            videoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    @Override
    public void onVideoSizeChanged() {
        if (mTextureView != null) {
            mTextureView.requestLayout();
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
            resolveNormalVideoShow(oldF, vp, (GSYVideoPlayer) oldF);
        }
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            pauseBeforePrepared = true;
        }
        if (isCurrentMediaListener() && GSYVideoManager.instance().isPlaying()) {
            mCurrentPosition = GSYVideoManager.instance().getCurrentPosition();
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        pauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener() && GSYVideoManager.instance().isPrepared()) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    // ---- render view ----

    /** Puts the render view into the container. */
    protected void addTextureView() {
        if (mTextureViewContainer == null) {
            return;
        }
        mTextureView = new GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this, mEffectFilter, mMatrixGL, mRenderer, mMode);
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
    protected boolean isVerticalVideo() {
        return getCurrentVideoHeight() > getCurrentVideoWidth();
    }

    // ---- states and controls ----

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                cancelDismissControlViewTimer();
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startProgressTimer();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                cancelProgressTimer();
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                changeUiToCompleteShow();
                if (mProgressBar != null) {
                    mProgressBar.setProgress(100);
                }
                if (mCurrentTimeTextView != null && mTotalTimeTextView != null) {
                    mCurrentTimeTextView.setText(mTotalTimeTextView.getText());
                }
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                changeUiToError();
                break;
            default:
                break;
        }
        updateStartImage();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Shows or hides one control. */
    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void showControls(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
    }

    /** Normal. */
    protected void changeUiToNormal() {
        showControls(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    /** Preparing. */
    protected void changeUiToPreparingShow() {
        showControls(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    /** Playing, controls shown. */
    protected void changeUiToPlayingShow() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    /** Paused, controls shown. */
    protected void changeUiToPauseShow() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    /** Buffering. */
    protected void changeUiToPlayingBufferingShow() {
        showControls(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    /** Played to the end. */
    protected void changeUiToCompleteShow() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    /** Error. */
    protected void changeUiToError() {
        showControls(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    /** Playing, controls hidden. */
    protected void changeUiToPlayingClear() {
        showControls(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    /** Hides the controls (after a while without touch). */
    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    /** A tap on the video shows or hides the controls. */
    protected void onClickUiToggle() {
        if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                changeUiToPlayingClear();
            } else {
                hideAllWidget();
            }
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            default:
                break;
        }
    }

    /** Start button image for the state. */
    protected void updateStartImage() {
    }

    /** A double tap plays or pauses. */
    protected void touchDoubleUp() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            clickStartIcon();
        }
    }

    /** Dragging on the video moves the position. */
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int duration = getDuration();
        int width = getWidth() > 0 ? getWidth() : 1;
        seekTimePosition = (int) (downPosition + deltaX * duration / width);
        if (seekTimePosition < 0) {
            seekTimePosition = 0;
        }
        if (seekTimePosition > duration) {
            seekTimePosition = duration;
        }
        showProgressDialog(deltaX, CommonUtil.stringForTime(seekTimePosition), seekTimePosition, CommonUtil.stringForTime(duration), duration);
    }

    /** The drag on the video ends: seek there. */
    protected void touchSurfaceUp() {
        if (mChangePosition) {
            seekTo(seekTimePosition);
            if (videoAllCallBack != null) {
                videoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
            }
        }
        mChangePosition = false;
        dismissProgressDialog();
    }

    /** Shows where a drag on the video will seek to; the standard player shows a dialog. */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(seekTime);
        }
    }

    /** Hides the drag dialog. */
    protected void dismissProgressDialog() {
    }

    /** Stops the progress updates. */
    protected void cancelProgressTimer() {
        handler.removeCallbacks(progressTask);
    }

    /** Stops the timer that hides the controls. */
    protected void cancelDismissControlViewTimer() {
        handler.removeCallbacks(dismissControlTask);
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (mProgressBar == null || mTotalTimeTextView == null || mCurrentTimeTextView == null) {
            return;
        }
        if (!mTouchingProgressBar && progress != 0) {
            mProgressBar.setProgress(progress);
        }
        if (secProgress > 94) {
            secProgress = 100;
        }
        if (secProgress != 0) {
            mProgressBar.setSecondaryProgress(secProgress);
        }
        mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        if (currentTime > 0) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        }
        if (mBottomProgressBar != null) {
            if (progress != 0) {
                mBottomProgressBar.setProgress(progress);
            }
            if (secProgress != 0) {
                mBottomProgressBar.setSecondaryProgress(secProgress);
            }
        }
    }

    private void resetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(0);
            mBottomProgressBar.setSecondaryProgress(0);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(0));
        }
    }

    private void startProgressTimer() {
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, 300);
    }

    private void startDismissControlViewTimer() {
        handler.removeCallbacks(dismissControlTask);
        handler.postDelayed(dismissControlTask, 2500);
    }

    public int getCurrentPositionWhenPlaying() {
        int position = 0;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            position = (int) GSYVideoManager.instance().getCurrentPosition();
        }
        if (position == 0 && mCurrentPosition > 0) {
            return (int) mCurrentPosition;
        }
        return position;
    }

    public int getDuration() {
        return (int) GSYVideoManager.instance().getDuration();
    }

    // ---- clicks and seek bar ----

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout) {
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == -1) {
                if (isShowNetConfirm()) {
                    showWifiDialog();
                    return;
                }
                startPlayLogic();
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                clickStartIcon();
            }
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                GSYVideoManager.backFromWindowFull(getContext());
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v == mBackButton) {
            if (mIfCurrentIsFullscreen) {
                GSYVideoManager.backFromWindowFull(getContext());
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) (progress * (long) getDuration() / 100)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        if (videoAllCallBack != null) {
            if (mIfCurrentIsFullscreen) {
                videoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                videoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (isCurrentMediaListener() && GSYVideoManager.instance().isPrepared()) {
            GSYVideoManager.instance().seekTo(seekBar.getProgress() * (long) getDuration() / 100);
        }
        startDismissControlViewTimer();
    }

    // ---- full screen and small window ----

    /** Shows a full-screen copy over the activity; the copy plays on. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = vp.findViewById(GSYVideoManager.FULLSCREEN_ID);
        if (old != null && old.getParent() != null) {
            vp.removeView((View) old.getParent());
        }
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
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
        cloneParams(this, copy);
        if (copy.mBackButton != null) {
            copy.mBackButton.setOnClickListener(new OnClickListener() {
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
        resolveFullVideoShow(activity, copy, frame);
        copy.addTextureView();
        copy.setStateAndUi(mCurrentState);
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, copy);
        }
        return copy;
    }

    /** Lays out the full-screen copy in its frame. */
    protected void resolveFullVideoShow(Context context, GSYBaseVideoPlayer player, FrameLayout container) {
        player.setVisibility(VISIBLE);
        container.setVisibility(VISIBLE);
        player.setKeepScreenOn(true);
    }

    /** The inline view takes the video back from the full-screen copy. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() != null) {
            vp.removeView((View) oldF.getParent());
        }
        int state = gsyVideoPlayer != null ? gsyVideoPlayer.mCurrentState : mCurrentState;
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
        }
        GSYVideoManager.instance().setListener(this);
        GSYVideoManager.instance().setLastListener(null);
        addTextureView();
        setStateAndUi(state);
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setImageResource(getEnlargeImageRes());
        }
    }

    /** Shows a small copy in the corner of the activity; the copy plays on. */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return null;
        }
        ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = vp.findViewById(GSYVideoManager.SMALL_ID);
        if (old != null) {
            vp.removeView(old);
        }
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        GSYBaseVideoPlayer copy = makeCopy(activity, false);
        if (copy == null) {
            return null;
        }
        copy.setId(GSYVideoManager.SMALL_ID);
        vp.addView(copy, new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        cloneParams(this, copy);
        GSYVideoManager.instance().setLastListener(this);
        GSYVideoManager.instance().setListener(copy);
        copy.addTextureView();
        copy.setStateAndUi(mCurrentState);
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, copy);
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
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mOriginUrl = from.mOriginUrl;
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mCurrentState = from.mCurrentState;
        to.mRotate = from.mRotate;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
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
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(to.mTitle);
        }
        if (to.mFullscreenButton != null) {
            to.mFullscreenButton.setImageResource(to.mIfCurrentIsFullscreen ? to.getShrinkImageRes() : to.getEnlargeImageRes());
        }
    }

    /** Whether this view is the full-screen copy. */
    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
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
        this.mGSYVideoProgressListener = listener;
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
        // The lock button is only shown or hidden here and has no click handling. In the library,
        // tapping it locks the controls in full screen.
        setViewShowState(mLockScreen, needLockFull && mIfCurrentIsFullscreen ? VISIBLE : GONE);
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
        if (mThumbImageViewLayout != null) {
            thumbImageView = view;
            mThumbImageViewLayout.removeAllViews();
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public View getThumbImageView() {
        return thumbImageView;
    }

    public void setBottomProgressBarDrawable(Drawable drawable) {
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgressDrawable(drawable);
        }
    }

    public void setEnlargeImageRes(int res) {
        enlargeImageRes = res;
        if (mFullscreenButton != null && !mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(res);
        }
    }

    public void setShrinkImageRes(int res) {
        shrinkImageRes = res;
        if (mFullscreenButton != null && mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(res);
        }
    }

    public int getEnlargeImageRes() {
        return enlargeImageRes == -1 ? com.shuyu.gsyvideoplayer.R.drawable.gsy_video_enlarge : enlargeImageRes;
    }

    public int getShrinkImageRes() {
        return shrinkImageRes == -1 ? com.shuyu.gsyvideoplayer.R.drawable.gsy_video_shrink : shrinkImageRes;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelProgressTimer();
        cancelDismissControlViewTimer();
    }
}
