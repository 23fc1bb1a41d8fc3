/*
 * Tests adding a title to a video under Robolectric with native graphics, against a stub backend
 * that is started before each test and stopped after it. openEditScreen gives a fake clip a
 * 5-second duration, launches the edit screen through its own launch method and builds it from the
 * started intent. openTextScreen then taps the add-text button and builds the text screen from the
 * intent the edit screen started for a result. The tests tap the first style and check where the
 * title appears, where it stays after seeking, and that a frame-strip thread stays alive. The main
 * looper is idled after each step so that posted work runs before anything is checked.
 */
package net.dravator.brilenor.cydarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.dravator.brilenor.cydarex.player.PlayerFragment;
import net.dravator.brilenor.cydarex.text.AddTextActivity;
import net.dravator.brilenor.mvp.ui.activity.VideoEditActivity;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Video editing, adding a title: from the edit screen the user opens "文字", places the first text
 * style and confirms; back on the edit screen the title shows over the video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text as wide as a phone draws it
public class VideoEditTitleTest {

    /**
     * A fresh stub server for every test, created in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start().pointAppHere();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTitlePlacedOnTheTextScreenShowsOverTheEditedVideo() {
        ActivityController<VideoEditActivity> edit = openEditScreen();
        Screens.tap(edit.get().findViewById(R.id.ibtnAddText));
        // The edit screen starts the text screen for a result, and the test builds that activity
        // itself from the started intent.
        Intent toText = shadowOf(edit.get()).getNextStartedActivityForResult().intent;
        ActivityController<AddTextActivity> text = Robolectric.buildActivity(AddTextActivity.class, toText).setup();
        // Idling runs the work posted during setup before the style is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(text.get().findViewById(R.id.rl_style_1));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(text.get().findViewById(R.id.btnSure));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text.get()).getResultCode());

        // Feeds RESULT_OK back to the edit screen with the same request intent and no data, and
        // the idle that follows lets it redraw the player layout.
        shadowOf(edit.get()).receiveResult(toText, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected title is the style_1 string, which is the text the first style places.
        String expected = edit.get().getString(R.string.style_1);
        assertTrue("title not shown over the video", shows(edit.get().findViewById(R.id.fmPlayerLayout), expected));
    }

    @Test
    public void aTitleIsPlacedWithTheVideoAtItsEnd() {
        ActivityController<AddTextActivity> text = openTextScreen();
        // the seek bar stands at the end of the video, as after playing it through
        SeekBar bar = ((PlayerFragment) text.get().getSupportFragmentManager().findFragmentById(R.id.playerFragment)).getSeekBar();
        // Setting progress to the bar's maximum puts playback at the end before the style is
        // tapped.
        bar.setProgress(bar.getMax());
        Screens.tap(text.get().findViewById(R.id.rl_style_1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("title not placed", shows(text.get().findViewById(R.id.playerFragment), text.get().getString(R.string.style_1)));
    }

    @Test
    public void aPlacedTitleKeepsItsPlaceWhenTheUserSeeks() {
        ActivityController<AddTextActivity> text = openTextScreen();
        Screens.tap(text.get().findViewById(R.id.rl_style_1)); // style 1 sits 10 % in from the left
        Screens.shown(text.get(), ""); // lays the screen out: the title takes its place
        View title = Screens.findText(text.get().findViewById(R.id.playerFragment), text.get().getString(R.string.style_1));
        // The title's grandparent is the layer that holds it. Its parent's x is compared with a
        // tenth of that layer's width, within 1 px: on a 720 px layer the expected x is 72.
        View layer = (View) title.getParent().getParent();
        assertEquals(0.1f * layer.getWidth(), ((View) title.getParent()).getX(), 1f);

        // the user moves the seek bar a little way on, twice
        SeekBar bar = ((PlayerFragment) text.get().getSupportFragmentManager().findFragmentById(R.id.playerFragment)).getSeekBar();
        // Two drags, to 10 % and then to 20 % of the bar, each followed inside seek by an idle of
        // the main looper.
        seek(bar, 0.1f);
        seek(bar, 0.2f);
        assertTrue("seek not made", bar.getProgress() > 0);
        assertTrue("title hidden", title.isShown());
        assertEquals("title moved", 0.1f * layer.getWidth(), ((View) title.getParent()).getX(), 1f);
    }

    @Test
    public void aClipWhoseFramesCannotBeReadLeavesTheTitleStripRunning() throws Exception {
        ActivityController<AddTextActivity> text = openTextScreen(); // the clip has no frames to read
        Screens.tap(text.get().findViewById(R.id.rl_style_1));
        Screens.shown(text.get(), "");
        // Takes a snapshot of the threads alive before the tap, so that a thread started by the
        // tap can be told apart from ones that already existed.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // a tap on the title opens its editor with the strip of the video's frames
        Screens.findText(text.get().findViewById(R.id.playerFragment), text.get().getString(R.string.style_1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Thread> strips = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only a new thread named drawThumb counts, and exactly one such thread must appear.
            if (!before.contains(thread) && thread.getName().equals("drawThumb")) {
                strips.add(thread);
            }
        }
        assertEquals(1, strips.size());
        // Polls every 20 ms until the thread ends, parks in WAITING, or Screens.WAIT_MS has
        // passed. The assertion then requires that the thread is still alive.
        long until = System.currentTimeMillis() + Screens.WAIT_MS;
        while (strips.get(0).isAlive() && strips.get(0).getState() != Thread.State.WAITING && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertTrue("the title strip's thread ended", strips.get(0).isAlive());
    }

    /** Drags the seek bar's thumb to a place (0..1 of its length), as a finger does. */
    private static void seek(SeekBar bar, float to) {
        // The touch sits at the bar's vertical middle and at the given fraction of the width
        // inside the padding. For example, with 40 px of padding on each side of a 1000 px bar, to
        // = 0.1 gives x = 40 + 920 × 0.1 = 132.
        float y = bar.getHeight() / 2f;
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * to;
        long now = SystemClock.uptimeMillis();
        // A down, a 5 px move 50 ms later and an up 50 ms after that share one down time, so they
        // form a single gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The edit screen with a 5-second clip, as the media store would read it. */
    private static ActivityController<VideoEditActivity> openEditScreen() {
        // Registers a duration of 5000 ms for the clip's path with the shadow metadata retriever,
        // so any read of that path's metadata finds 5 seconds.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(
                org.robolectric.shadows.util.DataSource.toDataSource("/sdcard/DCIM/clip.mp4"),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        LocalMedia clip = new LocalMedia();
        clip.setPath("/sdcard/DCIM/clip.mp4");
        clip.setWidth(720);
        clip.setHeight(1280);
        ArrayList<LocalMedia> clips = new ArrayList<>();
        clips.add(clip);
        // A bare caller activity lets the launch method run as it would in the app. The intent it
        // starts then builds the edit screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditActivity.launch(caller, clips, 1, 0, null);
        ActivityController<VideoEditActivity> edit = Robolectric.buildActivity(VideoEditActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    /** The edit screen with the 5-second clip, then its text screen. */
    private static ActivityController<AddTextActivity> openTextScreen() {
        ActivityController<VideoEditActivity> edit = openEditScreen();
        Screens.tap(edit.get().findViewById(R.id.ibtnAddText));
        Intent toText = shadowOf(edit.get()).getNextStartedActivityForResult().intent;
        ActivityController<AddTextActivity> text = Robolectric.buildActivity(AddTextActivity.class, toText).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    /**
     * Depth-first search for the text. A view that is not VISIBLE rules out itself and everything
     * beneath it, a TextView matches when its text equals the string, and a group tries each child
     * in order and stops at the first match.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
