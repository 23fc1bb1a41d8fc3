/*
 * Helpers that drive app screens under Robolectric, where nothing starts activities or runs the
 * main thread on its own. Tests log in with logIn, which opens the click guard, starts the login
 * activity and follows the intent it starts. Later steps tap views, and each tap lays the window
 * out at 480 x 1600 first. Tests then poll with waitUntil or follow; both run the main looper,
 * sleep 50 ms between passes and stop after WAIT_MS. Views are found by walking the tree with
 * collect, and toasts, pictures and activity results are read or answered through Robolectric's
 * shadows.
 */
package net.dravator.brilenor.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;

import butterknife.internal.DebouncingOnClickListener;

import net.dravator.brilenor.mvp.ui.activity.LoginActivity;
import net.dravator.brilenor.mvp.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: start screens as the system does, log in as a user does, wait on the
 * main thread, find views, read toasts and write a PNG of a screen.
 */
public final class Screens {

    /**
     * The 20,000 ms limit shared by follow and waitUntil; both give up without throwing and leave
     * the failure to the caller's assertion.
     */
    public static final long WAIT_MS = 20000;

    private Screens() {
    }

    /** Grants every permission the manifest asks for. */
    public static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** Opens the login screen, types the account, taps the button and starts the main screen. */
    public static Activity logIn(String phone, String password) throws Exception {
        // Opened before the login screen exists, so its first tap is not dropped by a guard an
        // earlier test left shut.
        openClickGuard();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_psw)).setText(password);
        tap(screen.findViewById(R.id.btn_login));
        // The login answer arrives later; follow runs the main thread until the login screen
        // starts the next one.
        screen = follow(screen);
        assertEquals(MainActivity.class, screen.getClass());
        return screen;
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        // Every launched screen also gets an open guard, since follow starts screens right after a
        // tap.
        openClickGuard();
        // The intent must name a component; the class is loaded by its name, so any activity of
        // the app can be built.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * ButterKnife's click guard is static and is opened again by a message on the main thread; a test
     * that ended right after a tap leaves it shut for the tests after it, whose taps are then dropped.
     */
    private static void openClickGuard() throws Exception {
        // Set by reflection because the field is not public; null stands for the instance, as the
        // field is static.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main thread until the screen starts another one, and starts that; else the same screen. */
    public static Activity follow(Activity screen) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            idle();
            // getNextStartedActivity takes the intent off the shadow's queue, so the same intent
            // is never launched twice.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return launch(next);
            }
            Thread.sleep(50);
        }
        // After 20 s with nothing started, the same screen comes back, and the caller's class
        // check reports the failure.
        return screen;
    }

    /** The list row holding the view: the view or its ancestor that is a child of a RecyclerView. */
    public static View rowOf(View view) {
        // The view must lie inside a RecyclerView, because the loop stops only at a parent of that
        // type.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Runs the main thread until the condition holds or the wait is over; gives the condition. */
    public static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        // The condition is tested before each pass, so one that already holds costs no wait.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        // One more run of the main thread before the final check, so work posted during the last
        // sleep is seen too.
        idle();
        return done.getAsBoolean();
    }

    public static void idle() {
        // Runs the tasks already due on the main looper without moving its clock; delayed posts
        // need idleFor, which RankPeriodTest uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        List<T> all = findAll(view, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Every view of the type in the tree, in drawing order. */
    public static <T extends View> List<T> findAll(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(view, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Pre-order: a matching view is added before any matching descendant, and children are
        // visited in index order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The first visible TextView in the tree whose text is the given one, or null. */
    public static TextView findText(View root, String text) {
        for (TextView view : findAll(root, TextView.class)) {
            // contentEquals compares characters only, so styled text still matches a plain String;
            // isShown requires the view and all its ancestors to be visible.
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Lays the screen and its lists out (480 x 1600) and gives the shown text view with the text, or null. */
    public static TextView shown(Activity screen, String text) {
        View decor = screen.getWindow().getDecorView();
        // Each RecyclerView is then laid out on its own at 480 x 1600 and placed at 0,0 of its
        // parent, so its adapter's rows exist as child views when findText walks the tree.
        layOut(decor);
        for (RecyclerView list : findAll(decor, RecyclerView.class)) {
            layOut(list);
        }
        return findText(decor, text);
    }

    /**
     * The user taps a control: laid out on its window (480 x 1600), it is shown and at least 40dp each way,
     * the size a finger can tap; then it is clicked.
     */
    public static void tap(View control) {
        // The whole window is laid out first so the control has a real size; a control never laid
        // out would measure 0 x 0 and fail the size check.
        layOut(control.getRootView());
        // With a density of 2, 40dp is 80 px, so a control 480 px wide and 60 px high fails on its
        // height.
        float dp = control.getResources().getDisplayMetrics().density;
        assertTrue("not shown: " + control, control.isShown());
        assertTrue("too small to tap: " + control.getWidth() + "x" + control.getHeight() + " " + control,
                control.getWidth() >= 40 * dp && control.getHeight() >= 40 * dp);
        // performClick runs the listener at once; anything the listener posts waits for idle,
        // waitUntil or follow.
        control.performClick();
    }

    private static void layOut(View view) {
        // Measured at exactly 480 x 1600 whatever the view's own size, and laid at 0,0 of its
        // parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** Runs the main thread until a toast shows, and gives its text (the app's toast layout or a plain one). */
    public static String awaitToast() throws InterruptedException {
        // A toast still missing after the wait makes the assertion below fail, not this call.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        // A toast built on the app's layout keeps its text in tv_toast_text; a plain makeText
        // toast is read through ShadowToast.
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.tv_toast_text);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main thread until a toast with this text has shown (another screen's toast may come after it). */
    public static boolean toastShown(String text) throws InterruptedException {
        return waitUntil(() -> {
            // Searches every toast the application has shown, not only the latest one.
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                TextView view = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_text);
                if (view != null && text.contentEquals(view.getText())) {
                    return true;
                }
            }
            // Plain toasts without the app's layout are matched by their text through ShadowToast.
            return ShadowToast.showedToast(text);
        });
    }

    /** Writes a PNG of the screen under target/screens/ (the test class needs @GraphicsMode(NATIVE)). */
    public static File picture(Activity screen, String name) throws Exception {
        return picture(screen.getWindow().getDecorView(), name);
    }

    /** Writes a PNG of a window's root view, such as a dialog's, under target/screens/. */
    public static File picture(View root, String name) throws Exception {
        // Math.max(1, ...) keeps a view that is not laid out from giving a zero size, which
        // createBitmap rejects; such a view yields a 1 x 1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and an existing file with the same name
        // is overwritten.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /**
     * The user allows the screen capture the screen asked for. Robolectric has no projection service, so
     * the system server's projection stands in, as its other services do.
     */
    public static void allowScreenCapture(Activity screen) {
        // attachInterface makes queryLocalInterface return the proxy for that descriptor, so
        // IMediaProjection.Stub.asInterface on this Binder returns the proxy without any IPC.
        Binder projection = new Binder();
        projection.attachInterface(ReflectionHelpers.createDeepProxy(IMediaProjection.class), IMediaProjection.Stub.DESCRIPTOR);
        // Answers the capture request the screen started for a result; if it started none,
        // getNextStartedActivityForResult gives null and this line throws.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, projection));
    }

    /** The colour at the middle of what the image view shows, drawn as on the screen. */
    public static int colourOf(ImageView view) {
        // The view must be laid out, because a zero width or height makes createBitmap throw; for
        // a 160 x 90 view the pixel read is (80, 45).
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Writes a picture of one colour to the file as a PNG (its colour read back exact) and gives the file. */
    public static File solidPicture(File file, int colour, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Every pixel, alpha included, is set to the colour, and PNG is lossless, so colourOf can
        // compare the colour exactly.
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the picture picker the screen started with a solid picture of that colour, picked and cropped. */
    public static void pickPicture(Activity screen, Intent pick, int colour) throws Exception {
        // A 160 x 90 picture in the system temp directory; the file is not deleted after the test.
        File picture = solidPicture(File.createTempFile("picked", ".png"), colour, 160, 90);
        LocalMedia picked = new LocalMedia(picture.getPath(), 0, 1, "image/png");
        picked.setCutPath(picture.getPath()); // the picker's crop
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        // pick must be the intent the screen started for a result, so the shadow can deliver the
        // answer to that request; the list goes under the picker's selection key.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
    }
}
