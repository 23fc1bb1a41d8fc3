/*
 * Robolectric tests that run StackManager against an in-process PushServer. setUp starts the
 * server, points StackConfig at it with a 300 ms ping interval, and sets ANDROID_ID and
 * Build.SERIAL. Those are the values each test registers with addDevice, which controls whether
 * authentication succeeds. Every callback and the auth listener add one line to a blocking queue,
 * and the tests read it in order through next(). The tests cover login, subscription, ping,
 * delivery and reconnection, then a message sent in parts, then a refused login.
 */
package com.meizu.push.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import com.meizu.push.stack.proto.Header;
import com.meizu.push.stack.proto.PushMessage;
import com.meizu.push.stack.transaction.Transaction;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the stack's System.loadLibrary calls (snappy-jni, crypto_framwork) are no-ops on this host.
@Config(application = Application.class, instrumentedPackages = "com.meizu.push")
public class PushStackTest {
    private final PushServer server = new PushServer();
    /**
     * Callbacks may come from the stack's own threads. The blocking queue lets the test thread
     * wait for each line in arrival order.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    private StackManager stack;

    @Before
    public void setUp() throws Exception {
        server.start();
        // These static settings are written before StackManager is built and started. The short
        // ping interval lets the ping check below finish well inside its 5 s wait.
        StackConfig.serverHost = server.address();
        StackConfig.pingIntervalMs = 300;
        Application app = RuntimeEnvironment.getApplication();
        // Must match what the tests pass to addDevice. The refusal test registers another serial
        // for the same id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SN-0001");
        stack = new StackManager(app, new StackManager.StackCallback() {
            @Override
            public void showNotification(PushMessage.NotifyBody body, String id) {
                events.add("notify " + body.getTitle() + ": " + body.getContent());
            }

            @Override
            public void onAppSubscribed(String appId, String pushId) {
                events.add("subscribed " + appId + " " + pushId);
            }

            @Override
            public void onAppUnsubscribed(boolean success, String appId) {
            }
        }, "news.app");
        stack.addAuthListener(new AuthenticateService.AuthListener() {
            @Override
            public void onResult(AuthenticateService.AuthResult result, String newRedirect) {
                events.add("auth " + result);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // The stack is stopped before the server, so the server is still up while the stack shuts
        // down.
        stack.stop();
        server.stop();
    }

    private String next() throws InterruptedException {
        // Returns null after 15 s without an event. A missing event then fails the assertEquals
        // instead of blocking the test.
        return events.poll(15, TimeUnit.SECONDS);
    }

    @Test
    public void connectsAuthenticatesSubscribesReceivesAndReconnects() throws Exception {
        server.addDevice("device-1", "SN-0001");
        stack.start();

        assertEquals("auth OK", next());
        assertEquals("subscribed news.app device-1/news.app", next());
        assertEquals("[news.app]", server.subscriptionsOf("device-1").toString());
        // Waits at most 50 × 100 ms = 5 s. With a 300 ms interval, about 16 pings could fall in
        // that time.
        for (int i = 0; i < 50 && !server.log.contains("ping"); i++) {
            Thread.sleep(100);
        }
        assertTrue(server.log.toString(), server.log.contains("ping"));

        // With one device subscribed, push is expected to report 1.
        assertEquals(1, server.push("news.app", "Flood", "River level rising"));
        assertEquals("notify Flood: River level rising", next());

        // After the drop, the stack logs in again, which gives a second "auth OK". No new
        // "subscribed" line is awaited, yet the next push still arrives.
        server.dropConnections();
        assertEquals("auth OK", next());
        assertEquals(1, server.push("news.app", "Update", "Roads closed"));
        assertEquals("notify Update: Roads closed", next());
    }

    @Test
    public void aMessageInPartsKeepsItsCallOpenWhileEachPartComesInTime() throws Exception {
        // backoffMs is static, so its old value is saved here and put back in finally for the
        // other tests.
        long backoffMs = StackConfig.backoffMs;
        StackConfig.backoffMs = 1500;
        try {
            stack.addSignalListener(t -> {
                // CALLING is filtered out, so this MSG_PUSH listener only records the later
                // states. The test expects just "call COMPLETED", after the last part.
                if (t.getSignal() == Header.Signal.MSG_PUSH && t.getState() != Transaction.TransactionState.CALLING) {
                    events.add("call " + t.getState());
                }
            });
            server.addDevice("device-1", "SN-0001");
            stack.start();
            assertEquals("auth OK", next());
            assertEquals("subscribed news.app device-1/news.app", next());

            assertEquals(1, server.push("news.app", "Flood", "part 1", false));
            assertEquals("notify Flood: part 1", next());
            // Each gap is 900 ms, under the 1500 ms backoff, while the two gaps add up to 1800 ms.
            // The call stays open only if each part restarts the wait.
            Thread.sleep(900);
            server.pushPart("s1", "news.app", "Flood", "part 2", false);
            assertEquals("notify Flood: part 2", next());
            Thread.sleep(900);
            // Only this part passes true, and only after it does the call reach COMPLETED.
            server.pushPart("s1", "news.app", "Flood", "part 3", true);
            assertEquals("notify Flood: part 3", next());
            assertEquals("call COMPLETED", next());
        } finally {
            StackConfig.backoffMs = backoffMs;
        }
    }

    @Test
    public void aWrongTokenIsRefusedAndNothingIsSubscribed() throws Exception {
        // The serial differs from the SN-0001 set in setUp, while the device id matches.
        server.addDevice("device-1", "SN-OTHER");
        stack.start();

        assertEquals("auth FAILED", next());
        assertTrue(server.log.toString(), server.log.contains("auth refused device-1"));
        // The server log shows the refusal and no success, and no subscription is left for the
        // device.
        assertFalse(server.log.contains("auth ok device-1"));
        assertTrue(server.subscriptionsOf("device-1").isEmpty());
    }
}
