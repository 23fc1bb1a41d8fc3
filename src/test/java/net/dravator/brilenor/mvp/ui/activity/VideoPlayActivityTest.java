/*
 * Drives the app from login through the message centre to a system notice that carries a video,
 * then checks that the video page plays it and that pause, resume, full screen and back behave.
 * setUp starts a backend with one reporter account and points the app at it. It also starts an
 * object store under a fresh temporary folder. tearDown stops both. The clip's address is
 * registered with Robolectric's media shadow before any screen opens. mediaPlayer reads the
 * app-wide GSYVideoManager's player by reflection, so the widget's state can be checked against
 * the MediaPlayer that really plays.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;

import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.CustomStandardVideoPlayer;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * A video sent in a system message plays full screen. A class of its own, so that it runs in a process of its
 * own: the live pages of the other tests keep refreshing, and pause the app-wide player when they can't.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1600dp")
public class VideoPlayActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer server;
    private LoopbackOss oss;

    @Before
    public void setUp() throws Exception {
        // Set before LoopbackOss is started below, so the store's directory is already named when
        // it comes up.
        System.setProperty("oss.store.dir", tmp.newFolder("oss").getPath());
        server = new BackendServer()
                .addAccount(new Account("13800000001", "secret1", "Ann").role("reporter").org(7, "River News"))
                .start()
                .pointAppHere();
        // Started from the running backend's own OSS settings, so it has to follow start().
        oss = LoopbackOss.startFor(server.store().oss);
        Screens.grantPermissions();
    }

    @After
    public void tearDown() {
        oss.stop();
        server.stop();
    }

    @Test
    public void aVideoInASystemMessagePlaysFullScreenAndItsControlsWork() throws Exception {
        String url = oss.endpoint() + "/live/video/flood.mp4";
        // MediaInfo takes a duration and a preparation delay: a 60000 ms clip that prepares at
        // once, keyed by the same data source the player will be given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        JsonObject notice = new JsonObject();
        // The notice goes straight into the backend's store, and its userId ties it to the
        // logged-in account's system messages.
        notice.addProperty("id", server.store().newId());
        notice.addProperty("userId", server.account("13800000001").id);
        notice.addProperty("objectType", 2);
        notice.addProperty("type", 8);
        notice.addProperty("content", "Your video was used");
        notice.addProperty("playStreamUrl", url);
        server.store().notices.add(notice);

        Activity main = Screens.logIn("13800000001", "secret1");
        Screens.tap(main.findViewById(R.id.fl_home_message));
        Activity centre = Screens.follow(main);
        Screens.tap(centre.findViewById(R.id.lyt_msg));
        Activity messages = Screens.follow(centre);
        assertEquals(SystemMessageActivity.class, messages.getClass());
        // The list is fetched from the backend, so the test polls for the row before tapping its
        // cover.
        assertTrue(Screens.waitUntil(() -> Screens.findText(messages.getWindow().getDecorView(), "Your video was used") != null));
        Screens.tap(Screens.rowOf(Screens.findText(messages.getWindow().getDecorView(), "Your video was used")).findViewById(R.id.img_cover));
        Activity video = Screens.follow(messages);
        assertEquals(VideoPlayActivity.class, video.getClass());
        CustomStandardVideoPlayer player = video.findViewById(R.id.video_view);
        // Playback starts by itself once the page opens; waitUntil polls until the widget reports
        // playing.
        assertTrue(Screens.waitUntil(() -> player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING));
        assertEquals(DataSource.toDataSource(url), shadowOf(mediaPlayer()).getDataSource());
        Screens.picture(video, "video-play");

        // The start button toggles, so the first tap pauses and the second resumes. Each step
        // checks both the widget state and the MediaPlayer so the two agree.
        Screens.tap(player.getStartButton());
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        assertFalse(mediaPlayer().isPlaying());
        Screens.tap(player.getStartButton());
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertTrue(mediaPlayer().isPlaying());

        // Full screen adds a view with FULLSCREEN_ID to the activity's window; idle lets that
        // layout run before the lookup.
        Screens.tap(player.getFullscreenButton());
        Screens.idle();
        assertNotNull(video.findViewById(GSYVideoManager.FULLSCREEN_ID));
        Screens.picture(video, "video-play-full");
        video.onBackPressed(); // leaves full screen only
        Screens.idle();
        assertNull(video.findViewById(GSYVideoManager.FULLSCREEN_ID));
        assertFalse(video.isFinishing());
        // With full screen already left, the second back press closes the page itself.
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    /** The one media player the player stand-in plays with. */
    private static MediaPlayer mediaPlayer() throws Exception {
        // Reads the private field of the singleton; a library without that field makes this throw
        // NoSuchFieldException.
        Field field = GSYVideoManager.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(GSYVideoManager.instance());
    }
}
