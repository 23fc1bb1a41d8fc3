/*
 * Seeds a stub backend with an admin of organisation 7, a user with no organisation, one live by
 * that user and one pending apply request from them. The test follows the admin from the message
 * centre to the application list and on to the applicant's homepage. On the homepage it checks the
 * listed live, the name and report count, the dial intent and an invite, which must be recorded on
 * the server.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static net.dravator.brilenor.testing.Screens.findText;
import static net.dravator.brilenor.testing.Screens.follow;
import static net.dravator.brilenor.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A user's homepage, opened from an application the admin reviews: it lists the user's lives, calls
 * the user and invites them into the organisation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomepageTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer()
                .addAccount(new Account("13800000031", "secret1", "Ada").role("admin").org(7, "Harbour News"))
                .addAccount(new Account("13800000033", "secret3", "Cleo"))
                .start()
                .pointAppHere();
        // The live is stored under the user's server id, so the homepage, which is loaded per
        // user, returns it.
        long cleo = server.account("13800000033").id;
        JsonObject live = new JsonObject();
        live.addProperty("id", server.store().newId());
        live.addProperty("userId", cleo);
        live.addProperty("topic", "Flood on the quay");
        server.store().liveCalls.lives.add(live);
        // One apply request from this user to organisation 7, so the admin's message centre counts
        // exactly one applicant.
        JsonObject application = new JsonObject();
        application.addProperty("id", server.store().newId());
        application.addProperty("kind", "apply");
        application.addProperty("userId", cleo);
        application.addProperty("orgId", 7);
        application.addProperty("referrerId", 0);
        application.addProperty("state", 1);
        application.addProperty("gmtCreate", System.currentTimeMillis());
        server.store().joinRequests.add(application);
        Screens.grantPermissions();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void applicantsHomepageListsTheirLivesCallsThemAndInvitesThem() throws Exception {
        Activity main = Screens.logIn("13800000031", "secret1");
        Screens.tap(main.findViewById(R.id.fl_home_message));
        Activity centre = follow(main);
        // Waits until the count shows "1", matching the single seeded application.
        assertTrue(waitUntil(() -> "1".contentEquals(((TextView) centre.findViewById(R.id.tv_correspondent_count)).getText())));
        Screens.tap(centre.findViewById(R.id.ll_correspondent_apply));
        Activity applications = follow(centre);
        assertTrue(waitUntil(() -> OrganisationMembersTest.row(applications, "Cleo") != null));
        // Taps the name text inside the row; that opens the applicant's homepage.
        Screens.tap(findText(OrganisationMembersTest.row(applications, "Cleo"), "Cleo"));

        Activity home = follow(applications);
        assertEquals(PersonalActivity.class, home.getClass());
        RecyclerView lives = home.findViewById(R.id.recyclerView);
        // The list under the header holds the user's lives as the server sent them.
        assertTrue(waitUntil(() -> ((BaseQuickAdapter<?, ?>) lives.getAdapter()).getData().stream()
                .anyMatch(item -> "Flood on the quay".equals(((Manuscript) item).getLiveTitle()))));
        // Captures the screen once the live has loaded, after the waits above have passed.
        Screens.picture(home, "homepage");
        assertEquals("Cleo", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
        // The report-count label includes the number of lives, 1 here from the single seeded live.
        assertEquals("全部报道  1", ((TextView) home.findViewById(R.id.tv_report_num)).getText().toString());

        View call = home.findViewById(R.id.img_call);
        assertEquals(View.VISIBLE, call.getVisibility());
        Screens.tap(call);
        // Calling starts a dial intent with the applicant's number as a tel: URI; the test reads
        // it from the application's queue of started activities.
        assertTrue(waitUntil(() -> {
            Intent dial = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return dial != null && "tel:13800000033".equals(String.valueOf(dial.getData()));
        }));

        // Runs pending work so tv_add already shows the text the admin sees before it is read.
        Screens.idle();
        TextView add = home.findViewById(R.id.tv_add);
        // For an admin viewing a user outside the organisation, tv_add offers an invite, not an
        // apply or exit.
        assertEquals(home.getString(R.string.activity_personal_invite_ta), add.getText().toString());
        Screens.tap(add);
        long cleo = server.account("13800000033").id;
        // The invite is confirmed by a stored request of kind "invite" for the user, sent
        // asynchronously, hence the polling.
        assertTrue(waitUntil(() -> server.store().joinRequests.stream().anyMatch(r ->
                "invite".equals(r.get("kind").getAsString()) && r.get("userId").getAsLong() == cleo)));
    }
}
