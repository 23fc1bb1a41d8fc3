/*
 * Keeps five tab pages in one container. Each fragment is created the first time its tab is
 * tapped, and after that it is only hidden and shown, so a page keeps its state while other tabs
 * are up. initData wires the tab and publish buttons, takes back the pages the fragment manager
 * restored under their class-name tags, shows the first tab and starts the presenter's start-up
 * loads. When the launching intent or a later one asks for a call, the presenter loads the dial
 * data and answers through showDialData.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.push.GetuiIntentService;
import com.dravator.xinhuasdk.push.PushItem;
import com.dravator.xinhuasdk.utils.IntentUtils;

import net.dravator.brilenor.di.component.MainComponentImpl;
import net.dravator.brilenor.di.module.MainModule;
import net.dravator.brilenor.mvp.contract.VideoCallContract;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.videocall.DialData;
import net.dravator.brilenor.mvp.presenter.MainPresenter;

import java.io.Serializable;

/**
 * Main screen: the tab bar and its pages. On start it closes the screens left below it and loads
 * the watermark; opened from a video-call link or a pushed call's notification, it asks for the call in
 * progress and answers it.
 */
public class MainActivity extends HBaseActivity<MainPresenter> implements VideoCallContract.VideoCallView {

    /**
     * Boolean extra set by start(context, true). asksForCall reads it with false as the default,
     * so start(context) never asks for a call.
     */
    public static final String EXTRA_VIDEO_CALL = "EXTRA_VIDEO_CALL";

    /**
     * The pages of the tabs, by class name.
     */
    private static final String[] TAB_PAGES = {
            "net.dravator.brilenor.mvp.ui.fragment.HomeFragment",
            "net.dravator.brilenor.mvp.ui.fragment.FindFragment",
            "net.dravator.brilenor.mvp.ui.fragment.WorkFragment",
            "net.dravator.brilenor.mvp.ui.fragment.RankFragment",
            "net.dravator.brilenor.mvp.ui.fragment.MineFragment"};
    /**
     * Parallel to TAB_PAGES: index i of both arrays is the same tab, so the two must keep the same
     * length and order.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_find, R.id.tab_work, R.id.tab_rank, R.id.tab_mine};

    /**
     * Filled per tab index as pages are restored or created. A null slot means the page is not yet
     * in the fragment manager.
     */
    private final Fragment[] pages = new Fragment[TAB_PAGES.length];
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide. Otherwise this is
     * the index into pages and TAB_IDS.
     */
    private int currentTab = -1;

    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean videoCall) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_VIDEO_CALL, videoCall);
        context.startActivity(intent);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        MainComponentImpl.newBuilder().sdkComponent(appComponent).mainModule(new MainModule(this)).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // After recreation, the fragment manager restores pages added earlier under their
        // class-name tags. They are hidden here so that only the tab chosen below is visible, and
        // so showTab reuses them instead of adding duplicates.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into a final local so each listener captures its own index.
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(tab));
            pages[i] = getSupportFragmentManager().findFragmentByTag(TAB_PAGES[i]);
            if (pages[i] != null) {
                restored.hide(pages[i]);
            }
        }
        restored.commitAllowingStateLoss();
        // currentTab is still -1 here, so tab 0 is always shown, either added fresh or as a
        // restored copy.
        showTab(0);
        findViewById(R.id.tab_publish).setOnClickListener(v -> AddLiveActivity.start(this, 1, 0, null));
        mPresenter.openMainActivity();
        mPresenter.loadWatermark();
        // Checks only the intent that created the screen. Intents that arrive later go through
        // onNewIntent.
        if (asksForCall(getIntent())) {
            mPresenter.loadDialData();
        }
    }

    /**
     * Shows the page of a tab, making it the first time, and marks the tab selected.
     */
    private void showTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(pages[currentTab]);
            findViewById(TAB_IDS[currentTab]).setSelected(false);
        }
        // On the first visit the fragment is built by class name and added with that name as its
        // tag, which is the tag initData looks up after recreation.
        if (pages[tab] == null) {
            pages[tab] = Fragment.instantiate(this, TAB_PAGES[tab]);
            transaction.add(R.id.fl_main_container, pages[tab], TAB_PAGES[tab]);
        } else {
            transaction.show(pages[tab]);
        }
        // Allowing state loss lets a tap after onSaveInstanceState still switch pages, though the
        // switch is then not saved.
        transaction.commitAllowingStateLoss();
        findViewById(TAB_IDS[tab]).setSelected(true);
        currentTab = tab;
    }

    /**
     * A call still ringing is answered on the call screen.
     */
    @Override
    public void showDialData(ResponseEntity<DialData> dialData) {
        // Every failed guard leads to the ended message: a null response, a failed one, one with
        // no data, or a call that is no longer dialing.
        if (dialData != null && dialData.isSucc() && dialData.data != null && dialData.data.isDialing) {
            Intent intent = new Intent(this, VideoCallActivity.class);
            // The call screen gets the status flag false together with the ringing call's channel
            // and object ids.
            intent.putExtra("BUNDLE_KEY_STATUS", false);
            intent.putExtra("BUNDLE_KEY_CHANNEL_ID", dialData.data.channelID);
            intent.putExtra("BUNDLE_KEY_OBJECT_ID", dialData.data.objectId);
            startActivity(intent);
        } else {
            showMessage(getString(R.string.main_video_call_ended));
        }
    }

    /** A video-call link, or a pushed call's notification (its item shown in an activity), asks for the ringing call. */
    private static boolean asksForCall(Intent intent) {
        // && binds tighter than ||, so the boolean extra alone is enough. A pushed extra counts
        // only when it is a PushItem flagged to show in an activity; any other value, or none, is
        // ignored.
        Serializable pushed = intent.getSerializableExtra(GetuiIntentService.EXTRA_PUSH_ITEM);
        return intent.getBooleanExtra(EXTRA_VIDEO_CALL, false) || pushed instanceof PushItem && ((PushItem) pushed).isShowInActivity();
    }

    /**
     * The screen is singleTask: a video-call link or a pushed call's notification opened while it runs
     * arrives here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent later returns the newest intent rather than the one that
        // created the screen.
        setIntent(intent);
        if (asksForCall(intent)) {
            mPresenter.loadDialData();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        IntentUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void killMyself() {
        finish();
    }
}
