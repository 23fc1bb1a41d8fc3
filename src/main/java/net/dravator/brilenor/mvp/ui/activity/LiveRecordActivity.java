/*
 * Streams from the camera to a push address passed in through the intent. initBundle reads the
 * extras and reports failure when there is no push URL. initWidget ties the camera preview to the
 * preview surface's life, and initData loads the watermark and sets up the pusher for the chosen
 * orientation. The record button cycles through start, pause and resume using the pushing and
 * paused flags, and ending the live stops the push and reports it. The presenter answers through
 * the view callbacks, which update the buttons, the duration text and toasts; onDestroy releases
 * the pusher.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.utils.HToast;
import net.dravator.brilenor.di.component.DaggerLiveRecordComponent;
import net.dravator.brilenor.injection.NoticeModule;
import net.dravator.brilenor.mvp.contract.LivePlayerContract;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.presenter.LiveRecordPresenter;
import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;

/**
 * Live streaming from the camera: preview, push to the stream address, duration, beauty, flash,
 * camera switch, and ending the live.
 */
public class LiveRecordActivity extends HBaseActivity<LiveRecordPresenter> implements LivePlayerContract.View2 {

    private static final String EXTRA_URL = "pushUrl";
    private static final String EXTRA_LIVE_ID = "liveId";
    private static final String EXTRA_REPORT_ID = "reportId";
    private static final String EXTRA_LANDSCAPE = "landscape";
    private static final String EXTRA_LIVE = "isLive";
    private static final String EXTRA_REPORT = "isReport";
    private static final String EXTRA_MANUSCRIPT = "manuscript";

    ImageButton ibtnChangeCamera;
    ImageButton ibtnFlash;
    Button btnRecord;
    ImageButton ibtnBeauty;
    ImageButton ibtnShare;
    TextView tvDuration;
    ImageView ivUserHead;
    ImageView ivOrgAttest;
    TextView tvUserName;
    Button btnExit;
    Button btEndLive;
    RelativeLayout rlRootContanier;
    LinearLayout mLlGuideSwitchHorizontal;
    SurfaceView mPreviewSurface;
    RelativeLayout mTopLayout;

    private String pushUrl;
    /**
     * Both default to 0 when the extras are absent and are read only by reportLive when the live
     * is ended.
     */
    private long liveId;
    private long reportId;
    private boolean landscape;
    private Manuscript manuscript;
    /**
     * Set by the first record tap and cleared by showLiveTitle; paused is flipped by each later
     * tap while pushing is true.
     */
    private boolean pushing;
    private boolean paused;

    public static void start(Context context, String pushUrl, long liveId, long reportId, boolean landscape,
                             boolean isLive, boolean isReport, Manuscript manuscript) {
        context.startActivity(intent(context, pushUrl, liveId, reportId, landscape, isLive, isReport, manuscript));
    }

    public static void startWithLiveDetailHead(Activity activity, String pushUrl, long liveId, long reportId, boolean landscape,
                                               boolean isLive, boolean isReport, Manuscript manuscript, boolean resume) {
        activity.startActivity(intent(activity, pushUrl, liveId, reportId, landscape, isLive, isReport, manuscript));
    }

    public static void startWithCommonList(Activity activity, String pushUrl, long liveId, long reportId, boolean landscape,
                                           boolean isLive, boolean isReport, boolean resume, Manuscript manuscript) {
        activity.startActivity(intent(activity, pushUrl, liveId, reportId, landscape, isLive, isReport, manuscript));
    }

    /**
     * Shared by all three start helpers. NEW_TASK is added only for a non-Activity context.
     * Manuscript goes in as a Serializable extra, to match getSerializableExtra in initBundle.
     */
    private static Intent intent(Context context, String pushUrl, long liveId, long reportId, boolean landscape,
                                 boolean isLive, boolean isReport, Manuscript manuscript) {
        Intent intent = new Intent(context, LiveRecordActivity.class);
        intent.putExtra(EXTRA_URL, pushUrl);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        intent.putExtra(EXTRA_REPORT_ID, reportId);
        intent.putExtra(EXTRA_LANDSCAPE, landscape);
        intent.putExtra(EXTRA_LIVE, isLive);
        intent.putExtra(EXTRA_REPORT, isReport);
        intent.putExtra(EXTRA_MANUSCRIPT, manuscript);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Injects through inject(this) with a NoticeModule bound to this view.
        DaggerLiveRecordComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new NoticeModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        Intent intent = getIntent();
        pushUrl = intent.getStringExtra(EXTRA_URL);
        liveId = intent.getLongExtra(EXTRA_LIVE_ID, 0);
        reportId = intent.getLongExtra(EXTRA_REPORT_ID, 0);
        landscape = intent.getBooleanExtra(EXTRA_LANDSCAPE, false);
        manuscript = (Manuscript) intent.getSerializableExtra(EXTRA_MANUSCRIPT);
        return !TextUtils.isEmpty(pushUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_record;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        mLlGuideSwitchHorizontal.setVisibility(View.GONE);
        // Without a manuscript the title and avatar keep what the layout gives them; an empty
        // avatar is skipped rather than loaded.
        if (manuscript != null) {
            tvUserName.setText(manuscript.getLiveTitle());
            if (!TextUtils.isEmpty(manuscript.getAvatar())) {
                ImageLoaderFacade.newRequest(this).load(manuscript.getAvatar()).into(ivUserHead);
            }
        }
        // Preview follows the surface: it starts when the surface exists and stops when the
        // surface is destroyed, as when the screen goes to the background. It starts again when
        // the surface is recreated.
        mPreviewSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mPresenter.startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mPresenter.stopPreview();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The push itself does not start here; initPusher only receives the landscape flag and 0,
        // and streaming waits for the first record tap.
        mPresenter.loadWaterMark();
        mPresenter.initPusher(landscape, 0);
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ibtn_change_camera) {
            mPresenter.switchCamera();
        } else if (id == R.id.ibtn_flash_lamp) {
            mPresenter.toggleFlash();
        } else if (id == R.id.ibtn_beauty) {
            mPresenter.toggleBeauty();
        } else if (id == R.id.btn_record) {
            // Trace: first tap, pushing is false, so it becomes true and startPush runs; second
            // tap, paused is false, so it becomes true and pausePush runs; third tap sets paused
            // back to false and calls resumePush. After showLiveTitle clears pushing, the next tap
            // calls startPush again.
            if (!pushing) {
                pushing = true;
                mPresenter.startPush(pushUrl);
            } else if (paused) {
                paused = false;
                mPresenter.resumePush();
            } else {
                paused = true;
                mPresenter.pausePush();
            }
        } else if (id == R.id.bt_end_live) {
            // The push is stopped first, then the live is reported with liveId and reportId; the
            // screen stays open until startPlayer confirms and finishes it.
            mPresenter.stopPush();
            mPresenter.reportLive(liveId, reportId);
        } else if (id == R.id.ibtn_share) {
            new ShareDialog(this, manuscript).show();
        } else if (id == R.id.btnExit) {
            finish();
        } else if (id == R.id.ll_guide_switch_horizontal) {
            mLlGuideSwitchHorizontal.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Null-checked before the pusher is released; super.onDestroy runs afterwards, so the base
        // class tears down last.
        if (mPresenter != null) {
            mPresenter.destroyPusher();
        }
        super.onDestroy();
    }

    @Override
    public SurfaceView getSurfaceView() {
        return mPreviewSurface;
    }

    /**
     * The presenter reports the beauty state here.
     */
    @Override
    public void setWaterMarkVisible(boolean isVisible) {
        ibtnBeauty.setSelected(isVisible);
    }

    /**
     * The presenter sends the elapsed push time here.
     */
    @Override
    public void showPlayerUrl(String url) {
        tvDuration.setText(url);
    }

    /**
     * The presenter reports the flash state here.
     */
    @Override
    public void setPlayerVisible(boolean isVisible) {
        ibtnFlash.setSelected(isVisible);
    }

    /**
     * The server has closed the live.
     */
    @Override
    public void startPlayer() {
        HToast.showShort(getString(R.string.live_end_success));
        finish();
    }

    /**
     * Push errors.
     */
    @Override
    public void showLiveTitle(String title) {
        // Clearing pushing makes the next record tap call startPush again instead of pausing or
        // resuming.
        pushing = false;
        HToast.showShort(title);
    }

    @Override
    public void showLiveMessage(String message) {
        btnRecord.setSelected(true);
        HToast.showShort(message);
    }

    @Override
    public boolean isPlaying() {
        // Returns the landscape flag read in initBundle, which does not change for the screen's
        // life.
        return landscape;
    }

    @Override
    public void showMessage(String message) {
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        IntentUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        closeActivity();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
