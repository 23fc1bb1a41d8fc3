// Host side of the start (test scope): runs the app under Robolectric as Android starts it, with the
// backend stand-in behind it. Run by name only (its name does not end in Test):
//   mvn -B test -Dtest=AppStart -Dstart.phone=13800000000 -Dstart.password=secret1
package net.dravator.brilenor.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the backend stand-in on loopback with the account given on the command line, points the
 * app's server address at it, lets Robolectric make MainApplication from the manifest and the
 * launcher activity from the launcher intent, then goes where a user goes: agrees to the privacy
 * terms, logs in with the account, and stops on the main screen. Each screen's visible texts and
 * view ids are printed and a PNG of it is written under target/app-start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final long WAIT_MS = 20000;
    private int shot;

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("start.phone");
        String password = System.getProperty("start.password");
        if (phone == null || password == null) {
            throw new IllegalArgumentException("give the account: -Dstart.phone=... -Dstart.password=...");
        }
        BackendServer server = new BackendServer()
                .addAccount(phone, password, System.getProperty("start.nick", phone))
                .start()
                .pointAppHere();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The user allows what the app asks for (phone state, storage, location).
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);
            System.out.println("backend stand-in: " + server.baseUrl() + ", application: " + app.getClass().getName());

            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launcher == null) {
                throw new IllegalStateException("the manifest declares no launcher activity");
            }
            Activity screen = launch(launcher);
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing()) {
                show("consent", consent.getWindow().getDecorView());
                consent.getWindow().getDecorView().findViewById(R.id.sureTV).performClick();
            }
            screen = follow(screen);
            if (screen.findViewById(R.id.tv_guide_login) != null) {
                show(screen);
                screen.findViewById(R.id.tv_guide_login).performClick();
                screen = follow(screen);
            }
            if (screen.findViewById(R.id.et_phone) != null) {
                ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
                ((EditText) screen.findViewById(R.id.et_psw)).setText(password);
                show(screen);
                screen.findViewById(R.id.btn_login).performClick();
                screen = follow(screen);
            }
            show(screen);
            System.out.println("requests the backend stand-in answered: " + server.requests().size()
                    + ", unanswered: " + server.unanswered());
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the activity an intent names, as the system would.
     */
    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits, running the main thread, until the screen starts another one, and starts that.
     */
    private Activity follow(Activity screen) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return launch(next);
            }
            Thread.sleep(50);
        }
        return screen;
    }

    private void show(Activity screen) throws Exception {
        show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
    }

    /**
     * Prints the visible views (id, text) and writes the PNG.
     */
    private void show(String name, View root) throws Exception {
        System.out.println("== screen " + name);
        print(root, "  ");
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/app-start/" + (++shot) + "-" + name + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("  picture: " + out.getPath());
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "#" + view.getId();
            }
        }
        String text = "";
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            text = tv.getText().length() > 0 ? " \"" + tv.getText() + "\"" : tv.getHint() != null ? " hint \"" + tv.getHint() + "\"" : "";
        }
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
