package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.ucap.xcycompanies.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMWeb;

import net.dravator.brilenor.mvp.ui.dialog.ShareDialog;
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
 * A live from the main screen: the publish tab's live page starts it, the stream screen shares it
 * under its title through the share sheet and ends it; the server holds the live as ended.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRecordActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().addAccount(new Account("13800000003", "secret1", "Cai").role("reporter").org(7, "Org"))
                .start().pointAppHere();
        Screens.grantPermissions();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aStartedLiveIsSharedThenEnded() throws Exception {
        Activity main = Screens.logIn("13800000003", "secret1");
        Screens.tap(main.findViewById(R.id.tab_publish));
        Activity addLive = Screens.follow(main);
        Screens.tap(addLive.findViewById(R.id.ivLive));
        Screens.idle();
        ((EditText) addLive.findViewById(R.id.edt_title)).setText("Harbour opening");
        Screens.tap(addLive.findViewById(R.id.btn_start));
        Activity record = Screens.follow(addLive);
        assertEquals(LiveRecordActivity.class, record.getClass());

        Screens.tap(record.findViewById(R.id.ibtn_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        Screens.picture(record, "live-record");
        Screens.idle();
        Screens.tap(sheet.findViewById(R.id.tv_wechat));
        Screens.idle();
        assertEquals("Harbour opening-现场云企业版", ((UMWeb) UMShareAPI.get(record).getSharedActions().get(0).getMedias().get(0)).getTitle());

        Screens.tap(record.findViewById(R.id.bt_end_live));
        assertTrue(Screens.toastShown(record.getString(R.string.live_end_success)));
        assertEquals(8, server.store().liveCalls.lives.get(0).get("liveStatus").getAsInt());
        assertTrue(record.isFinishing());
    }
}
