/*
 * Drives the app under Robolectric against a stub backend that is rebuilt for every test. Each
 * backend holds an admin in organisation 7 ("Quay") and a certified user who belongs to no
 * organisation. Each test logs in through the real screens, taps through them with the Screens
 * helpers and waits on asynchronous loads with waitUntil. Success is judged by the server's stored
 * join requests or account state, not only by what the screen shows. The application helper finds
 * the stored request, and a province placed on the location client is what the Discover tab works
 * from.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static net.dravator.brilenor.testing.Screens.follow;
import static net.dravator.brilenor.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * A certified user without an organisation finds one from the Discover tab and applies to it, from
 * the list or from its homepage, or opens an organisation's join link and applies from there; the
 * server keeps the application. A member leaves from the organisation's homepage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindAndJoinOrgTest {

    /**
     * A new instance for every test, started in startServer and stopped in stopServer, so join
     * requests and org changes never carry from one test to the next.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Accounts are added before start. Only the admin belongs to organisation 7, so the
        // certified account starts with no organisation, which is the state every apply flow below
        // needs.
        server = new BackendServer()
                .addAccount(new Account("13800000041", "secret1", "Ada").role("admin").org(7, "Quay"))
                .addAccount(new Account("13800000043", "secret3", "Cleo").certified(true))
                .start()
                .pointAppHere();
        // Runs after the backend is set up and before any test launches a screen.
        Screens.grantPermissions();
    }

    @After
    public void stopServer() {
        // The host location is set statically by two tests, so it is cleared here; otherwise a
        // province would carry into whichever test runs next in the same process.
        AMapLocationClient.setHostLocation(null);
        server.stop();
    }

    @Test
    public void discoverOffersOrganisationsAndTheUserApplies() throws Exception {
        // The province is set before logging in, so the Discover tab already has a location when
        // it first loads its organisations.
        AMapLocation here = new AMapLocation("gps");
        here.setProvince("Zhejiang");
        AMapLocationClient.setHostLocation(here);
        Activity main = Screens.logIn("13800000043", "secret3");
        Screens.tap(main.findViewById(R.id.tab_find));
        // The Discover tab fills in asynchronously, so this waits for Quay's row before the "more"
        // button is tapped.
        assertTrue(waitUntil(() -> OrganisationMembersTest.row(main, "Quay") != null));
        Screens.tap(main.findViewById(R.id.iv_find_more));
        Activity find = follow(main);
        assertEquals(FindOrgSearchActivity.class, find.getClass());
        boolean listed = waitUntil(() -> OrganisationMembersTest.row(find, "Quay") != null);
        // Passing texts(find) as the failure message dumps the screen's visible text if Quay never
        // shows up in the full list.
        assertTrue(OrganisationMembersTest.texts(find), listed);
        Screens.picture(find, "find-orgs");

        // Tapping the row's own apply control, not the row, opens a dialog for the applicant's
        // words; getLatestDialog picks up that dialog.
        Screens.tap(OrganisationMembersTest.row(find, "Quay").findViewById(R.id.tv_org_search_app));
        Dialog words = ShadowDialog.getLatestDialog();
        ((EditText) words.findViewById(R.id.et_content)).setText("I cover the harbour");
        // Lets the main looper process the text change before the confirm tap reads the field.
        Screens.idle();
        Screens.tap(words.findViewById(R.id.tv_sure));
        // The request reaches the server asynchronously, so the test polls the store. The
        // verifyMessage check then proves that the dialog's text is what was sent.
        assertTrue(waitUntil(() -> application(server.account("13800000043").id) != null));
        assertEquals("I cover the harbour", application(server.account("13800000043").id).get("verifyMessage").getAsString());
    }

    @Test
    public void theUserAppliesFromAnOrganisationsHomepage() throws Exception {
        Activity home = openQuaysHomepage("13800000043", "secret3");
        TextView apply = home.findViewById(R.id.tv_add);
        String applyText = home.getString(R.string.activity_personal_apply_to_join);
        // The same tv_add view shows the exit text to members (see the leave test), so the test
        // waits on both visibility and the apply text, not on visibility alone.
        assertTrue(waitUntil(() -> apply.isShown() && applyText.contentEquals(apply.getText())));
        assertEquals("Quay", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
        Screens.picture(home, "org-homepage-apply");

        Screens.tap(apply);
        Dialog words = ShadowDialog.getLatestDialog();
        ((EditText) words.findViewById(R.id.et_content)).setText("I film the quay");
        Screens.idle();
        Screens.tap(words.findViewById(R.id.tv_sure));
        assertTrue(waitUntil(() -> application(server.account("13800000043").id) != null));
        assertEquals("I film the quay", application(server.account("13800000043").id).get("verifyMessage").getAsString());
        // Once the application is accepted by the server, the homepage hides its apply button.
        assertTrue(waitUntil(() -> apply.getVisibility() == View.GONE));
    }

    @Test
    public void aMemberLeavesFromTheOrganisationsHomepage() throws Exception {
        // This member is added to a backend that is already running, which shows that addAccount
        // also works after start.
        server.addAccount(new Account("13800000044", "secret4", "Dov").role("correspondent").org(7, "Quay"));
        // A member is offered no organisations on Discover; the ranking's organisation rows open their homepage.
        Activity main = Screens.logIn("13800000044", "secret4");
        Screens.tap(main.findViewById(R.id.tab_rank));
        assertTrue(waitUntil(() -> OrganisationMembersTest.row(main, "Quay") != null));
        // Only the organisation icon in the ranking row is tapped; that is what opens the
        // homepage, which is then checked to be PersonalActivity.
        Screens.tap(OrganisationMembersTest.row(main, "Quay").findViewById(R.id.iv_organization_via));
        Activity home = follow(main);
        assertEquals(PersonalActivity.class, home.getClass());
        TextView leave = home.findViewById(R.id.tv_add);
        String leaveText = home.getString(R.string.activity_personal_exit_org);
        assertTrue(waitUntil(() -> leave.isShown() && leaveText.contentEquals(leave.getText())));
        Screens.tap(leave);
        // The exit needs a confirmation; sureTV on the latest dialog confirms it.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        // An orgId of 0 on the server account is how the test recognises that the member has left.
        assertTrue(waitUntil(() -> server.account("13800000044").orgId == 0));
        assertTrue(waitUntil(() -> leave.getVisibility() == View.GONE));
    }

    /** Logs in, opens the organisations offered on the Discover tab and Quay's homepage from there. */
    private Activity openQuaysHomepage(String phone, String password) throws Exception {
        AMapLocation here = new AMapLocation("gps");
        here.setProvince("Zhejiang");
        AMapLocationClient.setHostLocation(here);
        Activity main = Screens.logIn(phone, password);
        Screens.tap(main.findViewById(R.id.tab_find));
        assertTrue(waitUntil(() -> OrganisationMembersTest.row(main, "Quay") != null));
        Screens.tap(main.findViewById(R.id.iv_find_more));
        Activity find = follow(main);
        assertTrue(waitUntil(() -> OrganisationMembersTest.row(find, "Quay") != null));
        // Tapping the title, rather than the row's apply control, opens the homepage instead of
        // the apply dialog.
        Screens.tap(OrganisationMembersTest.row(find, "Quay").findViewById(R.id.tv_organization_title));
        Activity home = follow(find);
        assertEquals(PersonalActivity.class, home.getClass());
        return home;
    }

    @Test
    public void joinLinkOpensTheOrganisationAndTheUserApplies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the app the way the launcher would, so the first-run dialog on the welcome screen
        // appears and can be accepted.
        Activity welcome = Screens.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        // follow moves past the welcome screen; logging in first means the join link later finds a
        // signed-in user.
        follow(welcome);
        Screens.logIn("13800000043", "secret3");

        long ada = server.account("13800000041").id;
        // The link names organisation 7 and carries the admin's id as referrer. setClass makes the
        // intent explicit, so it always goes to WelcomeActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xcy://joinorg?orgId=7&referrerId=" + ada))
                .setClass(app, WelcomeActivity.class);
        // The welcome screen forwards the link; follow returns the screen it starts, which must be
        // the join screen.
        Activity join = follow(Screens.launch(link));
        assertEquals(JoinOrgActivity.class, join.getClass());
        TextView name = join.findViewById(R.id.tv_org_name);
        assertTrue(waitUntil(() -> "Quay".contentEquals(name.getText())));
        View button = join.findViewById(R.id.btn_join_org);
        assertEquals(View.VISIBLE, button.getVisibility());
        Screens.picture(join, "join-org");

        ((EditText) join.findViewById(R.id.et_join_words)).setText("Ada sent me");
        Screens.tap(button);
        assertTrue(waitUntil(() -> application(server.account("13800000043").id) != null));
        JsonObject sent = application(server.account("13800000043").id);
        // A referrerId equal to the admin's id proves that the referrer travelled from the link's
        // query into the request.
        assertEquals(ada, sent.get("referrerId").getAsLong());
        assertEquals("Ada sent me", sent.get("verifyMessage").getAsString());
        assertTrue(waitUntil(() -> button.getVisibility() == View.GONE));
    }

    /**
     * Returns the first stored request with kind "apply", the given userId and orgId 7, or null if
     * there is none. Every stored request must carry kind, userId and orgId, because each is read
     * unconditionally.
     */
    private JsonObject application(long userId) {
        for (JsonObject request : server.store().joinRequests) {
            if ("apply".equals(request.get("kind").getAsString()) && request.get("userId").getAsLong() == userId
                    && request.get("orgId").getAsLong() == 7) {
                return request;
            }
        }
        return null;
    }
}
