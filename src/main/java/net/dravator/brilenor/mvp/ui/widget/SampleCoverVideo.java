/*
 * Video player built on StandardGSYVideoPlayer that shows a cover image, loaded by Glide, over the
 * video until playback covers it. loadCover stores the URL and fallback resource so that the
 * separate player instances created for fullscreen can load the same cover. Overrides of the base
 * class's visibility hooks keep the cover layout from being hidden through setViewShowState, hide
 * the bottom bar while preparing, and remove the start button in the small-window player.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.ucap.xcycompanies.R;

//继承StandardGSYVideoPlayer
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    ImageView thumbImage;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        //增加封面
        thumbImage = findViewById(R.id.thumbImage);
        // The cover layout is shown when the player has not started, is idle, or is in error, so a
        // fresh or failed player displays its cover.
        if (mThumbImageViewLayout != null) {
            if (mCurrentState == -1
                    || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
                mThumbImageViewLayout.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * 代码中修改封面
     */
    public void loadCover(String url, int defaultId) {

        // URL and fallback resource are kept so startWindowFullscreen can repeat the load on the
        // new player instance; coverSize holds the resource id.
        this.coverUrl = url;
        this.coverSize = defaultId;
        // Glide's frame option is in microseconds, so for a video URL the frame at one second is
        // used; the fallback resource serves as both placeholder and error image, and the request
        // is bound to the application context.
        Glide
                .with(getContext().getApplicationContext())
                .applyDefaultRequestOptions(new RequestOptions()
                        .frame(1000000L)
                        .centerCrop()
                        .error(defaultId)
                        .placeholder(defaultId))

                .load(url)//图片的url
                .into(thumbImage);
    }

    String coverUrl;
    int coverSize;

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean fullFlag, boolean similarFull) {
        // The base class builds a separate player for fullscreen, which has none of this
        // instance's cover state, so the saved cover is loaded onto it.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, fullFlag, similarFull);
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) gsyBaseVideoPlayer;
        sampleCoverVideo.loadCover(coverUrl, coverSize);
        return gsyBaseVideoPlayer;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point originSize, boolean actionBar, boolean statusBar) {

        // The small-window player gets its start button hidden and its reference cleared.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.showSmallVideo(originSize, actionBar, statusBar);

        sampleCoverVideo.mStartButton.setVisibility(View.GONE);
        sampleCoverVideo.mStartButton = null;

        return sampleCoverVideo;
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Requests to hide the cover layout are dropped, so the base class can show it through
        // this method but never hide it.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    protected void changeUiToPreparingShow() {
        // After the base handling, mBottomContainer is made invisible.
        super.changeUiToPreparingShow();

        setViewShowState(mBottomContainer, View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        // The layout has to contain a view with id thumbImage, since init looks it up there.
        return R.layout.video_layout_cover;
    }

}
