/*
 * Logs in as organisation 7's reporter against a fresh BackendServer holding three reporters, two
 * of them in organisation 8, then opens the rank tab and checks the order of the organisation
 * titles. No reports are stored, so the order follows from the accounts alone. The test polls on
 * its own instead of through Screens.waitUntil: each pass runs the main looper, lays the window
 * out at 480 x 1600 and collects the titles anew.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static net.dravator.brilenor.testing.Screens.follow;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ucap.xcycompanies.R;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Contribution ranking: the rank tab lists the organisations the server knows, the larger first.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer()
                .addAccount(new Account("13800000003", "secret3", "Cy").role("reporter").org(7, "Small Org"))
                .addAccount(new Account("13800000004", "secret4", "Di").role("reporter").org(8, "Big Org"))
                .addAccount(new Account("13800000005", "secret5", "Ed").role("reporter").org(8, "Big Org"))
                .start()
                .pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Grants every permission the manifest requests, the same way Screens.grantPermissions
        // does.
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rankTabListsOrganisationsLargestFirst() throws Exception {
        Activity screen = Screens.logIn("13800000003", "secret3");
        Screens.tap(screen.findViewById(R.id.tab_rank));

        List<String> titles = new ArrayList<>();
        // The limit is 20 s; if fewer than two titles appear by then, titles.get below throws
        // IndexOutOfBoundsException instead of the assertion failing.
        long end = System.currentTimeMillis() + 20000;
        while (titles.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            View decor = screen.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 1600);
            // Cleared on each pass so that titles from an earlier, partly loaded layout are not
            // counted twice.
            titles.clear();
            collect(decor, titles);
            // Sleeps 50 ms so that work on other threads, such as a server answer, can post to the
            // main looper.
            Thread.sleep(50);
        }
        assertEquals("Big Org", titles.get(0));
        assertEquals("Small Org", titles.get(1));
    }

    /**
     * Walks the tree depth first, parent before children, so titles come in child order. Unlike
     * RankPeriodTest.titles it also keeps a shown title placed outside the window. Any view with
     * the id tv_organization_title is cast to TextView.
     */
    private static void collect(View view, List<String> titles) {
        if (view.getId() == R.id.tv_organization_title && view.isShown()) {
            titles.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }
}
