/*
 * Runs the app under Robolectric with native graphics against a local BackendServer that holds one
 * account, logs in through Screens and drives taps from the Me tab. The first test walks from the
 * Me tab to settings and then to About, checking each screen's class, that the view under its
 * title bar has a nonzero height, and that About shows version 1.0.0. The second test gives the
 * account an organisation and a reporter role so the invite row exists, makes WeChat present to
 * both the share API and the package manager, then taps WeChat on the sheet and checks for one
 * WEIXIN share action. setUp starts a server before each test and tearDown stops it.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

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
 * What screens draw: a titled screen opened from the Me tab shows its page below the title bar
 * (About shows the app's version), and a platform picked on the share sheet reaches the share SDK.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensDrawTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The account is added before start(), and pointAppHere() runs after it, so every request
        // the app makes in the test reaches this server; logIn below uses the same phone and
        // password.
        server = new BackendServer().addAccount("13800000005", "secret1", "Zhao").start().pointAppHere();
        Screens.grantPermissions();
    }

    @After
    public void tearDown() {
        // Stopping after every test lets the next setUp start a fresh server holding only its own
        // accounts.
        server.stop();
    }

    @Test
    public void titledScreensShowTheirPageBelowTheBar() throws Exception {
        Activity main = Screens.logIn("13800000005", "secret1");
        Screens.tap(main.findViewById(R.id.tab_mine));
        // Idling after the tab tap lets the Me page build its views before ll_setting is looked up
        // on main.
        Screens.idle();
        Screens.tap(main.findViewById(R.id.ll_setting));
        // follow gives the screen started from main, and checking its class catches a tap that
        // opened some other screen.
        Activity settings = Screens.follow(main);
        assertEquals(SettingActivity.class, settings.getClass());
        Screens.picture(settings, "settings");
        // A height of zero would mean the page was laid out but squeezed out below the title bar
        // or left empty.
        assertTrue("the settings page has no height", page(settings).getHeight() > 0);

        Screens.tap(settings.findViewById(R.id.lyt_about_us));
        Activity about = Screens.follow(settings);
        assertEquals(AboutUsActivity.class, about.getClass());
        Screens.picture(about, "about");
        assertTrue("the about page has no height", page(about).getHeight() > 0);
        // The comparison is exact, so any prefix or suffix around the version in the text fails
        // it.
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void inviteFromTheMePageIsSharedToWeChat() throws Exception {
        UMShareAPI share = UMShareAPI.get(RuntimeEnvironment.getApplication());
        // reset() runs before setInstalled, so only this test's tap counts toward the single share
        // action asserted at the end.
        share.reset();
        share.setInstalled(SHARE_MEDIA.WEIXIN);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package is registered with the shadow package manager as well as with the share API,
        // so both ways of asking whether WeChat is present answer yes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // Personal users have no invite row; a reporter of an organisation has.
        server.account("13800000005").org(1, "城市日报").role("reporter");
        Activity main = Screens.logIn("13800000005", "secret1");
        Screens.tap(main.findViewById(R.id.tab_mine));
        Screens.idle();
        Screens.tap(main.findViewById(R.id.lyt_personal_invitefriends));
        Screens.idle();
        // The share sheet is a Dialog, so it is taken from ShadowDialog rather than found among
        // main's views.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no share sheet", sheet);
        TextView wechat = Screens.findText(sheet.getWindow().getDecorView(), "微信");
        assertNotNull("no WeChat on the share sheet", wechat);
        Screens.tap(wechat);
        Screens.idle();
        // Exactly one action is expected; a second one would mean the tap shared twice.
        assertEquals(1, share.getSharedActions().size());
        assertEquals(SHARE_MEDIA.WEIXIN, share.getSharedActions().get(0).getPlatform());
    }

    /** The page under a titled screen's title bar. */
    private static View page(Activity screen) {
        // The first child of android.R.id.content is the screen's layout root, and the page is
        // taken to be that root's last child, after the title bar.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // A root with no children gives null here, and the caller's getHeight would then throw.
        return root.getChildAt(root.getChildCount() - 1);
    }
}
