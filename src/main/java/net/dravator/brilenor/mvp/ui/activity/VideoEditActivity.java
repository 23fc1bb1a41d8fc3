/*
 * Lets the user arrange a list of picked video clips, preview them, and turn them into one upload.
 * Clips arrive in the launch extras and become VideoProcessBean entries in videoProcessBeans. That
 * list feeds the PlayerFragment preview, the VideoScrollList timeline and the VideoListManager
 * singleton that the crop, text and music screens share. Those screens are started for a result,
 * and onActivityResult folds their edits back in before onResume rebuilds the timeline. On Next,
 * either a single untouched clip goes straight to publishing, or RecordSdk composes a new MP4
 * while the player keeps running, and MessageHandler receives its progress, cancel, failure and
 * success messages and draws title overlays into the frames.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.cydarex.qkrecorduploadsdk.RecordContext;
import com.cydarex.qkrecorduploadsdk.RecordSdk;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import app.analytics.AnalyticsManager;

import java.io.Closeable;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.di.component.VideoEditComponent;
import net.dravator.brilenor.di.module.VideoEditModule;
import net.dravator.brilenor.mvp.contract.EmptyContract;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.presenter.OrgInfoPresenter;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;
import net.dravator.brilenor.mvp.ui.dialog.BottomChooseDialog;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.dialog.VideoLoadingDialog;
import net.dravator.brilenor.mvp.ui.widget.HaniVideoView;
import net.dravator.brilenor.mvp.ui.widget.VideoScrollList;
import net.dravator.brilenor.cydarex.DensityUtils;
import net.dravator.brilenor.cydarex.CydarexDirs;
import net.dravator.brilenor.cydarex.StringUtils;
import net.dravator.brilenor.cydarex.TransitionManager;
import net.dravator.brilenor.cydarex.VideoListManager;
import net.dravator.brilenor.cydarex.VideoTitleManager;
import net.dravator.brilenor.cydarex.bean.AudioInfoBean;
import net.dravator.brilenor.cydarex.bean.VideoGenerateBean;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;
import net.dravator.brilenor.cydarex.bean.VideoTitleBean;
import net.dravator.brilenor.cydarex.crop.CropVideoActivity;
import net.dravator.brilenor.cydarex.music.AddMusicActivity;
import net.dravator.brilenor.cydarex.player.PlayerFragment;
import net.dravator.brilenor.cydarex.player.VideoSurface;
import net.dravator.brilenor.cydarex.text.AddTextActivity;
import net.dravator.brilenor.cydarex.text.TextBitmapRenderer;

import org.droidparts.util.IOUtils;
import org.droidparts.util.L;

/**
 * Editing screen whose view role comes from EmptyContract.View2. The presenter is injected through
 * injectComponent, but the editing logic shown here calls the player, the timeline widget and
 * RecordSdk directly.
 */
public class VideoEditActivity extends HBaseActivity<OrgInfoPresenter> implements EmptyContract.View2{
    @BindView(R.id.rlRootContanier)
    RelativeLayout rlRootContanier;
    @BindView(R.id.rlTopBar)
    RelativeLayout rlTopBar;
    @BindView(R.id.pivot)
    View vPivot;
    @BindView(R.id.videoGroup)
    VideoScrollList videoGroups;
    @BindView(R.id.total_duration)
    TextView tvTotalDuration;
    @BindView(R.id.textPreview)
    ImageView textPreview;
    @BindView(R.id.over_duration_tips)
    FrameLayout flOverDurationTips;
    @BindView(R.id.tvNext)
    TextView tvNext;

    /**
     * Built in code rather than bound from the layout, because it is handed to the timeline as its
     * trailing fixed view and is removed again once the clip count reaches MAX_VIDEO_COUNT.
     */
    private ImageView addVideoButton;
    /**
     * Holds the latest gallery selection. The album-cover crop uses the first entry's width and
     * height as its aspect ratio, so this is replaced on every add-video result.
     */
    private List<LocalMedia> localMediaList;
    /**
     * Request codes that tell onActivityResult which child screen returned. PublishActivity is
     * started with the literal 106, which matches REQUEST_PUBLISH, so its result reaches that
     * case.
     */
    private final int REQUEST_ADD_VIDEO = 100;
    private final int REQUEST_COVER_ALBUM = 101;
    private final int REQUEST_COVER_CAMERA = 102;
    private final int REQUEST_ADD_TEXT = 103;
    private final int REQUEST_CROP = 104;
    private final int REQUEST_ADD_MUSIC = 105;
    private final int REQUEST_PUBLISH = 106;
    /**
     * Both limits are 10. The picker may only offer MAX_SELECT_COUNT minus the clips already
     * present, so with 3 clips at most 7 more can be chosen.
     */
    private final int MAX_SELECT_COUNT = 10;
    private PlayerFragment playerFragment;
    /**
     * The ordered clip list that every other part of the screen reads. Its order is the playback
     * and composition order, and crop and music results replace or refill it.
     */
    private List<VideoProcessBean> videoProcessBeans;
    /**
     * Output size chosen in submitVideo. It is read later by the title renderer, by the success
     * handler when it fills in UploadMedia, and by reportResult for the "videoratio" value.
     */
    private int outputWidth, outputHeight;
    /**
     * True from the moment RecordSdk.startProcess is called until a cancel, failure or success
     * message arrives. Lifecycle callbacks and the player listener use it to keep the engine and
     * the player in step.
     */
    private boolean isProcessing;
    final int ICON_SIZE_DP = 65;
    private final int MAX_VIDEO_COUNT = 10;

    private VideoLoadingDialog loadingDialog;
    /**
     * Length of the composed timeline in seconds, set while clips are appended in
     * startVideoProcess. It is the denominator of the progress percentage.
     */
    private float totalDurationSec;
    /**
     * Rebuilt by needsGeneration on every submit. Each digit marks one kind of edit, and the
     * string is sent as "madetype" in reportResult.
     */
    private StringBuffer madeTypeCodes;
    /**
     * Stays null until the music screen returns. A non-null value forces composition even if its
     * path is empty.
     */
    private AudioInfoBean backgroundMusic;

    /**
     * The Handler is built with the current thread's Looper during construction, which for an
     * activity is the main thread, so RecordSdk messages are handled where views can be touched.
     * It is registered in initData and unregistered in onDestroy.
     */
    private Handler messageHandler = new Handler(new MessageHandler());

    /**
     * Local copies of the titles in VideoTitleManager. These instances are the ones attached to
     * the player, so they must be removed from the player before the list is cleared.
     */
    private List<VideoTitleBean> titleBeans = new ArrayList<>();
    private BottomChooseDialog coverChooseDialog;
    /**
     * Makes sure the "videomade_page" event is sent once per activity instance, even though
     * refreshPage runs on every resume.
     */
    private boolean isPageReported = false;
    /**
     * Stays null until a cover is chosen from either source, and is passed unchanged into
     * UploadMedia on both publish paths.
     */
    private String coverPath;
    /**
     * Keeps the timeline strip and the title animations synchronised with the preview player.
     */
    PlayerFragment.PlaybackListener playerListener = new PlayerFragment.PlaybackListener() {

        @Override
        public void onPositionChanged(int positionMs, boolean seekComplete) {
            // A position of 0 means playback is back at the start, so the strip's scroll state is
            // reset before it follows the new time.
            if (positionMs == 0) {
                videoGroups.reset();
            }
            videoGroups.onTimeUpdate(positionMs);
            seekTitleAnimations(positionMs);
        }

        @Override
        public void onProgressTick() {
            // On each tick the titles are seeked to the player's own progress, so title animations
            // follow playback even when no position change was reported.
            VideoSurface video = playerFragment.getVideoView();
            seekTitleAnimations(video.getProgress());
        }
        @Override
        public void onPlayPauseChanged(boolean playing) {
            // Composition depends on the player running, so a pause during processing is undone at
            // once by toggling playback again.
            if (isProcessing && !playing) {
                //在视频生成中，如果播放状态是暂停的话，则应该调用播放
                playerFragment.togglePlayback();
            }
        }
        @Override
        public void onPlaybackStopped() {
            // The scroll is reset only while the strip is shown, which avoids touching a hidden
            // widget.
            if (videoGroups.getVisibility() == View.VISIBLE) {
                videoGroups.resetScroll();
            }
        }
        @Override
        public void onPlayerReady() {
        }
    };
    /**
     * Manuscript and mode come from the launch extras and are passed on untouched to
     * PublishActivity. liveId stays 0 when no manuscript was supplied.
     */
    private Manuscript manuscript;
    private int mode;
    private long liveId;

    public VideoEditActivity() {
    }

    /**
     * The extra keys "videoList", "mode" and "data" must match the ones initBundle reads. The clip
     * list is passed as a Serializable ArrayList.
     */
    public static void launch(Activity context, ArrayList<LocalMedia> files, int requestCode, int mode, Manuscript manuscript) {
        Intent it = new Intent(context, VideoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoList", files);
        bundle.putInt("mode", mode);
        bundle.putSerializable("data", manuscript);

        it.putExtras(bundle);
        context.startActivityForResult(it, requestCode);
    }

    @OnClick({R.id.ivClose, R.id.tvNext, R.id.ibtnAddMusic, R.id.ibtnAddText, R.id.ibtnCover})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivClose) {
            onBackPressed();
        } else if (view.getId() == R.id.tvNext) {
            // 10 * 60 * 1000 = 600000 ms. A total of exactly ten minutes is already rejected,
            // which matches the over-duration warning in refreshPage.
            if(videoGroups.getTotalDuation() >= 10 * 60 * 1000) {
                HToast.showShort("上传的视频不能超过10分钟");
            }else{
                // Next is disabled to block a second submit. It is re-enabled on the
                // direct-publish path, on cancel from the loading dialog, and in reportResult.
                tvNext.setEnabled(false);
                submitVideo();
            }
        } else if (view.getId() == R.id.ibtnAddText) {
            AnalyticsManager.getInstance().onEvent("videomade_text");
            // The child screens receive the same list instance, cast to the raw ArrayList type
            // their start methods take.
            AddTextActivity.start(VideoEditActivity.this, (ArrayList) videoProcessBeans, REQUEST_ADD_TEXT);
        } else if (view.getId() == R.id.ibtnAddMusic) {
            AnalyticsManager.getInstance().onEvent("videomade_music");
            AddMusicActivity.start(VideoEditActivity.this, (ArrayList) videoProcessBeans, REQUEST_ADD_MUSIC);
        } else if (view.getId() == R.id.ibtnCover) {
            AnalyticsManager.getInstance().onEvent("videomade_cover");
            showCoverDialog();
        }
    }

    private void submitVideo() {
        // Two outcomes: if any edit is present, the clips are composed into a new file, otherwise
        // the first clip is published as it is.
        boolean needGenerate = needsGeneration();
        if (needGenerate) {
            loadingDialog.show();
            VideoGenerateBean videoGenerateBean = new VideoGenerateBean();
            videoGenerateBean.setVideoProcessBeanList(videoProcessBeans);
            if (backgroundMusic != null) {
                videoGenerateBean.setMusicPath(backgroundMusic.getPath());
                videoGenerateBean.setMusicVolume(backgroundMusic.getBgmVolume());
                videoGenerateBean.setRecordVolume(backgroundMusic.getRecordVolume());
                videoGenerateBean.setVideoVolume(backgroundMusic.getOriginVolume());
            }
            videoGenerateBean.setRecordPath(CydarexDirs.getRecordPath(VideoEditActivity.this));
            // A landscape preview gives 1280x720. Portrait and square give 720x1280, because the
            // comparison is strict.
            outputWidth = playerFragment.getVideoWidth() > playerFragment.getVideoHeight() ? 1280 : 720;
            outputHeight = playerFragment.getVideoWidth() > playerFragment.getVideoHeight() ? 720 : 1280;
            videoGenerateBean.setOutputWidth(outputWidth);
            videoGenerateBean.setOutputHeight(outputHeight);
            // A millisecond timestamp names the file, so each submit writes a new MP4 in
            // AppConfig.VIDEO_OUTPUT_DIR.
            videoGenerateBean.setOutputPath(AppConfig.VIDEO_OUTPUT_DIR + File.separator + System.currentTimeMillis() + ".mp4");
            startVideoProcess(videoGenerateBean);
            AnalyticsManager.getInstance().onEvent("videomade_edit");
        } else {
            tvNext.setEnabled(true);
            Intent intent = new Intent();
            // This path is reached only when needsGeneration found nothing to do, which means
            // there is a single clip, so index 0 is the whole video.
            VideoProcessBean bean = videoProcessBeans.get(0);
            UploadMedia media = new UploadMedia();
            media.setHeight(bean.getHeight());
            media.setWidth(bean.getWidth());
            media.setPath(bean.getPath());
            media.setPictureType("video/mp4");
            media.setCoverPath(coverPath);
            intent.putExtra("video", (android.os.Parcelable) media);

            ArrayList<UploadMedia> medias = new ArrayList<>();
            medias.add(media);

            // 106 is REQUEST_PUBLISH, so the publish result comes back through onActivityResult
            // and is forwarded to this activity's caller.
            PublishActivity.start(this, medias, 106, mode, liveId, manuscript);
        }
    }

    /**
     * Collects one digit per kind of edit and returns true when any was found or when background
     * music is set. Example: two untrimmed clips with nothing else give "1" and true; one
     * untrimmed clip with no titles, audios, transitions or music gives "" and false.
     */
    private boolean needsGeneration() {
        madeTypeCodes = new StringBuffer();
        if (videoProcessBeans.size() > 1) {
            madeTypeCodes.append("1");
        }
        for (VideoProcessBean fileBean : videoProcessBeans) {
            // A clip counts as trimmed when its file duration differs from its kept range. Only
            // the first trimmed clip is needed, hence the break.
            long durationTime = DensityUtils.getVideoDuration(fileBean.getPath());
            if (durationTime != (fileBean.getEndTime() - fileBean.getStartTime())) {
                madeTypeCodes.append("2");
                break;
            }
        }
        // A null titles list also counts as having titles here.
        if (titleBeans == null || titleBeans.size() != 0) {
            madeTypeCodes.append("3");
        }
        boolean needGenerate = false;
        if (backgroundMusic != null) {
            if (!TextUtils.isEmpty(backgroundMusic.getPath())) {
                madeTypeCodes.append("4");
            }
            needGenerate = true;
        }
        for (VideoProcessBean fileBean : videoProcessBeans) {
            if (fileBean.getListAudios().size() != 0) {
                madeTypeCodes.append("5");
                break;
            }
        }
        // A transition type of 0 is treated as no transition, and matches the default that
        // startVideoProcess passes when a clip has no effect.
        for (VideoProcessBean fileBean : videoProcessBeans) {
            if (fileBean.getTransferEffect() != null && fileBean.getTransferEffect().getType() != 0) {
                madeTypeCodes.append("6");
                break;
            }
        }
        if (!TextUtils.isEmpty(madeTypeCodes)) {
            needGenerate = true;
        }
        return needGenerate;
    }

    private void showCoverDialog() {
        // The dialog and its listener are built once and reused for later taps.
        if (coverChooseDialog == null) {
            coverChooseDialog = new BottomChooseDialog(VideoEditActivity.this);
            coverChooseDialog.setButtonTexts("视频截取", "本地相册");
            coverChooseDialog.setChooseListener(new BottomChooseDialog.OnChooseListener() {
                @Override
                public void onTopClick() {
                    AnalyticsManager.getInstance().onEvent("cover_video");
                    // The frame-picker screen gets the clip list and answers with a "coverPath"
                    // extra, which is read under REQUEST_COVER_CAMERA.
                    VideoCoverActivtiy.start(VideoEditActivity.this, (ArrayList) videoProcessBeans, REQUEST_COVER_CAMERA);
                }

                @Override
                public void onBottomClick() {
                    // The crop aspect ratio comes from the first picked media, so nothing opens if
                    // there is none.
                    if (localMediaList == null || localMediaList.size() == 0) {
                        return;
                    }
                    AnalyticsManager.getInstance().onEvent("cover_album");
                    // Cropping is enabled, which is why the result handler reads getCutPath rather
                    // than the original path.
                    PictureSelector.create(VideoEditActivity.this).openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)
                            .isCamera(false)
                            .scaleEnabled(true)
                            .isGif(false)
                            .enableCrop(true)
                            .withAspectRatio(localMediaList.get(0).getWidth(), localMediaList.get(0).getHeight())
                            .forResult(REQUEST_COVER_ALBUM);
                }
            });
            coverChooseDialog.setBottomTextColor(R.color.dialog_light_btn_color);
        }
        coverChooseDialog.show();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

        // Builds the screen's component with this activity inside VideoEditModule, and fills the
        // activity's injected fields, including the presenter.
        VideoEditComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new VideoEditModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A null bundle or an empty clip list returns false straight away instead of passing
        // through to the base class.
        if (bundle != null) {
            mode = bundle.getInt("mode");
            manuscript = (Manuscript) bundle.getSerializable("data");
            if (manuscript != null) {
                liveId = manuscript.getLiveId();
            }

            videoProcessBeans = new ArrayList<>();
            localMediaList = (ArrayList<LocalMedia>) bundle.getSerializable("videoList");
            if (localMediaList == null || localMediaList.isEmpty()) {
                return false;
            }
            // Each picked media becomes a bean covering its full length, with endTime set to the
            // measured duration. A clip that throws shows a toast and is skipped, so the list can
            // end up shorter than the selection.
            for (LocalMedia videoSource : localMediaList) {
                try {
                    VideoProcessBean bean = new VideoProcessBean();
                    int height = videoSource.getHeight();
                    int width = videoSource.getWidth();
                    bean.setHeight(height);
                    bean.setWidth(width);
                    bean.setPath(videoSource.getPath());
                    long durationTime = DensityUtils.getVideoDuration(videoSource.getPath());
                    bean.setEndTime(durationTime);

                    videoProcessBeans.add(bean);
                } catch (Exception e) {
                    HToast.showShort("视频不存在或已损坏");
                    e.printStackTrace();
                }
            }
            return super.initBundle(bundle);
        }
        return false;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setSwipeBackEnable(false);
        // The player owns playback of the whole clip list. Its listener must be set before the
        // fragment starts so that position updates reach the timeline.
        playerFragment = PlayerFragment.newInstance(videoProcessBeans, true);
        playerFragment.setPlaybackListener(playerListener);


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fmPlayerLayout, playerFragment);
        ft.commit();

        // Half the screen width becomes the timeline's reference line, the point the current
        // playback time is aligned to.
        int halfWidth = IntentUtils.getScreenWidth(this) / 2;
        videoGroups.setBaseLineX(halfWidth);

        addVideoButton = new ImageView(VideoEditActivity.this);
        int viewSize = IntentUtils.dp2px(VideoEditActivity.this, ICON_SIZE_DP);
        addVideoButton.setLayoutParams(new ViewGroup.LayoutParams(viewSize, viewSize));
        addVideoButton.setScaleType(ImageView.ScaleType.FIT_XY);
        addVideoButton.setImageResource(R.mipmap.add_video_btn);
        // The picker is restricted to the same orientation as the first clip, a length window of
        // 2700 to 603000 ms, and the free slots left.
        addVideoButton.setOnClickListener(v -> {
            //与首个视频方向一致：1为横屏 2为竖屏，宽高相等时为0
            int selectVideoDir = 0;
            if (videoProcessBeans.get(0).getWidth() > videoProcessBeans.get(0).getHeight()) {
                selectVideoDir = 1;
            } else if (videoProcessBeans.get(0).getWidth() < videoProcessBeans.get(0).getHeight()) {
                selectVideoDir = 2;
            }
            PictureSelector.create(VideoEditActivity.this).openGallery(PictureMimeType.ofVideo()).selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .videoMinMilliSecond(2700)
                    .videoMaxMilliSecond(603000)
                    .isSameDirVideo(true)
                    .selectVideoDir(selectVideoDir)
                    .maxSelectNum(MAX_SELECT_COUNT - videoProcessBeans.size())
                    .isCamera(false)
                    .forResult(REQUEST_ADD_VIDEO);
        });

        // The add button is shown only while fewer than 10 clips are loaded.
        if (videoProcessBeans.size() < MAX_VIDEO_COUNT) {
            videoGroups.setFixedView(addVideoButton);
        }
        // Scrolling the timeline seeks both the player and the title animations to the same
        // millisecond.
        videoGroups.setTotalNotify(timeline -> {
            playerFragment.seekTo((int) timeline);
            seekTitleAnimations(timeline);
        });
        videoGroups.setOnItemClick(bean -> {
            AnalyticsManager.getInstance().onEvent("videomade_cut");
            // The crop screen gets the whole list plus the tapped clip's index, found by indexOf.
            CropVideoActivity.start(VideoEditActivity.this, (ArrayList<VideoProcessBean>) videoProcessBeans, videoProcessBeans.indexOf(bean), REQUEST_CROP);
        });

        loadingDialog = new VideoLoadingDialog(VideoEditActivity.this);
        // Back cannot dismiss the loading dialog, so its own cancel action is the only way out.
        // That action stops RecordSdk and re-enables Next.
        loadingDialog.setCancelable(false);
        loadingDialog.setCancelListener(new VideoLoadingDialog.LoadingCancelListener() {
            @Override
            public void onCancel() {
                tvNext.setEnabled(true);
                RecordSdk.stopProcess();
                isProcessing = false;
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void initData(Bundle satedInstanceState) {
        super.initData(satedInstanceState);

        // Publishes the list to the shared manager that the music screen reads and writes.
        VideoListManager.getInstance().setVideoList(videoProcessBeans);
        // An existing recording at the record path is deleted, so a file from an earlier session
        // is not mixed into this composition. startVideoProcess uses the record audio only when
        // the file exists.
        File file = new File(CydarexDirs.getRecordPath(VideoEditActivity.this));
        if (file.exists()) {
            file.delete();
        }
        RecordSdk.addListener(messageHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause: the engine's pause call gets false on resume and true on pause, so
        // processing follows the activity's visibility.
        if (isProcessing) {
            RecordSdk.pauseProcess(false);
        }
        // onResume runs after onActivityResult, so each child-screen result is shown here when the
        // timeline is rebuilt.
        refreshPage();
        playerFragment.resumePlayback();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Rebuilds the strip from videoProcessBeans. The add button is removed first and appended
     * again so that it stays last, then the total-duration label is updated.
     */
    private void refreshPage() {
        videoGroups.removeAllItems();
        for (VideoProcessBean bean : videoProcessBeans) {
            addClipToGrid(bean);
        }

        if (videoProcessBeans.size() < MAX_VIDEO_COUNT) {
            videoGroups.removeFixedView();
            videoGroups.setFixedView(addVideoButton);
        }
        long totalDuration = videoGroups.getTotalDuation();
        // At 600000 ms or more the label takes the warning color and the tip is made visible.
        // INVISIBLE is used instead of GONE, so the tip keeps its layout space.
        if (totalDuration >= 10 * 60 * 1000) {
            tvTotalDuration.setTextColor(Color.parseColor("#99DB1C1C"));
            flOverDurationTips.setVisibility(View.VISIBLE);
        } else {
            tvTotalDuration.setTextColor(getResources().getColor(R.color.white));
            flOverDurationTips.setVisibility(View.INVISIBLE);
        }
        String time = HaniVideoView.formatDuration(totalDuration);
        tvTotalDuration.setText(time);

        if (!isPageReported) {
            ArrayMap data = new ArrayMap();
            data.put("videotime", videoGroups.getTotalDuation() + "");
            data.put("videoquantity", videoProcessBeans.size() + "");
            AnalyticsManager.getInstance().onEventWithParams("videomade_page", data);
            isPageReported = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing, including the publish screen.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_ADD_VIDEO:
                // New clips are appended after the existing ones at their full length. The player
                // is reloaded here and the strip is rebuilt on the next resume.
                localMediaList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia videoSource : localMediaList) {
                    VideoProcessBean bean = new VideoProcessBean();
                    int height = videoSource.getHeight();
                    int width = videoSource.getWidth();
                    bean.setHeight(height);
                    bean.setWidth(width);
                    bean.setPath(videoSource.getPath());
                    long durationTime = DensityUtils.getVideoDuration(videoSource.getPath());
                    bean.setEndTime(durationTime);
                    videoProcessBeans.add(bean);
                }

                // An exact comparison: the picker's limit keeps the count from going past 10.
                if (videoProcessBeans.size() == MAX_VIDEO_COUNT) {
                    videoGroups.removeFixedView();
                }
                playerFragment.setVideoList(videoProcessBeans, true);
                ArrayMap<String, String> eventParams = new ArrayMap();
                eventParams.put("videoquantity", String.valueOf(videoProcessBeans.size()));
                AnalyticsManager.getInstance().onEventWithParams("videomade_addvideo", eventParams);
                break;
            case REQUEST_COVER_ALBUM:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // With cropping enabled, the cropped file is the cover.
                coverPath = selectList.get(0).getCutPath();
                playerFragment.setCoverPath(coverPath);
                HToast.showResShort(R.string.edit_video_cover_confirm_toast);
                break;
            case REQUEST_COVER_CAMERA:
                if (data != null) {
                    coverPath = data.getStringExtra("coverPath");
                    playerFragment.setCoverPath(coverPath);
                    HToast.showResShort(R.string.edit_video_cover_confirm_toast);
                }
                // Titles are reloaded on return, even when no cover was picked.
                reloadTitles();
                break;
            case REQUEST_ADD_TEXT:
                //重新加载文字图层
                reloadTitles();
                break;
            case REQUEST_CROP:
                if (data != null) {
                    // The crop screen sends back a whole new list that replaces this one. Record
                    // times are then laid out again and shared with VideoListManager.
                    videoProcessBeans = (List<VideoProcessBean>) data.getSerializableExtra("videoList");
                    refreshPage();
                    playerFragment.setVideoList(videoProcessBeans, true);
                    updateRecordTimes();
                }
                reloadTitles();
                break;
            case REQUEST_ADD_MUSIC:
                // The music screen leaves its choice in VideoTitleManager and its clip edits in
                // VideoListManager. The clips are copied so later edits here do not change the
                // manager's list.
                backgroundMusic = VideoTitleManager.getInstance().backgroundMusic;

                videoProcessBeans.clear();
                for (VideoProcessBean bean : VideoListManager.getInstance().getVideoList()) {
                    videoProcessBeans.add(bean.copyVideoProcessBean());
                }
                break;
            case REQUEST_PUBLISH:
                // Result code 3 passes the publish outcome, with its data, back to whoever
                // launched this screen.
                setResult(3, data);
                finish();
                break;
        }
    }

    /**
     * Titles are swapped as whole copies. Example: two old titles are removed from the player,
     * then each title in the manager is copied through getTitleUse().copy(), attached, and kept in
     * titleBeans.
     */
    private void reloadTitles() {
        //重新加载文字图层
        for (VideoTitleBean titleBean : titleBeans) {
            playerFragment.removeVideoTitle(titleBean);
        }
        titleBeans.clear();
        for (VideoTitleBean titleBean : VideoTitleManager.getInstance().titles) {
            VideoTitleBean title = new VideoTitleBean(titleBean.getTitleUse().copy());
            playerFragment.addVideoTitle(title);
            titleBeans.add(title);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isProcessing) {
            RecordSdk.pauseProcess(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the shared titles and stops the engine from delivering messages to a destroyed
        // activity.
        VideoTitleManager.getInstance().clear();
        RecordSdk.removeListener(messageHandler);
    }

    /**
     * The close icon is hidden, and each title is moved to the given time, with the player's
     * playing state passed along.
     */
    public void seekTitleAnimations(long seekTimeMs) {
        for (VideoTitleBean title : titleBeans) {
            title.setNeedCloseIcon(false);
            title.changeAnimationTime(seekTimeMs, playerFragment.isPlaying());
        }
    }

    public PlayerFragment getPlayerFragment() {
        return playerFragment;
    }

    public List<VideoProcessBean> getVideoProcessBeans() {
        return videoProcessBeans;
    }

    /**
     * Each clip is drawn at the same 65 dp size used for the add button, and the strip is reset
     * after every insert.
     */
    private void addClipToGrid(VideoProcessBean file) {
        videoGroups.addItem(file, ICON_SIZE_DP);
        videoGroups.reset();
    }

    @Override
    public void onBackPressed() {
        // Exiting needs confirmation. On confirm, result code 2 is returned to the caller.
        ConfirmDialog dialog = new ConfirmDialog(VideoEditActivity.this);
        dialog.setTexts("提示", "确定退出视频编辑？", "确定", "取消");
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                setResult(2);
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lays clips back to back on the timeline. Example: durations 3000 and 2000 ms give record
     * ranges 0 to 3000 and 3000 to 5000. The per-clip audios are emptied, because their old
     * positions no longer match.
     */
    public void updateRecordTimes() {
        // lay the clips one after another on the timeline and clear their audios
        long now = 0;
        for (VideoProcessBean bean : videoProcessBeans) {
            bean.setRecordStartTime(now);
            now += bean.getDurationTime();
            bean.setRecordEndTime(now);
            bean.getListAudios().clear();
        }

        VideoListManager.getInstance().setVideoList(videoProcessBeans);
    }

    //开始视频合成
    public void startVideoProcess(VideoGenerateBean videoGenerateBean) {
        // Zeroed so the first progress message already passes the 30 ms throttle and draws titles.
        lastProgressMs = 0;

        if (!playerFragment.isPlaying()) {
            // 合成时需要处于播放状态
            playerFragment.togglePlayback();
        }

        // The transition state and the text renderer are reset as well, so nothing cached from an
        // earlier run or from preview playback carries over.
        playerFragment.resetPlayer();

        TransitionManager.getInstance().reset();
        TextBitmapRenderer.getInstance().release();

        String outputPath = videoGenerateBean.getOutputPath();
        int outputWidth = videoGenerateBean.getOutputWidth();
        int outputHeight = videoGenerateBean.getOutputHeight();
        // The bitrate is two bits per pixel. For 1280x720 that is 1280 * 720 * 2 = 1843200.
        int outputBitrate = outputWidth * outputHeight * 2;
        RecordSdk.initVideoProcess(outputPath, outputWidth, outputHeight, outputBitrate);

        // set record audio, include audio volume
        String audioBackgroundPath = videoGenerateBean.getRecordPath();
        // Record audio and background music are each added only when their path is non-empty and
        // the file exists. Volumes are stored on a 0 to 100 scale and are divided by 100 for the
        // engine.
        if (StringUtils.isEmpty(audioBackgroundPath) || !(new File(audioBackgroundPath).exists())) {
            // not include record audio
        } else {
            RecordSdk.setRecordAudioPath(audioBackgroundPath);
            RecordSdk.setRecordSoundValue(videoGenerateBean.getRecordVolume() / 100f);
        }
        String musicPath = videoGenerateBean.getMusicPath();
        if (StringUtils.isEmpty(musicPath) || !(new File(musicPath).exists())) {
            // not include background music
        } else {
            RecordSdk.setBackAudioPath(musicPath);
            RecordSdk.setBackSoundValue(videoGenerateBean.getMusicVolume() / 100f);
        }
        RecordSdk.setOrgSoundValue(videoGenerateBean.getVideoVolume() / 100f);

        float timeLine = 0;

        for (VideoProcessBean fileBean : videoGenerateBean.getVideoProcessBeanList()) {
            //clipTime
            float startTime = roundToOneDecimal(fileBean.getStartTime() / 1000f);
            float endTime = roundToOneDecimal(fileBean.getEndTime() / 1000f);
            float duation = endTime - startTime;
            int transType = fileBean.getTransferEffect() != null ? fileBean.getTransferEffect().getType() : 0;

            // append each clip to the time line
            String videoPath = fileBean.getPath();
            RecordSdk.setDecoderSoft(videoPath, timeLine, timeLine + duation,
                    startTime, endTime, transType, false, 0f, 0f, 0);
            timeLine += duation;
            totalDurationSec = timeLine;
        }

        // 开始解码和渲染
        RecordSdk.startDecodeFile();
        RecordSdk.startProcess();

        // generateStartTime is set here, and each end message sets generateEndTime, which together
        // give the "true_time" value in reportResult.
        isProcessing = true;
        generateStartTime = System.currentTimeMillis();
    }

    //上报视频合成结果
    private void reportResult(String event, String result) {
        tvNext.setEnabled(true);
        // Both times are stamped before this is called. The clip count and the duration come from
        // the current timeline.
        long useTime = generateEndTime - generateStartTime;
        ArrayMap data = new ArrayMap();
        data.put("result", result);
        data.put("true_time", useTime + "");
        data.put("videoratio", outputWidth + "*" + outputHeight);
        data.put("videotime", videoGroups.getTotalDuation() + "");
        data.put("madetype", madeTypeCodes.toString());
        AnalyticsManager.getInstance().onEventWithParams(event, data);
    }

    /**
     * Every title is advanced to the time, not just the first that changes. The method reports
     * whether any animation frame differs from the last one.
     */
    private boolean advanceTitleAnimations(int timelineMs) {
        boolean changed = false;
        for (VideoTitleBean title : titleBeans) {
            if (title.changeAnimationTime(timelineMs, false)) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Redraws the overlay only when a title changed. The preview frame is scaled from the player's
     * view size to the output size, and the resulting bitmap is handed to the engine as its
     * overlay image.
     */
    private void renderTitleFrame(int timelineMs) {
        // if texts changed, render them again
        boolean changed = advanceTitleAnimations(timelineMs);

        // check if need render bitmap again
        if (titleBeans == null || !changed) {
            return;
        }

        // source frame
        Bitmap source = playerFragment.getFrameBitmap();

        Bitmap resultBitmap = TextBitmapRenderer.getInstance()
                .renderScaled(source,
                        playerFragment.getViewWidth(),
                        playerFragment.getViewHeight(),
                        outputWidth,
                        outputHeight);

        int resultWidth = resultBitmap.getWidth();
        int resultHeight = resultBitmap.getHeight();

        L.d("animation6:resultWidth=%s resultHeight=%s,targetWidtht=%s, targetHeightt=%s", resultWidth, resultHeight, outputWidth, outputHeight, timelineMs);
        // reset logo bitmap
        setLogoBitmap(resultBitmap);
    }

    private class MessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            // 405 carries the engine's current time in seconds. Example: 4.2 s of a 12.0 s
            // timeline gives 100 * 4.2 / 12.0 = 35.0 percent.
            if (msg.what == 405) {
                double nowTime = msg.getData().getDouble("nowTime");
                float progress = roundToOneDecimal(100 * nowTime / totalDurationSec);
                loadingDialog.setProgress(progress);

                int currentTime = (int) (nowTime * 1000);
                // Titles are redrawn at most once every 30 ms of timeline, since each redraw
                // copies a full bitmap into the engine.
                if (currentTime - lastProgressMs >= PROGRESS_STEP_MS) {
                    renderTitleFrame(currentTime);
                    lastProgressMs = currentTime;
                    L.d("currentTime=%s,totalDurationTime=%s", currentTime, totalDurationSec);
                }
            } else if (msg.what == 406) {
                // cancelled
                isProcessing = false;
                playerFragment.pause();
                // Titles are reset so the preview starts their animations from the beginning
                // again. The loading dialog was already dismissed by its cancel action.
                for (VideoTitleBean title : titleBeans) {
                    title.reset();
                }

                lastProgressMs = 0;
                generateEndTime = System.currentTimeMillis();
                reportResult("videomade_signout", "true");

                L.d("MSG_SHORT_VIDEO_CANCEL");

            } else if (msg.what == 408) {
                // succeeded
                isProcessing = false;
                playerFragment.pause();
                loadingDialog.dismiss();
                generateEndTime = System.currentTimeMillis();
                Bundle fileBundle = msg.getData();
                String outPath = fileBundle.getString("outPath");

                File outFile = new File(outPath);
                // Publishing only starts when the output file exists. The media scanner is told
                // about the file first, and the upload uses the output size set at submit time.
                if (outFile.exists()) {
                    DensityUtils.notifyMediaScanner(outFile, VideoEditActivity.this);
                    Intent intent = new Intent();
                    UploadMedia media = new UploadMedia();
                    media.setHeight(outputHeight);
                    media.setWidth(outputWidth);
                    media.setPath(outPath);
                    media.setPictureType("video/mp4");
                    media.setCoverPath(coverPath);
                    intent.putExtra("video", (android.os.Parcelable) media);
                    ArrayList<UploadMedia> medias = new ArrayList<>();
                    medias.add(media);
                    PublishActivity.start(VideoEditActivity.this, medias, 106, mode,liveId,manuscript);
                }

                // The event is sent whether or not the file was found, and it re-enables Next.
                reportResult("videomade_next", "true");
            } else if (msg.what == 407) {
                // failed
                isProcessing = false;
                playerFragment.pause();
                loadingDialog.dismiss();
                generateEndTime = System.currentTimeMillis();
                reportResult("videomade_next", "false");
            }
            return true;
        }
    }

    /**
     * Progress-throttle state and timing stamps, shared by startVideoProcess, MessageHandler and
     * reportResult.
     */
    int lastProgressMs = 0;
    private final int PROGRESS_STEP_MS = 30;
    long generateStartTime;
    long generateEndTime;

    /**
     * Rounds to one decimal place. Example: 3.456 becomes 34.56, which rounds to 35, giving 3.5.
     */
    private float roundToOneDecimal(float value) {
        return Math.round(value * 10) / 10F;
    }

    private float roundToOneDecimal(double value) {
        return Math.round(value * 10) / 10F;
    }

    /**
     * Copies the bitmap's raw pixels into a byte array, which is handed to RecordContext together
     * with the bitmap's width and height. Any exception is logged rather than rethrown, so one
     * failed overlay does not stop composition.
     */
    public static void setLogoBitmap(Bitmap logoBitmap) {
        ByteBuffer buffer = null;
        try {
            buffer = ByteBuffer.allocate(logoBitmap.getByteCount());

            logoBitmap.copyPixelsToBuffer(buffer);
            // copyPixelsToBuffer advances the buffer's position to the end, so the buffer is
            // rewound before get. Without that, get would find no bytes left to read.
            buffer.position(0);
            buffer.limit(logoBitmap.getByteCount());//需要设置ByteBuffer的position和limit
            byte[] data = new byte[logoBitmap.getByteCount()];
            buffer.get(data, 0, logoBitmap.getByteCount());
            RecordContext.setYuv420LogoInfo(2, logoBitmap.getWidth(), logoBitmap.getHeight(), data, 0, logoBitmap.getByteCount());
        } catch (Exception e) {
            L.w(e);
        } finally {
            IOUtils.silentlyClose((Closeable) null);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_edit;
    }

}
