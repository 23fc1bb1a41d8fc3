/*
 * Camera shutter overlay that inflates its control layout into itself and turns user input into
 * calls on a host-supplied RecordCommand. A short tap on the shutter takes a photo and a long
 * press starts video recording. setRecordViewStatus swaps the idle controls for the recording
 * controls. The host feeds back the duration text and captured media through setDurationText and
 * setMedia. setCommand must be called before the long press, the size, stop and flash buttons or
 * setFlash are used, because those paths call command without a null check. Delayed hide tasks
 * read the detached flag so they stop touching views once the view leaves its window.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.utils.DensityUtils;
import com.dravator.xinhuasdk.utils.SpUtils;
import app.analytics.AnalyticsManager;
import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.app.utils.PermissionCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照录像结合布局
 */

public class RecordVideoView extends RelativeLayout {

    /**
     * Values stored in captureMode: a shutter tap sets MODE_PHOTO and a long press sets
     * MODE_VIDEO, which later decides album preselection and which save-alert flag is raised.
     */
    public static final int MODE_PHOTO = 0x01;
    public static final int MODE_VIDEO = 0x02;
    /**
     * Written only by setRecordViewStatus, so it mirrors the last control state set, not the
     * camera itself.
     */
    public boolean recording;
    /**
     * 录制视频时引导提示的最多展示次数
     */
    private final int guideLimit = 3;
    /**
     * Every BindView field is filled by ButterKnife.bind in init from the inflated layout, so
     * these stay null until init has run.
     */
    @BindView(R.id.ivSwitchCamera)
    ImageView ivSwitchCamera;
    @BindView(R.id.rl_stop_record)
    RelativeLayout rlStopRecord;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.ivImageOne)
    ImageView ivImageOne;
    @BindView(R.id.ivImageTwo)
    ImageView ivImageTwo;
    @BindView(R.id.ivImageThree)
    ImageView ivImageThree;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;
    @BindView(R.id.ivSwitchSize)
    ImageView ivSwitchSize;
    @BindView(R.id.ivAlbum)
    ImageView ivAlbum;
    @BindView(R.id.ivRecording)
    ImageView ivRecording;
    @BindView(R.id.ivSaveMediaAlert)
    ImageView ivSaveMediaAlert;
    @BindView(R.id.img_start_record)
    ImageView mImgStartRecord;
    @BindView(R.id.llSizeLayout)
    LinearLayout llSizeLayout;
    @BindView(R.id.rlAlbumLayout)
    RelativeLayout rlAlbumLayout;
    @BindView(R.id.iv_switch_beauty)
    ImageView mIvSwitchBeauty;
    @BindView(R.id.iv_guide_shooting_alter)
    ImageView mIvGuideShootingAlter;
    @BindView(R.id.iv_shooting_video)
    ImageView mIvShootingVideo;
    @BindView(R.id.iv_shooting_video_down_alter)
    ImageView mIvShootingVideoDownAlter;

    /**
     * Set true in onDetachedFromWindow and never reset, so pending Handler tasks return early
     * instead of changing views after detachment.
     */
    private boolean detached = false;
    /**
     * Three thumbnail slots in fixed order; setMedia fills them and getAlbumPosition scans them
     * from the last slot down.
     */
    private List<ImageView> thumbnailViews;
    /**
     * The list passed to setMedia is kept by reference, not copied, and the album click reads it
     * to preselect items.
     */
    private List<LocalMedia> selectedMedia;

    private RecordCommand command;
    private Context context;
    /**
     * Press timestamps in milliseconds; their difference decides in the touch listener whether a
     * press counted as long.
     */
    private long pressDownTime = 0;
    private long pressUpTime = 0;
    private long elapsedTime;
    private int captureMode;

    /**
     * 长按录制判定的时间阈值（毫秒）
     */
    private final int longPressThreshold = 405;
    /**
     * Overwritten from SharedPreferences on every long press before use, so the initial -1 is
     * never compared.
     */
    private int guideCount = -1;

    private boolean flashOn = false;
    private boolean frontCamera = false;
    private boolean beautyOn = false;
    private int sizeMode = 1;

    /**
     * Raised by showSaveMediaAlert and cleared when the album opens; videoAlertShown also makes
     * the save alert follow the recording visibility in setRecordViewStatus.
     */
    private boolean photoAlertShown = false;
    private boolean videoAlertShown = false;
    private static final String START_TYPE_KEY = "START_TYPE";

    public RecordVideoView(Context context) {
        this(context, null);
    }

    /**
     * The context is stored before init because init and the touch listener use it for inflation,
     * orientation and preferences.
     */
    public RecordVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    protected void init() {
        // Inflated with no parent so the layout is not attached yet; addView below makes it the
        // single child of this layout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_photo_and_video, null, false);
        ButterKnife.bind(this, rootView);
        thumbnailViews = new ArrayList<>();
        thumbnailViews.add(ivImageOne);
        thumbnailViews.add(ivImageTwo);
        thumbnailViews.add(ivImageThree);
        addView(rootView);
        // Must run after ButterKnife.bind, since mImgStartRecord is null before binding.
        setupRecordTouch();
    }

    /**
     * 录制按钮按下与抬起时切换引导提示图
     */

    private void setupRecordTouch() {
        // The touch listener only swaps guide images and returns false, so Android still runs the
        // shutter's click and long-click handlers that ButterKnife registered; returning true
        // would stop both.
        mImgStartRecord.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressDownTime = System.currentTimeMillis();
                    // Chooses the landscape or portrait version of the pressed-down guide image
                    // from the current configuration.
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        //长按下动作图，横屏
                        mIvShootingVideoDownAlter.setImageResource(R.mipmap.ic_shooting_video_down_alter_land);
                    } else {
                        mIvShootingVideoDownAlter.setImageResource(R.mipmap.ic_shooting_video_down_alter);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    pressUpTime = System.currentTimeMillis();
                    // Example: a 500 ms hold gives 500 >= 405, so the released guide image is
                    // shown and hidden after 3000 ms; a 200 ms hold changes nothing. Only the
                    // image changes here, because visibility is set by onLongViewsClicked.
                    if ((pressUpTime - pressDownTime) >= longPressThreshold) {
                        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            //长按出现图片，横屏
                            mIvShootingVideoDownAlter.setImageResource(R.mipmap.ic_shooting_video_up_alter_land);
                        } else {
                            mIvShootingVideoDownAlter.setImageResource(R.mipmap.ic_shooting_video_up_alter);
                        }

                        // The Handler binds to the looper of the thread handling touch events, and
                        // the detached check keeps the delayed hide from running after detachment.
                        new Handler().postDelayed(() -> {
                            if (detached)
                                return;
                            mIvShootingVideoDownAlter.setVisibility(GONE);
                        }, 3000);
                    }
                    break;

                default:
                    break;

            }
            return false;
        });

    }


    public void setCommand(RecordCommand command) {
        this.command = command;
    }

    private void hideSaveMediaAlert() {
        if (ivSaveMediaAlert.isShown()) {
            ivSaveMediaAlert.setVisibility(GONE);
        }
    }

    /**
     * Hides the save alert, starts the red-dot pulse and switches to recording controls before
     * asking the host to record. Returning true consumes the long press so the click handler does
     * not also take a photo on release.
     */
    @OnLongClick(R.id.img_start_record)
    public boolean onLongViewsClicked(View view) {
        hideSaveMediaAlert();
        startRecordingAnimation();
        setRecordViewStatus(true);
        command.startVideoRecord();
        captureMode = MODE_VIDEO;
        mIvGuideShootingAlter.setVisibility(GONE);
        // The stored count defaults to 1 and is increased while 3 >= count: reads of 1, 2 and 3
        // show the guide and store 2, 3 and 4, and a read of 4 hides it, so the guide appears on
        // three recordings.
        guideCount = SpUtils.getInt(context, "SP_IS_SHOOTING_VIDEO_COUNT_GUIDE", 1);
        if (guideLimit >= guideCount) {
            guideCount++;
            mIvShootingVideoDownAlter.setVisibility(VISIBLE);
            SpUtils.putInt(context, "SP_IS_SHOOTING_VIDEO_COUNT_GUIDE", guideCount);
        } else {
            mIvShootingVideoDownAlter.setVisibility(GONE);
        }
        return true;
    }

    @OnClick({R.id.img_start_record, R.id.ivFlash, R.id.ivSwitchCamera, R.id.ivVideoShoot, R.id.ivPhotoShoot,
            R.id.ivSizeOne, R.id.ivSizeTwo, R.id.ivSizeThree, R.id.ivSwitchSize, R.id.rl_stop_record,
            R.id.iv_switch_beauty, R.id.rlAlbumLayout})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_start_record:
                if (command == null) {
                    return;
                }
                // Casting context to Activity requires this view to be created with an Activity
                // context; without the permissions the tap does nothing.
                if (PermissionCallback.hasPermissions((Activity) context)) {
                    AnalyticsManager.getInstance().onEvent("createdseeding_shoot");
                    hideSaveMediaAlert();
                    command.takePhoto();
                    captureMode = MODE_PHOTO;
                    mIvGuideShootingAlter.setVisibility(GONE);
                }
                break;
            case R.id.ivFlash:
                // Flash is ignored on the front camera; the assignment inside the call flips
                // flashOn and passes the new value to setFlash.
                if (command == null || frontCamera)
                    break;
                setFlash(flashOn = !flashOn);
                break;
            case R.id.ivSwitchCamera:
                // The camera flag flips even when no command is set, but flashOn is reset only
                // when the switch is sent; the icon always returns to the closed state.
                frontCamera = !frontCamera;
                if (command != null) {
                    command.switchCamera();
                    flashOn = false;
                }
                ivFlash.setImageResource(R.mipmap.ic_flash_lamp_close);
                break;
            case R.id.ivSwitchSize:
                // 循环切换拍摄比例
                int recordSize = command.getRecordSize();
                if (recordSize == 5) {
                    selectSize(1);
                } else if (recordSize == 3) {
                    selectSize(5);
                } else if (recordSize == 1) {
                    selectSize(3);
                } else if (recordSize == 6) {
                    selectSize(2);
                } else if (recordSize == 4) {
                    selectSize(6);
                } else if (recordSize == 2) {
                    selectSize(4);
                }
                break;
            case R.id.iv_switch_beauty:
                if (command != null) {
                    beautyOn = !beautyOn;
                    command.setBeauty(beautyOn);
                    if (beautyOn) {
                        mIvSwitchBeauty.setImageResource(R.mipmap.ic_video_beauty);
                    } else {
                        mIvSwitchBeauty.setImageResource(R.mipmap.ic_video_beauty_close);
                    }
                    AnalyticsManager.getInstance().onEvent("shooting_beauty");
                }
                break;
            case R.id.rl_stop_record:
                // Only tells the host to stop; the controls switch back only when
                // setRecordViewStatus(false) is called.
                command.stopVideoRecord();
                break;
            case R.id.rlAlbumLayout:
                List<LocalMedia> localMedias = new ArrayList<>();
                // In video mode only the newest item is preselected, and only if its duration is
                // strictly between 2700 and 603000 ms: a 10000 ms clip is kept, a 2000 ms clip is
                // not.
                if (captureMode == MODE_VIDEO) {
                    if (selectedMedia != null && selectedMedia.size() != 0) {
                        if (selectedMedia.get(selectedMedia.size() - 1).getDuration() < 603000 && selectedMedia.get(selectedMedia.size() - 1).getDuration() > 2700) {
                            localMedias.add(selectedMedia.get(selectedMedia.size() - 1));
                        }
                    }
                    AnalyticsManager.getInstance().onEvent("createdseeding_video_album");
                } else {
                    // In photo mode the whole list is preselected, or its last nine items when
                    // longer. For example, 12 items give indices 3 to 11 as a subList view backed
                    // by selectedMedia; a null list passes null through.
                    localMedias = selectedMedia;
                    if (selectedMedia != null && selectedMedia.size() > 9) {
                        localMedias = selectedMedia.subList(selectedMedia.size() - 9, selectedMedia.size());
                    }
                    AnalyticsManager.getInstance().onEvent("createdseeding_pic_album");
                }
                // The save alert and both shown flags are cleared before leaving for the gallery.
                ivSaveMediaAlert.setVisibility(GONE);
                videoAlertShown = false;
                photoAlertShown = false;


                // Limits match the preselection check above: 45 * 60 = 2700 ms minimum and 201 * 3
                // * 1000 = 603000 ms maximum, at most nine pictures and one video. The picker's
                // result comes back to the Activity's onActivityResult with request code 188.
                PictureSelector.create((Activity) context)
                        .openGallery(PictureMimeType.ofAll())
                        .isAllSelection(false)
                        .selectionMode(PictureConfig.MULTIPLE)// 多选
                        .isSameDirVideo(true)
                        .previewImage(true)
                        .selectionMedia(localMedias)
                        .videoMinMilliSecond(45 * 60) //单位是毫秒
                        .videoMaxMilliSecond(201 * 3 * 1000)
                        .maxSelectPictureNum(9)
                        .maxSelectVideoNum(1)
                        .isGif(true)
                        .isCamera(false)
                        .enableImageEdit(true)
                        .enablePictureEditAddText(true)
                        .enablePictureMosaic(true)
                        .enablePictureEditCrop(true)
                        .forResult(188);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the state, forwards it to the host and swaps the icon; command must already be set.
     */
    public void setFlash(boolean flashOn) {
        this.flashOn = flashOn;
        command.setFlash(flashOn);
        ivFlash.setImageResource(flashOn ? R.mipmap.ic_flash_lamp_open : R.mipmap.ic_flash_lamp_close);
    }

    /**
     * While recording, size and album controls turn INVISIBLE, so they keep their space. Camera,
     * beauty and flash turn GONE, the shutter is replaced by the stop button, and the duration
     * text appears. The host receives the same VISIBLE or INVISIBLE value for its own controls.
     */
    public void setRecordViewStatus(boolean recording) {
        this.recording = recording;
        int status = recording ? INVISIBLE : VISIBLE;
        ivSwitchSize.setVisibility(status);
        rlAlbumLayout.setVisibility(status);
        if (command != null)
            command.setControlsVisible(status);

        ivSwitchCamera.setVisibility(recording ? GONE : VISIBLE);
        mIvSwitchBeauty.setVisibility(recording ? GONE : VISIBLE);
        ivFlash.setVisibility(recording ? GONE : VISIBLE);

        if (videoAlertShown)
            ivSaveMediaAlert.setVisibility(status);
        rlStopRecord.setVisibility(recording ? VISIBLE : GONE);
        mImgStartRecord.setVisibility(recording ? GONE : VISIBLE);

        tvDuration.setVisibility(recording ? VISIBLE : GONE);

        // Entering recording shows the shooting hint for 3000 ms; leaving recording does not touch
        // it.
        if (recording) {
            mIvShootingVideo.setVisibility(VISIBLE);
            new Handler().postDelayed(() -> {
                if (detached)
                    return;
                mIvShootingVideo.setVisibility(GONE);
            }, 3000);
        }
    }


    /**
     * Scales the recording dot to 1.3 and back once over 500 ms, then pulses its alpha between 0.4
     * and 1 every 1000 ms. The fade repeats without end and no reference is kept, so nothing here
     * can cancel it.
     */
    private void startRecordingAnimation() {
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ivRecording, "scaleY", 1.0f, 1.3f, 1.0f);
        scaleYAnim.setDuration(500);
        scaleYAnim.start();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ivRecording, "scaleX", 1.0f, 1.3f, 1.0f);
        scaleXAnim.setDuration(500);
        scaleXAnim.start();
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(ivRecording, "alpha", 0.4f, 1f, 0.4f);
        fadeAnim.setRepeatCount(ValueAnimator.INFINITE);
        fadeAnim.setDuration(1000);
        fadeAnim.start();
    }

    /**
     * Updates the icon, collapses the size list and forwards the size to the host when one is set.
     */
    public void selectSize(int size) {
        setSwitchSizeIcon(size);
        llSizeLayout.setVisibility(GONE);
        if (command != null)
            command.setRecordSize(size);
    }

    /**
     * Maps 1 to 9:16, 2 to 16:9, 3 to 3:4, 4 to 4:3, and 5 or 6 to 1:1; other values leave the
     * current icon unchanged.
     */
    public void setSwitchSizeIcon(int size) {
        // 修改拍摄比例时需要修改
        if (size == 4) {
            ivSwitchSize.setImageResource(R.mipmap.record_size_4_3);
        } else if (size == 3) {
            ivSwitchSize.setImageResource(R.mipmap.record_size_3_4);
        }
        if (size == 5 || size == 6) {
            ivSwitchSize.setImageResource(R.mipmap.record_size_1_1);
        }
        if (size == 2) {
            ivSwitchSize.setImageResource(R.mipmap.record_size_16_9);
        }
        if (size == 1) {
            ivSwitchSize.setImageResource(R.mipmap.record_size_9_16);
        }
    }

    public void setDurationText(String duration) {
        tvDuration.setText(duration);
    }

    /**
     * Hides every thumbnail first, so a shorter list never leaves stale images visible.
     */
    public void setMedia(ArrayList<LocalMedia> media, boolean newAdd) {
        selectedMedia = media;
        boolean isLand = false;
        for (int i = 0; i < thumbnailViews.size(); i++) {
            thumbnailViews.get(i).setVisibility(GONE);
        }

        if (media != null && media.size() > 0) {
            ivAlbum.setVisibility(GONE);
            List<LocalMedia> hasCommit;
            hasCommit = new ArrayList<>();
            for (int i = 0; i < media.size(); i++) {
                // Keeps the last three items. With five items, i > 1 selects indices 2, 3 and 4
                // into slots 0, 1 and 2; with two items, i > -2 keeps both.
                if (i > media.size() - 4) {
                    hasCommit.add(media.get(i));
                }
            }

            // Slot i shows the i-th kept item, so the newest item lands in the highest filled
            // slot.
            for (int i = hasCommit.size() - 1; i >= 0; i--) {
                thumbnailViews.get(i).setVisibility(VISIBLE);
                ImageLoaderFacade.newRequest(context).load((Object) hasCommit.get(i).getPath()).scaleType(3).transition(1).into(thumbnailViews.get(i));
            }
            // The save alert appears at most once per process for each media type, via the static
            // AppConfig flags. The type comes from the newest item, not from captureMode.
            if (newAdd) {
                isLand = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (PictureMimeType.isVideo(media.get(media.size() - 1).getPictureType())) {
                    if (!AppConfig.videoSaveAlertShown) {
                        ivSaveMediaAlert.setImageResource(isLand ? R.mipmap.ic_save_video_alert_land : R.mipmap.ic_save_video_alert);
                        AppConfig.videoSaveAlertShown = true;
                        showSaveMediaAlert(isLand);
                    }
                } else {
                    if (!AppConfig.photoSaveAlertShown) {
                        ivSaveMediaAlert.setImageResource(isLand ? R.mipmap.ic_save_photo_alert_land : R.mipmap.ic_save_photo_alert);
                        AppConfig.photoSaveAlertShown = true;
                        showSaveMediaAlert(isLand);
                    }
                }
            }

        } else {
            // A null or empty list falls back to the plain album icon.
            ivAlbum.setVisibility(VISIBLE);
        }
    }

    /**
     * Marks which alert is shown from captureMode rather than from the media type. The alert flies
     * in over 500 ms from the right screen edge and from the bottom, or from y = -300 in
     * landscape, ending at its current laid-out position, so it needs a completed layout to land
     * correctly.
     */
    private void showSaveMediaAlert(boolean isLand) {
        ivSaveMediaAlert.setVisibility(VISIBLE);
        if (captureMode == MODE_VIDEO) {
            videoAlertShown = true;
        } else {
            photoAlertShown = true;
        }
        float screenWidth = DensityUtils.getScreenWidth(context);
        float screenHeight = DensityUtils.getScreenHeight(context);
        float endY = ivSaveMediaAlert.getY();
        float endX = ivSaveMediaAlert.getX();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ivSaveMediaAlert, "alpha", 0f, 1.0f);
        ObjectAnimator ax = ObjectAnimator.ofFloat(ivSaveMediaAlert, "x", screenWidth, endX);
        ObjectAnimator ay = ObjectAnimator.ofFloat(ivSaveMediaAlert, "y", isLand ? -300f : screenHeight, endY);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.playTogether(alpha, ax, ay);
        set.start();
    }

    /**
     * Returns on-screen x and y of the highest visible thumbnail, which setMedia fills with the
     * newest item, or of the album icon when no thumbnail is shown.
     */
    public int[] getAlbumPosition() {
        int[] location = new int[2];
        for (int i = thumbnailViews.size() - 1; i >= 0; i--) {
            if (thumbnailViews.get(i).getVisibility() == VISIBLE) {
                thumbnailViews.get(i).getLocationOnScreen(location);
                return location;
            }
        }
        ivAlbum.getLocationOnScreen(location);
        return location;
    }

    /**
     * Goes through the click handler, so preselection, alert reset and analytics run exactly as
     * for a user tap.
     */
    public void openAlbum() {
        rlAlbumLayout.performClick();
    }

    /**
     * Shows the shooting guide for 4000 ms; the detached check keeps the delayed hide from
     * touching a detached view.
     */
    public void showShootingGuide() {
        mIvGuideShootingAlter.setVisibility(VISIBLE);
        new Handler().postDelayed(() -> {
            if (detached)
                return;
            mIvGuideShootingAlter.setVisibility(GONE);
        }, 4000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Never reset, so a view that is detached and then attached again keeps skipping its
        // delayed hide tasks.
        detached = true;
    }

    /**
     * SOURCE retention means this marker is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface SourceRetainedMarker {

    }

    /**
     * Implemented by the host that owns the camera; the view forwards shutter, flash, size, beauty
     * and camera-switch actions through it and reads the current size back.
     */
    public interface RecordCommand {

        void takePhoto();

        /**
         * Receives View.VISIBLE or View.INVISIBLE from setRecordViewStatus.
         */
        void setControlsVisible(int visible);

        void setRecordSize(int size);

        void setFlash(boolean openFlash);

        void startVideoRecord();

        void stopVideoRecord();

        void switchCamera();

        boolean isRecording();

        /**
         * Must return a value from 1 to 6 for the size button to move to the next size.
         */
        int getRecordSize();

        void setBeauty(boolean on);

    }

}
