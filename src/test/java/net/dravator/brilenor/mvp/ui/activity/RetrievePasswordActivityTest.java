package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Reset a forgotten password from its screen: the code comes from the stand-in's SMS, and the new
 * password is the one the server then accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().addAccount("13800000000", "oldpass1", "Alice").start().pointAppHere();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resetWithSmsCodeSetsNewPassword() throws Exception {
        RetrievePasswordActivity screen = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.input_phone)).setText("13800000000");
        screen.findViewById(R.id.send_code).performClick();
        String code = waitFor(() -> server.getSentSmsCode("13800000000"));
        assertNotNull(code);

        ((EditText) screen.findViewById(R.id.input_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_login_password)).setText("newpass2");
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText("newpass2");
        screen.findViewById(R.id.bt_commit).performClick();

        assertEquals("newpass2", waitFor(() -> "newpass2".equals(server.account("13800000000").password) ? "newpass2" : null));
        waitFor(() -> screen.isFinishing() ? "" : null);
    }

    private static String waitFor(java.util.function.Supplier<String> value) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            String v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
