/*
 * Full-screen activity that plays one video from a path passed in the launching intent. A caller
 * uses one of the start methods, which put the path, an aspect ratio string and, in one overload,
 * a back-button flag into the intent. initBundle copies those into fields, then initWidget sizes
 * the player from the ratio and starts playback. The isFullscreen field is shared by the
 * fullscreen button, the player's back-from-fullscreen listener and onBackPressed, so Back leaves
 * window fullscreen before it closes the screen. onDestroy releases all players and resets the
 * stored playback position for the path to zero.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.IntentUtils;

import net.dravator.brilenor.app.utils.LongValueStore;
import net.dravator.brilenor.mvp.ui.widget.CustomStandardVideoPlayer;

public class VideoPlayActivity extends HBaseActivity {
    /**
     * Extra keys shared by the start methods, which write them, and initBundle, which reads them.
     */
    private static final String VIDEO_PATH_KEY = "VIDEO_PATH";
    private static final String VIDEO_RATIO_KEY = "VIDEO_RATIO";
    private static final String VIDEO_SHOW_BACK_EXTRA_KEY = "VIDEO_SHOW_BACK_EXTRA";

    @BindView(R.id.video_view)
    CustomStandardVideoPlayer player;
    private String videoPath = "";//视频地址
    private String videoRatio = "16:9";//视频比例
    private boolean isFullscreen = false;//是否全屏播放
    /**
     * Set only from the extra written by the four-argument start; otherwise it stays false and the
     * fullscreen button stays visible.
     */
    private boolean showBackButton;

    /**
     * 播放视频
     *
     * @param path
     * @param ratio
     */
    public static void start(Context context, String path, String ratio) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(VIDEO_PATH_KEY, path);
        intent.putExtra(VIDEO_RATIO_KEY, ratio);
        context.startActivity(intent);
        // The slide transition is applied only when the caller is an Activity; any other context
        // starts the screen with the default animation.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * 播放视频
     *
     * @param path
     * @param ratio
     */
    public static void start(Context context, String path, String ratio, boolean showBackButton) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(VIDEO_PATH_KEY, path);
        intent.putExtra(VIDEO_RATIO_KEY, ratio);
        // Only this overload writes the back-button extra; the three-argument one leaves it
        // absent, so initBundle reads the false default.
        intent.putExtra(VIDEO_SHOW_BACK_EXTRA_KEY, showBackButton);
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        // Hides the status bar for the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The bundle is the intent's extras (HBaseActivity hands them in); without any the fields
        // keep their defaults: empty path, "16:9" ratio, no back button.
        if (savedInstanceState != null) {
            // Values are read from getIntent(); the bundle only decides whether they are read at
            // all.
            videoPath = getIntent().getStringExtra(VIDEO_PATH_KEY);
            videoRatio = getIntent().getStringExtra(VIDEO_RATIO_KEY);
            showBackButton = getIntent().getBooleanExtra(VIDEO_SHOW_BACK_EXTRA_KEY, false);
        }
        return super.initBundle(savedInstanceState);
    }

    @Override
    protected void initWidget(Bundle state) {
        super.initWidget(state);
        setupPlayerLayout();
        initPlayer();
    }

    /**
     * 初始化播放器样式
     */
    private void setupPlayerLayout() {
        // The cast requires the player's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) player.getLayoutParams();
        int w = IntentUtils.getScreenWidth(this);
        // Width is always the screen width and height follows the ratio string; with width 1080,
        // "16:9" gives 1080/1.77 = 610, "9:16" gives 1911, "4:3" gives 810, "3:4" gives 1436 and
        // "1:1" gives 1080. Any ratio not listed falls through to the 16:9 height.
        switch (videoRatio) {
            case "9:16":
                layoutParams.width = w;
                layoutParams.height = (int) (layoutParams.width * 1.77);
                break;
            case "3:4":
                layoutParams.width = w;
                layoutParams.height = (int) (layoutParams.width * 1.33);
                break;
            case "1:1":
                layoutParams.width = w;
                layoutParams.height = w;
                break;
            case "4:3":
                layoutParams.width = w;
                layoutParams.height = (int) (layoutParams.width * 0.75);
                break;
            case "16:9":
            default:
                layoutParams.width = w;
                layoutParams.height = (int) (layoutParams.width / 1.77);
                break;

        }
        // Setting the params again makes the view lay itself out with the new size.
        player.setLayoutParams(layoutParams);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        player.setUp(videoPath, true, "");
        player.setLooping(false);
        player.setNeedShowWifiTip(true);
        player.setIsShowControlView(true);
        // Clears the flag when the player leaves fullscreen by itself, so onBackPressed does not
        // try to exit fullscreen a second time.
        player.setBackFromFullScreenListener(v -> isFullscreen = false);
        // In back-button mode the fullscreen button is hidden and the player's own back button
        // goes through onBackPressed, so the fullscreen check still applies.
        if (showBackButton) {
            player.getFullscreenButton().setVisibility(View.GONE);
            player.getBackButton().setVisibility(View.VISIBLE);
            player.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayActivity.this.onBackPressed();
                }
            });
        }
        //全屏
        player.getFullscreenButton().setOnClickListener(v -> {
            // The flag is set before fullscreen starts, so a Back press during the switch goes to
            // backFromWindowFull.
            isFullscreen = true;
            player.setLockLand(false);
            player.setRotateWithSystem(false);
            player.setRotateViewAuto(true);
            player.startWindowFullscreen(VideoPlayActivity.this, true, true);
        });
        // Playback starts only after setupPlayerLayout has sized the view, because initWidget
        // calls that first.
        player.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, Back only leaves fullscreen and keeps the activity; a second Back then
        // reaches closeActivity.
        if (isFullscreen) {
            GSYVideoManager.backFromWindowFull(this);
            isFullscreen = false;
            return;
        }
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        // Players are released before super.onDestroy, so playback stops before the activity is
        // torn down.
        GSYVideoManager.releaseAllVideos();
        //清空记录的播放位置
        LongValueStore.getInstance().put(videoPath, 0L);
        super.onDestroy();
    }

    /**
     * Left empty because this activity declares no presenter type.
     */
    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {

    }

}
