/*
 * Drives the video editor through its steps with Robolectric. startWithAVideo starts the stub
 * server and a loopback object store, registers the record SDK key, and fakes a five-second clip
 * in the album through a content provider and media metadata. openEditor, export and post are
 * static so VideoEditMusicTest can reuse them; they are called in that order, each taking the
 * screen the previous one returned. Every screen started for a result is launched by hand from the
 * recorded intent, and its result is fed back through the caller's shadow. The second test runs
 * the crop screen alone with two clips to check that a stored transition is shown and kept.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;
import net.dravator.brilenor.cydarex.crop.CropVideoActivity;
import net.dravator.brilenor.cydarex.crop.RangeSeekBar;
import net.dravator.brilenor.mvp.ui.dialog.ReportSilentUploadDialog;
import net.dravator.brilenor.mvp.ui.widget.HaniVideoView;
import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.oss.LoopbackOss;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The video editor's steps, as a user meets them from the main screen's publish tab: a picked
 * five-second video is trimmed, gets a voice-over and a cover cut from the video, and is exported
 * (record SDK) and posted with that cover and voice-over.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text as wide as a phone draws it
@Config(instrumentedPackages = "com.cydarex.qkrecorduploadsdk")
public class VideoEditStepsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer server;
    private LoopbackOss oss;
    /**
     * Size of the fake clip's file; export lengths, here and in VideoEditMusicTest, are checked as
     * this many bytes plus the added audio.
     */
    static final int CLIP_BYTES = 64 * 1024;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().addAccount(new Account("13800000002", "secret1", "Bo").org(7, "Org"));
        oss = startWithAVideo(server, tmp);
    }

    /**
     * Starts the server and the object store, registers the record SDK's key (as a build sets it)
     * with the SDK's authorisation and puts a five-second video in the album; gives the store.
     */
    static LoopbackOss startWithAVideo(BackendServer server, TemporaryFolder tmp) throws Exception {
        // Set before the object store starts, so its files land in this test's temporary folder.
        System.setProperty("oss.store.dir", tmp.newFolder("oss").getPath());
        server.start().pointAppHere();
        // Started after the server, from the server store's oss settings, so both share bucket
        // names.
        LoopbackOss oss = LoopbackOss.startFor(server.store().oss);
        Screens.grantPermissions();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The server accepts app-key-1 for this package, and the same key is then written into the
        // app's manifest meta-data.
        server.store().recordSdk.appKeys.put("app-key-1", app.getPackageName());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(MainApplication.RECORD_SDK_APP_KEY, "app-key-1");
        // initApp runs only after the key is in the meta-data, so the app initialises with it.
        app.initApp();
        File clip = tmp.newFile("clip.mp4");
        // The clip is only zero bytes of a fixed length; its duration and frame come from the
        // metadata shadow below.
        Files.write(clip.toPath(), new byte[CLIP_BYTES]);
        // A duration of 5000 ms is what the editor shows as the "00:05" total.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        Bitmap frame = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        // The frame time is in microseconds: 2000 * 1000 is two seconds into the clip, giving the
        // cover screen a green frame to take.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getPath()), 2000 * 1000L, frame);
        // The album rows live in static lists of PublishPostTest, cleared so no row from another
        // test remains; openEditor expects exactly one grid item.
        PublishPostTest.PHOTOS.clear();
        PublishPostTest.VIDEOS.clear();
        PublishPostTest.VIDEOS.add(new Object[]{clip.getPath(), "video/mp4", 720, 1280, 2000L, 5000L});
        // Registers the content provider under the media authority so album queries return the
        // clip row.
        Robolectric.setupContentProvider(PublishPostTest.MediaStoreProvider.class, "media");
        return oss;
    }

    @After
    public void tearDown() {
        oss.stop();
        server.stop();
    }

    @Test
    public void aTrimmedVideoWithAVoiceOverAndACoverIsExportedAndPosted() throws Exception {
        Activity edit = openEditor();
        TextView total = edit.findViewById(R.id.total_duration);
        assertEquals("00:05\"", total.getText().toString());

        // trim: the clip's bar, start handle moved to 40 %, then the tick
        Screens.tap(Screens.find(edit.findViewById(R.id.videoGroup), HaniVideoView.class));
        // Tapping the clip only records the start of the crop screen, which is then launched from
        // that intent.
        ShadowActivity.IntentForResult toCrop = shadowOf(edit).getNextStartedActivityForResult();
        Activity crop = Screens.launch(toCrop.intent);
        RangeSeekBar bar = crop.findViewById(R.id.range_bar);
        Screens.shown(crop, ""); // lays the screen out: the bar needs its width
        // Moving the start handle from 0 to 40 % of five seconds cuts 2 s, so 5 - 2 = 3 s remain,
        // shown as 00:03.
        drag(bar, 0f, 0.4f);
        assertEquals("00:03", ((TextView) crop.findViewById(R.id.tvDuration)).getText().toString());
        Screens.tap(crop.findViewById(R.id.ivSureCrop));
        shadowOf(edit).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Screens.idle();
        // The editor's total follows the trimmed length.
        assertEquals("00:03\"", total.getText().toString());

        // voice-over: the sound screen's record tab, record until the end of the video, done
        Screens.tap(edit.findViewById(R.id.ibtnAddMusic));
        ShadowActivity.IntentForResult toSound = shadowOf(edit).getNextStartedActivityForResult();
        Activity sound = Screens.launch(toSound.intent);
        Screens.tap(sound.findViewById(R.id.tvTabRecord));
        Screens.tap(sound.findViewById(R.id.iv_record));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the 3-2-1 count before recording
        // Recording runs until the end of the trimmed video, and then the complete button shows.
        assertTrue(Screens.waitUntil(() -> sound.findViewById(R.id.btnComplete).getVisibility() == View.VISIBLE));
        Screens.tap(sound.findViewById(R.id.btnComplete));
        Screens.tap(sound.findViewById(R.id.tvMusicSure));
        shadowOf(edit).receiveResult(toSound.intent, shadowOf(sound).getResultCode(), shadowOf(sound).getResultIntent());
        Screens.idle();

        // cover: cut from the video
        Screens.tap(edit.findViewById(R.id.ibtnCover));
        Screens.idle();
        // The option is found by its text in the dialog's window, not by id.
        Screens.tap(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频截取"));
        ShadowActivity.IntentForResult toCover = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(VideoCoverActivtiy.class.getName(), toCover.intent.getComponent().getClassName());
        Activity cover = Screens.launch(toCover.intent);
        Screens.tap(cover.findViewById(R.id.tvSure));
        // The cover path is read before the result is handed on, and its file must be non-empty
        // once the editor confirms the cover.
        String coverPath = shadowOf(cover).getResultIntent().getStringExtra("coverPath");
        shadowOf(edit).receiveResult(toCover.intent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
        assertEquals(edit.getString(R.string.edit_video_cover_confirm_toast), Screens.awaitToast());
        assertTrue("no cover written", new File(coverPath).length() > 0);

        JsonObject post = post(export(edit), "River clip", server);
        String url = post.get("coverPicturl").getAsString();
        // The cover uploaded to the store has the same length as the file the cover screen wrote.
        assertEquals(new File(coverPath).length(), oss.file(server.store().oss.liveBucket, url.substring(1)).length());
        // the export carries the voice-over: three seconds of 16-bit mono at 44.1 kHz after the clip
        url = post.get("videoUrl").getAsString();
        // 65536 + 3 × 88200 = 65536 + 264600 = 330136 bytes in all.
        assertEquals(CLIP_BYTES + 3 * 88200, oss.file(server.store().oss.liveBucket, url.substring(1)).length());
    }

    @Test
    public void aClipsTransitionIsShownWhenItIsOpenedAgain() throws Exception {
        // two clips, the second one coming in with a fade, as the editor hands them over
        ArrayList<VideoProcessBean> clips = new ArrayList<>();
        for (String name : new String[]{"first.mp4", "second.mp4"}) {
            File file = tmp.newFile(name);
            Files.write(file.toPath(), new byte[CLIP_BYTES]);
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
            VideoProcessBean clip = new VideoProcessBean();
            clip.setPath(file.getPath());
            clip.setWidth(720);
            clip.setHeight(1280);
            clip.setEndTime(5000);
            clips.add(clip);
        }
        // The second clip gets transition type 3; the fade button is expected to be checked for
        // it, and the same type is expected back in the result.
        clips.get(1).getTransferEffect().type = 3;
        // A plain activity serves as the caller, since only the intent CropVideoActivity.start
        // records is needed.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CropVideoActivity.start(caller, clips, 0, 104);
        Activity crop = Screens.launch(shadowOf(caller).getNextStartedActivityForResult().intent);

        // the transition into the second clip shows the fade, and the tick keeps it
        Screens.shown(crop, "");
        Screens.tap(crop.findViewById(R.id.ivTransfer));
        Screens.idle();
        assertTrue("fade not shown", ((RadioButton) crop.findViewById(R.id.rbtnTransferFade)).isChecked());
        Screens.tap(crop.findViewById(R.id.tvSure));
        // The edited clips come back in the videoList extra of the crop screen's result.
        List<VideoProcessBean> result = (List<VideoProcessBean>) shadowOf(crop).getResultIntent().getSerializableExtra("videoList");
        assertEquals(3, result.get(1).getTransferEffect().getType());
    }

    /** Main screen → publish tab → album: picks the video; gives the editor that opens. */
    static Activity openEditor() throws Exception {
        // The phone and password match the account added in both classes' setUp.
        Activity main = Screens.logIn("13800000002", "secret1");
        Screens.tap(main.findViewById(R.id.tab_publish));
        Activity addLive = Screens.follow(main);
        Screens.tap(addLive.findViewById(R.id.rlAlbumLayout));
        ShadowActivity.IntentForResult pick = shadowOf(addLive).getNextStartedActivityForResult();
        Activity picker = Screens.launch(pick.intent);
        GridView grid = picker.findViewById(R.id.picture_grid);
        // Exactly one album row was seeded, so one grid child means the album has loaded.
        assertTrue(Screens.waitUntil(() -> grid.getChildCount() == 1));
        Screens.tap(grid.getChildAt(0));
        Screens.tap(picker.findViewById(R.id.picture_tv_ok));
        // Handing the pick back makes the publish-tab screen start the editor, whose intent is
        // read next.
        shadowOf(addLive).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowActivity.IntentForResult toEdit = shadowOf(addLive).getNextStartedActivityForResult();
        assertEquals(VideoEditActivity.class.getName(), toEdit.intent.getComponent().getClassName());
        Activity edit = Screens.launch(toEdit.intent);
        Screens.idle();
        return edit;
    }

    /** Taps "next" and gives the publish screen the export opens. */
    static Activity export(Activity edit) throws Exception {
        Screens.tap(edit.findViewById(R.id.tvNext));
        // the list of started screens still holds the ones started before (the publish tab's, for one)
        assertTrue(Screens.waitUntil(() -> shadowOf(edit).peekNextStartedActivityForResult() != null
                && PublishActivity.class.getName().equals(shadowOf(edit).peekNextStartedActivityForResult().intent.getComponent().getClassName())));
        return Screens.launch(shadowOf(edit).getNextStartedActivityForResult().intent);
    }

    /** Writes the title on the publish screen, publishes here (not in the background) and gives the post the server holds. */
    static JsonObject post(Activity publish, String title, BackendServer server) throws Exception {
        ((EditText) publish.findViewById(R.id.edt_title)).setText(title);
        Screens.tap(publish.findViewById(R.id.tvPublish));
        // Publishing first shows the background-upload dialog; tv_not_open declines it, and the
        // post then reaches the server from this screen.
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ReportSilentUploadDialog));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_not_open));
        assertTrue(Screens.waitUntil(() -> !server.store().liveCalls.lives.isEmpty()));
        // Each test posts only once, so the first stored live is this post.
        return server.store().liveCalls.lives.get(0);
    }

    /** Drags a handle of the bar from one place (0..1 of its length) to another, as a finger does. */
    private static void drag(RangeSeekBar bar, float from, float to) {
        // The handle is taken as 12 dp, converted to pixels by the display density, and positions
        // run across the span left between the two handles.
        float handle = bar.getResources().getDisplayMetrics().density * 12;
        float span = bar.getWidth() - 2 * handle;
        long now = SystemClock.uptimeMillis();
        // Example: a 400-pixel bar at density 1 gives handle 12 and span 376, so a drag from 0 to
        // 0.4 goes from x 12 to 12 + 0.4 × 376 = 162.4; the down, move and up events are 0, 50 and
        // 100 ms apart, all at y 10.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, handle + from * span, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, handle + to * span, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, handle + to * span, 10, 0));
        // The bar updates the duration text through main-thread work, so the looper is idled
        // before the caller reads it.
        Screens.idle();
    }
}
