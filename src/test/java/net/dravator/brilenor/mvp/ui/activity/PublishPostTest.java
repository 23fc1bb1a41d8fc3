/*
 * Drives post publishing end to end under Robolectric against a BackendServer and a LoopbackOss
 * object store. Setup writes two solid-colour photos and registers MediaStoreProvider under the
 * media authority, so the app's album picker lists them. Tests reach the publish screen through
 * publishScreenWithThePhotos or the video editor, publish, then check the server's recorded live
 * posts and the uploaded files. Some go on through the home row, detail banner and gallery, the
 * background-upload retry, or playback. PHOTOS and VIDEOS are static because Robolectric creates
 * the provider, which reads them; setup clears them so each test sees only its own media.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import com.iflytek.cloud.SpeechRecognizer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.mvp.ui.dialog.ReportSilentUploadDialog;
import net.dravator.brilenor.mvp.ui.widget.CustomStandardVideoPlayer;
import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.oss.LoopbackOss;
import net.dravator.brilenor.testing.Screens;

import uk.co.senab.photoview.PhotoView;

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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Posting photos: from the main screen's publish tab the user opens the album, picks two photos,
 * writes a title and publishes; the photos land in the object store and the server holds the post, whose
 * home row, live page banner and big picture show them.
 * A picked video goes through the editor (a title, then export) before it is posted. On the publish
 * screen, dictated words and the text read from a photo go into the field being written.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishPostTest {

    /**
     * Holds the photos, the clip and the object-store folder; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's photos, as the media store lists them: path, mime type, width, height, date. */
    static final List<Object[]> PHOTOS = new ArrayList<>();
    /** The device's videos: path, mime type, width, height, date, duration. */
    static final List<Object[]> VIDEOS = new ArrayList<>();

    private BackendServer server;
    private LoopbackOss oss;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Set before objectStore starts LoopbackOss, so each test gets its own folder for the
        // store's files.
        System.setProperty("oss.store.dir", tmp.newFolder("oss").getPath());
        server = new BackendServer().addAccount(new Account("13800000002", "secret1", "Bo").org(7, "Org"))
                .start().pointAppHere();
        // objectStore also clears OssUploader's cached instance, so the app builds its uploader
        // for this test's store.
        oss = objectStore(server);
        Screens.grantPermissions();
        PHOTOS.clear();
        VIDEOS.clear();
        for (int i = 0; i < 2; i++) {
            // Photo 0 is red and photo 1 blue, both 64 by 48; their dates 1000 and 1001 make photo
            // 1 the newer, which is why the first grid cell, first tile and banner are blue.
            File photo = Screens.solidPicture(tmp.newFile("photo" + i + ".jpg"), i == 0 ? Color.RED : Color.BLUE, 64, 48);
            PHOTOS.add(new Object[]{photo.getPath(), "image/jpeg", 64, 48, 1000L + i});
        }
        // Registered after PHOTOS is filled; query reads the lists on every call, so later
        // additions such as the video test's clip are seen too.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void tearDown() {
        oss.stop();
        server.stop();
    }

    @Test
    public void photosPickedFromTheAlbumArePostedWithTheTitle() throws Exception {
        Activity publish = publishScreenWithThePhotos();
        ((EditText) publish.findViewById(R.id.edt_title)).setText("Spring fair");
        Screens.idle();
        Screens.picture(publish, "publish-main-picture");
        Screens.tap(publish.findViewById(R.id.tvPublish));
        // asked whether to upload in the background: not now, upload here
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ReportSilentUploadDialog));
        // tv_not_open declines the background upload, so the upload runs from the publish screen
        // and the post goes to the server directly.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_not_open));

        // liveCalls.lives records each post the server received; the first is this test's.
        assertTrue(Screens.waitUntil(() -> !server.store().liveCalls.lives.isEmpty()));
        JsonObject post = server.store().liveCalls.lives.get(0);
        assertEquals("Spring fair", post.get("topic").getAsString());
        assertEquals(2, post.getAsJsonArray("pictureUrls").size());
        // Picture urls begin with a slash; substring(1) turns one into the object key looked up in
        // the live bucket.
        String url = post.getAsJsonArray("pictureUrls").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(oss.file(server.store().oss.liveBucket, url.substring(1)).exists());

        // the home row shows the post's pictures (picked newest first); the row opens the live page, its banner the big picture
        Screens.tap(main.findViewById(R.id.tab_home));
        assertTrue(Screens.waitUntil(() -> Screens.shown(main, "Spring fair") != null));
        View row = Screens.rowOf(Screens.shown(main, "Spring fair"));
        List<ImageView> tiles = Screens.findAll(row.findViewById(R.id.img_photo), ImageView.class);
        // Images load asynchronously, so the tile colours are polled rather than read once.
        assertTrue(Screens.waitUntil(() -> Screens.colourOf(tiles.get(0)) == Color.BLUE && Screens.colourOf(tiles.get(1)) == Color.RED));
        Screens.picture(main, "publish-home-row");
        Screens.tap(row);
        Activity detail = Screens.follow(main);
        ImageView banner = Screens.find(detail.findViewById(R.id.banner), ImageView.class);
        assertTrue(Screens.waitUntil(() -> Screens.colourOf(banner) == Color.BLUE));
        Screens.tap(banner);
        Activity gallery = Screens.follow(detail);
        assertEquals(PhotoGalleryActivity.class, gallery.getClass());
        ImageView big = Screens.find(gallery.getWindow().getDecorView(), PhotoView.class);
        assertTrue(Screens.waitUntil(() -> Screens.colourOf(big) == Color.BLUE));
        Screens.picture(gallery, "publish-gallery");
    }

    @Test
    public void aFailedBackgroundUploadIsPostedOnRetry() throws Exception {
        // With overlays allowed the app takes the background route, where progress and failure
        // show on the application's floatView.
        ShadowSettings.setCanDrawOverlays(true); // uploads in the background, behind the floating button
        Activity publish = publishScreenWithThePhotos();
        // Deleting the newer photo makes its upload fail; its bytes are kept so it can be written
        // back before the retry.
        Path photo = Paths.get((String) PHOTOS.get(1)[0]);
        byte[] bytes = Files.readAllBytes(photo);
        Files.delete(photo); // the upload of this photo fails
        ((EditText) publish.findViewById(R.id.edt_title)).setText("Spring fair");
        Screens.tap(publish.findViewById(R.id.tvPublish));
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // "!" on floatView marks the failed upload; the photo is restored only after this, so the
        // retry has a file to send.
        assertTrue(Screens.waitUntil(() -> app.floatView != null && "!".equals(((TextView) app.floatView).getText().toString())));
        Files.write(photo, bytes);

        Screens.tap(app.floatView);
        // floatView starts its activity from the application, so the screen is launched from the
        // application's next started intent rather than through follow.
        Activity uploads = Screens.launch(shadowOf(app).getNextStartedActivity());
        assertTrue(Screens.waitUntil(() -> Screens.findText(uploads.getWindow().getDecorView(), "发布报道失败！") != null));
        // iv_refresh retries the failed upload; the post then reaches the server and the list
        // switches from the failure message to the success message.
        Screens.tap(uploads.findViewById(R.id.iv_refresh));
        assertTrue(Screens.waitUntil(() -> !server.store().liveCalls.lives.isEmpty()));
        assertEquals("Spring fair", server.store().liveCalls.lives.get(0).get("topic").getAsString());
        assertTrue(Screens.waitUntil(() -> Screens.findText(uploads.getWindow().getDecorView(), "发布报道成功") != null));
    }

    @Test
    @Config(instrumentedPackages = "com.cydarex.qkrecorduploadsdk")
    public void aPickedVideoGoesThroughTheEditorAndIsPostedAsExported() throws Exception {
        // the record SDK's key, as a build sets it, registered with the SDK's authorisation
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The server's authorisation maps the key to this package, and the same key goes into the
        // manifest meta-data; initApp then runs the app setup again so the SDK reads it.
        server.store().recordSdk.appKeys.put("app-key-1", app.getPackageName());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(MainApplication.RECORD_SDK_APP_KEY, "app-key-1");
        app.initApp();
        File clip = tmp.newFile("clip.mp4");
        // The clip is 64 KiB of zeros, so its 5000 ms duration is given to
        // ShadowMediaMetadataRetriever for its path.
        Files.write(clip.toPath(), new byte[64 * 1024]);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // Date 2000 is newer than both photos, so the clip is the grid's first cell and the grid
        // holds three.
        VIDEOS.add(new Object[]{clip.getPath(), "video/mp4", 720, 1280, 2000L, 5000L});

        Activity main = Screens.logIn("13800000002", "secret1");
        Screens.tap(main.findViewById(R.id.tab_publish));
        Activity addLive = Screens.follow(main);
        Screens.tap(addLive.findViewById(R.id.rlAlbumLayout));
        ShadowActivity.IntentForResult pick = shadowOf(addLive).getNextStartedActivityForResult();
        Activity picker = Screens.launch(pick.intent);
        GridView grid = picker.findViewById(R.id.picture_grid);
        assertTrue(Screens.waitUntil(() -> grid.getChildCount() == 3));
        Screens.tap(grid.getChildAt(0)); // the newest: the video
        Screens.tap(picker.findViewById(R.id.picture_tv_ok));
        // receiveResult passes the picker's result code and intent back to AddLiveActivity, as
        // Android would when the picker finishes.
        shadowOf(addLive).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the editor: a title over the video, then "next" exports it
        ShadowActivity.IntentForResult toEdit = shadowOf(addLive).getNextStartedActivityForResult();
        assertEquals(VideoEditActivity.class.getName(), toEdit.intent.getComponent().getClassName());
        Activity edit = Screens.launch(toEdit.intent);
        Screens.idle();
        Screens.tap(edit.findViewById(R.id.ibtnAddText));
        ShadowActivity.IntentForResult toText = shadowOf(edit).getNextStartedActivityForResult();
        Activity text = Screens.launch(toText.intent);
        Screens.tap(text.findViewById(R.id.rl_style_1));
        Screens.idle();
        Screens.tap(text.findViewById(R.id.btnSure));
        shadowOf(edit).receiveResult(toText.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        Screens.idle();
        // VideoEditStepsTest.export runs the editor's export and gives the publish screen that
        // opens afterwards.
        Activity publish = VideoEditStepsTest.export(edit);
        ((EditText) publish.findViewById(R.id.edt_title)).setText("River clip");
        Screens.tap(publish.findViewById(R.id.tvPublish));
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ReportSilentUploadDialog));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_not_open));

        assertTrue(Screens.waitUntil(() -> !server.store().liveCalls.lives.isEmpty()));
        JsonObject post = server.store().liveCalls.lives.get(0);
        assertEquals("River clip", post.get("topic").getAsString());
        String url = post.get("videoUrl").getAsString();
        // The url is also the failure message, so a missing file shows which key was looked up.
        assertTrue(url, oss.file(server.store().oss.liveBucket, url.substring(1)).exists());
        // its row among the user's contributions plays it from the object store
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(oss.endpoint() + "/live" + url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Screens.tap(main.findViewById(R.id.tab_mine));
        Screens.idle();
        Screens.tap(main.findViewById(R.id.rl_mine_report));
        Activity mine = Screens.follow(main);
        assertTrue(Screens.waitUntil(() -> Screens.find(mine.getWindow().getDecorView(), CustomStandardVideoPlayer.class) != null));
        CustomStandardVideoPlayer player = Screens.find(mine.getWindow().getDecorView(), CustomStandardVideoPlayer.class);
        Screens.tap(player.getStartButton());
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV)); // 继续播放 (not on WiFi)
        // Polled because the player moves to playing only after preparing asynchronously.
        assertTrue(Screens.waitUntil(() -> player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING));
    }

    /** The object-store stand-in for the server, and the app's uploader made anew for it (it is built once a process, with the first test's store). */
    static LoopbackOss objectStore(BackendServer server) throws Exception {
        // instance is a static field, so set(null, null) uses no receiver and drops the uploader
        // built for an earlier store.
        LoopbackOss oss = LoopbackOss.startFor(server.store().oss);
        Field uploader = OssUploader.class.getDeclaredField("instance");
        uploader.setAccessible(true);
        uploader.set(null, null);
        return oss;
    }

    /** Main screen → publish tab → album: picks both photos; gives the publish screen that opens. */
    private Activity publishScreenWithThePhotos() throws Exception {
        // Kept in the field so the first test can return to the home tab after publishing.
        main = Screens.logIn("13800000002", "secret1");
        Screens.tap(main.findViewById(R.id.tab_publish));
        Activity addLive = Screens.follow(main);
        assertEquals(AddLiveActivity.class, addLive.getClass());
        Screens.tap(addLive.findViewById(R.id.rlAlbumLayout));
        ShadowActivity.IntentForResult pick = shadowOf(addLive).getNextStartedActivityForResult();
        Activity picker = Screens.launch(pick.intent);
        GridView grid = picker.findViewById(R.id.picture_grid);
        // The picker loads the media store asynchronously, so the grid is polled until both photos
        // are shown.
        assertTrue(Screens.waitUntil(() -> grid.getChildCount() == 2));
        // Tapped newest first, the order the home row later shows the tiles.
        Screens.tap(grid.getChildAt(0));
        Screens.tap(grid.getChildAt(1));
        Screens.tap(picker.findViewById(R.id.picture_tv_ok));
        shadowOf(addLive).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // After taking the picked photos, AddLiveActivity starts the publish screen for a result;
        // launching that intent gives it.
        return Screens.launch(shadowOf(addLive).getNextStartedActivityForResult().intent);
    }

    @Test
    public void dictatedWordsGoIntoTheFieldBeingWritten() throws Exception {
        Activity publish = publishScreenWithThePhotos();
        EditText digest = publish.findViewById(R.id.edt_digest);
        // Focusing the digest and reporting the keyboard open makes it the field being written, so
        // the dictated words must land there and not in the title.
        Screens.tap(digest);
        keyboard(publish, true);
        // The words set on SpeechRecognizer are the ones expected in the digest once dictation
        // starts.
        SpeechRecognizer.setHostSpeech("江边游人很多");
        Screens.tap(publish.findViewById(R.id.iv_jianpan_btn)); // the keyboard goes, the dictation panel takes its place
        // Reported closed because the dictation panel has taken the keyboard's place.
        keyboard(publish, false);
        Screens.tap(publish.findViewById(R.id.iv_dictation_start_btn));
        assertTrue(Screens.waitUntil(() -> digest.getText().toString().contains("江边游人很多")));
    }

    @Test
    public void aPhotoReadByOcrGoesIntoTheTitle() throws Exception {
        // The recogniser answers only for photo1.jpg, so a matching title proves the picked photo,
        // the newest, was the one read.
        PicturePreviewOcrActivity.setRecognizer(path -> path.endsWith("photo1.jpg") ? "春季集市开幕" : "?");
        Activity publish = publishScreenWithThePhotos();
        EditText title = publish.findViewById(R.id.edt_title);
        Screens.tap(title);
        keyboard(publish, true);
        Screens.tap(publish.findViewById(R.id.iv_ocr_btn));
        Activity picker = Screens.launch(shadowOf(publish).getNextStartedActivityForResult().intent);
        GridView grid = picker.findViewById(R.id.picture_grid);
        assertTrue(Screens.waitUntil(() -> grid.getChildCount() == 2));
        Screens.tap(grid.getChildAt(0)); // the newest: photo1
        Screens.tap(picker.findViewById(R.id.picture_tv_ok));
        Activity preview = Screens.follow(picker);
        assertEquals(PicturePreviewOcrActivity.class, preview.getClass());
        Screens.tap(preview.findViewById(R.id.tv_ocr_recognize));
        Activity result = Screens.launch(shadowOf(preview).getNextStartedActivityForResult().intent);
        assertEquals("春季集市开幕", ((EditText) result.findViewById(R.id.et_result_text)).getText().toString());
        // Matched by the complete resource text plus two spaces, exactly as the result screen
        // shows it.
        Screens.tap(Screens.findText(result.getWindow().getDecorView(), result.getString(R.string.complete) + "  "));
        Screens.idle();
        // Finishing the result screen writes the text into the title, the field focused before OCR
        // started.
        assertEquals("春季集市开幕", title.getText().toString());
    }

    /**
     * The soft keyboard, a third of the screen high, opens or closes (Robolectric shows none): the
     * screen hears it as it would from its height watcher.
     */
    private static void keyboard(Activity publish, boolean shown) {
        ((PublishActivity) publish).onKeyboardChanged(shown, shown ? publish.getResources().getDisplayMetrics().heightPixels / 3 : 0);
        // Idle lets the screen lay out the change before the next tap.
        Screens.idle();
    }

    /** The media store of the device: lists {@link #PHOTOS} and {@link #VIDEOS}. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the caller's projection and each row's values are added in
            // order, so the arrays must match the columns the picker asks for; MatrixCursor.addRow
            // throws if the lengths differ. Paths containing "images" get PHOTOS and any other
            // path VIDEOS; selection, args and order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : uri.getPath().contains("images") ? PHOTOS : VIDEOS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Read-only: no type is given, and inserts, deletes and updates change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
