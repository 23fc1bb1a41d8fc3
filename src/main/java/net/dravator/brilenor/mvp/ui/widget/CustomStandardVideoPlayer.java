/*
 * A video player view built on the GSYVideoPlayer standard player that adds a live mode, optional
 * hiding of the controls and the start button, an error layout with tap-to-retry, and resuming
 * from the last saved position. Each changeUiTo* override lets super set the state first and then
 * reapplies its own visibility rules from the flags isLive, showControlView and showStartButton.
 * Positions are written to LongValueStore under mOriginUrl from the pause, fullscreen and seek
 * callbacks, read back in onPrepared() to seek, and reset to 0 on automatic completion. The player
 * registers itself as its own VideoAllCallBack in init(), which is how those callbacks run. The
 * flags are copied to a new player instance in cloneParams() and kept across state saving through
 * PlaySavedState.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.ucap.xcycompanies.R;

import java.io.File;
import java.util.Map;

import net.dravator.brilenor.app.utils.LongValueStore;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;

/**
 * Extends the standard player and also listens to its own playback events through
 * VideoAllCallBack.
 */
public class CustomStandardVideoPlayer extends StandardGSYVideoPlayer implements VideoAllCallBack {

    private LinearLayout errorLayout;
    private TextView errorText;
    private ImageView startImage;
    /**
     * Live mode hides the current time, total time and seek bar, switches the idle start icon to
     * the live one, and turns off the drag-seek dialog by reporting no dialog layout.
     */
    private boolean isLive;
    /**
     * When false, the state overrides hide the top container, bottom container and bottom progress
     * bar; the playing state also hides the start button.
     */
    private boolean showControlView = true;
    /**
     * When false, every state override ends by forcing the start button invisible, and
     * changeUiToError() does not show the error layout.
     */
    private boolean showStartButton = true;

    public CustomStandardVideoPlayer(Context context, Boolean fullFlag) {
        // fullFlag is passed unchanged to super.
        super(context, fullFlag);
    }

    public CustomStandardVideoPlayer(Context context) {
        super(context);
    }

    public CustomStandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // init() looks up lyt_error and tv_error and calls a method on the text view, so this
        // layout must contain both ids.
        return R.layout.custom_standard_video_player_layout;
    }

    @Override
    protected void init(final Context context) {
        // super.init() runs first so that the layout from getLayoutId() and the base views such as
        // mLockScreen are in place before they are used below.
        super.init(context);
        // Replaces the default drawables of the thin bottom progress bar and of the fullscreen
        // enlarge and shrink toggle.
        setBottomProgressBarDrawable(getResources().getDrawable(R.drawable.custom_standard_video_player_bottom_progress));
        setEnlargeImageRes(R.mipmap.custom_standard_video_player_full_enlarge_image);
        setShrinkImageRes(R.mipmap.custom_standard_video_player_full_shrink_image);
        //去除横屏和全屏按钮
        mLockScreen.setVisibility(View.GONE);
        mBackButton.setVisibility(View.GONE);
        errorLayout = findViewById(R.id.lyt_error);
        errorText = findViewById(R.id.tv_error);
        // startImage is kept separately from mStartButton and is only used by setIcVideoPlayer().
        startImage = findViewById(com.umeng.share.R.id.start);
        // Clicks on the error text go to this view's onClick(), which retries playback.
        errorText.setOnClickListener(this);
        // The position saving and the onClickStop() forwarding below depend on this
        // self-registration.
        setVideoAllCallBack(this);
    }

    @Override
    protected void showWifiDialog() {
        // A non-WiFi prompt. Only confirming calls startPlayLogic(). Cancelling leaves playback not
        // started.
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setTexts("提示", "您正在使用非WiFi网络，是否继续播放?", "继续播放", "算了吧");
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Starting happens only from this branch; onCancel() does nothing.
                startPlayLogic();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // The normal (idle) state keeps the top container invisible, while INVISIBLE still
        // reserves its layout space.
        setViewShowState(mTopContainer, View.INVISIBLE);
        setViewShowState(errorLayout, View.GONE);
        // Every state override ends by re-hiding mStartButton when the start button is disabled,
        // because super may have made it visible again.
        if (!showStartButton) {
            setViewShowState(mStartButton, INVISIBLE);
        }
        // Both branches set all three views, because setIsLive() can change the mode between
        // sources and a view hidden for a live stream must be shown again for a recorded one.
        if (isLive) {
            setViewShowState(mCurrentTimeTextView, View.INVISIBLE);
            setViewShowState(mTotalTimeTextView, View.INVISIBLE);
            setViewShowState(mProgressBar, View.INVISIBLE);
        } else {
            setViewShowState(mCurrentTimeTextView, View.VISIBLE);
            setViewShowState(mTotalTimeTextView, View.VISIBLE);
            setViewShowState(mProgressBar, View.VISIBLE);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(errorLayout, View.GONE);
        // Only this state also hides the start button under showControlView; the other states
        // leave it to the showStartButton check at the end.
        if (!showControlView) {
            setViewShowState(mStartButton, INVISIBLE);
            setViewShowState(mTopContainer, View.GONE);
            setViewShowState(mBottomContainer, View.GONE);
            setViewShowState(mBottomProgressBar, View.GONE);
        }
        if (isLive) {
            setViewShowState(mCurrentTimeTextView, View.INVISIBLE);
            setViewShowState(mTotalTimeTextView, View.INVISIBLE);
            setViewShowState(mProgressBar, View.INVISIBLE);
        } else {
            setViewShowState(mCurrentTimeTextView, View.VISIBLE);
            setViewShowState(mTotalTimeTextView, View.VISIBLE);
            setViewShowState(mProgressBar, View.VISIBLE);

        }
        if (!showStartButton) {
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(errorLayout, View.GONE);
        // Same flag handling as the playing state, so controls stay hidden while the source is
        // preparing.
        if (!showControlView) {
            setViewShowState(mTopContainer, View.GONE);
            setViewShowState(mBottomContainer, View.GONE);
            setViewShowState(mBottomProgressBar, View.GONE);
        }
        if (isLive) {
            setViewShowState(mCurrentTimeTextView, View.INVISIBLE);
            setViewShowState(mTotalTimeTextView, View.INVISIBLE);
            setViewShowState(mProgressBar, View.INVISIBLE);
        } else {
            setViewShowState(mCurrentTimeTextView, View.VISIBLE);
            setViewShowState(mTotalTimeTextView, View.VISIBLE);
            setViewShowState(mProgressBar, View.VISIBLE);
        }
        if (!showStartButton) {
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(errorLayout, View.GONE);
        // Hiding the containers in pause means a paused player without controls shows no bottom
        // bar either.
        if (!showControlView) {
            setViewShowState(mTopContainer, View.GONE);
            setViewShowState(mBottomContainer, View.GONE);
            setViewShowState(mBottomProgressBar, View.GONE);
        }
        if (isLive) {
            setViewShowState(mCurrentTimeTextView, View.INVISIBLE);
            setViewShowState(mTotalTimeTextView, View.INVISIBLE);
            setViewShowState(mProgressBar, View.INVISIBLE);
        } else {
            setViewShowState(mCurrentTimeTextView, View.VISIBLE);
            setViewShowState(mTotalTimeTextView, View.VISIBLE);
            setViewShowState(mProgressBar, View.VISIBLE);

        }
        if (!showStartButton) {
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        // Buffering applies the same rules, so a stall does not bring back controls hidden by the
        // flags.
        setViewShowState(errorLayout, View.GONE);
        if (!showControlView) {
            setViewShowState(mTopContainer, View.GONE);
            setViewShowState(mBottomContainer, View.GONE);
            setViewShowState(mBottomProgressBar, View.GONE);
        }
        if (isLive) {
            setViewShowState(mCurrentTimeTextView, View.INVISIBLE);
            setViewShowState(mTotalTimeTextView, View.INVISIBLE);
            setViewShowState(mProgressBar, View.INVISIBLE);
        } else {
            setViewShowState(mCurrentTimeTextView, View.VISIBLE);
            setViewShowState(mTotalTimeTextView, View.VISIBLE);
            setViewShowState(mProgressBar, View.VISIBLE);
        }
        if (!showStartButton) {
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        // The completion state follows the same rules as the other states.
        setViewShowState(errorLayout, View.GONE);
        if (!showControlView) {
            setViewShowState(mTopContainer, View.GONE);
            setViewShowState(mBottomContainer, View.GONE);
            setViewShowState(mBottomProgressBar, View.GONE);
        }
        if (isLive) {
            setViewShowState(mCurrentTimeTextView, View.INVISIBLE);
            setViewShowState(mTotalTimeTextView, View.INVISIBLE);
            setViewShowState(mProgressBar, View.INVISIBLE);
        } else {
            setViewShowState(mCurrentTimeTextView, View.VISIBLE);
            setViewShowState(mTotalTimeTextView, View.VISIBLE);
            setViewShowState(mProgressBar, View.VISIBLE);
        }
        if (!showStartButton) {
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToError() {
        // When showStartButton is false, no error layout is shown on error.
        super.changeUiToError();
        // The error layout is only shown when the start button is allowed. Otherwise
        // changeUiToError() leaves both as super set them.
        if (showStartButton) {
            // The error layout replaces the start button as the visible retry target in this
            // state.
            setViewShowState(errorLayout, View.VISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        // The clear state hides the error layout but does not apply the showControlView or isLive
        // rules.
        setViewShowState(errorLayout, View.GONE);
        if (!showStartButton) {
            setViewShowState(mStartButton, View.INVISIBLE);
        }
    }

    @Override
    protected void updateStartImage() {
        // A start button that is not an ImageView keeps whatever look the layout gave it.
        if (mStartButton instanceof ImageView) {
            ImageView startImage = (ImageView) mStartButton;
            // Pause icon while playing; every other state shows the live or video play icon
            // according to isLive.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                startImage.setImageResource(R.mipmap.item_comment_adapter_video_pause_image);
            } else {
                if (isLive) {
                    startImage.setImageResource(R.mipmap.item_comment_adapter_live_image);
                } else {
                    startImage.setImageResource(R.mipmap.item_comment_adapter_video_image);
                }
            }
        }
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // An empty or null url does not reach super. It shows the error state through
        // changeUiToError() and reports failure.
        if (TextUtils.isEmpty(url)) {
            changeUiToError();
            return false;
        }
        // Non-empty urls go to super, whose result is returned.
        return super.setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    /**
     * Back to the idle look for a newly set source: normal state, progress at 0.
     */
    public void resetViews() {
        // Runs the normal-state UI through setStateAndUi(), which ends in changeUiToNormal() and
        // its flag rules.
        setStateAndUi(CURRENT_STATE_NORMAL);
        // The seek bar is reset only if the layout provided one.
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
    }


    @Override
    public void onPrepared() {
        super.onPrepared();
        // The tag, when set, must be a Manuscript. It is marked as playing here and cleared in
        // onVideoPause() and onCompletion().
        Manuscript manuscript = (Manuscript) getTag();
        // A player without a tag skips the playing flag.
        if (manuscript != null) {
            manuscript.setPlaying(true);
        }
        // Resuming needs a key; with an empty mOriginUrl playback starts wherever super left it.
        if (!TextUtils.isEmpty(mOriginUrl)) {
            // A stored position at or past the end is reset to 0, e.g. stored 125000 with duration
            // 120000 gives a seek to 0. When getDuration() returns 0 any non-negative stored value
            // passes this check, so playback starts at 0.
            if (LongValueStore.getInstance().get(mOriginUrl) >= getDuration()) {
                LongValueStore.getInstance().put(mOriginUrl, 0);
            }
            long position = LongValueStore.getInstance().get(mOriginUrl);
            seekTo(position);
            //界面刷新
            int progress = (int) position * 100 / (getDuration() != 0 ? getDuration() : 1);
            mProgressBar.setProgress(progress);
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        // Mirrors onPrepared(): the tag's playing flag is cleared on pause.
        Manuscript manuscript = (Manuscript) getTag();
        if (manuscript != null) {
            manuscript.setPlaying(false);
        }
        if (!TextUtils.isEmpty(mOriginUrl)) {
            // Saves the current position under mOriginUrl so that onPrepared() can resume from it
            // later.
            LongValueStore.getInstance().put(mOriginUrl, getCurrentPositionWhenPlaying());
        }
    }

    @Override
    public void onCompletion() {
        // The playing flag is cleared before super.onCompletion() runs.
        Manuscript manuscript = (Manuscript) getTag();
        if (manuscript != null) {
            manuscript.setPlaying(false);
        }
        super.onCompletion();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Completion clears the saved position for mOriginUrl, so the next play starts at 0.
        LongValueStore.getInstance().put(mOriginUrl, 0);
        // Without this reset getCurrentPositionWhenPlaying() could return the old position from
        // mCurrentPosition and the next save would store it again.
        mCurrentPosition = 0;
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        // Several callbacks save the position the same way. An empty mOriginUrl disables saving
        // and resuming.
        if (!TextUtils.isEmpty(mOriginUrl)) {
            LongValueStore.getInstance().put(mOriginUrl, getCurrentPositionWhenPlaying());
        }
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        if (!TextUtils.isEmpty(mOriginUrl)) {
            LongValueStore.getInstance().put(mOriginUrl, getCurrentPositionWhenPlaying());
        }
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        if (!TextUtils.isEmpty(mOriginUrl)) {
            // Entering fullscreen saves the position the same way.
            LongValueStore.getInstance().put(mOriginUrl, getCurrentPositionWhenPlaying());
        }
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {
        // Stop clicks are forwarded to the PlayerCallback set through setCallback(); with none set
        // nothing happens.
        if (callback != null) {
            callback.onTrigger();
        }

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

        if (!TextUtils.isEmpty(mOriginUrl)) {
            // A touch seek also saves the current position, so the stored value follows the drag.
            LongValueStore.getInstance().put(mOriginUrl, getCurrentPositionWhenPlaying());
        }
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClick(View v) {
        // super handles its own views first; the error text is checked afterwards.
        super.onClick(v);
        // Tapping the error text retries through clickStartIcon().
        if (v == errorText) {
            // Retrying goes through the same path as tapping the start icon.
            clickStartIcon();
        }
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer past, GSYBaseVideoPlayer now) {
        // The three flags are not copied by super, so they are copied here when both players are
        // of this class.
        super.cloneParams(past, now);
        if (past instanceof CustomStandardVideoPlayer) {
            CustomStandardVideoPlayer pastPlayer = (CustomStandardVideoPlayer) past;
            // Only past is checked; now is cast on the assumption that it is of the same class.
            CustomStandardVideoPlayer nowPlayer = (CustomStandardVideoPlayer) now;
            nowPlayer.isLive = pastPlayer.isLive;
            nowPlayer.showControlView = pastPlayer.showControlView;
            nowPlayer.showStartButton = pastPlayer.showStartButton;
            // The live-mode hiding is applied right away on the new instance instead of waiting
            // for its next changeUiTo* call.
            if (nowPlayer.mProgressBar != null && nowPlayer.isLive) {
                nowPlayer.mProgressBar.setVisibility(INVISIBLE);
            }
            if (nowPlayer.mTotalTimeTextView != null && nowPlayer.isLive) {
                nowPlayer.mTotalTimeTextView.setVisibility(INVISIBLE);
            }
            if (nowPlayer.mCurrentTimeTextView != null && nowPlayer.isLive) {
                nowPlayer.mCurrentTimeTextView.setVisibility(INVISIBLE);
            }
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // The super state is wrapped so that the base class's own saved data comes back in
        // onRestoreInstanceState().
        Parcelable superState = super.onSaveInstanceState();
        PlaySavedState savedState = new PlaySavedState(superState);
        savedState.isLive = isLive;
        savedState.showStartButton = showStartButton;
        savedState.showControlView = showControlView;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to be the PlaySavedState built by onSaveInstanceState(); its
        // super state is handed back to super before the flags are read.
        PlaySavedState savedState = (PlaySavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        isLive = savedState.isLive;
        showStartButton = savedState.showStartButton;
        showControlView = savedState.showControlView;
    }

    public void setIsShowControlView(boolean showControlView) {
        // Setters only store the flag; the change shows at the next changeUiTo* call or icon
        // update.
        this.showControlView = showControlView;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setIsShowStartButton(boolean showStartButton) {
        this.showStartButton = showStartButton;
    }

    @Override
    public int getCurrentPositionWhenPlaying() {
        // The player is asked only while playing or paused; other states start from 0.
        int position = 0;
        if (mCurrentState == CURRENT_STATE_PLAYING ||
                mCurrentState == CURRENT_STATE_PAUSE) {
            try {
                // Any failure while reading the position yields 0, without the mCurrentPosition
                // fallback.
                position = (int) GSYVideoManager.instance().getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

        }
        // When the player reports 0 (not playing or paused, or a fresh start), fall back to
        // mCurrentPosition if it is positive. This is why onAutoCompletion() clears mCurrentPosition
        // along with the stored position.
        if (position == 0 && mCurrentPosition > 0) {
            // Example: paused with the manager reporting 0 and mCurrentPosition at 45000 gives
            // 45000.
            return (int) mCurrentPosition;
        }
        return position;
    }

    @Override
    public int getDuration() {
        // The manager's duration is read on each call and narrowed to int; a failure returns 0.
        int duration = 0;
        try {
            duration = (int) GSYVideoManager.instance().getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return duration;
        }
        return duration;
    }

    public void setIcVideoPlayer(int icId) {
        // Forces startImage visible and sets its icon, whatever the current state.
        startImage.setVisibility(View.VISIBLE);
        startImage.setImageResource(icId);
    }

    @Override
    protected int getProgressDialogLayoutId() {
        // 0 tells showProgressDialog() that live streams have no drag-seek dialog.
        if (isLive) {
            return 0;
        }
        return super.getProgressDialogLayoutId();
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        // Live streams report no progress dialog layout (0), so the drag-seek dialog is skipped
        // and mChangePosition is cleared instead of calling super.
        if (getProgressDialogLayoutId() == 0) {
            mChangePosition = false;
            return;
        }
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        // The listener gets the raw values before the null checks and before secProgress is
        // rounded up.
        if (mGSYVideoProgressListener != null) {
            mGSYVideoProgressListener.onProgress(progress,secProgress,currentTime,totalTime);
        }
        if (mProgressBar == null || mTotalTimeTextView == null || mCurrentTimeTextView == null) {
            return;
        }
        if (progress != 0) mProgressBar.setProgress(progress);
        // Buffered progress above 94 is shown as full, e.g. 95 becomes 100 while 94 stays 94.
        if (secProgress > 94) {
            secProgress = 100;
        }
        // Secondary progress is not applied while mTouchingProgressBar is set. Zero values never
        // overwrite existing progress.
        if (secProgress != 0 && !mTouchingProgressBar) {
            mProgressBar.setSecondaryProgress(secProgress);
        }
        // The total time is always rewritten; the current time only when positive, so a 0 keeps
        // the last shown time.
        mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        if (currentTime > 0) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        }
        // mBottomProgressBar is optional. The rest of the update has already run when it is null.
        if (mBottomProgressBar == null) {
            return;
        }
        if (progress != 0) mBottomProgressBar.setProgress(progress);
        if (secProgress != 0 && !mTouchingProgressBar) {
            mBottomProgressBar.setSecondaryProgress(secProgress);
        }
    }

    public void setPendingAction(Runnable pendingAction) {

    }

    /**
     * Receives onClickStop() events; null until setCallback() is called.
     */
    private CustomStandardVideoPlayer.PlayerCallback callback;

    public interface PlayerCallback {
        void onTrigger();
    }

    public void setCallback(CustomStandardVideoPlayer.PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Carries the three flags across view state saving; the show flags default to true like the
     * view's fields.
     */
    static class PlaySavedState extends View.BaseSavedState {
        private boolean isLive;
        private boolean showControlView = true;
        private boolean showStartButton = true;

        public PlaySavedState(Parcel source) {
            super(source);
            // The read order isLive, showControlView, showStartButton must match the write order
            // in writeToParcel().
            isLive = (Boolean) source.readValue(null);
            showControlView = (Boolean) source.readValue(null);
            showStartButton = (Boolean) source.readValue(null);
        }

        public PlaySavedState(Parcelable superState) {
            // Used when saving; the flags are assigned afterwards by onSaveInstanceState().
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the super state, in the order the parcel constructor reads them.
            out.writeValue(isLive);
            out.writeValue(showControlView);
            out.writeValue(showStartButton);
        }

        /**
         * The framework uses CREATOR to rebuild the saved state from a Parcel through the parcel
         * constructor.
         */
        public static final Parcelable.Creator<CustomStandardVideoPlayer.PlaySavedState> CREATOR
                = new Parcelable.Creator<CustomStandardVideoPlayer.PlaySavedState>() {
            @Override
            public CustomStandardVideoPlayer.PlaySavedState createFromParcel(Parcel in) {
                return new CustomStandardVideoPlayer.PlaySavedState(in);
            }

            @Override
            public CustomStandardVideoPlayer.PlaySavedState[] newArray(int size) {
                return new CustomStandardVideoPlayer.PlaySavedState[size];
            }
        };
    }
}
