package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aStartedLiveIsSharedThenEnded() throws Exception {
        Activity main = Screens.logIn("13800000003", "secret1");
        main.findViewById(R.id.tab_publish).performClick();
        Activity addLive = Screens.follow(main);
        addLive.findViewById(R.id.ivLive).performClick();
        Screens.idle();
        ((EditText) addLive.findViewById(R.id.edt_title)).setText("Harbour opening");
        addLive.findViewById(R.id.btn_start).performClick();
        Activity record = Screens.follow(addLive);
        assertEquals(LiveRecordActivity.class, record.getClass());

        record.findViewById(R.id.ibtn_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        Screens.picture(record, "live-record");
        Screens.idle();
        sheet.findViewById(R.id.tv_wechat).performClick();
        Screens.idle();
        assertEquals("Harbour opening-现场云企业版", ((UMWeb) UMShareAPI.get(record).getSharedActions().get(0).getMedias().get(0)).getTitle());

        record.findViewById(R.id.bt_end_live).performClick();
        assertTrue(Screens.toastShown(record.getString(R.string.live_end_success)));
        assertEquals(8, server.store().liveCalls.lives.get(0).get("liveStatus").getAsInt());
        assertTrue(record.isFinishing());
    }
}
