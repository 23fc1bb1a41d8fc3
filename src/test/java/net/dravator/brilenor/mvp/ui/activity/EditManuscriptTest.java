/*
 * Drives the edit screen (EditNewsActivity) end to end against a test server and a local object
 * store, and checks what the server records. setUp registers Bob in organisation 7; each test
 * seeds a live and sometimes reports, opens the editor from a share sheet or the review list,
 * changes text or pictures, and taps save. The server's articles.reportUpdates list records each
 * save, so tests read index 0 as their own save. Tests that touch pictures must call
 * uploadBluePicture first, because it starts the object store that oss.file and tearDown rely on.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.oss.LoopbackOss;
import net.dravator.brilenor.testing.Screens;
import net.dravator.brilenor.testing.Seed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Editing a manuscript: from a live topic the author opens the share sheet, taps "编辑", changes the
 * text and saves; the server holds the changed text, the screen says so and closes, and the topic
 * screen shows the new text. A report of the live is edited the same way from its row's share sheet; a
 * picture deleted there stays gone when the topic screen is opened again.
 * Text with a flagged word is saved only once the user goes on past the warning. An approver edits a
 * waiting live from the review list under a check kind: saving signs it off (签发), which passes it; in
 * the list of all waiting items a picture report shows its picture and a text-only report opens in the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1600dp") // a screen large enough to show the share sheet's rows
public class EditManuscriptTest {

    private BackendServer server;
    private Account bob;
    /**
     * Stays null unless a test calls uploadBluePicture; tearDown stops it only when set.
     */
    private LoopbackOss oss;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().addAccount(new Account("13800000002", "secret1", "Bob").org(7, "River News"))
                .start().pointAppHere();
        bob = server.account("13800000002");
        Screens.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
        if (oss != null) {
            oss.stop();
        }
    }

    @Test
    public void aLiveEditedFromItsShareSheetIsSavedWithTheNewText() throws Exception {
        long liveId = seedLive();
        Activity detail = openLive(liveId);
        // The more button opens the share sheet as a dialog, which tapEdit then finds as the
        // latest dialog.
        Screens.tap(detail.findViewById(R.id.iv_more));
        Activity edit = tapEdit(detail);
        EditText title = edit.findViewById(R.id.et_title);
        // The editor is prefilled with the topic that seedLive stored.
        assertEquals("Flood watch", title.getText().toString());
        title.setText("Flood watch: day two");
        ((EditText) edit.findViewById(R.id.et_content)).setText("水位回落到两米");
        Screens.picture(edit, "edit-manuscript-live");
        save(edit);

        assertEquals(edit.getString(R.string.update_success), Screens.awaitToast());
        // A live edit sends liveId; the report edit in the next test sends reportId instead.
        JsonObject saved = server.store().articles.reportUpdates.get(0);
        assertEquals(liveId, saved.get("liveId").getAsLong());
        assertEquals("Flood watch: day two", saved.get("topic").getAsString());
        assertEquals("水位回落到两米", saved.get("content").getAsString());
        assertTrue(edit.isFinishing());
        // the topic screen reloads the live and shows the new title and digest
        assertTrue(Screens.waitUntil(() -> Screens.shown(detail, "Flood watch: day two") != null));
        assertTrue(Screens.shown(detail, "水位回落到两米") != null);
    }

    @Test
    public void aReportEditedFromItsRowIsSavedWithTheNewText() throws Exception {
        long liveId = seedLive();
        // its picture was uploaded from the app, which sends the object-store path ("/" and key)
        long reportId = seedReport(liveId, "Water at 3 metres", uploadBluePicture()).get("id").getAsLong();

        // the live's home row (by its digest: the report's own row shows the topic too) opens its topic screen
        Activity detail = LiveTopicMediaTest.openLive(Screens.logIn("13800000002", "secret1"), "Flood watch：现场直播");
        // row() climbs from the text to the ancestor holding img_more, so this taps the report
        // row's own more button, not the live's.
        Screens.tap(row(detail, "Water at 3 metres").findViewById(R.id.img_more));
        Activity edit = tapEdit(detail);
        EditText content = edit.findViewById(R.id.et_content);
        assertEquals("Water at 3 metres", content.getText().toString());
        content.setText("Water at 2 metres");
        // its picture shows from its address
        ImageView kept = ((ViewGroup) edit.findViewById(R.id.picturesEditorView)).getChildAt(0).findViewById(R.id.iv_content);
        // The picture loads asynchronously from the object store, so the test polls until the
        // pixel colour is blue.
        assertTrue(Screens.waitUntil(() -> Screens.colourOf(kept) == Color.BLUE));
        Screens.picture(edit, "edit-manuscript-report");
        save(edit);

        assertEquals(edit.getString(R.string.update_success), Screens.awaitToast());
        JsonObject saved = server.store().articles.reportUpdates.get(0);
        assertEquals(reportId, saved.get("reportId").getAsLong());
        assertEquals("Water at 2 metres", saved.get("content").getAsString());
        // the kept picture goes back at its address, not uploaded again
        assertEquals(oss.endpoint() + "/live/bank.png", saved.getAsJsonArray("pictures").get(0).getAsJsonObject().get("url").getAsString());
        assertTrue(edit.isFinishing());
        assertTrue(Screens.waitUntil(() -> Screens.shown(detail, "Water at 2 metres") != null));
        // The old text must be gone from the topic screen, not just joined by the new one.
        assertNull(Screens.shown(detail, "Water at 3 metres"));
    }

    @Test
    public void aPictureRemovedInTheEditorStaysRemovedOnTheLivePage() throws Exception {
        long liveId = seedLive();
        String blue = uploadBluePicture();
        // Writes a red picture straight into the live bucket. uploadBluePicture must run on the
        // line before, because it starts oss; otherwise oss would be null here.
        Screens.solidPicture(oss.file("live", "red.png"), Color.RED, 400, 300);
        // The order of the paths sets the editor's order: blue at index 0, red at index 1.
        JsonObject report = seedReport(liveId, "Water at 3 metres", blue, "/red.png");
        Activity main = Screens.logIn("13800000002", "secret1");
        Activity detail = LiveTopicMediaTest.openLive(main, "Flood watch：现场直播");
        Screens.tap(row(detail, "Water at 3 metres").findViewById(R.id.img_more));
        Activity edit = tapEdit(detail);
        ViewGroup pictures = edit.findViewById(R.id.picturesEditorView);
        Screens.tap(pictures.getChildAt(1).findViewById(R.id.iv_delete)); // the red one
        save(edit);

        assertEquals(edit.getString(R.string.update_success), Screens.awaitToast());
        // report is the object held in the server's reports list, so this reads what the save
        // changed there: one picture left out of two.
        assertEquals(1, report.getAsJsonArray("pictureUrls").size());
        // reopened, the live page shows the report with its blue picture only
        detail.finish();
        Activity again = LiveTopicMediaTest.openLive(main, "Flood watch：现场直播");
        View photos = row(again, "Water at 3 metres").findViewById(R.id.img_photo);
        // Exactly one visible picture, and it is the blue one, so the removed red picture is not
        // shown again.
        assertTrue(Screens.waitUntil(() -> shownPictures(photos).size() == 1 && Screens.colourOf(shownPictures(photos).get(0)) == Color.BLUE));
        Screens.picture(again, "edit-manuscript-picture-removed");
    }

    @Test
    public void anEditWithAFlaggedWordIsSavedOnlyOnceTheUserGoesOn() throws Exception {
        // Content containing any word in this list makes the save show a warning first.
        server.store().liveCalls.sensitiveWords.add("决堤");
        long liveId = seedLive();
        Activity detail = openLive(liveId);
        Screens.tap(detail.findViewById(R.id.iv_more));
        Activity edit = tapEdit(detail);
        ((EditText) edit.findViewById(R.id.et_content)).setText("大坝决堤");
        save(edit);

        // The share sheet is also a dialog. Waiting for one that holds tvContent makes sure this
        // is the warning.
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("决堤", ((TextView) warning.findViewById(R.id.tvContent)).getText().toString());
        // Nothing reaches the server while the warning is open.
        assertTrue(server.store().articles.reportUpdates.isEmpty());
        // Only going on past the warning sends the update, carrying the flagged text unchanged.
        Screens.tap(warning.findViewById(R.id.sureTV)); // 继续发布
        assertEquals(edit.getString(R.string.update_success), Screens.awaitToast());
        assertEquals("大坝决堤", server.store().articles.reportUpdates.get(0).get("content").getAsString());
        assertEquals(liveId, server.store().articles.reportUpdates.get(0).get("liveId").getAsLong());
    }

    @Test
    public void aLiveEditedFromTheReviewListIsSavedWithTheNewText() throws Exception {
        // The approver is in the same organisation 7 as Bob, so Bob's waiting items appear in her
        // review list.
        server.addAccount(new Account("13800000001", "secret1", "Ann").role("approver").org(7, "River News"));
        JsonObject kind = new JsonObject();
        kind.addProperty("option", "违规检查");
        // Type 3 is the check kind that the save and the sign-off record below must carry.
        kind.addProperty("type", 3);
        server.store().auditKinds.add(kind);
        long liveId = seedLive();
        // Bob's reports of the live wait too: one of text only (no pictures, as the publish screen posts it), one with a picture
        seedReport(liveId, "Water at 3 metres");
        String bank = uploadBluePicture();
        // Unlike the other tests, this report stores the full address, endpoint + "/live" +
        // "/bank.png", rather than the bucket-relative path.
        seedReport(liveId, "The bank at noon", oss.endpoint() + "/live" + bank);
        Activity main = Screens.logIn("13800000001", "secret1");
        // Message tab, then the message centre, then its report-approval entry leads to the review
        // list.
        Screens.tap(main.findViewById(R.id.fl_home_message));
        Activity centre = Screens.follow(main);
        Screens.tap(centre.findViewById(R.id.lyt_approve_report));
        Activity review = Screens.follow(centre);
        // the picture report's row shows its picture; 编辑 on the text report's row opens the editor with its text
        assertTrue(Screens.waitUntil(() -> OrganisationMembersTest.row(review, "The bank at noon") != null));
        ImageView photo = Screens.find(OrganisationMembersTest.row(review, "The bank at noon").findViewById(R.id.img_photo), ImageView.class);
        assertTrue(Screens.waitUntil(() -> photo.isShown() && photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10) == Color.BLUE));
        Screens.picture(review, "edit-manuscript-review-reports");
        Screens.tap(OrganisationMembersTest.row(review, "Water at 3 metres").findViewById(R.id.fl_common_edit));
        Activity text = Screens.follow(review);
        assertEquals("Water at 3 metres", ((EditText) text.findViewById(R.id.et_content)).getText().toString());
        Screens.picture(text, "edit-manuscript-text-report");
        // Going back returns to the review list, which still shows the check-kind tabs.
        text.onBackPressed();
        // The tab's label is the kind's option text seeded above.
        assertTrue(Screens.waitUntil(() -> Screens.shown(review, "违规检查") != null));
        Screens.tap(Screens.shown(review, "违规检查"));
        Screens.idle(); // the tab's own list replaces (a posted fragment transaction) the list of all waiting items, which shows "Flood watch" too
        assertTrue(Screens.waitUntil(() -> Screens.shown(review, "Flood watch：现场直播") != null));
        Screens.tap(OrganisationMembersTest.row(review, "Flood watch：现场直播").findViewById(R.id.fl_common_edit));
        Activity edit = Screens.follow(review);
        assertEquals(EditNewsActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.et_content)).setText("水位回落到两米");
        save(edit);
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sureTV) != null));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV)); // 签发

        assertEquals(edit.getString(R.string.pass_success), Screens.awaitToast());
        assertEquals(1, server.store().articles.reportUpdates.size());
        JsonObject saved = server.store().articles.reportUpdates.get(0);
        assertEquals(liveId, saved.get("liveId").getAsLong());
        // The saved type equals the kind's type 3, so the save went out under the chosen check
        // kind.
        assertEquals(3, saved.get("type").getAsInt());
        assertEquals("水位回落到两米", saved.get("content").getAsString());
        assertTrue(edit.isFinishing());
        // The sign-off is recorded separately under the same kind type.
        assertEquals(3, server.store().wzzgChecks.get(0).get("type").getAsInt());
        // passed under its check kind it leaves that list; the list of all waiting items shows the new text
        Screens.tap(((ViewGroup) review.findViewById(R.id.ll_audit_tabs)).getChildAt(0));
        assertTrue(Screens.waitUntil(() -> Screens.shown(review, "水位回落到两米") != null));
    }

    /** Bob's live, which the server lets him edit. */
    private long seedLive() {
        // Seed.live stores the live on the server and returns its stored object; only its id is
        // kept.
        return Seed.live(server, bob, "Flood watch").get("id").getAsLong();
    }

    /** Bob's report of the live as the publish screen posts it (type 1), with its 400 x 300 pictures or none. */
    private JsonObject seedReport(long liveId, String text, String... pictureUrls) {
        JsonObject report = new JsonObject();
        // newId gives ids in creation order, which is why a report seeded before a live counts as
        // older in other tests.
        report.addProperty("id", server.store().newId());
        report.addProperty("userId", bob.id);
        report.addProperty("liveId", liveId);
        report.addProperty("type", 1);
        report.addProperty("reportContent", text);
        JsonArray pictures = new JsonArray();
        for (String pictureUrl : pictureUrls) {
            JsonObject picture = new JsonObject();
            picture.addProperty("url", pictureUrl);
            picture.addProperty("w", 400);
            picture.addProperty("h", 300);
            pictures.add(picture);
        }
        // The key is added only when pictures are given; a text-only report has no pictureUrls at
        // all, rather than an empty array.
        if (pictureUrls.length > 0) {
            report.add("pictureUrls", pictures);
        }
        server.store().articles.reports.add(report);
        return report;
    }

    /** A blue 400 x 300 picture in the object-store stand-in's live bucket; its path as the app sends it ("/" and key). */
    private String uploadBluePicture() throws Exception {
        // Each call starts the object store over the server's oss data and keeps it in oss for
        // tearDown.
        oss = LoopbackOss.startFor(server.store().oss);
        File bank = oss.file("live", "bank.png");
        // Creates the bucket directory before the picture file is written into it.
        bank.getParentFile().mkdirs();
        Screens.solidPicture(bank, Color.BLUE, 400, 300);
        // The path relative to the bucket, with a leading "/".
        return "/bank.png";
    }

    /** Logs Bob in and opens the live's topic screen, as its home row does. */
    private Activity openLive(long liveId) throws Exception {
        Activity main = Screens.logIn("13800000002", "secret1");
        // Starts the topic screen directly with the live's id in the intent, rather than through
        // the home list.
        Activity detail = Screens.launch(new Intent(main, LiveDetailActivity.class).putExtra(LiveDetailActivity.LIVE_ID_KEY, liveId));
        // The topic title showing means the live has loaded, so its more button works.
        assertTrue(Screens.waitUntil(() -> Screens.shown(detail, "Flood watch") != null));
        return detail;
    }

    /** The row of the topic screen that shows the text: the one that holds its 更多 (img_more). */
    private static View row(Activity detail, String text) throws Exception {
        assertTrue(Screens.waitUntil(() -> Screens.shown(detail, text) != null));
        View row = Screens.shown(detail, text);
        // Climbs one parent at a time. A text outside any row with img_more fails once the climb
        // passes the top view.
        while (row.findViewById(R.id.img_more) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The pictures the row's picture area shows. */
    private static List<ImageView> shownPictures(View photos) {
        List<ImageView> shown = new ArrayList<>();
        for (ImageView picture : Screens.findAll(photos, ImageView.class)) {
            // Only visible image views count; hidden slots in the picture area are skipped.
            if (picture.isShown()) {
                shown.add(picture);
            }
        }
        return shown;
    }

    /** Taps "编辑" on the share sheet that shows and gives the edit screen it opens. */
    private static Activity tapEdit(Activity detail) throws Exception {
        // Lets the sheet finish showing before it is read as the latest dialog.
        Screens.idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView operation = Screens.findText(sheet, detail.getString(R.string.edit));
        assertNotNull("no 编辑 on the share sheet", operation);
        View parent = operation;
        // Each operation's clickable container has id ll_operate. The label alone is not the tap
        // target, so the loop climbs to that container.
        while (parent.getId() != R.id.ll_operate) {
            parent = (View) parent.getParent();
        }
        Screens.tap(parent);
        // follow returns the activity the tap started; the class check proves it is the editor.
        Activity edit = Screens.follow(detail);
        assertEquals(EditNewsActivity.class, edit.getClass());
        return edit;
    }

    /** Taps the title bar's "保存". */
    private static void save(Activity edit) {
        Screens.tap(Screens.findText(edit.getWindow().getDecorView(), "保存"));
    }
}
