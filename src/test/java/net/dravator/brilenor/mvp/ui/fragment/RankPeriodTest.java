/*
 * Drives the ranking screen of a logged-in reporter against a BackendServer built for each test,
 * whose store gets its reports before any screen opens. Each test reaches the rank tab through
 * openTheRanking, then reads the shown organisation titles with titles(), which lays the window
 * out itself. Whenever a tap makes the screen reload, the test polls through Screens.waitUntil,
 * because answers reach the views only when the main looper runs. The second test saves the
 * screen's state and builds a new MainActivity from it, as Android does after the process is
 * killed.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.activity.MainActivity;
import net.dravator.brilenor.mvp.ui.activity.PersonalActivity;
import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.Call;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Rankings by period: the small organisation posted this week, the big one three weeks ago, so the
 * week ranking puts the small one first and the total ranking the big one; the talent tab counts
 * the members, its logo opens the organisation's page and 邀请通讯员 the invite share; sharing asks
 * the server for the week ranking of the user's organisation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankPeriodTest {

    /**
     * Created and started in startServer before each test and stopped in stopServer after it, so
     * no request or stored row carries over from one test to the next.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Organisation 7 gets one member and organisation 8 two, a reporter and a director; the
        // talent tab's count of 1 for organisation 7 at No.2 follows from this.
        server = new BackendServer()
                .addAccount(new Account("13800000003", "secret3", "Cy").role("reporter").org(7, "Small Org"))
                .addAccount(new Account("13800000004", "secret4", "Di").role("reporter").org(8, "Big Org"))
                .addAccount(new Account("13800000005", "secret5", "Ed").role("director").org(8, "Big Org"))
                .start()
                .pointAppHere();
        // Reports go in before the login, so the first ranking the app loads already counts them.
        long now = System.currentTimeMillis();
        report(server.account("13800000003").id, now);
        for (int i = 0; i < 2; i++) {
            // 21 * 86400000 ms is 21 days (1,814,400,000 ms), so organisation 8's two reports fall
            // outside this week and count only in the total: the week is 1 to 0 for organisation
            // 7, the total 2 to 1 for organisation 8.
            report(server.account("13800000004").id, now - 21 * 86400000L);
        }
        Screens.grantPermissions();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void periodsTalentAndShare() throws Exception {
        Activity screen = openTheRanking();
        // The week list is selected on opening, and the small organisation has the only report of
        // this week, so it comes first.
        assertEquals("[Small Org, Big Org]", titles(screen).toString());
        Screens.picture(screen, "rank_week");

        Screens.tap(screen.findViewById(R.id.rb_general));
        // The total list loads after the tap, so the test polls; waitUntil gives false after 20 s,
        // and the assertion then fails rather than hanging.
        assertTrue(Screens.waitUntil(() -> titles(screen).toString().equals("[Big Org, Small Org]")));

        Screens.tap(screen.findViewById(R.id.rb_week));
        // The share button is tapped while the week list is selected, which decides the ranking
        // the share request asks for.
        Screens.tap(screen.findViewById(R.id.iv_share_rank));
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // Every answered request is scanned and the last one to the share path is kept; if there
        // is none, asked stays null and the next assertion throws.
        Call asked = null;
        for (Call call : server.requests()) {
            asked = call.path.endsWith("rank/getShareRank.json") ? call : asked;
        }
        // The three fields are joined so that one failure message shows all of them; companyId 7
        // is the logged-in reporter's organisation.
        assertEquals("7/2/2", asked.str("companyId") + "/" + asked.str("type") + "/" + asked.str("produceType"));

        // The share dialog is closed first, since the taps below go to the ranking screen's own
        // views.
        ShadowDialog.getLatestDialog().dismiss();
        // The talent tab is found by its label, the string resource rank_talent, not by an id.
        Screens.tap(Screens.findText(screen.getWindow().getDecorView(), screen.getString(R.string.rank_talent)));
        // The small organisation is second by members, with its one member counted.
        View root = screen.getWindow().getDecorView();
        // Both texts must show at the same time, because the talent list fills in only after its
        // request returns.
        assertTrue(Screens.waitUntil(() -> Screens.findText(root, "No.2") != null && Screens.findText(root, "累计1") != null));
        // shown lays the lists out again before searching, and rowOf climbs to the list's child,
        // so the lookups by id below stay inside this one row.
        View talentRow = Screens.rowOf(Screens.shown(screen, "累计1"));
        assertTrue(talentRow.getBottom() <= ((View) talentRow.getParent()).getHeight()); // the row is seen whole in the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tabs' scroll ends
        Screens.picture(screen, "rank_talent");

        // The logo opens the organisation's page; 邀请通讯员, on the user's own organisation, its invite share.
        Screens.tap(talentRow.findViewById(R.id.iv_organization_via));
        // follow gives back the same screen if nothing starts within 20 s, and the class check
        // below then fails.
        Activity home = Screens.follow(screen);
        assertEquals(PersonalActivity.class, home.getClass());
        // The page fills in its name after its own request, hence the wait.
        assertTrue(Screens.waitUntil(() -> "Small Org".contentEquals(((TextView) home.findViewById(R.id.tv_user_name)).getText())));
        // The same row of the ranking screen is tapped again, this time for the invite share of
        // the user's own organisation.
        Screens.tap(talentRow.findViewById(R.id.tv_invite_cor));
        Dialog invite = ShadowDialog.getLatestDialog();
        // Runs the main thread so the dialog's content is laid out before the picture is drawn.
        Screens.idle();
        Screens.picture(invite.getWindow().getDecorView(), "rank_talent_invite");
        Screens.tap(invite.findViewById(R.id.tv_copy_url)); // the address it shares: the system's inviteUrl
        Screens.idle();
        // The expected address is the server's base URL followed by invite?code= and the
        // reporter's user id.
        String inviteUrl = server.baseUrl() + "invite?code=" + server.account("13800000003").id;
        // Read from the latest dialog, which after the copy tap may be a new one.
        assertTrue(Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), inviteUrl) != null);
    }

    /**
     * Catches a restored ranking fragment and a newly added one both showing: with duplicates the
     * titles would read [Small Org, Big Org, Small Org, Big Org], and the exact comparison fails.
     */
    @Test
    public void aRankingRestoredAfterTheProcessEndedShowsOneList() throws Exception {
        Activity screen = openTheRanking();
        Bundle saved = new Bundle();
        // The bundle holds what Android keeps when it ends the process, and it is all the new
        // activity receives.
        ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(screen, saved);

        // setup(saved) hands the bundle to the new MainActivity as it is created with the original
        // intent, as a restart after the process ended does.
        Activity restored = Robolectric.buildActivity(MainActivity.class, screen.getIntent()).setup(saved).get();
        Screens.tap(restored.findViewById(R.id.tab_rank));
        // Waits for at least two titles rather than exactly two, so any extra lists are counted by
        // the assertion below instead of stalling the wait.
        assertTrue(Screens.waitUntil(() -> titles(restored).size() >= 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // every list shown has loaded
        assertEquals("[Small Org, Big Org]", titles(restored).toString());
    }

    /** Logs in as the small organisation's reporter and opens the rank tab, on the week's ranking. */
    private static Activity openTheRanking() throws Exception {
        Activity screen = Screens.logIn("13800000003", "secret3");
        Screens.tap(screen.findViewById(R.id.tab_rank));
        // Exactly two titles are expected, one for each organisation the server knows.
        assertTrue(Screens.waitUntil(() -> titles(screen).size() == 2));
        return screen;
    }

    /**
     * Appends a report row straight to the server's store, with type 1, a new id from the store,
     * and gmtCreate in epoch milliseconds.
     */
    private void report(long userId, long time) {
        JsonObject report = new JsonObject();
        report.addProperty("id", server.store().newId());
        report.addProperty("userId", userId);
        report.addProperty("type", 1);
        report.addProperty("gmtCreate", time);
        server.store().articles.reports.add(report);
    }

    /** The organisation names the shown ranking lists, in order. */
    private static List<String> titles(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // Measures and lays out the window at 480 x 1600 on every call, so the sizes and positions
        // checked below are current.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        List<String> titles = new ArrayList<>();
        for (TextView view : Screens.findAll(decor, TextView.class)) {
            // isShown drops titles under hidden views, and getGlobalVisibleRect drops those placed
            // wholly outside the 480 x 1600 window.
            if (view.getId() == R.id.tv_organization_title && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) {
                titles.add(view.getText().toString());
            }
        }
        return titles;
    }
}
