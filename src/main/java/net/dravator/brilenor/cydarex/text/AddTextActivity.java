/*
 * Screen for placing text titles over a preview of a list of video clips. A style tile builds a
 * VideoTitleUse at the current seek position and hands it to addTitle, which wraps it in a
 * VideoTitleBean, shows it on the PlayerFragment and keeps it in the working titles list. Once the
 * player reports ready, the titles saved in the VideoTitleManager singleton are loaded into that
 * list, and every progress tick or seek drives their animation time. Confirming copies the working
 * list into the singleton and returns RESULT_OK, while backing out asks first when the two lists
 * differ. Tapping a title's text opens CGEditView to edit that part.
 */
package net.dravator.brilenor.cydarex.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.cydarex.DensityUtils;
import net.dravator.brilenor.cydarex.VideoTitleManager;
import net.dravator.brilenor.cydarex.bean.PointPath;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;
import net.dravator.brilenor.cydarex.bean.VideoTitleBean;
import net.dravator.brilenor.cydarex.bean.VideoTitleUse;
import net.dravator.brilenor.cydarex.bean.ViewTitleOnePart;
import net.dravator.brilenor.cydarex.player.PlayerFragment;

public class AddTextActivity extends HBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_text;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    /**
     * Launches the screen for a result. The clip list travels in a Bundle under the key
     * "videoList", and the caller gets RESULT_OK only when the confirm button commits the titles.
     */
    public static void start(Activity activity, ArrayList<VideoProcessBean> videoList, int requestCode) {
        Intent intent = new Intent(activity, AddTextActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoList", videoList);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.cgEditView)
    CGEditView cgEditView;

    @BindView(R.id.tv_style_date)
    TextView tv_style_date;
    /**
     * Default display length that every style builder passes to setDurationTime for a new title.
     */
    int durationMs = 3000;
    /**
     * Working set of titles being edited. hasUnsavedChanges compares it with the VideoTitleManager
     * list, and confirming writes it into that list.
     */
    List<VideoTitleBean> titles = new ArrayList<>();

    /**
     * Hex color strings that the style builders pass to title parts as text or background colors.
     */
    String redColor = "#cc0000";
    String whiteColor = "#ffffff";
    String yellowColor = "#FFD810";
    String greenColor = "#76cc50";
    String blueColor = "#69a2fb";
    String blackColor = "#000000";

    private PlayerFragment playerFragment;
    private ArrayList<VideoProcessBean> videoList;

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        // When the activity is recreated, the clip list is read back from the saved state under
        // the same "videoList" key that start() uses.
        if (savedInstanceState != null) {
            videoList = (ArrayList<VideoProcessBean>) savedInstanceState.getSerializable("videoList");
        }
        return super.initBundle(savedInstanceState);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The date label in the layout shows the same text that style 6 puts into its title.
        tv_style_date.setText(getTimeLabel());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarVisible(false);
        // Order matters here: the fragment gets the clip list before initPlayer, and the listener
        // is attached afterwards. Titles are added only when that listener's onPlayerReady fires.
        playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.playerFragment);
        playerFragment.setVideoList(videoList, true);
        playerFragment.initPlayer();
        playerFragment.setPlaybackListener(playerListener);
    }

    /**
     * Keeps onPlayerReady from adding the saved titles a second time when the player reports ready
     * again.
     */
    private boolean titlesLoaded = false;
    PlayerFragment.PlaybackListener playerListener = new PlayerFragment.PlaybackListener() {
        @Override
        public void onPlayPauseChanged(boolean playWhenReady) {

        }

        @Override
        public void onPlaybackStopped() {

        }

        @Override
        public void onPlayerReady() {
            // Each saved title is rebuilt from copy() of its VideoTitleUse and wrapped in a new
            // VideoTitleBean. The working list therefore holds different bean objects from the
            // manager's list that hasUnsavedChanges compares against.
            if (!titlesLoaded) {
                for (VideoTitleBean bean : VideoTitleManager.getInstance().titles) {
                    addTitle(bean.getTitleUse().copy(), false);
                }
            }
            titlesLoaded = true;
        }

        @Override
        public void onProgressTick() {
            // During playback, the seek bar's progress is the clock that moves every title's
            // animation.
            updateAnimationTime(playerFragment.getSeekBar().getProgress());
        }

        @Override
        public void onPositionChanged(int position, boolean userAction) {
            // Seeks, whether made by the user or by code, jump the titles straight to the new
            // position.
            updateAnimationTime(position);
        }
    };

    /**
     * One handler serves all ten clickable views. Each of the eight style tiles adds a new title,
     * cancel goes through the unsaved-changes check in onBackPressed, and confirm commits.
     */
    @OnClick({R.id.rl_style_1, R.id.rl_style_2, R.id.rl_style_3, R.id.rl_style_4, R.id.rl_style_5, R.id.rl_style_6, R.id.rl_style_7, R.id.rl_style_8, R.id.btnCancel, R.id.btnSure})
    public void onClickView(View view) {
        if (view.getId() == R.id.rl_style_1) {
            applyStyle1();
        } else if (view.getId() == R.id.rl_style_2) {
            applyStyle2();
        } else if (view.getId() == R.id.rl_style_3) {
            applyStyle3();
        } else if (view.getId() == R.id.rl_style_4) {
            applyStyle4();
        } else if (view.getId() == R.id.rl_style_5) {
            applyStyle5();
        } else if (view.getId() == R.id.rl_style_6) {
            applyStyle6();
        } else if (view.getId() == R.id.rl_style_7) {
            applyStyle7();
        } else if (view.getId() == R.id.rl_style_8) {
            applyStyle8();
        } else if (view.getId() == R.id.btnCancel) {
            onBackPressed();
        } else if (view.getId() == R.id.btnSure) {
            // Commit step: the singleton's list is cleared and refilled in place with the working
            // beans, then the result is returned and the screen closes.
            VideoTitleManager.getInstance().titles.clear();
            VideoTitleManager.getInstance().titles.addAll(titles);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When there are unsaved changes, a confirm dialog decides. Confirming calls the
        // superclass method directly, because calling this override again would only show the
        // dialog again.
        if (hasUnsavedChanges()) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTexts("提示", "放弃当前操作", "确定", "取消");
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    AddTextActivity.super.onBackPressed();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Titles count as changed when the counts differ or when any pair at the same index fails
     * valueEquals. Reordering alone therefore counts as a change, and two empty lists count as
     * unchanged.
     */
    private boolean hasUnsavedChanges() {
        List<VideoTitleBean> oldBeans = VideoTitleManager.getInstance().titles;
        if (titles.size() != oldBeans.size()) {
            return true;
        }
        for (int i = 0; i < titles.size(); i++) {
            if (!titles.get(i).valueEquals(oldBeans.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pushes a playback position to every working title, together with whether the player is
     * playing, and turns on each title's close icon on every call. With no titles it returns at
     * once.
     */
    public void updateAnimationTime(long timeMillis) {
        if (titles.size() == 0) {
            return;
        }
        for (VideoTitleBean one : titles) {
            one.setNeedCloseIcon(true);
            one.changeAnimationTime(timeMillis, playerFragment.isPlaying());
        }
    }

    /**
     * Style 1 is one part of black text on a yellow background. Every style builder pauses
     * playback and places the title at margin top 0.6 and margin left 0.1, passing the same
     * PointPath for both orientations. It starts the title at the seek bar's progress and gives it
     * durationMs.
     */
    public void applyStyle1() {
        playerFragment.pause();
        PointPath point = new PointPath();
        point.setMarginTop(0.6f);
        point.setMarginLeft(0.1f);

        ViewTitleOnePart onePart = new ViewTitleOnePart();
        onePart.setBackgroundColor(yellowColor);
        onePart.setText(getString(R.string.style_1));
        onePart.setTextColor(blackColor);
        onePart.setAddBackground(true);
        List<ViewTitleOnePart> parts = new ArrayList<>();
        parts.add(onePart);
        VideoTitleUse videoTitle = new VideoTitleUse();
        videoTitle.setPointVer(point);
        videoTitle.setPointLandscape(point);
        videoTitle.setTitleOnePartList(parts);
        videoTitle.setStartTime(currentProgress());
        // The clip flag and the offset inside that clip tie the title to one source clip,
        // alongside its start time on the joined timeline.
        long[] locateClip = locateClip();
        videoTitle.setVideoFlag(locateClip[0]); //flag视频的位置
        videoTitle.setSoftStartTime(locateClip[1]); //startime视频内的位置
        videoTitle.setDurationTime(durationMs);
        addTitle(videoTitle, false);
    }

    /**
     * Style 2 has two parts at font size 18: white text, then yellow.
     */
    public void applyStyle2() {
        playerFragment.pause();
        ViewTitleOnePart part1 = new ViewTitleOnePart();
        part1.setTextColor(whiteColor);
        part1.setFontSize(18);
        part1.setText(getString(R.string.style_2));

        ViewTitleOnePart part2 = new ViewTitleOnePart();
        part2.setTextColor(yellowColor);
        part2.setFontSize(18);
        part2.setText(getString(R.string.style_2_1));

        List<ViewTitleOnePart> parts = new ArrayList<>();
        parts.add(part1);
        parts.add(part2);

        PointPath point = new PointPath();
        point.setMarginTop(0.6f);
        point.setMarginLeft(0.1f);
        VideoTitleUse videoTitle = new VideoTitleUse();
        videoTitle.setPointVer(point);
        videoTitle.setPointLandscape(point);
        videoTitle.setTitleOnePartList(parts);
        videoTitle.setStartTime(currentProgress());
        long[] locateClip = locateClip();
        videoTitle.setVideoFlag(locateClip[0]); //flag视频的位置
        videoTitle.setSoftStartTime(locateClip[1]); //startime视频内的位置
        videoTitle.setDurationTime(durationMs);

        addTitle(videoTitle, false);
    }

    /**
     * Style 3 uses the same two texts as style 2, both white at size 18.
     */
    public void applyStyle3() {
        playerFragment.pause();
        ViewTitleOnePart part1 = new ViewTitleOnePart();
        part1.setText(getString(R.string.style_2));
        part1.setTextColor(whiteColor);
        part1.setFontSize(18);

        ViewTitleOnePart part2 = new ViewTitleOnePart();
        part2.setTextColor(whiteColor);
        part2.setFontSize(18);
        part2.setText(getString(R.string.style_2_1));

        List<ViewTitleOnePart> parts = new ArrayList<>();
        parts.add(part1);
        parts.add(part2);

        PointPath point = new PointPath();
        point.setMarginTop(0.6f);
        point.setMarginLeft(0.1f);
        VideoTitleUse videoTitle = new VideoTitleUse();
        videoTitle.setPointVer(point);
        videoTitle.setPointLandscape(point);
        videoTitle.setTitleOnePartList(parts);
        videoTitle.setStartTime(currentProgress());
        long[] locateClip = locateClip();
        videoTitle.setVideoFlag(locateClip[0]); //flag视频的位置
        videoTitle.setSoftStartTime(locateClip[1]); //startime视频内的位置
        videoTitle.setDurationTime(durationMs);

        addTitle(videoTitle, false);
    }

    /**
     * Style 4 is a single white part at size 18.
     */
    public void applyStyle4() {
        playerFragment.pause();
        ViewTitleOnePart part1 = new ViewTitleOnePart();
        part1.setText(getString(R.string.style_4));
        part1.setTextColor(whiteColor);
        part1.setFontSize(18);

        List<ViewTitleOnePart> parts = new ArrayList<>();
        parts.add(part1);

        PointPath point = new PointPath();
        point.setMarginTop(0.6f);
        point.setMarginLeft(0.1f);
        VideoTitleUse videoTitle = new VideoTitleUse();
        videoTitle.setPointVer(point);
        videoTitle.setPointLandscape(point);
        videoTitle.setTitleOnePartList(parts);
        videoTitle.setStartTime(currentProgress());
        long[] locateClip = locateClip();
        videoTitle.setVideoFlag(locateClip[0]); //flag视频的位置
        videoTitle.setSoftStartTime(locateClip[1]); //startime视频内的位置
        videoTitle.setDurationTime(durationMs);

        addTitle(videoTitle, false);
    }

    /**
     * Style 5 is white text on a blue background, with no font size set.
     */
    public void applyStyle5() {
        playerFragment.pause();
        ViewTitleOnePart part1 = new ViewTitleOnePart();
        part1.setText(getString(R.string.style_4));
        part1.setTextColor(whiteColor);
        part1.setBackgroundColor(blueColor);
        part1.setAddBackground(true);

        List<ViewTitleOnePart> parts = new ArrayList<>();
        parts.add(part1);

        PointPath point = new PointPath();
        point.setMarginTop(0.6f);
        point.setMarginLeft(0.1f);
        VideoTitleUse videoTitle = new VideoTitleUse();
        videoTitle.setPointVer(point);
        videoTitle.setPointLandscape(point);
        videoTitle.setTitleOnePartList(parts);
        videoTitle.setStartTime(currentProgress());
        long[] locateClip = locateClip();
        videoTitle.setVideoFlag(locateClip[0]); //flag视频的位置
        videoTitle.setSoftStartTime(locateClip[1]); //startime视频内的位置
        videoTitle.setDurationTime(durationMs);

        addTitle(videoTitle, false);
    }

    /**
     * Style 6 shows the current date label at size 15 over an eight-digit background color. It is
     * the only builder here that sets an animation name.
     */
    public void applyStyle6() {
        playerFragment.pause();
        ViewTitleOnePart part1 = new ViewTitleOnePart();
        part1.setText(getTimeLabel());
        part1.setTextColor(whiteColor);
        part1.setBackgroundColor("#7e000000");
        part1.setFontSize(15);
        part1.setAddBackground(true);

        List<ViewTitleOnePart> parts = new ArrayList<>();
        parts.add(part1);

        PointPath point = new PointPath();
        point.setMarginTop(0.6f);
        point.setMarginLeft(0.1f);
        VideoTitleUse videoTitle = new VideoTitleUse();
        videoTitle.setPointVer(point);
        videoTitle.setPointLandscape(point);
        videoTitle.setTitleOnePartList(parts);
        videoTitle.setStartTime(currentProgress());
        long[] locateClip = locateClip();
        videoTitle.setVideoFlag(locateClip[0]); //flag视频的位置
        videoTitle.setSoftStartTime(locateClip[1]); //startime视频内的位置
        videoTitle.setAnimationName("AnimationFlyFromLeftEndRight");
        videoTitle.setDurationTime(durationMs);
        addTitle(videoTitle, false);
    }

    /**
     * Style 7 is white text with no size set, centered horizontally. The margins are still set
     * alongside the centering flag.
     */
    public void applyStyle7() {
        playerFragment.pause();
        ViewTitleOnePart part1 = new ViewTitleOnePart();
        part1.setText(getString(R.string.style_4));
        part1.setTextColor(whiteColor);

        List<ViewTitleOnePart> parts = new ArrayList<>();
        parts.add(part1);

        PointPath point = new PointPath();
        point.setMarginTop(0.6f);
        point.setMarginLeft(0.1f);
        point.setCenterHorizontal(true);
        VideoTitleUse videoTitle = new VideoTitleUse();
        videoTitle.setPointVer(point);
        videoTitle.setPointLandscape(point);
        videoTitle.setTitleOnePartList(parts);
        videoTitle
                .setStartTime(currentProgress());
        long[] locateClip = locateClip();
        videoTitle.setVideoFlag(locateClip[0]); //flag视频的位置
        videoTitle.setSoftStartTime(locateClip[1]); //startime视频内的位置
        videoTitle.setDurationTime(durationMs);

        addTitle(videoTitle, false);
    }

    /**
     * Style 8 is white text at size 18, centered both vertically and horizontally, with the same
     * margins also set.
     */
    public void applyStyle8() {
        playerFragment.pause();
        ViewTitleOnePart part1 = new ViewTitleOnePart();
        part1.setText(getString(R.string.style_4));
        part1.setTextColor(whiteColor);
        part1.setFontSize(18);

        List<ViewTitleOnePart> parts = new ArrayList<>();
        parts.add(part1);

        PointPath point = new PointPath();
        point.setCenterVertical(true);
        point.setCenterHorizontal(true);
        point.setMarginTop(0.6f);
        point.setMarginLeft(0.1f);
        VideoTitleUse videoTitle = new VideoTitleUse();
        videoTitle.setPointVer(point);
        videoTitle.setPointLandscape(point);
        videoTitle.setTitleOnePartList(parts);
        videoTitle.setStartTime(currentProgress());
        long[] locateClip = locateClip();
        videoTitle.setVideoFlag(locateClip[0]); //flag视频的位置
        videoTitle.setSoftStartTime(locateClip[1]); //startime视频内的位置
        videoTitle.setDurationTime(durationMs);

        addTitle(videoTitle, false);
    }

    /**
     * Returns the progress of the player's seek bar, used as the position on the joined timeline
     * of all clips.
     */
    private int currentProgress() {
        return playerFragment.getSeekBar().getProgress();
    }

    // Finds the clip under the current progress: {clip flag, offset inside the clip}; past the end the last clip is used, or null with no clips
    private long[] locateClip() {
        // Example: clip durations are 5000 and 4000, clip start times are 0 and 1000, and progress
        // is 6500. After clip 0 the running total is 5000, which is not past 6500. After clip 1 it
        // is 9000, so the offset in clip 1 is 6500 - (9000 - 4000) + 1000 = 2500, with the clip's
        // own start time added at the end.
        int currentProgress = currentProgress();
        long[] ls = new long[2];
        long currentTime = 0;
        for (int i = 0; i < videoList.size(); i++) {
            currentTime += videoList.get(i).getDurationTime();
            if (currentTime > currentProgress || i == videoList.size() - 1) {
                long videoFlag = videoList.get(i).getFlag();
                long softStartTime = currentProgress - (currentTime - videoList.get(i).getDurationTime()) + videoList.get(i).getStartTime();
                ls[0] = videoFlag;
                ls[1] = softStartTime;
                return ls;
            }
        }
        return null;
    }

    /**
     * Current date from DensityUtils followed by a fixed suffix.
     */
    public String getTimeLabel() {
        return DensityUtils.getCurrentDate() + " 北京";
    }

    /**
     * Wraps a VideoTitleUse in a VideoTitleBean with its callbacks, shows it on the player and
     * appends it to the working list. The same path serves both saved titles and new ones.
     */
    private void addTitle(VideoTitleUse videoTitleUse, boolean isNew) {
        VideoTitleBean videoTitleBean = new VideoTitleBean(videoTitleUse);
        videoTitleBean.setVideoTextListener(new VideoTitleBean.OnClickListener() {
            @Override
            public void onclickDelete(VideoTitleBean videoTitleBean) {
                // Deleting asks first. On confirm, the bean is removed from both the player and
                // the working list.
                ConfirmDialog dialog = new ConfirmDialog(AddTextActivity.this);
                dialog.setTexts(getString(R.string.prompt), getString(R.string.edit_video_delete_text), getString(R.string.ensure), getString(R.string.cancel));
                dialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        playerFragment.removeVideoTitle(videoTitleBean);
                        titles.remove(videoTitleBean);
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onclickTextView(VideoTitleUse clickedTitleUse, ViewTitleOnePart titlePart, TextView titleView, VideoTitleBean titleBean) {
                // Opens the inline editor bound to this title's use object, the tapped text part
                // and that part's on-screen TextView.
                cgEditView.setVisibility(View.VISIBLE);
                cgEditView.bindTitle(videoList, videoTitleUse, titlePart, titleView, titleBean);

            }

            @Override
            public void onMoving(VideoTitleBean bean) {
                // Dragging a title pauses playback.
                playerFragment.pause();
            }
        });
        playerFragment.addVideoTitle(videoTitleBean);
        titles.add(videoTitleBean);
    }
}
