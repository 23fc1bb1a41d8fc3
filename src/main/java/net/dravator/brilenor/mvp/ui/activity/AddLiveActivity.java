/*
 * Runs a camera screen with two tabs. The shooting tab shows a RecordVideoView whose commands
 * reach the presenter through recordViewListener, and the live tab shows PrepareLiveFragment.
 * Captures come back through the View2 callbacks: showLocalMedia animates each one into the album
 * thumbnail and adds it to photoList or videoList, chosen by captureMode. recordSize picks one of
 * six preview layouts, with sizes 2, 4 and 6 forcing landscape and 1, 3 and 5 forcing portrait,
 * and device rotation swaps between each pair. Album picking, video editing and publishing run as
 * child activities whose results onActivityResult passes onward.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.DensityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;

import java.util.ArrayList;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.NavigationBarUtils;
import net.dravator.brilenor.di.component.AddLiveComponentImpl;
import net.dravator.brilenor.injection.AccountModule;
import net.dravator.brilenor.mvp.contract.LivePlayContract;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.presenter.VideoRecordPresenter;
import net.dravator.brilenor.mvp.ui.OrientationListener;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;
import net.dravator.brilenor.mvp.ui.dialog.LoadingDialog;
import net.dravator.brilenor.mvp.ui.dialog.TipDialog;
import net.dravator.brilenor.mvp.ui.fragment.PrepareLiveFragment;
import net.dravator.brilenor.mvp.ui.fragment.RecordVideoView;

import org.simple.eventbus.EventBus;

public class AddLiveActivity extends HBaseActivity<VideoRecordPresenter> implements LivePlayContract.View2, OrientationListener.OrientationCallback, PrepareLiveFragment.LoadingCallback {

    /**
     * Request code for PublishActivity; its result closes this screen and, in mode 1, opens the
     * live detail page.
     */
    private static final int REQUEST_PUBLISH = 100;
    /**
     * Request code for VideoEditActivity; a returned video is then sent on to PublishActivity
     * under REQUEST_PUBLISH.
     */
    private static final int REQUEST_PUBLISH_VIDEO = 101;

    /**
     * Result codes checked in onActivityResult: RESULT_ALBUM reopens the album with the returned
     * list, and RESULT_FINISH closes this screen.
     */
    public static final int RESULT_ALBUM = 2;
    public static final int RESULT_FINISH = 3;

    /**
     * Stores liveId, mode and manuscript under the same keys that initBundle reads back, so the
     * keys must stay in step. The slide animation is set right after startActivity so that it
     * applies to this transition.
     */
    public static void start(Activity activity, int mode, long liveId, Manuscript manuscript) {
        Intent intent = new Intent(activity, AddLiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("liveId", liveId);
        bundle.putInt("mode", mode);
        bundle.putSerializable("data", manuscript);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Chooses the list that a new capture joins and the list the record view shows. takePhoto sets
     * it to 1 and startVideoRecord sets it to 2, and it keeps that value until the other action
     * runs.
     */
    private int captureMode = 1;//拍摄的模式， 1：拍照，2：录像

    /**
     * Tab ids compared against currentTab. currentTab starts on shooting and is restored from
     * saved state in initData.
     */
    private int TAB_LIVE = 0;
    private int TAB_SHOOTING = 1;
    private int currentTab = TAB_SHOOTING;
    private PrepareLiveFragment prepareFragment;
    /**
     * Read from the launching intent. Value 1 hides llText and opens the live detail page after
     * publishing; any other value shows llText.
     */
    private int mode = 1;

    /**
     * Preview size from 1 to 6. 1 and 2 are 16:9, 3 and 4 are 4:3, and 5 and 6 are square, each as
     * a portrait/landscape pair (see updateSurfaceLayout).
     */
    private int recordSize = 1;

    private ArrayList<LocalMedia> photoList = new ArrayList<>();
    private ArrayList<LocalMedia> videoList = new ArrayList<>();

    /**
     * onResume shows or hides rlLoadingVideo from this flag, and onPause resets it to false.
     */
    private boolean loadingVideo = false;
    private ArrayList<LocalMedia> albumList = new ArrayList<>();
    private OrientationListener orientationListener;
    /**
     * True while a photo is being taken or a recording is being stopped. While it is set,
     * onOrientationChanged will not switch the size. The end of the showLocalMedia animation
     * clears it.
     */
    private boolean capturing = false;
    private Manuscript manuscript;
    private long liveId;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Applied before super.onCreate. The EventBus registration made here is undone in
        // onDestroy.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the injection component with AccountModule bound to this view. It fills
        // presenter, which the later setup steps call into.
        AddLiveComponentImpl.builder()
                .setAppComponent(appComponent)
                .setAddLiveModule(new AccountModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        // Created here, enabled in onResume and disabled in onPause.
        orientationListener = new OrientationListener(this, this);
        presenter.initRecorder(recordSize);

        // Shows the new-user overlay only when the flag is still unset, then writes false straight
        // away so later visits skip it. Tapping the overlay hides it and shows the shooting guide.
        // On recreation the shooting guide is not shown again.
        boolean isFirst = SpUtils.getBoolean(this, "SP_IS_FIRST_RECORD", true);
        if (isFirst) {
            rlNewUserGuide.setVisibility(View.VISIBLE);
        } else {
            rlNewUserGuide.setVisibility(View.GONE);
            if (savedInstanceState == null) {
                photoAndVideoView.showShootingGuide();
            }
        }
        SpUtils.putBoolean(this, "SP_IS_FIRST_RECORD", false);

        // Fed by touchListener together with gestureDetector. It drives zoom through
        // scaleListener.
        scaleDetector = new ScaleGestureDetector(this, scaleListener);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // With no bundle the defaults stay: liveId 0, mode 1 and a null manuscript.
        if (bundle != null) {
            liveId = bundle.getLong("liveId", 0L);
            mode = bundle.getInt("mode", 1);
            manuscript = (Manuscript) bundle.getSerializable("data");
        }
        return super.initBundle(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setSwipeBackEnable(false);
        //loading
        ImageLoaderFacade.newRequest(this).load(R.mipmap.loading_dialog_icon).into(ivLoading);
        // showLoading and hideLoading check isShowing, so repeated calls neither stack dialogs nor
        // dismiss one twice.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);

        /***************录像拍照控件******************/
        photoAndVideoView.setCommand(recordViewListener);
        adjustTabBarMargin();

        if (mode == 1) {
            llText.setVisibility(View.GONE);
        } else {
            llText.setVisibility(View.VISIBLE);
        }

        // Looks up the fragment by tag first. After recreation the fragment manager has already
        // restored it, and adding a new one would put a second copy in the container.
        prepareFragment = (PrepareLiveFragment) getSupportFragmentManager().findFragmentByTag("live");
        if (prepareFragment == null) {
            prepareFragment = PrepareLiveFragment.newInstance(mode, liveId, manuscript);
            addFragment(frameLayout.getId(), prepareFragment, "live");
        }
        // Restores the tab, the size and both media lists under the keys written in
        // onSaveInstanceState. The lists are read back as raw ArrayLists.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("currentSelectedPosition");
            recordSize = savedInstanceState.getInt("recordSize");
            videoList = (ArrayList) savedInstanceState.getSerializable("videoList");
            photoList = (ArrayList) savedInstanceState.getSerializable("photoList");
        }
        // The current size and lists are applied to the size icon, the thumbnail, the surface
        // layout and the tab, so a restored state is shown the same way as a fresh one.
        photoAndVideoView.setSwitchSizeIcon(recordSize);
        if (captureMode == 1) {
            photoAndVideoView.setMedia(photoList, true);
        } else {
            photoAndVideoView.setMedia(videoList, true);
        }
        updateSurfaceLayout();
        switchTab(currentTab);
        /***************e录像拍照控件******************/

        presenter.startLocation();

        // Every touch on the preview goes through touchListener, which feeds both the tap detector
        // and the pinch detector.
        mSurfaceView.setOnTouchListener(touchListener);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Turns the tap into fractions of the surface size for presenter.setFocus. A tap
                // at (540, 960) on a 1080x1920 surface gives (0.5, 0.5).
                float x = e.getX() / mSurfaceView.getWidth();
                float y = e.getY() / mSurfaceView.getHeight();
                presenter.setFocus(x, y);
                // Only one focus image is kept. A repeat tap removes the old view and cancels its
                // pending removal, so the old timer cannot remove the new marker early.
                if (focusImage == null) {
                    focusImage = new ImageView(AddLiveActivity.this);
                } else {
                    fmContainer.removeView(focusImage);
                    handler.removeCallbacks(removeFocusTask);
                }
                focusImage.setImageResource(R.mipmap.live_record_focus);
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(120, 120);
                // Centres the 120-pixel marker on the tap. The surface's own margins are added
                // because the marker lives in fmContainer while the tap is measured inside the
                // surface. A tap at (300, 400) with a left margin of 230 gives margins of (470,
                // 340).
                params.setMargins((int) e.getX() + layoutParams1.leftMargin - 60, (int) e.getY() + layoutParams1.topMargin - 60, 0, 0);
                focusImage.setLayoutParams(params);
                fmContainer.addView(focusImage);

                ObjectAnimator oa1 = ObjectAnimator.ofFloat(focusImage, "scaleY", 1.3f, 1f);
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(focusImage, "scaleX", 1.3f, 1f);
                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(oa1, oa2);
                animSet.setDuration(700);
                animSet.start();
                // The marker stays for 2 seconds and is then removed by removeFocusTask on the
                // shared handler.
                handler.postDelayed(removeFocusTask, 2000);
                return false;
            }
        });
        prepareFragment.setCallback(this);
    }

    /**
     * When the device has a navigation bar, the tab bar gets a bottom margin equal to that bar's
     * height so it sits above it.
     */
    private void adjustTabBarMargin() {
        if (NavigationBarUtils.hasNavigationBar(this)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llTabBar.getLayoutParams();
            params.setMargins(0, 0, 0, NavigationBarUtils.getNavigationBarHeight(this));
            llTabBar.setLayoutParams(params);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_live;
    }

    @Override
    public SurfaceView getVideoSurface() {
        return mSurfaceView;
    }

    /**
     * Only works on the shooting tab and not while recording or capturing. 270 moves a portrait
     * size (1, 3, 5) to its landscape pair (2, 4, 6). Any other value moves a landscape size back,
     * and a size already in the right form is left alone.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (currentTab != TAB_LIVE) {
            if (photoAndVideoView.recording || capturing) {
                return;
            }
            if (orientation == 270) {
                if (recordSize == 1) {
                    photoAndVideoView.selectSize(2);
                } else if (recordSize == 3) {
                    photoAndVideoView.selectSize(4);
                } else if (recordSize == 5) {
                    photoAndVideoView.selectSize(6);
                }
            } else {
                if (recordSize == 2) {
                    photoAndVideoView.selectSize(1);
                } else if (recordSize == 4) {
                    photoAndVideoView.selectSize(3);
                } else if (recordSize == 6) {
                    photoAndVideoView.selectSize(5);
                }
            }
        }
    }

    @Override
    public void showLiveUrl(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                photoAndVideoView.setDurationText(text);
            }
        });
    }

    @Override
    public void showLiveTitle(final String message) {
        // Shows the presenter's message as a short toast on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HToast.showShort(message);
            }
        });
    }

    @Override
    public void showLocalMedia(final LocalMedia media) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Used both as the cover's inner padding and as the final upward move in stage 2.
                int padding = 40;

                final ImageView cover = new ImageView(AddLiveActivity.this);
                cover.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                cover.setPadding(padding, padding, padding, padding);
                cover.setBackgroundResource(R.drawable.take_photo_big_cover_bg);
                ImageLoaderFacade.newRequest(AddLiveActivity.this).setPriority(1).load((Object) media.getPath()).cornerRadius(20).into(cover);
                fmContainer.addView(cover);

                // Added after the cover, so it hides the cover until showBg fades it out over the
                // first 500 ms, giving a flash effect.
                final ImageView bg = new ImageView(AddLiveActivity.this);
                bg.setBackgroundResource(R.color.white);
                bg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                fmContainer.addView(bg);

                // Screen position of the album thumbnail as {x, y}, the target of the translations
                // below.
                int[] albumPosition = photoAndVideoView.getAlbumPosition();

                int screenWidth = DensityUtils.getScreenWidth(AddLiveActivity.this);
                int screenHeight = DensityUtils.getScreenHeight(AddLiveActivity.this);

                //目标宽高，是屏幕的1/10
                int targetHeight = screenHeight / 10;
                int targetWidth = screenWidth / 10;

                // Moves the cover's centre onto the album thumbnail. For a 1080x1920 screen,
                // targetWidth is 108 and targetHeight is 192, so translationX is
                // albumX - (540 - 54) = albumX - 486 and translationY is
                // albumY - (960 - 96) - 192 = albumY - 1056.
                int translationX = albumPosition[0] - (screenWidth / 2 - targetWidth / 2);
                int translationY = albumPosition[1] - (screenHeight / 2 - targetHeight / 2) - targetHeight;

                //舞台下降1/2目标高度
                int translationY1 = targetHeight / 2;
                //curtainY2降到底
                int translationY2 = translationY + targetHeight;
                //然后再上升些像素
                int translationY3 = translationY2 - padding;

                // The three phases run one after another for 1500 ms in total: the white fade,
                // then the shrink and move, then the curtain squeeze.
                ObjectAnimator showBg = ObjectAnimator.ofFloat(bg, "alpha", 1f, 0f);
                showBg.setDuration(500);

                ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(cover, "translationX", 0f, translationX);
                ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(cover, "translationY", 0f, translationY);
                ObjectAnimator shrinkY = ObjectAnimator.ofFloat(cover, "scaleY", 1f, 0.1f);
                ObjectAnimator shrinkX = ObjectAnimator.ofFloat(cover, "scaleX", 1f, 0.1f);
                // The cover fades in from half opacity while it shrinks to one tenth of its size.
                ObjectAnimator showTop = ObjectAnimator.ofFloat(cover, "alpha", 0.5f, 1.0f);
                AnimatorSet stage1 = new AnimatorSet();
                stage1.playTogether(shrinkY, shrinkX, translationXAnim, translationYAnim, showTop);
                stage1.setDuration(500);

                // Flattens the cover's height from 0.1 to 0.055 scale while curtainY moves it.
                ObjectAnimator curtainX = ObjectAnimator.ofFloat(cover, "scaleY", 0.1f, 0.055f);
                // The "y" property is an absolute position, not an offset, so this path runs
                // through the translation values computed above: first the end of stage 1, then
                // half the target height lower, then back up by the padding.
                ObjectAnimator curtainY = ObjectAnimator.ofFloat(cover, "y", translationY, translationY1 + translationY2, translationY3);
                AnimatorSet stage2 = new AnimatorSet();
                stage2.playTogether(curtainX, curtainY);
                stage2.setDuration(500);


                AnimatorSet all = new AnimatorSet();
                all.playSequentially(showBg, stage1, stage2);
                all.addListener(new Animator.AnimatorListener() {
                    // The new media joins its list when the animation starts, not when it ends, so
                    // the thumbnail already shows it while the cover flies toward it.
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (captureMode == 1) {// 如果是拍照
                            photoList.add(media);
                            photoAndVideoView.setMedia(photoList, true);
                        } else {
                            videoList.add(media);
                            photoAndVideoView.setMedia(videoList, true);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The cover and the white layer are hidden, not removed. Clearing
                        // capturing here lets rotation change the size again.
                        cover.setVisibility(View.GONE);
                        bg.setVisibility(View.GONE);
                        capturing = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                all.start();
            }
        });
    }

    @Override
    public void onPlayerReady() {
        // Shows a tip dialog on the UI thread. Its button dismisses the dialog, sets capturing and
        // asks the presenter to stop recording. Separately, if the presenter can stop right away,
        // recording is stopped at once and the record button is reset.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final TipDialog dialog = new TipDialog(AddLiveActivity.this);
                dialog.setContent("\u63d0\u793a", "\u62cd\u6444\u7684\u89c6\u9891\u4e0d\u80fd\u8d85\u8fc710\u5206\u949f!",
                        "\u786e\u5b9a", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        capturing = true;
                        presenter.stopRecording();
                    }
                });
                dialog.show();
                if (presenter.canStopRecording()) {
                    presenter.stopRecording();
                    photoAndVideoView.setRecordViewStatus(false);
                }
            }
        });
    }

    @Override
    public void showLiveLocation(AMapLocation aMapLocation) {
        // A null location is ignored, so the presenter keeps whatever location it last received.
        if (aMapLocation == null) {
            return;
        }
        presenter.setLocation(aMapLocation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: the orientation listener and the camera preview are started again, and
        // the loading overlay follows loadingVideo.
        orientationListener.enable();
        presenter.startPreview();

        rlLoadingVideo.setVisibility(loadingVideo ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        // Turns off the flash, the orientation listener and the preview. A recording that is still
        // running is stopped the same way as stopVideoRecord, so the clip still arrives through
        // showLocalMedia.
        super.onPause();
        turnOffFlash();
        orientationListener.disable();
        presenter.stopPreview();
        if (photoAndVideoView.recording) {
            if (presenter.canStopRecording()) {// 判断是否是在录制期间按下home键，如果是则暂停录制
                capturing = true;
                presenter.stopRecording();
                photoAndVideoView.setRecordViewStatus(false);
            }
        }
        loadingVideo = false;
    }

    @Override
    protected void onDestroy() {
        // The recorder is released before unregistering and before the base class tears down.
        presenter.destroyRecorder();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void showLoading() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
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
     * Handles the close button, both tab buttons, the skip button and the guide overlay. The
     * current configuration picks size 2 in landscape and 1 in portrait when switching tabs.
     */
    @OnClick({2131296734, 2131296866, 2131296870, 2131296719, 2131297298, 2131297299})
    public void onViewClicked(View view) {
        int currentOrientation = getResources().getConfiguration().orientation;
        boolean landscape = currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
        switch (view.getId()) {
            case R.id.ivClose:// 关闭
                onBackPressed();
                break;
            case R.id.ivLive:// 切换到直播
                // Users whose role is "personaluser" get a toast and stay on the shooting tab.
                if ("personaluser".equals(((MainApplication) MainApplication.getInstance()).getUserInfo().role)) {
                    HToast.showShort(getString(R.string.create_live_join_agency));
                    return;
                }
                turnOffFlash();
                photoAndVideoView.selectSize(landscape ? 2 : 1);
                switchTab(TAB_LIVE);
                break;
            case R.id.iv_shooting_media:// 切换到录像拍照
                photoAndVideoView.selectSize(landscape ? 2 : 1);
                turnOffFlash();
                switchTab(TAB_SHOOTING);
                break;
            case R.id.iv_skip_text:// 下一步，发表直播
                // Goes to publishing with no media list, then closes this screen at once.
                PublishActivity.start(this, null, REQUEST_PUBLISH, mode, liveId, manuscript);
                finish();
                break;
            case R.id.rlNewUserGuide:
                rlNewUserGuide.setVisibility(View.GONE);
                photoAndVideoView.showShootingGuide();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);
        if (currentTab == TAB_LIVE) {
            if (!prepareFragment.onBackPressedSupport())
                super.onBackPressed();
        } else {
            killMyself();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentSelectedPosition", currentTab);
        outState.putInt("recordSize", recordSize);
        outState.putSerializable("photoList", photoList);
        outState.putSerializable("videoList", videoList);
    }

// 以下为录像 and 控件的方法与变量

    private void updateSurfaceLayout() {
        // Sets the preview from the size, using the screen width for portrait sizes and the screen
        // height for landscape ones. On a 1080x1920 screen, size 1 gives 1080x1920, size 3 gives
        // 1080x1440, and size 5 gives 1080x1080 moved down by 230. Any size outside 1 to 6 leaves
        // width and height at 0.
        int width = 0;
        int height = 0;
        int left = 0;
        int top = 0;

        if (recordSize == 5) {
            width = DensityUtils.getScreenWidth(this);
            height = DensityUtils.getScreenWidth(this);
            left = 0;
            top = 230;
        } else if (recordSize == 3) {
            width = DensityUtils.getScreenWidth(this);
            height = DensityUtils.getScreenWidth(this) * 4 / 3;
            left = 0;
            top = 0;
        } else if (recordSize == 1) {
            width = DensityUtils.getScreenWidth(this);
            height = DensityUtils.getScreenWidth(this) * 16 / 9;
            left = 0;
            top = 0;
        } else if (recordSize == 2) {
            width = DensityUtils.getScreenWidth(this);
            height = DensityUtils.getScreenWidth(this) * 9 / 16;
            left = 0;
            top = 0;
        } else if (recordSize == 4) {
            width = DensityUtils.getScreenHeight(this) * 4 / 3;
            height = DensityUtils.getScreenHeight(this);
            left = 0;
            top = 0;
        } else if (recordSize == 6) {
            width = DensityUtils.getScreenHeight(this);
            height = DensityUtils.getScreenHeight(this);
            left = 230;
            top = 0;
        }
        // Copies the surface's current params, then replaces only the size and the left and top
        // margins.
        FrameLayout.LayoutParams cameraParams = new FrameLayout.LayoutParams(mSurfaceView.getLayoutParams());
        cameraParams.height = height;
        cameraParams.width = width;
        cameraParams.setMargins(left, top, 0, 0);
        mSurfaceView.setLayoutParams(cameraParams);
    }

    /**
     * Called when changing tabs and on pause. Nothing happens if the record view is not bound.
     */
    private void turnOffFlash() {
        if (photoAndVideoView != null) {
            photoAndVideoView.setFlash(false);
        }
    }

    // 调用按钮
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.iv_skip_text)
    ImageView mIvSkipText;
    @BindView(R.id.ivLive)
    ImageView ivLive;
    @BindView(R.id.iv_shooting_media)
    ImageView mIvShootingMedia;

    @BindView(R.id.llTabBar)
    LinearLayout llTabBar;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.videoLine)
    View videoLine;
    @BindView(R.id.photoLine)
    View photoLine;
    @BindView(R.id.liveLine)
    View liveLine;

    @BindView(R.id.photoAndVideoView)
    RecordVideoView photoAndVideoView;

    @BindView(R.id.rlLoadingVideo)
    RelativeLayout rlLoadingVideo;

    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.rlNewUserGuide)
    RelativeLayout rlNewUserGuide;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.fmContainer)
    FrameLayout fmContainer;

    /**
     * Shared by the tap handler and removeFocusTask. The handler is created while the activity is
     * constructed, so its tasks run on the main thread.
     */
    ImageView focusImage;
    Handler handler = new Handler();
    Runnable removeFocusTask = new Runnable() {
        @Override
        public void run() {
            fmContainer.removeView(focusImage);
        }
    };

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * lastScaleFactor is the detector's factor at the previous pinch event. zoomLevel is kept
     * within 0 to 1 and starts at 1.
     */
    private float lastScaleFactor;
    private float zoomLevel = 1.0f;
    /**
     * Written only by onLoadingChanged, where it takes the fragment's loading state.
     */
    private boolean flashOn = false;

    /**
     * Both detectors see every event, and returning true keeps the preview receiving the rest of
     * each gesture.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            scaleDetector.onTouchEvent(event);
            return true;
        }
    };

    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Because onScale returns false, the detector keeps measuring from the start of the
            // pinch, so its factor grows across events. Subtracting the previous factor gives the
            // step since the last event. With factors 1.0, 1.1 and 1.25, zoom goes 0.5, 0.6, 0.75
            // and is then clamped to the range 0 to 1.
            float delta = detector.getScaleFactor() - lastScaleFactor;
            zoomLevel += delta;
            lastScaleFactor = detector.getScaleFactor();
            if (zoomLevel < 0) {
                zoomLevel = 0;
            }
            if (zoomLevel > 1) {
                zoomLevel = 1;
            }
            presenter.setZoom(zoomLevel);
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Sets the baseline so the first onScale step is measured from the start of the pinch.
            lastScaleFactor = detector.getScaleFactor();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };

    /**
     * Connects the record view's buttons to the presenter and to this activity's state.
     */
    RecordVideoView.RecordCommand recordViewListener = new RecordVideoView.RecordCommand() {
        @Override
        public void setRecordSize(int size) {
            // Picking the current size again does nothing. Otherwise the screen orientation is
            // requested when it differs, the surface is laid out again, and the presenter's crop
            // is changed.
            if (recordSize == size) {
                return;
            }
            recordSize = size;

            int currentOrientation = getResources().getConfiguration().orientation;
            // 设置方向
            if (recordSize == 2 || recordSize == 4 || recordSize == 6) {
                if (currentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            updateSurfaceLayout();
            presenter.setCropMode(recordSize);
            log.util.DebugLog.e("tyw\uff1a switchSize: ");
        }

        @Override
        public void setControlsVisible(int visibility) {
            // Hides or shows the tab bar and the close button together.
            llTabBar.setVisibility(visibility);
            ivClose.setVisibility(visibility);
        }

        @Override
        public void startVideoRecord() {
            // Sets captureMode to 2 so the finished clip goes into videoList.
            captureMode = 2;
            presenter.startRecording();
        }

        @Override
        public void stopVideoRecord() {
            // Stops only when the presenter allows it. capturing stays set until the
            // showLocalMedia animation ends.
            if (presenter.canStopRecording()) {
                capturing = true;
                presenter.stopRecording();
                photoAndVideoView.setRecordViewStatus(false);
            }
        }

        @Override
        public void takePhoto() {
            // Sets capturing before the presenter call so rotation cannot change the size while
            // the photo is taken.
            capturing = true;
            captureMode = 1;
            presenter.takePhoto();
        }

        @Override
        public void switchCamera() {
            presenter.switchCamera();
        }

        @Override
        public void setBeauty(boolean beauty) {
            presenter.setBeautyEnabled(beauty);
        }

        @Override
        public void setFlash(boolean flash) {
            presenter.setFlashEnabled(flash);
        }

        @Override
        public int getRecordSize() {
            return recordSize;
        }

        @Override
        public boolean isRecording() {
            // Reports whether the last capture mode was video, not whether a recording is running
            // now.
            return captureMode == 2;
        }
    };


    /**
     * The live tab hides the record view, shows the fragment container, resets the size to 1 and
     * tells the fragment switchOrientation(true). The shooting tab shows the record view with the
     * list chosen by captureMode. Any other value only updates currentTab.
     */
    private void switchTab(int tab) {
        currentTab = tab;
        if (currentTab == TAB_LIVE) {
            photoAndVideoView.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            ivLive.setImageResource(R.mipmap.ic_live_selected);
            mIvShootingMedia.setImageResource(R.mipmap.ic_video_normal);
            photoLine.setVisibility(View.INVISIBLE);
            videoLine.setVisibility(View.INVISIBLE);
            liveLine.setVisibility(View.VISIBLE);
            llTabBar.setBackgroundColor(Color.parseColor("#99000000"));
            photoAndVideoView.selectSize(1);
            prepareFragment.switchOrientation(true);
        } else if (currentTab == TAB_SHOOTING) {
            photoAndVideoView.setVisibility(View.VISIBLE);

            if (captureMode == 2) {
                photoAndVideoView.setMedia(videoList, true);
            } else {
                photoAndVideoView.setMedia(photoList, true);
            }
            frameLayout.setVisibility(View.GONE);
            mIvShootingMedia.setImageResource(R.mipmap.ic_video_selected);
            ivLive.setImageResource(R.mipmap.ic_live_normal);
            liveLine.setVisibility(View.INVISIBLE);
            photoLine.setVisibility(View.INVISIBLE);
            videoLine.setVisibility(View.VISIBLE);
            llTabBar.setBackgroundColor(ColorUtils.getColor(R.color.all_transparent));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each successful result is routed by request code. The album, finish and cancel result
        // codes are checked after that.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    ArrayList<UploadMedia> mediaList = new ArrayList<>();
                    // The first picked item's type decides the whole list. An empty list counts as
                    // photos and goes on to publishing with no media.
                    ArrayList<LocalMedia> list = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    int pictureType = 1;
                    if (list.size() > 0) {
                        pictureType = PictureMimeType.pictureToVideo(list.get(0).getPictureType());
                    }

                    // Photo or video, the thumbnail shows its own list again, with false passed to
                    // setMedia.
                    if (2 == pictureType) {
                        photoAndVideoView.setMedia(videoList, false);
                    } else if (1 == pictureType) {
                        photoAndVideoView.setMedia(photoList, false);
                    }

                    if (2 == pictureType) {
                        // a video goes through the editor, which opens the publish screen
                        VideoEditActivity.launch(this, list, REQUEST_PUBLISH_VIDEO, mode, manuscript);
                        break;
                    }
                    for (LocalMedia media : list) {
                        mediaList.add(new UploadMedia(media));
                    }
                    PublishActivity.start(this, mediaList, REQUEST_PUBLISH, mode, liveId, manuscript);
                    break;
                case REQUEST_PUBLISH:
                    //保存成功 关闭
                    if (data != null) {
                        if (mode == 1) {
                            LiveDetailActivity.startWithShowIds(this, data.getLongExtra("key_live_id", 0L), 0L, 0L, false);
                        }
                        killMyself();
                    }
                    break;
                case REQUEST_PUBLISH_VIDEO:
                    if (data != null) {
                        ArrayList<UploadMedia> mediaList2 = new ArrayList<>();
                        // The edited video becomes the only item sent on to publishing.
                        UploadMedia media = data.getParcelableExtra("video");
                        mediaList2.add(media);
                        PublishActivity.start(this, mediaList2, REQUEST_PUBLISH, mode, liveId, manuscript);
                    }
                    break;
            }
        } else if (resultCode == RESULT_ALBUM) {
            // Without data the album reopens with the list it had before.
            if (data != null) {
                albumList = data.getParcelableArrayListExtra("albumData");
                photoAndVideoView.setMedia(albumList, false);
            }
            photoAndVideoView.openAlbum();
        } else if (resultCode == RESULT_FINISH) {
            // Closes even without data; only mode 1 with data opens the live detail page first.
            if (mode == 1 && data != null) {
                LiveDetailActivity.startWithShowIds(this, data.getLongExtra("key_live_id", 0L), 0L, 0L, false);
            }
            killMyself();
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                if (captureMode == 1) {
                    photoAndVideoView.setMedia(photoList, false);
                } else {
                    photoAndVideoView.setMedia(videoList, false);
                }
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        flashOn = isLoading;
    }
}
