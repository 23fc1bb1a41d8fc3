/*
 * Checks that the drafts screen lists only drafts owned by the session's user. setUp starts a test
 * server with one account, maps a session token to that account's id and puts the token into
 * AppConfig, then seeds one draft for that account and one for a different owner. The test polls
 * until the list has both items and row views. tearDown clears the token and stops the server, so
 * no test inherits the login.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The drafts screen lists the logged-in author's drafts that the server holds, by title.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftsActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().addAccount("13800000002", "secret12", "Carol").start().pointAppHere();
        long me = server.account("13800000002").id;
        // Requests that carry AppConfig.token are tied to this account's id through this session
        // entry.
        server.store().sessions.put("t-carol", me);
        AppConfig.token = "t-carol";
        server.store().articles.drafts.add(draft(1001, me, "Harbour fire notes"));
        // me + 1000 gives an owner id that can never equal the account's, so this draft must be
        // filtered out; the item count of 1 below depends on it.
        server.store().articles.drafts.add(draft(1002, me + 1000, "Someone else's draft"));
    }

    @After
    public void tearDown() {
        AppConfig.token = null;
        server.stop();
    }

    @Test
    public void listsOwnDraftsByTitle() throws Exception {
        DraftsActivity screen = Robolectric.buildActivity(DraftsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Up to 100 rounds of 50 ms, about 5 s in all, waiting for the adapter to hold items and
        // the list to have row views. Measuring and laying out by hand makes the list create its
        // rows, so getChildAt(0) below is not null.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            Thread.sleep(50);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Harbour fire notes", ((TextView) list.getChildAt(0).findViewById(R.id.topic)).getText().toString());
    }

    private static JsonObject draft(long id, long userId, String topic) {
        JsonObject draft = new JsonObject();
        draft.addProperty("id", id);
        draft.addProperty("userId", userId);
        draft.addProperty("topic", topic);
        return draft;
    }
}
