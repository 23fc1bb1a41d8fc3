/*
 * Robolectric tests of the video editor's sound screen (AddMusicActivity) that run against a local
 * BackendServer and loopback OSS, both made fresh in setUp and stopped in tearDown. The first case
 * seeds a song file and its catalogue entry. It fakes the device's MP3 decoding, walks the taps
 * from the editor through download, selection and confirmation, and then checks the downloaded PCM
 * and the exported, posted video. The other cases launch the sound screen straight from
 * soundScreenIntent: one checks how a tap on the vertical volume bar reaches its listener, the
 * other that destroying the screen ends its thumbnail thread.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;
import net.dravator.brilenor.cydarex.music.AddMusicActivity;
import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.oss.LoopbackOss;
import net.dravator.brilenor.testing.Screens;
import net.dravator.qukanviedeoedit.VerticalSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Background music for an edited video: in the editor's music step the user taps a song of the
 * server's list; it downloads, counts as downloaded, is chosen with a second tap and goes into the
 * exported, posted video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text as wide as a phone draws it
@Config(instrumentedPackages = "com.cydarex.qkrecorduploadsdk")
public class VideoEditMusicTest {

    /**
     * Each test gets a fresh directory, deleted afterwards; setUp hands it to startWithAVideo, and
     * soundScreenIntent puts the clip path inside it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer server;
    private LoopbackOss oss;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().addAccount(new Account("13800000002", "secret1", "Bo").org(7, "Org"));
        // The OSS that startWithAVideo returns is kept so tests can place files in its buckets and
        // read the export back, and so tearDown can stop it.
        oss = VideoEditStepsTest.startWithAVideo(server, tmp);
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, even a failed one, so no test leaves either server
        // running for the next setUp.
        oss.stop();
        server.stop();
    }

    @Test
    public void aSongChosenInTheMusicStepIsDownloadedAndGoesIntoTheExport() throws Exception {
        // A 4000-byte block of one repeated value can be matched byte for byte at the end of the
        // export and by length in the PCM file.
        byte[] song = new byte[4000];
        Arrays.fill(song, (byte) 7);
        // The stored path and the URL given to the music list name the same object
        // (endpoint/liveBucket/music/river.mp3), so the app's download fetches these bytes.
        File stored = oss.file(server.store().oss.liveBucket, "music/river.mp3");
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), song);
        server.store().music.add("河边", "Ann", oss.endpoint() + "/" + server.store().oss.liveBucket + "/music/river.mp3", song.length, 30);
        // the device decodes the downloaded mp3: one audio track, the decoder hands its samples on as PCM
        MediaFormat format = MediaFormat.createAudioFormat("audio/mpeg", 44100, 1);
        // The fake extractor answers for the path under AppConfig.MUSIC_DIR where the download
        // lands, with one track whose samples are the song bytes.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(AppConfig.MUSIC_DIR + "/river.mp3"), format, song);
        // The decoder copies each input buffer to its output unchanged, so the decoded PCM is the
        // song itself; this is why river.pcm must be 4000 bytes long.
        ShadowMediaCodec.addDecoder("audio/mpeg", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));

        Activity edit = VideoEditStepsTest.openEditor();
        Screens.tap(edit.findViewById(R.id.ibtnAddMusic));
        // The editor opens the sound screen for a result, and this request is kept so its intent
        // can be matched when the result is delivered back.
        ShadowActivity.IntentForResult toSound = shadowOf(edit).getNextStartedActivityForResult();
        Activity sound = Screens.launch(toSound.intent);
        Screens.tap(sound.findViewById(R.id.tvTabMusic));
        // The song list comes from the server asynchronously, so the test polls until a view
        // showing the song's name appears.
        assertTrue(Screens.waitUntil(() -> Screens.shown(sound, "河边") != null));
        View item = musicItem(sound, "河边");
        // The first tap on an item not yet downloaded starts the download, which a success toast
        // confirms.
        Screens.tap(item);
        assertEquals(sound.getString(R.string.download_success), Screens.awaitToast());
        File pcm = new File(AppConfig.MUSIC_DIR + "/river.pcm");
        assertEquals(song.length, pcm.length());
        // A second tap on the same, now downloaded, item selects it, which shows its focus frame.
        Screens.tap(item);
        assertEquals(View.VISIBLE, musicItem(sound, "河边").findViewById(R.id.focus_frame).getVisibility());
        // The screen needs two confirmations, btnSure and then tvMusicSure, before it sets its
        // result.
        Screens.tap(sound.findViewById(R.id.btnSure));
        Screens.tap(sound.findViewById(R.id.tvMusicSure));
        // Robolectric does not hand a finished activity's result to its caller, so the sound
        // screen's code and intent are delivered to the editor here. Screens.idle then runs the
        // work this queues.
        shadowOf(edit).receiveResult(toSound.intent, shadowOf(sound).getResultCode(), shadowOf(sound).getResultIntent());
        Screens.idle();

        // The post returns a videoUrl whose first character is dropped to give the object's key in
        // the live bucket.
        String url = VideoEditStepsTest.post(VideoEditStepsTest.export(edit), "River song", server).get("videoUrl").getAsString();
        byte[] video = Files.readAllBytes(oss.file(server.store().oss.liveBucket, url.substring(1)).toPath());
        // The export is the clip followed by the song, e.g. CLIP_BYTES + 4000 bytes, with the last
        // 4000 equal to the song.
        assertEquals(VideoEditStepsTest.CLIP_BYTES + song.length, video.length);
        assertTrue(Arrays.equals(song, Arrays.copyOfRange(video, VideoEditStepsTest.CLIP_BYTES, video.length)));
    }

    @Test
    public void aTapOnAVolumeBarReachesItsListenerAsTheUsers() throws Exception {
        Activity sound = Screens.launch(soundScreenIntent());
        Screens.tap(sound.findViewById(R.id.tvTabVolume));
        // Screens.shown is called only to force a layout pass; without it the bar has height 0 and
        // the tap below could not aim at its bottom.
        Screens.shown(sound, ""); // lays the panel out: the bar needs its height
        VerticalSeekBar bar = sound.findViewById(R.id.vsb_music);
        List<String> heard = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                heard.add(progress + (fromUser ? " by the user" : " by the app"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                heard.add("start");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                heard.add("stop");
            }
        });
        // a tap at the bottom of the bar: volume 0
        long now = SystemClock.uptimeMillis();
        // On this vertical bar, y = getHeight() is the bottom edge and maps to progress 0. Down
        // followed by up 50 ms later is one tap, reported as start, change and stop.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, bar.getHeight(), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, bar.getHeight(), 0));
        assertEquals(Arrays.asList("start", "0 by the user", "stop"), heard);
    }

    @Test
    public void closingTheSoundScreenEndsTheThreadThatDrawsItsThumbnails() throws Exception {
        Intent toSound = soundScreenIntent();
        // A snapshot is taken first, so that only threads started by the activity's setup are
        // counted.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<AddMusicActivity> sound = Robolectric.buildActivity(AddMusicActivity.class, toSound).setup();
        List<Thread> drawing = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().equals("drawThumb")) {
                drawing.add(thread);
            }
        }
        // Exactly one new drawThumb thread is expected; more or none would make the join below
        // check the wrong thing.
        assertEquals(1, drawing.size());
        sound.pause().stop().destroy();
        // The join waits at most WAIT_MS, so a thread that never ends fails the assertion instead
        // of hanging the test.
        drawing.get(0).join(Screens.WAIT_MS);
        assertFalse("thumbnail thread still running", drawing.get(0).isAlive());
    }

    /**
     * The editor's request for the sound screen with the album's five-second video (made here, so
     * no editor stays listening to the record SDK after the case).
     */
    private Intent soundScreenIntent() {
        // The clip only names a path in the temporary folder. Its 720×1280 size and 5000 ms end
        // time describe the five-second video.
        VideoProcessBean clip = new VideoProcessBean();
        clip.setPath(new File(tmp.getRoot(), "clip.mp4").getPath());
        clip.setWidth(720);
        clip.setHeight(1280);
        clip.setEndTime(5000);
        ArrayList<VideoProcessBean> clips = new ArrayList<>();
        clips.add(clip);
        // A plain Activity stands in as the caller, and the intent that AddMusicActivity.start
        // would launch with request code 105 is read back from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddMusicActivity.start(caller, clips, 105);
        return shadowOf(caller).getNextStartedActivityForResult().intent;
    }

    /** The laid-out grid item of the song with the name. */
    private static View musicItem(Activity sound, String name) {
        View item = Screens.shown(sound, name);
        // The loop climbs from the text view that shows the name up to the nearest ancestor that
        // contains a focus_frame, which is the grid item.
        while (item.findViewById(R.id.focus_frame) == null) {
            item = (View) item.getParent();
        }
        return item;
    }
}
