/*
 * Drives the share flow from start to finish under Robolectric. A ShareManager is built for a
 * titled web link with a grid share board, and it opens a dialog. A tap on one board item shares
 * to that platform. The test then checks the listener, the recorded share action and the dialog.
 * Both the listener log and the API's recorded actions are read only after the single tap.
 */
package com.umeng.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.share.config.ShareAllConfig;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import net.dravator.brilenor.testing.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareBoardTest {

    @Test
    public void pickingABoardItemSharesToThatPlatformAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reset before use so that the shared actions read after the tap hold only this test's
        // share.
        UMShareAPI.get(activity).reset();
        // Both platforms listed below are marked installed, because the builder turns the install
        // check on.
        UMShareAPI.get(activity).setInstalled(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ);
        List<SHARE_MEDIA> results = new ArrayList<>();

        new ShareManager.Builder(activity)
                .shareData("Flood report", "Water is rising", null, "http://127.0.0.1/report/7")
                .withShareBoard(true)
                .withInstallCheck(true)
                .shareBoardMode(ShareAllConfig.SHARE_BOARD_MODE_GRID)
                .shareMedias(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .shareListener(new IShareListener() {
                    @Override public void onStart(SHARE_MEDIA platform) { }
                    // Only onResult records anything, and the assertions expect exactly one call,
                    // for WEIXIN.
                    @Override public void onResult(SHARE_MEDIA platform) { results.add(platform); }
                    @Override public void onError(SHARE_MEDIA platform, Throwable t) { }
                    @Override public void onCancel(SHARE_MEDIA platform) { }
                })
                .build()
                .performShare();
        // Runs the posted work so the board dialog exists before ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog board = ShadowDialog.getLatestDialog();
        ViewGroup rows = board.findViewById(R.id.recyclerViewContain);
        RecyclerView row = (RecyclerView) rows.getChildAt(0);
        // Items follow the shareMedias order, QQ then WEIXIN, so index 1 in the first row is
        // WEIXIN. The label check below confirms this before the tap.
        View weixin = row.getChildAt(1);
        assertEquals("微信", ((TextView) weixin.findViewById(R.id.tv_shareGridItem)).getText().toString());
        Screens.tap(weixin);

        assertEquals(1, results.size());
        assertEquals(SHARE_MEDIA.WEIXIN, results.get(0));
        List<ShareAction> shared = UMShareAPI.get(activity).getSharedActions();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.get(0).getPlatform());
        // The action's first media is the UMWeb built from shareData, carrying its link and title.
        UMWeb web = (UMWeb) shared.get(0).getMedias().get(0);
        assertEquals("http://127.0.0.1/report/7", web.toUrl());
        assertEquals("Flood report", web.getTitle());
        // Picking an item also dismisses the board.
        assertFalse(board.isShowing());
    }
}
