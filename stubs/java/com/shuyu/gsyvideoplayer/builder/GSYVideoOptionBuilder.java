// Stand-in for GSYVideoPlayer's builder.GSYVideoOptionBuilder: gathers a player's settings and
// applies them with build(player).
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.Map;

public class GSYVideoOptionBuilder {
    protected String url;
    protected String title;
    protected String playTag = "";
    protected int playPosition = -22;
    protected View thumbImageView;
    protected VideoAllCallBack videoAllCallBack;
    protected GSYVideoProgressListener progressListener;
    protected int enlargeImageRes = -1;
    protected int shrinkImageRes = -1;
    protected boolean touchWiget = true;
    protected boolean rotateViewAuto = true;
    protected boolean lockLand;
    protected boolean showFullAnimation = true;
    protected boolean cacheWithPlay;
    protected boolean needLockFull;
    protected boolean rotateWithSystem = true;
    protected boolean needShowWifiTip = true;
    protected boolean looping;
    protected long seekOnStart = -1;
    protected File cachePath;
    protected Map<String, String> mapHeadData;

    /** Touch gestures on the video. */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean touchWiget) { this.touchWiget = touchWiget; return this; }
    /** Turn the full-screen view with the device. */
    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) { this.rotateViewAuto = rotateViewAuto; return this; }
    /** Full screen stays landscape. */
    public GSYVideoOptionBuilder setLockLand(boolean lockLand) { this.lockLand = lockLand; return this; }
    /** Animate into full screen. */
    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) { this.showFullAnimation = showFullAnimation; return this; }
    /** Cache while playing. */
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) { this.cacheWithPlay = cacheWithPlay; return this; }
    /** Lock button in full screen. */
    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) { this.needLockFull = needLockFull; return this; }
    /** Follow the system's rotation setting. */
    public GSYVideoOptionBuilder setRotateWithSystem(boolean rotateWithSystem) { this.rotateWithSystem = rotateWithSystem; return this; }
    /** Ask before playing on a mobile network. */
    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean needShowWifiTip) { this.needShowWifiTip = needShowWifiTip; return this; }
    public GSYVideoOptionBuilder setEnlargeImageRes(int enlargeImageRes) { this.enlargeImageRes = enlargeImageRes; return this; }
    public GSYVideoOptionBuilder setShrinkImageRes(int shrinkImageRes) { this.shrinkImageRes = shrinkImageRes; return this; }
    public GSYVideoOptionBuilder setPlayPosition(int playPosition) { this.playPosition = playPosition; return this; }
    public GSYVideoOptionBuilder setPlayTag(String playTag) { this.playTag = playTag; return this; }
    public GSYVideoOptionBuilder setUrl(String url) { this.url = url; return this; }
    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) { this.thumbImageView = thumbImageView; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) { this.videoAllCallBack = callBack; return this; }
    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener listener) { this.progressListener = listener; return this; }

    /** Applies the settings to the player and sets it up with the url. */
    public void build(StandardGSYVideoPlayer player) {
        apply(player);
    }

    protected void apply(GSYBaseVideoPlayer player) {
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        if (enlargeImageRes > 0) {
            player.setEnlargeImageRes(enlargeImageRes);
        }
        if (shrinkImageRes > 0) {
            player.setShrinkImageRes(shrinkImageRes);
        }
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setIsTouchWiget(touchWiget);
        player.setRotateViewAuto(rotateViewAuto);
        player.setLockLand(lockLand);
        player.setShowFullAnimation(showFullAnimation);
        player.setNeedLockFull(needLockFull);
        player.setRotateWithSystem(rotateWithSystem);
        player.setNeedShowWifiTip(needShowWifiTip);
        // The title, looping, seekOnStart, cachePath and mapHeadData fields have no setters in
        // this stub, so build always passes null, false or -1 for them. The library's builder sets
        // each one through setVideoTitle, setLooping, setSeekOnStart, setCachePath and
        // setMapHeadData.
        player.setLooping(looping);
        player.setSeekOnStart(seekOnStart);
        player.setVideoAllCallBack(videoAllCallBack);
        player.setGSYVideoProgressListener(progressListener);
        player.setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
    }
}
