/*
 * Keeps one StandardGSYVideoPlayer, built with the first context passed to getInstance, and moves
 * it between list-item containers. A caller marks the item to play with setPlayTarget(position,
 * tag) and starts it with play(url). When items are bound, attachPlayer puts the player into the
 * container whose position and tag both match the target, and the cover image into any other
 * container. Building the singleton also sets the global GSYVideoManager's option list to a single
 * entry.
 */
package net.dravator.brilenor.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dravator.xinhuasdk.utils.HToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个SurfaceView复用于列表视频播放视频播放
 */
public class VideoPlayerManager {
    private static VideoPlayerManager instance = null;
    private StandardGSYVideoPlayer    player;  //列表视频播放器
    private Context                   context;
    private int                       position;
    private String                    tag;
    private String                    playUrl;

    public static VideoPlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager(context);
                }
            }
        }
        return instance;
    }

    private VideoPlayerManager(Context context) {
        this.context = context;
        // Sets the enable-accurate-seek option to 1 for the shared player manager.
        VideoOptionModel videoOptionModel = new VideoOptionModel(4, "enable-accurate-seek", 1);
        List<VideoOptionModel> list                   = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
        player = new StandardGSYVideoPlayer(context);
    }

    /**
     * 添加到容器并根据是否为播放项显示覆盖图/播放器
     *
     * @param position   视频索引
     * @param coverImage 覆盖显示图片
     * @param tag        视频tag
     * @param container  容器
     */
    public boolean attachPlayer(int position, View coverImage, String tag, ViewGroup container) {
        if (container == null) {
            return false;
        }
        // Clearing first means a recycled container never keeps the views of the item it showed
        // before.
        container.removeAllViews();
        if (isSameTarget(position, tag)) {
            // The player is removed from its old container first, because a View can have only one
            // parent. removeAllViews also empties that old container completely.
            ViewGroup parent = (ViewGroup) player.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(player);
            return true;
        }
        // With a null cover, a container that is not the target is left empty.
        if (coverImage != null) {
            container.removeAllViews();
            container.addView(coverImage);
        }
        return false;
    }

    /**
     * 设欲播放放视频索引
     *
     * @param position 索引
     * @param tag      视频tag
     */
    public VideoPlayerManager setPlayTarget(int position, String tag) {
        this.position = position;
        this.tag = tag;
        return this;
    }

    public VideoPlayerManager play(String url) {
        if (TextUtils.isEmpty(url)) {
            HToast.showShort("\u64ad\u653e\u5730\u5740\u4e3a\u7a7a");
            // An empty URL shows a toast and returns null, so a chain of calls after play must
            // allow for null.
            return null;
        }
        playUrl = url;
        player.n();
        player.setLooping(false);
        player.setNeedShowWifiTip(true);//是否根据视频网络信号决定提示
        player.setNeedLockFull(true);//是否需要全屏锁定屏幕功能
        //设置播放URL
        player.setUp(url, true, null, null, null);
        //隐藏title
        player.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        player.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        player.startPlayLogic();

        return this;
    }

    /**
     * Tags are compared with TextUtils.equals, which accepts null. Before any setPlayTarget call
     * the target is position 0 with a null tag, so item 0 with a null tag matches.
     */
    private boolean isSameTarget(int position, String tag) {
        return this.position == position && TextUtils.equals(this.tag, tag);
    }

    public StandardGSYVideoPlayer getPlayer() {
        return player;
    }
}
