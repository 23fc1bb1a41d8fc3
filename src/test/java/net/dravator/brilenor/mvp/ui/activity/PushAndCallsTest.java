/*
 * Drives the app end to end under Robolectric against a local BackendServer that setUp seeds with
 * two accounts and points the app at. Each test walks the screens with the Screens helpers:
 * launch, follow the next started screen, tap, and waitUntil a condition holds while the main
 * looper runs. Pushes are injected through PushManager.hostPush, and the service that call starts
 * is then built and run by hand. The server store is seeded before each step and read afterwards
 * to check what the app sent, and AliRtcEngine host calls make the remote account join or leave
 * the channel. start() must run before any push that expects a signed-in app, and tearDown
 * unregisters every cached screen from EventBus because screens outlive a test.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static net.dravator.brilenor.testing.Screens.follow;
import static net.dravator.brilenor.testing.Screens.launch;
import static net.dravator.brilenor.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alivc.rtc.AliRtcEngine;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.xinhuasdk.push.GetuiIntentService;
import com.dravator.xinhuasdk.push.PushItem;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.mvp.model.entity.videocall.DialData;
import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import java.time.Duration;
import java.util.List;
import java.util.Objects;

/**
 * Push and video calls from the app's start: a pushed text is a notification that opens the main
 * screen; a pushed call rings on the call screen and connects, and from its notification when no screen
 * was in front; a call link works whether the app is open or not; a missed call is called back and the
 * other side's answer arrives by push; a forced logout leads to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushAndCallsTest {

    /**
     * start() logs in with this pair, and setUp registers the same pair on the server, so the two
     * must stay in step.
     */
    private static final String PHONE = "13800000007";
    private static final String PASSWORD = "secret1";

    /**
     * A fresh server for each test: setUp starts it and redirects the app to it, and tearDown
     * stops it.
     */
    private BackendServer server;
    private Application app;
    /**
     * me and bob are looked up on the server after it starts, so tests can read their ids and set
     * callStatus, which the server then reports.
     */
    private Account me;
    private Account bob;

    @Before
    public void setUp() throws Exception {
        // The first account is the one that signs in, with a reporter role; the second is the
        // caller, whose id goes into every call push's objectId.
        server = new BackendServer()
                .addAccount(new Account(PHONE, PASSWORD, "Ann").role("reporter").org(7, "Org"))
                .addAccount(new Account("13800000008", "secret2", "Bob").org(9, "城南融媒体中心"))
                .start().pointAppHere();
        me = server.account(PHONE);
        bob = server.account("13800000008");
        app = RuntimeEnvironment.getApplication();
        Screens.grantPermissions();
    }

    @After
    public void tearDown() {
        AliRtcEngine.hostRemoteUserLeaves(String.valueOf(bob.id));
        // screens are not destroyed between tests: keep them from hearing the next test's events
        for (Activity screen : MainApplication.getInstance().getAppComponent().getCacheService().getActivityList()) {
            EventBus.getDefault().unregister(screen);
        }
        server.stop();
    }

    @Test
    public void pushedTextIsANotificationThatOpensTheMainScreen() throws Exception {
        start();
        // push runs the service synchronously and idles the looper, so the notification already
        // exists when the next line reads it.
        push("{\"pushContent\":\"选题会改到下午三点\"}");

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification, so start() and sign-in must post none of their own.
        assertEquals(1, shown.size());
        assertEquals("选题会改到下午三点", shadowOf(shown.get(0)).getContentText().toString());
        // getSavedIntent reads the Intent wrapped in the notification's PendingIntent without
        // sending it; launch then starts that Intent as an activity.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertTrue(launch(tap) instanceof MainActivity);
    }

    @Test
    public void twoTextsPushedToTheRunningServiceAreTwoNotificationsEachOpeningItsOwn() throws Exception {
        start();
        // the push service stays up between messages, as on a phone
        Intent first = PushManager.getInstance().hostPush(app, "{\"pushContent\":\"选题会改到下午三点\"}");
        @SuppressWarnings("unchecked")
        ServiceController<? extends Service> service = Robolectric.buildService(
                (Class<? extends Service>) Class.forName(first.getComponent().getClassName()), first).create().startCommand(0, 1);
        service.withIntent(PushManager.getInstance().hostPush(app, "{\"pushContent\":\"稿件已通过审核\"}")).startCommand(0, 2);
        Screens.idle();

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(2, shown.size());
        for (Notification notification : shown) {
            String text = shadowOf(notification).getContentText().toString();
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            // Each notification's tap Intent must carry the PushItem of its own message; if both
            // taps carried the same item, one text would not match.
            assertEquals(text, ((PushItem) tap.getSerializableExtra(GetuiIntentService.EXTRA_PUSH_ITEM)).getContent());
        }
    }

    @Test
    public void pushedCallRingsConnectsAndEndsWhenTheOtherSideHangsUp() throws Exception {
        Activity main = start();
        AliRtcEngine.hostRemoteUserJoins(String.valueOf(bob.id));
        // A push with objectId and channelId is a call invitation, while one with only
        // pushContent, as in the first test, becomes a plain notification.
        push("{\"objectId\":" + bob.id + ",\"channelId\":\"ch-1\",\"pushContent\":\"Bob 邀请您视频通话\"}");

        // follow(main) is the call screen the push opened over main; answerGuide confirms the
        // recording guide before the accept button is tapped.
        Activity call = answerGuide(follow(main));
        // The caller's nickname loads asynchronously, hence waitUntil rather than a direct check.
        assertTrue(waitUntil(() -> "Bob".contentEquals(((TextView) call.findViewById(R.id.tv_userNickName)).getText())));
        Screens.picture(call, "video_call_ringing");
        Screens.tap(call.findViewById(R.id.ll_answerAccept));
        assertTrue(toastShown("已接通"));
        // Accepting sends a push back to the caller through the server, and its pushType of 1 is
        // the same code the missed-call test sends as the other side's acceptance.
        assertTrue(waitUntil(() -> !server.store().liveCalls.pushes.isEmpty()));
        assertEquals(1, server.store().liveCalls.pushes.get(0).get("pushType").getAsInt());
        assertTrue(MobclickAgent.getEvents().contains("videocall_accept"));
        Screens.picture(call, "video_call_connected");

        // pushType 4 on the same channel is the other side hanging up.
        push("{\"channelId\":\"ch-1\",\"pushType\":4,\"pushContent\":\"对方已挂断\"}");
        assertTrue(toastShown("对方已挂断"));
        assertTrue(closes(call));
        // After the remote hang-up, the app also reports the end of the call to the server.
        assertTrue(waitUntil(() -> !server.store().liveCalls.hangUps.isEmpty()));
    }

    @Test
    public void connectedCallIsRecordedAndSavedOnHangUp() throws Exception {
        // what the phone gives: SystemUI's capture consent, a back camera's camcorder profile, shared storage
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(app.getSystemService(MediaProjectionManager.class)
                .createScreenCaptureIntent().getComponent());
        // Camera id 0 here matches the id used for the camcorder profile below.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(60, 1, 2, 2, 8000000, 30, 1920, 1080, 3, 96000, 44100, 1));
        // With storage mounted, the recording can be written under getExternalStorageDirectory,
        // which the path check below relies on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = start();
        AliRtcEngine.hostRemoteUserJoins(String.valueOf(bob.id));
        push("{\"objectId\":" + bob.id + ",\"channelId\":\"ch-4\",\"pushContent\":\"Bob 邀请您视频通话\"}");
        Activity call = answerGuide(follow(main));

        // 通话录屏 is on by default: the call asks to capture the screen and the user allows it
        assertTrue(waitUntil(() -> shadowOf(call).peekNextStartedActivityForResult() != null));
        Screens.allowScreenCapture(call);
        Screens.tap(call.findViewById(R.id.ll_answerAccept));
        assertTrue(toastShown("已接通"));
        // Hanging up the connected call stops the recording; the toast and the scanned path are
        // the only results checked.
        Screens.tap(call.findViewById(R.id.ll_callOff));

        assertTrue(toastShown("通话录屏已保存"));
        // ShadowMediaRecorder writes no bytes: the saved recording is the .mp4 handed to the gallery's scanner
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().stream().anyMatch(path ->
                path.startsWith(Environment.getExternalStorageDirectory().getPath()) && path.endsWith(".mp4")));
        assertTrue(closes(call));
    }

    @Test
    public void callLinkOpenedWhileTheAppRunsAnswersTheRingingCall() throws Exception {
        Activity main = start();
        // ring writes the dial record straight into the server store, so no push is involved; the
        // app finds the ringing call only by asking the server.
        ring("ch-2");

        Activity welcome = openCallLink();
        // The welcome screen passes the link on by starting MainActivity; next returns that Intent
        // without launching it.
        Intent toMain = next(welcome);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // singleTask: the running main screen gets the link
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, toMain));
        assertCallScreenJoins(main, "ch-2");
    }

    @Test
    public void callLinkOpenedWithTheAppClosedAnswersTheRingingCall() throws Exception {
        // finish() leaves no main screen running, so here the link's Intent is launched as a new
        // MainActivity.
        start().finish();
        ring("ch-3");

        Activity main = launch(next(openCallLink()));
        assertCallScreenJoins(main, "ch-3");
    }

    @Test
    public void callPushedWithNoScreenInFrontIsAnsweredFromItsNotification() throws Exception {
        start().finish();
        ring("ch-5");
        // Uses the same channel as ring, so the join checked below matches whichever one the app
        // took the channel from.
        push("{\"objectId\":" + bob.id + ",\"channelId\":\"ch-5\",\"pushContent\":\"Bob 邀请您视频通话\"}");

        // The only notification is the invitation; send() fires its PendingIntent, which
        // Robolectric records as the application's next started activity.
        shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send();
        Activity main = launch(shadowOf(app).getNextStartedActivity());
        assertTrue(main instanceof MainActivity);
        assertCallScreenJoins(main, "ch-5");
    }

    @Test
    public void missedCallIsCalledBackAndConnectsWhenTheOtherSideAccepts() throws Exception {
        // tapCallBack returns the missed-calls screen after tapping the call icon, and the call
        // screen is the activity that follows it.
        Activity missed = tapCallBack();
        Activity call = callBackFromMissedCalls(missed);
        AliRtcEngine.hostRemoteUserJoins(String.valueOf(bob.id));
        // callBackChannel checks the callback record's messageId and clientId before returning its
        // channel, so this push answers the channel the app dialled.
        push("{\"channelId\":\"" + callBackChannel() + "\",\"pushType\":1,\"pushContent\":\"Bob 已接听\"}");

        assertTrue(toastShown("已接通"));
        // The remote user leaving the RTC channel, not a push, ends this connected call.
        AliRtcEngine.hostRemoteUserLeaves(String.valueOf(bob.id));
        assertTrue(toastShown("对方已挂断，通话结束"));
        assertTrue(closes(call));

        // called back right after the call ended, its status 4 having reached the server after its hang-up: it rings
        assertTrue(waitUntil(() -> !server.store().liveCalls.hangUps.isEmpty()));
        me.callStatus = 4;
        // Taps the call icon on the same first row again; the missed call is still listed.
        Screens.tap(Screens.find(missed.getWindow().getDecorView(), RecyclerView.class).getChildAt(0).findViewById(R.id.iv_video_call_status));
        Activity again = follow(missed);
        assertTrue(again instanceof VideoCallActivity);
        // Two joins are expected, the first call back and this one; the next assertion ties the
        // second join to the second callback record.
        assertTrue(waitUntil(() -> server.store().liveCalls.joins.size() == 2 && Screens.findText(again.getWindow().getDecorView(), "正在等待对方接听") != null));
        Screens.picture(again, "video_call_calling_back_again");
        assertEquals(server.store().liveCalls.callBacks.get(1).get("channelId").getAsString(),
                server.store().liveCalls.joins.get(1).get("channel").getAsString());
    }

    @Test
    public void missedCallCalledBackEndsWhenTheOtherSideRefuses() throws Exception {
        Activity call = callBackFromMissedCalls(tapCallBack());
        // pushType 2 on the call-back channel is the refusal.
        push("{\"channelId\":\"" + callBackChannel() + "\",\"pushType\":2,\"pushContent\":\"Bob 拒绝了通话\"}");

        assertTrue(toastShown("对方拒绝了您的通话请求"));
        assertTrue(closes(call));
    }

    /** The launcher screen, consent, then the login screen with the account: the main screen. */
    private Activity start() throws Exception {
        // The launch Intent opens the welcome screen, which waits for its consent dialog's sureTV
        // before moving on to the guide.
        Activity welcome = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        assertTrue(follow(welcome) instanceof GuidePageActivity);
        return Screens.logIn(PHONE, PASSWORD);
    }

    /** Pushes a message through the Getui stand-in and runs the service it started, as Android does. */
    @SuppressWarnings("unchecked")
    private void push(String payload) throws Exception {
        // The service that hostPush started is taken off the application's started-service queue,
        // so later pushes find their own service rather than this one.
        PushManager.getInstance().hostPush(app, payload);
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services by itself, so the service is built and started
        // by hand, with create before startCommand as the lifecycle requires.
        Robolectric.buildService((Class<? extends Service>) Class.forName(started.getComponent().getClassName()), started)
                .create().startCommand(0, 1);
        // Running the main looper lets the notifications or screens the service posted exist
        // before push returns.
        Screens.idle();
    }

    /** Bob's call rings for me on the server. */
    private void ring(String channel) {
        // A dialling record from bob on the given channel, in the shape the server returns.
        DialData dial = new DialData();
        dial.objectId = bob.id;
        dial.isDialing = true;
        dial.channelID = channel;
        // Keyed by my account id, so the server reports this dial as ringing for the signed-in
        // account.
        server.store().liveCalls.dials.put(me.id, dial);
    }

    private Activity openCallLink() throws Exception {
        // setClass sends the view Intent straight to WelcomeActivity, so the custom scheme never
        // needs resolving.
        return launch(new Intent(Intent.ACTION_VIEW, Uri.parse("xcycompanies://videocallsmslink")).setPackage(app.getPackageName())
                .setClass(app, WelcomeActivity.class));
    }

    private Intent next(Activity screen) throws Exception {
        // peek waits without consuming, and get then consumes, so a later lookup sees the next
        // started activity.
        assertTrue(waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        return shadowOf(screen).getNextStartedActivity();
    }

    private void assertCallScreenJoins(Activity main, String channel) throws Exception {
        Activity call = answerGuide(follow(main));
        assertTrue(call instanceof VideoCallActivity);
        // joins records every RTC channel join; the first one is this call's.
        assertTrue(waitUntil(() -> !server.store().liveCalls.joins.isEmpty()));
        assertEquals(channel, server.store().liveCalls.joins.get(0).get("channel").getAsString());
        // Hanging up ends the call unanswered, so the screen must close.
        Screens.tap(call.findViewById(R.id.ll_answerHangUp));
        assertTrue(closes(call));
    }

    @Test
    public void missedCallsPastTheFirstPageShowOnceTheListIsScrolledToItsEnd() throws Exception {
        // Twelve missed calls, two more than one page of 10, so a second page has to be loaded.
        for (int minute = 0; minute < 12; minute++) { // a page is 10
            // Ids 600 to 611 and minutes 00 to 11 give every entry a distinct id and time, so the
            // minute-0 entry can be found by its text.
            server.store().calls.miss(600 + minute, me.id, bob, "未接视频来电", String.format("2026-12-13 09:%02d", minute));
        }
        Activity main = start();
        Screens.tap(main.findViewById(R.id.fl_home_message));
        Activity messages = follow(main);
        Screens.tap(messages.findViewById(R.id.ll_miss_video_call));
        Activity missed = follow(messages);
        RecyclerView list = Screens.find(missed.getWindow().getDecorView(), RecyclerView.class);
        BaseQuickAdapter<?, ?> calls = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Only the first page is in the adapter before any scrolling.
        assertTrue(waitUntil(() -> calls.getData().size() == 10));

        // Scrolling far beyond the list's end triggers the load of the next page.
        list.scrollBy(0, 100000);
        assertTrue(waitUntil(() -> calls.getData().size() == 12));
        // Scrolls to the last item so its row is laid out; the minute-0 entry is expected among
        // the final rows.
        list.scrollToPosition(calls.getItemCount() - 1);
        assertTrue(waitUntil(() -> Screens.findText(list, "2026-12-13 09:00") != null));
    }

    @Test
    public void missedCallIsNotCalledBackWhileTheOtherLineIsBusy() throws Exception {
        // Setting callStatus to 1 on bob makes the server report his line as busy, which the toast
        // below confirms.
        bob.callStatus = 1;
        tapCallBack();
        assertTrue(toastShown("通话占线，呼叫结束"));
        // callbackState stays 0, so a refused call back leaves the missed-call record unchanged.
        assertEquals(0, server.store().calls.missed.get(me.id).get(0).get("callbackState").getAsInt());
    }

    private Activity callBackFromMissedCalls(Activity missed) throws Exception {
        Activity call = answerGuide(follow(missed));
        assertTrue(call instanceof VideoCallActivity);
        assertTrue(waitUntil(() -> !server.store().liveCalls.joins.isEmpty()));
        Screens.picture(call, "video_call_calling_back");
        return call;
    }

    /** Message centre, missed calls: Bob's call is listed; tapping its call icon calls him back. */
    private Activity tapCallBack() throws Exception {
        // messageId 501 is what callBackChannel later expects in the callback record.
        server.store().calls.miss(501, me.id, bob, "未接视频来电", "2026-12-13 09:30");
        Activity main = start();
        Screens.tap(main.findViewById(R.id.fl_home_message));
        Activity messages = follow(main);
        Screens.tap(messages.findViewById(R.id.ll_miss_video_call));
        Activity missed = follow(messages);
        assertTrue(missed instanceof MissVideoCallActivity);
        // The list loads asynchronously, so the test waits until bob's name appears before reading
        // rows.
        assertTrue(waitUntil(() -> Screens.findText(missed.getWindow().getDecorView(), "Bob") != null));
        Screens.picture(missed, "missed_calls");
        RecyclerView list = Screens.find(missed.getWindow().getDecorView(), RecyclerView.class);
        // The first row is the only missed call seeded above.
        View callIcon = list.getChildAt(0).findViewById(R.id.iv_video_call_status);
        Screens.tap(callIcon);
        return missed;
    }

    private String callBackChannel() {
        JsonObject back = server.store().liveCalls.callBacks.get(0);
        assertEquals(501, back.get("messageId").getAsLong());
        // The callback must carry this device's push client id, so that the answer can be pushed
        // back to it.
        assertEquals(PushManager.getInstance().getClientid(app), back.get("clientId").getAsString());
        return back.get("channelId").getAsString();
    }

    /** The first call shows the recording guide; the user confirms it. */
    private static Activity answerGuide(Activity call) throws Exception {
        // Waits until the latest dialog is showing and is the guide, identified by its btn_ensure,
        // so an earlier dialog is not tapped by mistake.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure) != null));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure));
        return call;
    }

    /** Runs the main thread until a toast with the text has shown (the home tab's may show meanwhile). */
    private boolean toastShown(String text) throws Exception {
        // A toast counts if ShadowToast saw the text or if a custom toast view holds it in
        // tv_toast_text; toasts without a view or without that id are skipped.
        return waitUntil(() -> ShadowToast.showedToast(text) || shadowOf(app).getShownToasts().stream()
                .map(Toast::getView).filter(Objects::nonNull).map(view -> (TextView) view.findViewById(R.id.tv_toast_text))
                .anyMatch(view -> view != null && text.contentEquals(view.getText())));
    }

    /** The call screen closes a moment (1.5 s) after the call ends. */
    private static boolean closes(Activity call) throws Exception {
        // Advances the main looper's clock by 2 s, past the 1.5 s close delay, before checking
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return waitUntil(call::isFinishing);
    }
}
