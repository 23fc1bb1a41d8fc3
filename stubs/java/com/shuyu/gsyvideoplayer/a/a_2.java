// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (obfuscated a.a_2): gathers a player's settings and
// applies them with a(player).
package com.shuyu.gsyvideoplayer.a;

import android.view.View;

import com.shuyu.gsyvideoplayer.d.h_2;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.Map;

public class a_2 {
    protected String url;
    protected String title;
    protected String playTag = "";
    protected int playPosition = -22;
    protected View thumbImageView;
    protected h_2 videoAllCallBack;
    protected com.shuyu.gsyvideoplayer.d.d_2 progressListener;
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
    public a_2 h(boolean touchWiget) { this.touchWiget = touchWiget; return this; }
    /** Turn the full-screen view with the device. */
    public a_2 m(boolean rotateViewAuto) { this.rotateViewAuto = rotateViewAuto; return this; }
    /** Full screen stays landscape. */
    public a_2 d(boolean lockLand) { this.lockLand = lockLand; return this; }
    /** Animate into full screen. */
    public a_2 e(boolean showFullAnimation) { this.showFullAnimation = showFullAnimation; return this; }
    /** Cache while playing. */
    public a_2 b(boolean cacheWithPlay) { this.cacheWithPlay = cacheWithPlay; return this; }
    /** Lock button in full screen. */
    public a_2 q(boolean needLockFull) { this.needLockFull = needLockFull; return this; }
    /** Follow the system's rotation setting. */
    public a_2 r(boolean rotateWithSystem) { this.rotateWithSystem = rotateWithSystem; return this; }
    /** Ask before playing on a mobile network. */
    public a_2 k(boolean needShowWifiTip) { this.needShowWifiTip = needShowWifiTip; return this; }
    public a_2 a(int enlargeImageRes) { this.enlargeImageRes = enlargeImageRes; return this; }
    public a_2 b(int shrinkImageRes) { this.shrinkImageRes = shrinkImageRes; return this; }
    public a_2 c(int playPosition) { this.playPosition = playPosition; return this; }
    public a_2 a(String playTag) { this.playTag = playTag; return this; }
    public a_2 b(String url) { this.url = url; return this; }
    public a_2 a(View thumbImageView) { this.thumbImageView = thumbImageView; return this; }
    public a_2 a(h_2 callBack) { this.videoAllCallBack = callBack; return this; }
    public a_2 a(com.shuyu.gsyvideoplayer.d.d_2 listener) { this.progressListener = listener; return this; }

    /** Applies the settings to the player and sets it up with the url. */
    public void a(StandardGSYVideoPlayer player) {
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
        player.setLooping(looping);
        player.setSeekOnStart(seekOnStart);
        player.setVideoAllCallBack(videoAllCallBack);
        player.setGSYVideoProgressListener(progressListener);
        player.b(url, cacheWithPlay, cachePath, mapHeadData, title);
    }
}
