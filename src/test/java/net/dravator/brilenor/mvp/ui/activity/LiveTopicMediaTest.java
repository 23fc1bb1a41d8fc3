/*
 * Each test starts a BackendServer with two reporters in organisation 7, plus a LoopbackOss whose
 * files live under a per-test temporary folder. It also clears the photo and video lists that
 * PublishPostTest's media provider serves. The danmaku test seeds comments and pauses the
 * choreographer, so time moves only through frameByFrameUntil and idleFor; it checks both what is
 * shown and the time that the last barrage poll sent. The report tests open the live through
 * openLive, step through the add and picker activities by hand, and read the stored report. The
 * download test compares the saved file's bytes with the stored photo.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dravator.xinhuasdk.utils.Md5Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.danmaku.DanmakuPlayZone2;
import net.dravator.brilenor.mvp.ui.dialog.ReportSilentUploadDialog;
import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.oss.LoopbackOss;
import net.dravator.brilenor.testing.Screens;
import net.dravator.brilenor.testing.Seed;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A live topic's media: its approved comments run over its player as danmaku; a member of its organisation
 * adds a report with text and a photo, and one of text alone, into it from the topic; a report's photo is downloaded from
 * the gallery. (A video sent in a system message plays in VideoPlayActivityTest, in a process of its own.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1600dp")
public class LiveTopicMediaTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer server;
    private LoopbackOss oss;
    private Account bob;

    @Before
    public void setUp() throws Exception {
        // Set before the object store starts, so its files go under this test's temporary folder
        // and are removed with it.
        System.setProperty("oss.store.dir", tmp.newFolder("oss").getPath());
        server = new BackendServer()
                .addAccount(new Account("13800000001", "secret1", "Ann").role("reporter").org(7, "River News"))
                .addAccount(new Account("13800000002", "secret1", "Bob").role("reporter").org(7, "River News"))
                .start()
                .pointAppHere();
        // Made from the server store's oss settings after the server is running, so the tests can
        // read uploaded files through oss.file.
        oss = LoopbackOss.startFor(server.store().oss);
        bob = server.account("13800000002");
        Screens.grantPermissions();
        // These lists are static and survive from one test to the next, so they are emptied here
        // before any photo is added.
        PublishPostTest.PHOTOS.clear();
        PublishPostTest.VIDEOS.clear();
    }

    @After
    public void tearDown() {
        oss.stop();
        server.stop();
    }

    @Test
    public void aLivesCommentsRunOverItsPlayerAndANewOneFollows() throws Exception {
        long liveId = seedLive("Flood watch");
        seedComment(liveId, "Roads closed", 1000L);
        seedComment(liveId, "Stay safe", 2000L);
        seedComment(liveId, "Waiting for review", 1500L);
        // Index 2 is the third comment seeded, "Waiting for review". It is marked not approved, so
        // it must never show, even though its time falls between the other two.
        server.store().comments.get(2).addProperty("approved", false);

        Activity main = Screens.logIn("13800000001", "secret1");
        // The home list loads with the clock still running normally; only after it shows is the
        // choreographer paused.
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), "Flood watch") != null));
        // from here on the clock goes only as the test moves it, so a 5 s fade takes 5 s (Robolectric
        // would else run each animation through at once, and the clock with it)
        ShadowChoreographer.setPaused(true);
        Activity detail = openLive(main, "Flood watch");
        assertTrue(frameByFrameUntil(() -> Screens.shown(detail, "Roads closed") != null && Screens.shown(detail, "Stay safe") != null));
        DanmakuPlayZone2 zone = Screens.find(detail.getWindow().getDecorView(), DanmakuPlayZone2.class);
        // Exactly two danmaku views: the unapproved comment added none.
        assertEquals(2, zone.getChildCount());
        assertNull(Screens.shown(detail, "Waiting for review"));
        Screens.picture(detail, "live-danmaku");

        // five seconds on: those have faded and gone, and the next poll brings only the newer comment
        seedComment(liveId, "Water rising", System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(frameByFrameUntil(() -> Screens.shown(detail, "Water rising") != null));
        assertNull(Screens.shown(detail, "Roads closed"));
        assertEquals(1, zone.getChildCount());
        // reduce keeps the last getBarrage request, and lng gives 0 if it has no time. That
        // request must send 2000, the newest gmtCreate among the comments shown (1000 and 2000;
        // 1500 was never approved), so the poll asks only for newer ones.
        assertEquals(2000L, server.requests().stream().filter(call -> call.path.endsWith("comment/getBarrage.json"))
                .reduce((first, second) -> second).get().lng("time", 0));
    }

    @Test
    public void aReportWithTextAndAPhotoGoesIntoTheLiveAndItsListShowsIt() throws Exception {
        JsonObject live = Seed.live(server, bob, "Flood watch");
        live.addProperty("showPlayView", 32); // on air
        // After the topic opens, the test requires this state text to show exactly once.
        live.addProperty("showState", "直播中");
        long liveId = live.get("id").getAsLong();
        File photo = tmp.newFile("bank.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // One row for the media provider: the path, the MIME type, width 64, height 48, and 1000L.
        // The sizes match the JPEG written above.
        PublishPostTest.PHOTOS.add(new Object[]{photo.getPath(), "image/jpeg", 64, 48, 1000L});
        // Registers the provider under the "media" authority, so the picker's query returns this
        // single photo.
        Robolectric.setupContentProvider(PublishPostTest.MediaStoreProvider.class, "media");

        Activity detail = openLive(Screens.logIn("13800000001", "secret1"), "Flood watch");
        assertTrue(Screens.waitUntil(() -> Screens.shown(detail, "直播中") != null));
        assertEquals(1, Screens.findAll(detail.getWindow().getDecorView(), TextView.class).stream()
                .filter(text -> text.isShown() && "直播中".contentEquals(text.getText())).count());
        View add = detail.findViewById(R.id.ibtnAddReport);
        assertTrue(Screens.waitUntil(add::isShown));
        Screens.tap(add);
        Activity addLive = Screens.follow(detail);
        assertEquals(AddLiveActivity.class, addLive.getClass());
        Screens.tap(addLive.findViewById(R.id.rlAlbumLayout));
        // The add screen starts the picker for a result. The test launches the picker from that
        // intent itself and later hands the result back with receiveResult, because Robolectric
        // does not run that round trip.
        ShadowActivity.IntentForResult pick = shadowOf(addLive).getNextStartedActivityForResult();
        Activity picker = Screens.launch(pick.intent);
        GridView grid = picker.findViewById(R.id.picture_grid);
        // One child means the single seeded photo has been bound into the grid.
        assertTrue(Screens.waitUntil(() -> grid.getChildCount() == 1));
        Screens.tap(grid.getChildAt(0));
        Screens.tap(picker.findViewById(R.id.picture_tv_ok));
        shadowOf(addLive).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Once it has the picked photo, the add screen starts the publish screen for a result;
        // that intent is launched here.
        Activity publish = Screens.launch(shadowOf(addLive).getNextStartedActivityForResult().intent);
        ((EditText) publish.findViewById(R.id.edt_digest)).setText("Water at 3 metres");
        Screens.idle();
        Screens.tap(publish.findViewById(R.id.tvPublish));
        // asked whether to upload in the background: not now, upload here
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ReportSilentUploadDialog));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_not_open));

        assertTrue(Screens.waitUntil(() -> !server.store().articles.reports.isEmpty()));
        JsonObject report = server.store().articles.reports.get(0);
        // The report must be stored against the live that was opened.
        assertEquals(liveId, report.get("liveId").getAsLong());
        assertEquals("Water at 3 metres", report.get("reportContent").getAsString());
        String url = report.getAsJsonArray("pictureUrls").get(0).getAsJsonObject().get("url").getAsString();
        // The picture url starts with a slash; without it, the url names a file in the live
        // bucket, and that file must exist.
        assertTrue(oss.file(server.store().oss.liveBucket, url.substring(1)).exists());
        Screens.picture(publish, "live-add-report-publish");
        assertTrue(Screens.waitUntil(() -> Screens.shown(detail, "Water at 3 metres") != null));
        Screens.picture(detail, "live-add-report");
    }

    @Test
    public void aTextReportGoesIntoTheLive() throws Exception {
        JsonObject live = Seed.live(server, bob, "Flood watch");
        live.addProperty("showPlayView", 32); // on air
        Activity detail = openLive(Screens.logIn("13800000001", "secret1"), "Flood watch");
        View add = detail.findViewById(R.id.ibtnAddReport);
        assertTrue(Screens.waitUntil(add::isShown));
        Screens.tap(add);
        Activity addLive = Screens.follow(detail);
        Screens.tap(addLive.findViewById(R.id.iv_skip_text)); // 文字
        Activity publish = Screens.launch(shadowOf(addLive).getNextStartedActivityForResult().intent);
        ((EditText) publish.findViewById(R.id.edt_digest)).setText("Levee holding");
        Screens.picture(publish, "publish-live-text");
        Screens.tap(publish.findViewById(R.id.tvPublish));

        assertTrue(Screens.waitUntil(() -> !server.store().articles.reports.isEmpty()));
        JsonObject report = server.store().articles.reports.get(0);
        assertEquals(live.get("id").getAsLong(), report.get("liveId").getAsLong());
        assertEquals("Levee holding", report.get("reportContent").getAsString());
        assertTrue(Screens.waitUntil(() -> Screens.shown(detail, "Levee holding") != null));
    }

    @Test
    public void aReportsPhotoIsDownloadedFromTheGalleryIntoThePictures() throws Exception {
        long reportId = server.store().newId(); // older than the live: the home list shows the live's row first
        long liveId = seedLive("Flood watch");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // The photo is written directly into the object store's file for the live bucket, so the
        // report points at an existing file without any upload.
        File stored = oss.file(server.store().oss.liveBucket, "report-img/bank.jpg");
        stored.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(stored)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The full url (endpoint, bucket, key) is what the report holds, and what the saved file's
        // name is hashed from below.
        String url = oss.endpoint() + "/" + server.store().oss.liveBucket + "/report-img/bank.jpg";
        JsonObject report = new JsonObject();
        report.addProperty("id", reportId);
        report.addProperty("userId", bob.id);
        report.addProperty("liveId", liveId);
        report.addProperty("type", 1);
        report.addProperty("reportContent", "Water at 3 metres");
        JsonArray pictures = new JsonArray();
        JsonObject picture = new JsonObject();
        picture.addProperty("url", url);
        picture.addProperty("w", 64);
        picture.addProperty("h", 48);
        pictures.add(picture);
        report.add("pictureUrls", pictures);
        server.store().articles.reports.add(report);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's shared storage
        Activity detail = openLive(Screens.logIn("13800000001", "secret1"), "Flood watch");
        assertTrue(Screens.waitUntil(() -> Screens.findText(detail.getWindow().getDecorView(), "Water at 3 metres") != null));
        View photo = null;
        for (View view : Screens.findAll(Screens.rowOf(Screens.findText(detail.getWindow().getDecorView(), "Water at 3 metres")).findViewById(R.id.img_photo), View.class)) {
            // Keeps the last view in the photo cell that has a click listener; that is the one
            // tapped to open the gallery.
            photo = view.hasOnClickListeners() ? view : photo;
        }
        Screens.tap(photo);
        Activity gallery = Screens.follow(detail);
        assertEquals(PhotoGalleryActivity.class, gallery.getClass());
        // Clears toasts shown earlier, so the toast awaited next comes from the download.
        ShadowToast.reset();
        Screens.tap(gallery.findViewById(R.id.ivDownload));
        assertEquals(gallery.getString(R.string.save_success), Screens.awaitToast());
        // The saved file sits in the public Pictures folder, named by the MD5 of the picture url
        // plus ".jpg".
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Md5Utils.md5(url) + ".jpg");
        // The saved bytes must equal the stored file's bytes exactly, not a re-encoded copy.
        assertArrayEquals(Files.readAllBytes(stored.toPath()), Files.readAllBytes(saved.toPath()));
        Screens.picture(gallery, "gallery-download");
    }

    /** Moves the clock a frame at a time (the frames run, the network answers) until the condition holds. */
    private static boolean frameByFrameUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after Screens.WAIT_MS of wall time. Each pass moves the paused clock 16 ms,
        // about one frame, then sleeps 20 ms so network threads can answer.
        long end = System.currentTimeMillis() + Screens.WAIT_MS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(20);
        }
        // The condition is checked once more here, so a success on the last frame still counts.
        return done.getAsBoolean();
    }

    private long seedLive(String topic) {
        // Seed.live adds the live by Bob to the store; only its id is kept.
        return Seed.live(server, bob, topic).get("id").getAsLong();
    }

    private void seedComment(long liveId, String content, long time) {
        JsonObject comment = new JsonObject();
        // Each comment takes a fresh id from the store, so seeding several never repeats an id.
        comment.addProperty("id", server.store().newId());
        comment.addProperty("liveId", liveId);
        comment.addProperty("userId", bob.id);
        comment.addProperty("reviewer", "Bob");
        comment.addProperty("content", content);
        // The barrage poll's time follows these values, as the end of the danmaku test checks.
        comment.addProperty("gmtCreate", time);
        // Approved by default; a test that needs a hidden comment clears this flag after seeding.
        comment.addProperty("approved", true);
        server.store().comments.add(comment);
    }

    /** Taps the home row of the live and gives the topic screen it opens. */
    static Activity openLive(Activity main, String topic) throws Exception {
        assertTrue(Screens.waitUntil(() -> Screens.findText(main.getWindow().getDecorView(), topic) != null));
        // The row holding the topic text takes the tap, not the text view itself.
        Screens.tap(Screens.rowOf(Screens.findText(main.getWindow().getDecorView(), topic)));
        Activity detail = Screens.follow(main);
        // Other test classes reuse this helper, so it checks that the screen opened is the live
        // topic.
        assertEquals(LiveDetailActivity.class, detail.getClass());
        return detail;
    }
}
