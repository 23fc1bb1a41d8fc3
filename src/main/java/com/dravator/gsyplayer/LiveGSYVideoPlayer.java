/*
 * Extends the library's standard player view with live-stream handling. setUp() marks a URL as
 * live when it holds an m3u8 extension or starts with an rtmp or rtsp scheme. That liveAddress
 * flag then hides the time labels and seek bar, turns the bottom progress bar GONE, and blocks the
 * seek dialog and position-change gestures. A separate small-window flag hides the top and bottom
 * bars in the pause and playing states and reroutes tap toggling. On going full screen,
 * cloneParams() carries showRightIcon and liveAddress to the new player, and
 * startWindowFullscreen() then sets up its share icon, title and bottom views; the mobile-data
 * prompt reads and writes the static NetworkTipState flags.
 */
package com.dravator.gsyplayer;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.List;

public class LiveGSYVideoPlayer extends StandardGSYVideoPlayer {

    protected ImageView rightShareIcon;
    protected View.OnClickListener rightShareIconClickListener;
    /**
     * Read only on the full-screen copy in startWindowFullscreen(), where cloneParams() has
     * carried it, so it has to be set before going full screen to take effect there.
     */
    protected boolean showRightIcon = false;
    /**
     * Set either by setUp() from the URL pattern or by hand through setLiveAddress(); each later
     * successful setUp() overwrites a value set by hand.
     */
    private boolean liveAddress;//是否为直播地址
    private boolean showTitle = false;//默认隐藏title
    /**
     * When false, onError() still runs the parent's error handling but shows no toast at all.
     */
    private boolean showErrorTips = true;
    /**
     * Read only by changeUiToNormal(); init() starts the container GONE whatever this holds.
     */
    private boolean showTopContainer = false;//默认隐藏顶部TopContainer
    /**
     * Checked in the pause, playing and normal UI changes and in both tap-toggle overrides. It is
     * not among the fields cloneParams() copies to another player.
     */
    private boolean smallerWindowForJJRB = false;//小窗模式

    public LiveGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LiveGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveGSYVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return com.dravator.gsyplayer.R.layout.noah_gsy_video_layout;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The later share-icon calls rely on this field; findViewById gives null if the layout has
        // no view with this id.
        rightShareIcon = findViewById(com.dravator.gsyplayer.R.id.imageViewRight);
        // Hidden at init; the override of setViewShowState(View, int) below also keeps this view GONE
        // whenever a live address is set.
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // Visible only when the state is -1 (not set up yet), normal or error; in any other state
        // the view keeps the visibility the parent gave it.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        // Replaces whatever click handling the parent put on the button, calling this class's
        // startWindowFullscreen override with both flags true.
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(mContext, true, true);
            }
        });
        // The top container starts GONE; changeUiToNormal() later chooses VISIBLE or INVISIBLE from
        // showTopContainer.
        mTopContainer.setVisibility(GONE);
        // showTitle is false by default and has no setter here, so the title is INVISIBLE in the
        // inline view; the full-screen copy turns it back on in startWindowFullscreen.
        if (showTitle) {
            getTitleTextView().setVisibility(VISIBLE);
        } else {
            getTitleTextView().setVisibility(INVISIBLE);
        }
    }

    @Override
    public int getEnlargeImageRes() {
        return com.dravator.gsyplayer.R.drawable.noah_gsy_ic_video_enlarge;
    }

    @Override
    public int getShrinkImageRes() {
        return com.dravator.gsyplayer.R.drawable.noah_gsy_ic_video_shrink;

    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // The error state and every state other than playing get the same small play icon; only
            // playing uses the selector.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(com.dravator.gsyplayer.R.drawable.noah_gsy_selector_video_play_button);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(com.dravator.gsyplayer.R.drawable.noah_gsy_ic_player_small_play);
            } else {
                imageView.setImageResource(com.dravator.gsyplayer.R.drawable.noah_gsy_ic_player_small_play);
            }
        }
    }

    /**
     * Runs the parent's error handling first, then picks one toast. Having no connected network
     * wins over everything; next comes a null or empty mUrl, and otherwise a generic playback
     * failure. Because setUp() rejects empty URLs before storing them, the empty-URL toast appears
     * only when no URL was ever set.
     */
    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (showErrorTips) {
            if (!isNetworkAvailable(getContext())) {
                Toast.makeText(getContext(), com.dravator.gsyplayer.R.string.noah_gsy_video_current_net_error, Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(mUrl)) {
                    Toast.makeText(getContext(), com.dravator.gsyplayer.R.string.noah_gsy_video_empty_url_tips, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), com.dravator.gsyplayer.R.string.noah_gsy_video_play_fail_tips, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns true only when an active network exists and is both available and connected; a
     * missing ConnectivityManager or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    protected void addTextureView() {
        // Uses PlayerRenderFactory instead of the parent's default, so the kind of render view
        // follows GSYVideoType.getRenderType(). This player is passed twice, once as surface
        // listener and once as measure callback.
        mTextureView = new PlayerRenderFactory();
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this, mEffectFilter, mMatrixGL, mRenderer, mMode);

    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // The parent sends its visibility changes through this method. Showing the bottom
        // container first resets the time labels and seek bar from liveAddress, and the container
        // itself then falls through to the parent below. On a live address, a request to show the
        // bottom progress bar is turned into GONE.
        if (view == mBottomContainer && visibility == VISIBLE) {
            setBottomViewsVisible(this, liveAddress);
        }
        if (view == mBottomProgressBar &&
                visibility == VISIBLE && liveAddress) {
            mBottomProgressBar.setVisibility(GONE);
        } else {
            super.setViewShowState(view, visibility);
        }
    }

    public void replay() {
        // Reuses the parent's start-icon click handling, so the effect depends on the current
        // state as that handling treats it.
        clickStartIcon();
    }

    public void setRightShareIconClickListener(OnClickListener rightShareIconClickListener) {
        this.rightShareIconClickListener = rightShareIconClickListener;
        // Throws if called before init(Context) has set rightShareIcon.
        rightShareIcon.setOnClickListener(rightShareIconClickListener);
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer source, GSYBaseVideoPlayer target) {
        // Both players are cast, so source and target must be LiveGSYVideoPlayer instances or a
        // ClassCastException follows. The listener, the error-tip flag, the top-container flag and
        // the small-window flag are not copied.
        super.cloneParams(source, target);
        LiveGSYVideoPlayer videoPlayer = (LiveGSYVideoPlayer) source;
        LiveGSYVideoPlayer sampleVideo = (LiveGSYVideoPlayer) target;
        sampleVideo.showRightIcon = videoPlayer.showRightIcon;
        sampleVideo.liveAddress = videoPlayer.liveAddress;
    }

    public void setShowRightIcon(boolean showRightIcon) {
        this.showRightIcon = showRightIcon;
    }

    public void setSmallerWindowForJJRB(boolean smallerWindowForJJRB) {
        this.smallerWindowForJJRB = smallerWindowForJJRB;
    }

    public void setShowTopContainer(boolean showTopContainer) {
        this.showTopContainer = showTopContainer;
    }

    public void setShowErrorTips(boolean showErrorTips) {
        this.showErrorTips = showErrorTips;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean fullFlag, boolean transitionAll) {
        // The start button stays unclickable while the full-screen copy is built and is made
        // clickable again afterwards, even when the parent returns null.
        if (null != mStartButton) {
            mStartButton.setClickable(false);
        }
        GSYBaseVideoPlayer vp = super.startWindowFullscreen(context, fullFlag, transitionAll);
        if (vp != null) {
            LiveGSYVideoPlayer liveVP = (LiveGSYVideoPlayer) vp;
            // The share icon shows only when setShowRightIcon(true) was called and the copy's
            // mIfCurrentIsFullscreen flag is set. The listener comes from this instance because the
            // copy step copies only showRightIcon and liveAddress.
            if (liveVP.showRightIcon && liveVP.mIfCurrentIsFullscreen && liveVP.rightShareIcon != null) {
                liveVP.rightShareIcon.setVisibility(VISIBLE);
                //全屏是否显示分享
                if (rightShareIconClickListener != null) {
                    liveVP.rightShareIcon.setOnClickListener(rightShareIconClickListener);
                }
            }
            // The title is forced visible on the full-screen copy regardless of showTitle, and its
            // text comes from this instance's mTitle.
            liveVP.getTitleTextView().setVisibility(View.VISIBLE);
            liveVP.getTitleTextView().setText(mTitle);
            // Applies this instance's liveAddress to the copy's time labels and seek bar.
            setBottomViewsVisible(liveVP, liveAddress);
        }
        if (null != mStartButton) {
            mStartButton.setClickable(true);
        }
        return vp;
    }

    @Override
    public boolean setUp(String url, boolean changeState, File cachePath, String title) {
        // A null or empty URL returns false before the parent runs, so the previous mUrl and
        // liveAddress stay unchanged.
        if (TextUtils.isEmpty(url)) {
            return false;//设置地址为空则先返回
        }
        boolean setResult = super.setUp(url, changeState, cachePath, title);
        if (setResult) {
            if (mUrl.contains(".m3u8") || mUrl.contains(".M3U8")
                    || mUrl.startsWith("rtmp") || mUrl.startsWith("RTMP")
                    || mUrl.startsWith("rtsp") || mUrl.startsWith("RTSP")) {
                liveAddress = true;
            } else {
                liveAddress = false;
            }
        }
        return setResult;
    }

    /**
     * 设置底部View在直播以及非直播的状态显示
     */
    protected void setBottomViewsVisible(LiveGSYVideoPlayer liveVP, boolean isLiveAddress) {
        // Works on the given player, not necessarily this one, so it also serves the full-screen
        // copy. INVISIBLE rather than GONE keeps the hidden views' space in the bottom bar layout.
        if (isLiveAddress) { //如果是直播地址，则不显示拖动进度等
            liveVP.mCurrentTimeTextView.setVisibility(View.INVISIBLE);
            liveVP.mTotalTimeTextView.setVisibility(View.INVISIBLE);//隐藏时间
            liveVP.mProgressBar.setVisibility(View.INVISIBLE);
        } else {
            liveVP.mCurrentTimeTextView.setVisibility(View.VISIBLE);
            liveVP.mTotalTimeTextView.setVisibility(View.VISIBLE);
            liveVP.mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getRightShareIcon() {
        return rightShareIcon;
    }

    public ViewGroup getTopContainer() {
        return mTopContainer;
    }

    public ViewGroup getBottomContainer() {
        return mBottomContainer;
    }

    @Override
    protected void resolveNormalVideoShow(View just, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // The player argument is cast, so it must be a LiveGSYVideoPlayer. Its progress dialog is
        // dismissed and both timers are cancelled before the parent restores the inline view.
        LiveGSYVideoPlayer liveGSYVideoPlayer = (LiveGSYVideoPlayer) gsyVideoPlayer;
        liveGSYVideoPlayer.dismissProgressDialog();
        liveGSYVideoPlayer.cancelProgressTimer();
        liveGSYVideoPlayer.cancelDismissControlViewTimer();
        super.resolveNormalVideoShow(just, vp, gsyVideoPlayer);
    }

    @Override
    protected void touchDoubleUp() {
        //如果是直播则不显示拖动进度等
        if (liveAddress) {
            return;
        }
        super.touchDoubleUp();
    }

    @Override
    protected void showProgressDialog(float percent, String skipTime, int seekTime, String totalStr, int totalValue) {
        //如果是直播则不显示拖动进度等
        if (liveAddress) {
            return;
        }
        super.showProgressDialog(percent, skipTime, seekTime, totalStr, totalValue);
    }

    @Override
    protected void touchSurfaceUp() {
        //如果是直播且mChangePosition为true，则跳过父类逻辑
        if (liveAddress && mChangePosition) {
            return;
        }
        super.touchSurfaceUp();
    }

    @Override
    protected void touchSurfaceMove(float x, float sumX, float sumY) {
        //如果是直播且mChangePosition为true，则跳过父类逻辑
        if (liveAddress && mChangePosition) {
            return;
        }
        super.touchSurfaceMove(x, sumX, sumY);
    }

    @Override
    protected void setProgressAndTime(int secProgress, int currentTime, int currentPosition, int duration) {
        super.setProgressAndTime(secProgress, currentTime, currentPosition, duration);
        // Overwrites the text the parent put in the total-time label, prefixing a slash so it
        // reads after the current-time label as current/total.
        mTotalTimeTextView.setText("/" + CommonUtil.stringForTime(duration));
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        // Shows the thumbnail layer on error, matching init(), which also shows it for the error
        // state.
        setViewShowState(mThumbImageViewLayout, VISIBLE);

    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        //小窗模式下隐藏顶部和底部控件
        if (smallerWindowForJJRB) {
            setViewShowState(mTopContainer, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
        }

    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        //小窗模式下隐藏顶部和底部控件
        if (smallerWindowForJJRB) {
            setViewShowState(mTopContainer, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        if (showTopContainer) {
            setViewShowState(mTopContainer, VISIBLE);
        } else {
            setViewShowState(mTopContainer, INVISIBLE);
        }
        // This check comes after the showTopContainer choice and overrides it: with both flags
        // true, the top container ends INVISIBLE.
        if (smallerWindowForJJRB) {
            setViewShowState(mTopContainer, INVISIBLE);
        }
    }

    @Override
    protected void hideAllWidget() {
        // In small-window mode hideAllWidget() runs the parent's onClickUiToggle(), and the
        // onClickUiToggle() override below does nothing. This way the onClickUiToggle() behaviour
        // stays reachable only through hideAllWidget().
        if (smallerWindowForJJRB) {
            super.onClickUiToggle();//小窗模式下改用父类的onClickUiToggle()
        } else {
            super.hideAllWidget();
        }
    }

    @Override
    protected void onClickUiToggle() {
        if (smallerWindowForJJRB) {
            //小窗模式下不处理
        } else {
            super.onClickUiToggle();
        }
    }

    public boolean isLiveAddress() {
        return liveAddress;
    }

    public void setLiveAddress(boolean liveAddress) {
        // Overrides URL-based detection until the next successful setUp(). Views that are already
        // shown or hidden are not refreshed here; the new value applies on the next gesture or
        // bottom-bar update.
        this.liveAddress = liveAddress;
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // The bottom bar stays hidden while preparing, overriding the parent's layout for that
        // state.
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected boolean isShowNetConfirm() {
        // With the tip enabled, a user who has once confirmed mobile-data playback skips the
        // prompt. With the tip disabled the parent's decision stands unchanged. For example,
        // tipEnabled true and mobileDataAllowed true give false whatever the parent returns.
        if (NetworkTipState.getTipEnabled()) {
            return super.isShowNetConfirm() && !NetworkTipState.getMobileDataAllowed();
        }
        return super.isShowNetConfirm();
    }

    @Override
    protected void showWifiDialog() {
        // If a network is available, the user is asked. Confirming sets the static
        // mobileDataAllowed flag before starting playback, so later checks with the tip enabled
        // skip the prompt; cancelling only dismisses. With no network available, playback starts
        // directly without asking, and any failure goes through onError().
        if (NetworkUtils.isAvailable(mContext)) {
            // AlertDialog needs an activity context for its window, which the plain view context
            // may not be.
            AlertDialog.Builder tipDialog = new AlertDialog.Builder(getActivityContext());
            tipDialog.setMessage(getResources().getString(com.dravator.gsyplayer.R.string.tips_not_wifi));
            tipDialog.setPositiveButton(getResources().getString(com.dravator.gsyplayer.R.string.tips_not_wifi_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetworkTipState.setMobileDataAllowed(true);
                            dialog.dismiss();
                            startPlayLogic();
                        }
                    });
            tipDialog.setNegativeButton(getResources().getString(com.dravator.gsyplayer.R.string.tips_not_wifi_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            tipDialog.create().show();
        } else {
            startPlayLogic();
        }
    }


    @Override
    protected void az() {
        super.az();
        // onVideoResume() runs only when the app process is in the foreground, so nothing starts
        // while the app is in the background.
        if (getContext() != null) {
            if (isAppInForeground(getContext())) {
                onVideoResume();
            }
        }
    }

    @Override
    protected void resolveFullVideoShow(final Context context, final GSYBaseVideoPlayer player, final FrameLayout container) {
        // After the parent sets up the full-screen view, on devices reporting a vendor
        // irregular-screen feature it waits for one layout pass and reads where the container sits
        // on screen. If both x and y are 70 px or less, the player gets a 70 px top margin for
        // portrait video or a 70 px left margin otherwise. For example, a container at (0, 0) in
        // portrait gets topMargin 70, while one at (0, 90) is left alone.
        super.resolveFullVideoShow(context, player, container);
        final boolean isPort = isVerticalVideo();
        // 判断是否为OPPO异形屏幕
        boolean hetero = false;
        // A failing feature query is printed and treated as false, so no margin is added.
        try {
            hetero = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hetero) {
            if (container == null) {
                return;
            }
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the margin is applied at
                    // most once per full-screen entry.
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] location = new int[2];
                    container.getLocationOnScreen(location);
                    int xLocation = location[0];
                    int yLocation = location[1];
                    int offsetValue = 60 + 10;
                    boolean isHetero = xLocation > offsetValue || yLocation > offsetValue;
                    if (!isHetero) {
                        // The cast holds only when the player's parent is a FrameLayout; otherwise
                        // it throws.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) player.getLayoutParams();
                        if (isPort) {
                            lp.topMargin = offsetValue;
                        } else {
                            lp.leftMargin = offsetValue;
                        }
                        player.setLayoutParams(lp);
                    }
                }
            });
        }
    }

    /**
     * Looks for the entry whose process name equals the package name and reports whether its
     * importance is exactly IMPORTANCE_FOREGROUND. A null or empty list, or no matching entry,
     * gives false, so processes running under another name are never matched.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null || processInfoList.isEmpty()) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.processName.equals(context.getPackageName())) {
                return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }


}
