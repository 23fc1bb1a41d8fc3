/*
 * End-to-end Robolectric tests that drive the app's long-article screens against a local
 * BackendServer and a loopback object store, then check both what the screens show and what the
 * server's store received. setUp starts the server with one account, points the app at it, and
 * builds the object store in a per-test temporary folder; tearDown stops both. Each test first
 * seeds the store through helpers (a live, articles, drafts, comments, notices), then logs in
 * through Screens, taps from screen to screen, and asserts on views, toasts and store contents.
 * laidOut forces a phone-sized layout so lists bind their rows before text is searched,
 * onBridgeThread replays a page's bridge calls off the main thread, and touch builds synthetic
 * gestures.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static net.dravator.brilenor.testing.Screens.follow;
import static net.dravator.brilenor.testing.Screens.idle;
import static net.dravator.brilenor.testing.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.bumptech.glide.Glide;

import net.dravator.brilenor.app.config.NativeJsBridge;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleContentData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.mvp.ui.adapter.LongArticleEditsAdapter;
import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.stubserver.oss.LoopbackOss;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Long articles from where the app offers them, with the backend stand-in behind: written from a
 * live's share sheet, previewed and published; a draft deleted from the Mine page's drafts; read
 * natively (comment, like, collect) and in the web view (the page's calls to the JS bridge);
 * reviewed from the message centre. Then the rules they rest on: an article gone from the server
 * reads as deleted, one without text is not published, and a picture in the editor starts a drag when
 * held, not when slid sideways.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LongArticlesTest {

    /**
     * JUnit creates a fresh folder before each test and removes it afterwards, so object-store
     * files and album photos never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Local backend whose store() lists are both seeded by the helpers and read back by the
     * assertions.
     */
    private BackendServer server;
    private LoopbackOss oss;
    /**
     * The only account, logged in by every test; its id becomes the userId of seeded lives,
     * articles, drafts and notices so they belong to the logged-in user.
     */
    private Account editor;

    @Before
    public void setUp() throws Exception {
        // The organisation name given here is what the draft editor's header later shows as
        // "—River Daily"; start() is chained before pointAppHere() so the server is running before
        // anything is pointed at it.
        server = new BackendServer()
                .addAccount(new Account("13800000005", "secret1", "Eve").role("approver").org(7, "River Daily"))
                .start().pointAppHere();
        // Puts the object store's files under this test's temporary folder, so every test starts
        // with an empty store; the property is set before objectStore is called on the next line.
        System.setProperty("oss.store.dir", tmp.newFolder("oss").getPath());
        // Reuses PublishPostTest's object-store setup, bound to this test's server.
        oss = PublishPostTest.objectStore(server);
        editor = server.account("13800000005");
        // Granted once, before any screen opens, so the album and picker flows run without
        // permission prompts.
        Screens.grantPermissions();
    }

    @After
    public void tearDown() {
        // Stops in the reverse order of creation: the object store first, then the server it was
        // built from.
        oss.stop();
        server.stop();
    }

    @Test
    public void writesAnArticleFromALiveAndPublishesIt() throws Exception {
        // The live and the album photo have to exist before the detail screen and the picker read
        // them.
        File photo = liveAndARedPhotoInTheAlbum();
        Activity screen = Screens.logIn("13800000005", "secret1");

        // screen is reassigned several times; detail keeps the live page in a variable that is
        // never reassigned, which the wait lambdas need.
        screen = Screens.launch(new Intent(screen, LiveDetailActivity.class).putExtra(LiveDetailActivity.LIVE_ID_KEY, 88L));
        Activity detail = screen;
        // The live page is ready once its topic, "Dam opening", can be found after a forced
        // layout.
        assertTrue(waitUntil(() -> Screens.findText(laidOut(detail.getWindow().getDecorView()), "Dam opening") != null));
        Activity edit = openEditorPastItsGuide(detail);
        EditText title = edit.findViewById(R.id.et_long_article_title);
        Screens.tap(title);
        title.setText("Dam opening: the first day");
        // ＋ adds an empty paragraph row, which typeLastParagraph then fills.
        Screens.tap(edit.findViewById(R.id.iv_long_article_add));
        typeLastParagraph(edit, "Water was let out at noon.");
        addTheAlbumsPhoto(edit); // after it, the red photo
        RecyclerView rows = edit.findViewById(R.id.recyclerView);
        // Tapping ＋ inside the first paragraph's row inserts the new paragraph directly after it.
        // So [noon, photo] becomes [noon, new, photo], which is the order the draft and article
        // assertions below read at indexes 0, 1 and 2.
        Screens.tap(rows.findContainingItemView(Screens.findText(rows, "Water was let out at noon.")).findViewById(R.id.iv_long_article_add));
        typeLastParagraph(edit, "The town stayed dry.");
        Screens.picture(edit, "long_article_edit");
        // The skip button leads to the preview, which is checked on the next lines.
        Screens.tap(edit.findViewById(R.id.tv_long_skip));
        screen = follow(edit);
        assertEquals(LongArticlePreviewActivity.class, screen.getClass());
        Screens.picture(screen, "long_article_preview");
        assertTrue(Screens.shown(screen, "Water was let out at noon.") != null && Screens.shown(screen, "The town stayed dry.") != null);
        Screens.tap(screen.findViewById(R.id.tv_preview_save_draft));
        // The save runs asynchronously, so the test waits until the store holds a draft.
        assertTrue(waitUntil(() -> !server.store().articles.drafts.isEmpty()));
        // Index 1 is the paragraph inserted after the first one, ahead of the photo.
        assertEquals("The town stayed dry.", server.store().articles.drafts.get(0)
                .getAsJsonArray("articleContent").get(1).getAsJsonObject().get("remark").getAsString());
        Screens.tap(screen.findViewById(R.id.tv_preview_publish));
        // Publishing is confirmed by its toast, after which the store's first article carries the
        // title, the live id 88 and the first paragraph.
        assertTrue(Screens.toastShown(screen.getString(R.string.long_article_published)));
        JsonObject article = server.store().articles.articles.get(0);
        assertEquals("Dam opening: the first day", article.get("topic").getAsString());
        assertEquals(88L, article.get("liveId").getAsLong());
        assertEquals("Water was let out at noon.",
                article.getAsJsonArray("articleContent").get(0).getAsJsonObject().get("remark").getAsString());
        // Publishing also finishes the editor.
        assertTrue(edit.isFinishing());

        // Read on another phone (neither the writer's photo nor the pictures shown so far): the picture comes from the
        // object store, natively and in the web page, and is the cover in 长文审核.
        Files.delete(photo.toPath());
        // Deleting the photo and clearing Glide's caches leaves no local copy, so any red picture
        // shown from here on must have been loaded from the object store.
        Glide.tearDown();
        long id = article.get("id").getAsLong();
        // Expected image address: the object store endpoint, then "/live", then the picture path
        // stored in block 2 of the article. The web page must reference exactly this string.
        String address = oss.endpoint() + "/live" + server.store().articles.articles.get(0)
                .getAsJsonArray("articleContent").get(2).getAsJsonObject().get("picture").getAsString();
        screen = Screens.launch(new Intent(screen, LongArticleDetailActivity.class)
                .putExtra(LongArticleDetailActivity.LIVE_ID, id).putExtra(LongArticleDetailActivity.LONG_ARTICLE_SKIP_TYPE, 1));
        View reader = screen.getWindow().getDecorView();
        // The native reader shows the picture in its cover view once it has loaded red.
        assertTrue(waitUntil(() -> shows(reader, R.id.iv_cover, Color.RED)));
        Screens.picture(screen, "long_article_read_picture");
        android.webkit.WebView web = Screens.launch(new Intent(screen, RichTextLongArticleWebActivity.class)
                .putExtra(RichTextLongArticleWebActivity.EXTRA_LIVE_ID, id)).findViewById(R.id.webView_article);
        // The web screen loads its page as a data URL; the test waits for any load first.
        assertTrue(waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null));
        String url = shadowOf(web).getLastLoadedUrl();
        // Everything after the first comma of the data URL is the Base64-encoded page, decoded as
        // UTF-8 and searched for an img tag with the expected address.
        assertTrue(new String(java.util.Base64.getDecoder().decode(url.substring(url.indexOf(",") + 1)), "UTF-8")
                .contains("<img src=\"" + address + "\""));
        View waiting = Screens.launch(new Intent(screen, AuditLongArticleListActivity.class)).getWindow().getDecorView();
        // The review list uses the same picture as the article's cover.
        assertTrue(waitUntil(() -> shows(waiting, R.id.img_cover, Color.RED)));
        Screens.picture(waiting, "long_article_audit_list_cover");

        // Edited again from the share sheet, without the drag veil: only the title changes, and the update carries it.
        screen = openEditorFromTheShareSheet(detail);
        assertFalse(screen.findViewById(R.id.fl_guide_drag).isShown());
        title = screen.findViewById(R.id.et_long_article_title);
        Screens.tap(title);
        title.setText("Dam opening: day one");
        Screens.tap(screen.findViewById(R.id.tv_long_skip));
        screen = follow(screen);
        Screens.tap(screen.findViewById(R.id.tv_preview_publish));
        // Publishing the edited title updates the first stored article's topic instead of leaving
        // the old one.
        assertTrue(waitUntil(() -> "Dam opening: day one".equals(server.store().articles.articles.get(0).get("topic").getAsString())));
    }

    /** Whether the picture with that id, once the screen is laid out, shows that colour. */
    private static boolean shows(View root, int id, int colour) {
        // Lays out first so the image view is attached and sized; a missing view counts as not
        // showing the colour.
        ImageView picture = laidOut(root).findViewById(id);
        return picture != null && Screens.colourOf(picture) == colour;
    }

    /** The editor's live 88, "Dam opening", which lets an article be written, and a red photo in the album. */
    private File liveAndARedPhotoInTheAlbum() throws Exception {
        JsonObject live = new JsonObject();
        live.addProperty("id", 88L);
        live.addProperty("userId", editor.id);
        live.addProperty("topic", "Dam opening");
        live.addProperty("allowCreateArticle", true);
        // allowCreateArticle is set on this live, and the share sheet's long-editor entry is
        // expected for it; userId ties the live to the logged-in editor.
        server.store().liveCalls.lives.add(live);
        // A solid red 64×48 PNG, so colour checks on any screen can tell whether this picture was
        // loaded.
        File photo = Screens.solidPicture(tmp.newFile("red.png"), Color.RED, 64, 48);
        // PHOTOS is static and shared with PublishPostTest, so it is cleared before the single row
        // this test relies on is added.
        PublishPostTest.PHOTOS.clear();
        PublishPostTest.PHOTOS.add(new Object[]{photo.getPath(), "image/png", 64, 48, 1000L});
        // Registers the album's content provider under the "media" authority, so the picker's
        // album query returns the PHOTOS rows.
        Robolectric.setupContentProvider(PublishPostTest.MediaStoreProvider.class, "media");
        return photo;
    }

    /** Opens the editor from the live's share sheet; its first opening's guide is tapped through and its drag veil tapped away. */
    private static Activity openEditorPastItsGuide(Activity detail) throws Exception {
        Activity edit = openEditorFromTheShareSheet(detail);
        // The guide is tapped three times on rl_guide_show, with idle() after each tap so the next
        // step is shown before it is tapped.
        for (int step = 0; step < 3; step++) {
            Screens.tap(edit.findViewById(R.id.rl_guide_show));
            idle();
        }
        // After the guide, the drag veil is tapped once more to dismiss it.
        Screens.tap(edit.findViewById(R.id.fl_guide_drag));
        idle();
        return edit;
    }

    /** Adds the album's photo from 添加图片, with the add bar over the keyboard (a third of the screen; Robolectric shows none). */
    private static void addTheAlbumsPhoto(Activity edit) throws Exception {
        ((LongArticleEditsActivity) edit).onKeyboardChanged(true, edit.getResources().getDisplayMetrics().heightPixels / 3);
        Screens.tap(edit.findViewById(R.id.iv_long_article_add_picture));
        Activity picker = follow(edit);
        GridView grid = picker.findViewById(R.id.picture_grid);
        // Exactly one cell is expected, because PHOTOS holds one row.
        assertTrue(waitUntil(() -> grid.getChildCount() == 1));
        Screens.tap(grid.getChildAt(0));
        Screens.tap(picker.findViewById(R.id.picture_tv_ok));
        // Robolectric does not return the picker's result by itself, so the picker's own result
        // code and intent are handed back to the editor's result callback.
        shadowOf(edit).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps 长文编辑 in the live's share sheet and waits for the editor to show the live's or article's title. */
    private static Activity openEditorFromTheShareSheet(Activity detail) throws Exception {
        Screens.tap(detail.findViewById(R.id.iv_more));
        // The newest dialog is the share sheet opened by the more button.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String longEditor = detail.getString(R.string.share_long_editor);
        assertTrue(waitUntil(() -> Screens.findText(laidOut(sheet), longEditor) != null));
        // The tap goes to the label's parent, the item view that holds the text.
        Screens.tap((View) Screens.findText(sheet, longEditor).getParent());
        Activity edit = follow(detail);
        assertEquals(LongArticleEditsActivity.class, edit.getClass());
        EditText title = edit.findViewById(R.id.et_long_article_title);
        // The prefix matches both the live's topic on a first opening and an article title that
        // starts with it on later openings.
        assertTrue(waitUntil(() -> title.getText().toString().startsWith("Dam opening")));
        return edit;
    }

    /** Opens the editor from live 88's page, taps ＋ and types a paragraph into the new field. */
    private static Activity editorWithAParagraph(Activity home) throws Exception {
        // The live page has to show its topic before its share sheet is used.
        Activity detail = Screens.launch(new Intent(home, LiveDetailActivity.class).putExtra(LiveDetailActivity.LIVE_ID_KEY, 88L));
        assertTrue(waitUntil(() -> Screens.findText(laidOut(detail.getWindow().getDecorView()), "Dam opening") != null));
        Activity edit = openEditorPastItsGuide(detail);
        Screens.tap(edit.findViewById(R.id.iv_long_article_add));
        typeLastParagraph(edit, "Water was let out at noon.");
        return edit;
    }

    /** Taps the last paragraph field, once the list has it, and types into it. */
    private static void typeLastParagraph(Activity edit, String text) {
        // idle() and a forced layout let the list bind the row a ＋ tap just added.
        idle();
        laidOut(edit.getWindow().getDecorView());
        java.util.List<EditText> fields = Screens.findAll(edit.findViewById(R.id.recyclerView), EditText.class);
        // Drops every EditText that isn't a paragraph field, such as a picture's note.
        fields.removeIf(field -> field.getId() != R.id.et_edit_text); // not a picture's note
        // The last paragraph field in list order. With [noon, new paragraph, photo], the photo has
        // no paragraph field, so the field at index 1 is chosen.
        EditText paragraph = fields.get(fields.size() - 1);
        Screens.tap(paragraph);
        paragraph.setText(text);
    }

    @Test
    public void deletesADraftFromTheDraftsOfTheMinePage() throws Exception {
        // The draft has to be stored before login, so the drafts list finds it.
        seedDraft();
        Activity screen = Screens.logIn("13800000005", "secret1");
        Screens.tap(screen.findViewById(R.id.tab_mine));
        idle();
        Screens.tap(screen.findViewById(R.id.lyt_drafts));
        screen = follow(screen);
        assertEquals(DraftsActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(waitUntil(() -> Screens.findText(laidOut(list), "Harbour fire notes") != null));
        // Opened in the editor, the draft shows its author's organisation under the title.
        Screens.tap(list.getChildAt(0));
        TextView org = follow(screen).findViewById(R.id.tv_head_org_name);
        assertTrue(waitUntil(() -> "—River Daily".contentEquals(org.getText())));

        // The test returns to the same list object, then a long click on the first row opens a
        // confirmation dialog whose sureTV button deletes the draft.
        list.getChildAt(0).performLongClick();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        // The row leaves the list, and the draft leaves the server's store as well.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 0));
        assertTrue(server.store().articles.drafts.isEmpty());
    }

    @Test
    public void aSidewaysSlideOnADraftsPictureStartsNoDragButHoldingItDoes() throws Exception {
        JsonObject picture = new JsonObject();
        picture.addProperty("type", 1);
        com.google.gson.JsonArray blocks = new com.google.gson.JsonArray();
        blocks.add(picture);
        // seedDraft returns the very object it stored, so adding articleContent here changes the
        // stored draft to a single picture block.
        seedDraft().add("articleContent", blocks);
        Activity home = Screens.logIn("13800000005", "secret1");
        // Opens the editor directly on draft 501, skipping the drafts list.
        LongArticleEditsActivity.start(home, 501L, true, false);
        Activity edit = follow(home);
        RecyclerView rows = edit.findViewById(R.id.recyclerView);
        assertTrue(waitUntil(() -> laidOut(rows).findViewById(R.id.rl_picture_cover) != null));
        // The drag handle ll_srart_drag sits in the row that holds the picture cover.
        View handle = Screens.rowOf(rows.findViewById(R.id.rl_picture_cover)).findViewById(R.id.ll_srart_drag);
        // This header hides while a drag is in progress, so its visibility tells whether a drag
        // started.
        View header = edit.findViewById(R.id.ll_head_add_long_article);
        long down = SystemClock.uptimeMillis();
        // Touch slop scaled for this context. With a slop of 8, the move below goes from x 10 to x
        // 34.
        float slop = ViewConfiguration.get(edit).getScaledTouchSlop();

        // The finger slides sideways past the touch slop and stays down: no drag starts, the header stays.
        touch(handle, down, MotionEvent.ACTION_DOWN, 10);
        touch(handle, down, MotionEvent.ACTION_MOVE, 10 + 3 * slop);
        // The finger stays down well past the platform's long-press timeout, so a long press could
        // have fired had the slide not ruled it out.
        Thread.sleep(1500);
        idle();
        assertEquals(View.VISIBLE, header.getVisibility());
        // The UP ends the first gesture, so the next DOWN starts a new one with a fresh down time.
        touch(handle, down, MotionEvent.ACTION_UP, 10 + 3 * slop);

        // Held still, the picture starts the drag: the header hides while the rows are reordered.
        down = SystemClock.uptimeMillis();
        touch(handle, down, MotionEvent.ACTION_DOWN, 10);
        // With no movement and no UP, the hold alone starts the drag and the header turns
        // invisible.
        assertTrue(waitUntil(() -> header.getVisibility() == View.INVISIBLE));
    }

    /** The finger, on the view at (x, 10), as a touch begun at down. */
    private static void touch(View view, long down, int action, float x) {
        // Every event of one gesture shares its down time, the event time is now, and y is fixed
        // at 10 with no meta state.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 10, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to MotionEvent's pool once dispatched.
        event.recycle();
    }

    @Test
    public void aDraftsPictureShowsFromTheObjectStoreWhenTheWritersPhotoIsGone() throws Exception {
        File photo = liveAndARedPhotoInTheAlbum();
        Activity home = Screens.logIn("13800000005", "secret1");
        Activity edit = editorWithAParagraph(home);
        addTheAlbumsPhoto(edit);
        Screens.tap(edit.findViewById(R.id.tv_long_skip));
        // Saves a draft that includes the uploaded picture, then waits for the store to hold it.
        Screens.tap(follow(edit).findViewById(R.id.tv_preview_save_draft));
        assertTrue(waitUntil(() -> !server.store().articles.drafts.isEmpty()));

        // On a phone without the writer's photo (nor the pictures shown so far), 我的 → 草稿箱 → the draft.
        Files.delete(photo.toPath());
        Glide.tearDown();
        Screens.tap(home.findViewById(R.id.tab_mine));
        idle();
        Screens.tap(home.findViewById(R.id.lyt_drafts));
        Activity drafts = follow(home);
        RecyclerView list = drafts.findViewById(R.id.recyclerView);
        assertTrue(waitUntil(() -> Screens.findText(laidOut(list), "Dam opening") != null));
        Screens.tap(list.getChildAt(0));
        Activity draft = follow(drafts);
        // The draft reopened in the editor has to load its picture before the cover turns red.
        assertTrue(waitUntil(() -> shows(draft.getWindow().getDecorView(), R.id.iv_cover, Color.RED)));
        Screens.picture(draft, "long_article_draft_picture");
    }

    @Test
    public void picturesPickedTogetherFollowTheParagraphInTheOrderPicked() throws Exception {
        liveAndARedPhotoInTheAlbum();
        Activity home = Screens.logIn("13800000005", "secret1");
        Activity edit = editorWithAParagraph(home);
        ((LongArticleEditsActivity) edit).onKeyboardChanged(true, edit.getResources().getDisplayMetrics().heightPixels / 3);
        Screens.tap(edit.findViewById(R.id.iv_long_article_add_picture));
        Activity picker = follow(edit);
        // Two red pictures, first.png and then second.png, are created and sent back to the editor
        // as the picker's selection, skipping the picker's grid.
        java.util.ArrayList<LocalMedia> picked = new java.util.ArrayList<>();
        for (String name : new String[]{"first.png", "second.png"}) {
            File picture = Screens.solidPicture(tmp.newFile(name), Color.RED, 64, 48);
            picked.add(new LocalMedia(picture.getPath(), 0, 1, "image/png"));
        }
        shadowOf(edit).receiveResult(picker.getIntent(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        idle();

        java.util.List<String> order = new java.util.ArrayList<>();
        // Reads the adapter's data instead of the views, so rows that are not laid out count as
        // well.
        for (LongArticleContentData item : ((LongArticleEditsAdapter) ((RecyclerView) edit.findViewById(R.id.recyclerView)).getAdapter()).getData()) {
            // Items of type 1 are listed by their picture's file name, all others by their
            // paragraph text.
            order.add(item.type == 1 ? new File(item.pictureUrl).getName() : item.remark);
        }
        // The two pictures land after the paragraph, in the order of the selection list.
        assertEquals(java.util.Arrays.asList("Water was let out at noon.", "first.png", "second.png"), order);
    }

    @Test
    public void readsAnArticleNativelyThenCommentsLikesAndCollectsIt() throws Exception {
        long id = seedArticle(ArticleState.PASSED);
        // stored as the stand-in stores a posted article's time: its millis, as text
        server.store().articles.articles.get(0).addProperty("gmtCreate", String.valueOf(System.currentTimeMillis()));
        // Both packages are installed in Robolectric's package manager, so their share icons have
        // an app present.
        for (String app : new String[]{"com.tencent.mm", "com.sina.weibo"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        }
        Activity screen = Screens.logIn("13800000005", "secret1");
        screen = Screens.launch(new Intent(screen, LongArticleDetailActivity.class)
                .putExtra(LongArticleDetailActivity.LIVE_ID, id).putExtra(LongArticleDetailActivity.LONG_ARTICLE_SKIP_TYPE, 1));
        View root = screen.getWindow().getDecorView();
        assertTrue(waitUntil(() -> Screens.findText(laidOut(root), "The water rose two metres overnight.") != null));
        assertTrue(Screens.findText(root, "River bank report") != null);
        // under the author, the time it was written as a date and time
        String shown = ((TextView) screen.findViewById(R.id.tv_create_time)).getText().toString();
        assertTrue(shown, shown.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        Screens.picture(screen, "long_article_detail");
        // Each share icon under the article shares to its own platform.
        Screens.tap(screen.findViewById(R.id.img_weibo));
        // The share board opened from one icon lists only that icon's platform.
        assertArrayEquals(new SHARE_MEDIA[]{SHARE_MEDIA.SINA}, UMShareAPI.get(screen).getOpenedBoard().getDisplayList());

        Screens.tap(screen.findViewById(R.id.tv_comment_hint));
        // 33 characters typed: the box keeps its 30.
        EditText input = screen.findViewById(R.id.et_comment_input);
        input.setText("Stay safe out there, everybody!!!");
        assertEquals("Stay safe out there, everybody", input.getText().toString());
        // The counter shows that the 30-character limit has been reached.
        assertTrue(Screens.shown(screen, "30/30") != null);
        Screens.picture(screen, "long_article_comment_full");
        Screens.tap(screen.findViewById(R.id.ll_comment_send));
        assertTrue(waitUntil(() -> !server.store().comments.isEmpty()));
        JsonObject comment = server.store().comments.get(0);
        assertEquals("Stay safe out there, everybody", comment.get("content").getAsString());
        // The stored comment carries the article id under liveId.
        assertEquals(id, comment.get("liveId").getAsLong());

        // The bar's like, not that of the comment now listed above it.
        Screens.tap(screen.findViewById(R.id.commentView).findViewById(R.id.iv_comment_like));
        assertTrue(waitUntil(() -> !server.store().feed.likes.isEmpty()));
        assertEquals(id, server.store().feed.likes.get(0).get("liveId").getAsLong());
        Screens.tap(screen.findViewById(R.id.commentView).findViewById(R.id.iv_comment_collection));
        assertTrue(waitUntil(() -> !server.store().feed.collections.isEmpty()));
        // The collection is stored under the logged-in editor's id, and a toast confirms it.
        assertEquals(editor.id, server.store().feed.collections.get(0).get("userId").getAsLong());
        assertTrue(Screens.toastShown(screen.getString(R.string.dialog_share_collection_toast_text)));
    }

    @Test
    public void readsAnArticleInTheWebViewAndThePageCallsTheBridge() throws Exception {
        Activity screen = articleWithDansCommentInTheWebView();
        // 601 is the fixed id that seedArticle gives every article.
        long id = 601L;
        android.webkit.WebView web = screen.findViewById(R.id.webView_article);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page is decoded from the data URL as in the publishing test; it has to contain the
        // title, the text block and the earlier comment.
        String page = new String(java.util.Base64.getDecoder().decode(url.substring(url.indexOf(",") + 1)), "UTF-8");
        assertTrue(page.contains("River bank report") && page.contains("The water rose two metres overnight.") && page.contains("Which bank?"));

        // The page's buttons call the bridge the screen added, on the web view's own thread.
        NativeJsBridge bridge = (NativeJsBridge) shadowOf(web).getJavascriptInterface("xcyJSBridgeIn");
        onBridgeThread(bridge::addLiker);
        assertTrue(waitUntil(() -> !server.store().feed.likes.isEmpty()));
        assertEquals(id, server.store().feed.likes.get(0).get("liveId").getAsLong());
        // The page asks to reply to comment 700. The comment then sent becomes the store's second
        // comment, after the seeded one, and points back to 700 through firstCommentId.
        onBridgeThread(() -> bridge.replyCommentBox("{\"commentModel\":{\"id\":\"700\",\"reviewer\":\"Dan\"},\"y\":\"0\"}"));
        idle();
        ((EditText) screen.findViewById(R.id.et_comment_input)).setText("The east bank");
        Screens.tap(screen.findViewById(R.id.ll_comment_send));
        assertTrue(waitUntil(() -> server.store().comments.size() == 2));
        assertEquals(700L, server.store().comments.get(1).get("firstCommentId").getAsLong());
        // Opening a user's page through the bridge starts PersonalActivity, and the image preview
        // starts PhotoGalleryActivity.
        onBridgeThread(() -> bridge.openNativePage("{\"userId\":\"" + editor.id + "\"}"));
        assertEquals(PersonalActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        onBridgeThread(() -> bridge.imgPreview("{\"urls\":[\"http://127.0.0.1/a.jpg\"],\"currentImageIndex\":\"0\"}"));
        assertEquals(PhotoGalleryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The native player call shows the video view, with the url and size taken from the JSON.
        onBridgeThread(() -> bridge.nativeplayer("{\"url\":\"http://127.0.0.1/v.mp4\",\"width\":360,\"height\":200}"));
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rich_text_video_view).getVisibility());
        // No assertion follows; the call only has to run through, because onBridgeThread turns any
        // exception thrown into a test failure.
        onBridgeThread(() -> bridge.shareRichText("1"));
        idle();
    }

    @Test
    public void aReplysDraftInTheWebViewStaysOutOfTheNativeArticlesCommentBox() throws Exception {
        Activity web = articleWithDansCommentInTheWebView();
        NativeJsBridge bridge = (NativeJsBridge) shadowOf((android.webkit.WebView) web.findViewById(R.id.webView_article))
                .getJavascriptInterface("xcyJSBridgeIn");
        String replyToDan = "{\"commentModel\":{\"id\":\"700\",\"reviewer\":\"Dan\"},\"y\":\"0\"}";
        // Opens the reply box for comment 700 and types a reply into it.
        onBridgeThread(() -> bridge.replyCommentBox(replyToDan));
        idle();
        EditText reply = web.findViewById(R.id.et_comment_input);
        reply.setText("The east bank");
        ((RichTextLongArticleWebActivity) web).onKeyboardChanged(false, 0); // the keyboard goes: the reply is kept as a draft

        Activity natively = Screens.launch(new Intent(web, LongArticleDetailActivity.class)
                .putExtra(LongArticleDetailActivity.LIVE_ID, 601L).putExtra(LongArticleDetailActivity.LONG_ARTICLE_SKIP_TYPE, 1));
        // The native reader of the same article starts with an empty comment box, so the web
        // view's reply draft is not shared with it.
        assertEquals("", ((EditText) natively.findViewById(R.id.et_comment_input)).getText().toString());
        // Reopening the reply to the same comment in the web view brings the kept text back.
        onBridgeThread(() -> bridge.replyCommentBox(replyToDan));
        idle();
        assertEquals("The east bank", reply.getText().toString());
    }

    @Test
    public void reviewsAnArticleFromTheMessageCentre() throws Exception {
        // The article is seeded in the state used for articles awaiting review, so it appears in
        // the review list.
        long id = seedArticle(ArticleState.AUDIT);
        Activity screen = Screens.logIn("13800000005", "secret1");
        Screens.tap(screen.findViewById(R.id.fl_home_message));
        screen = follow(screen);
        assertEquals(MessageActivity.class, screen.getClass());
        Screens.tap(screen.findViewById(R.id.lyt_approve_long_article));
        screen = follow(screen);
        assertEquals(AuditLongArticleListActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(waitUntil(() -> Screens.findText(laidOut(list), "River bank report") != null));
        Screens.tap(list.getChildAt(0));
        screen = follow(screen);
        assertEquals(AuditLongArticleActivity.class, screen.getClass());
        View root = screen.getWindow().getDecorView();
        assertTrue(waitUntil(() -> Screens.findText(laidOut(root), "The water rose two metres overnight.") != null));
        Screens.picture(screen, "long_article_audit");

        Screens.tap(screen.findViewById(R.id.fl_pass));
        // Passing asks for confirmation, given through the dialog's sureTV button.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        assertTrue(Screens.toastShown(screen.getString(R.string.pass_success)));
        // After passing, the state is 2, the same value seedArticle writes for PASSED.
        assertEquals(2, server.store().articles.articles.get(0).get("state").getAsInt());
        // The approval is also recorded, with the article's id.
        assertEquals(id, server.store().feed.approvals.get(0).get("articleId").getAsLong());
    }

    @Test
    public void thePassedArticlesSystemMessageOpensThatArticle() throws Exception {
        long id = seedArticle(ArticleState.PASSED);
        // The notice belongs to the editor and points at the article through objectId; the other
        // numbers are stored as they stand.
        JsonObject notice = new JsonObject();
        notice.addProperty("id", server.store().newId());
        notice.addProperty("userId", editor.id);
        notice.addProperty("objectType", 4096);
        notice.addProperty("objectId", id);
        notice.addProperty("type", 16);
        notice.addProperty("reviewState", 128);
        notice.addProperty("content", "您的长文章已通过审核");
        server.store().notices.add(notice);
        Activity screen = Screens.logIn("13800000005", "secret1");
        Screens.tap(screen.findViewById(R.id.fl_home_message));
        screen = follow(screen);
        Screens.tap(screen.findViewById(R.id.lyt_msg));
        Activity messages = follow(screen);
        assertEquals(SystemMessageActivity.class, messages.getClass());
        assertTrue(waitUntil(() -> Screens.findText(messages.getWindow().getDecorView(), "您的长文章已通过审核") != null));
        // rowOf finds the list row around the notice's text, and tapping that row opens the
        // article.
        Screens.tap(Screens.rowOf(Screens.findText(messages.getWindow().getDecorView(), "您的长文章已通过审核")));
        Activity article = follow(messages);
        assertEquals(LongArticleDetailActivity.class, article.getClass());
        View root = article.getWindow().getDecorView();
        // The article has loaded once its text block is shown.
        assertTrue(waitUntil(() -> Screens.findText(laidOut(root), "The water rose two metres overnight.") != null));
    }

    @Test
    public void anArticleNoLongerOnTheServerReadsAsDeletedNativelyAndInTheWebView() throws Exception {
        Activity screen = Screens.logIn("13800000005", "secret1");
        // No article with id 999 is ever seeded, so the server has nothing to return for it.
        Activity natively = Screens.launch(new Intent(screen, LongArticleDetailActivity.class).putExtra(LongArticleDetailActivity.LIVE_ID, 999L));
        // The native reader shows the expected text as soon as the server has no such article.
        assertTrue(waitUntil(() -> Screens.findText(laidOut(natively.getWindow().getDecorView()), "该长文章已被删除") != null));
        Activity web = Screens.launch(new Intent(screen, RichTextLongArticleWebActivity.class).putExtra(RichTextLongArticleWebActivity.EXTRA_LIVE_ID, 999L));
        TextView tip = web.findViewById(R.id.tv_empty_tip);
        assertTrue(waitUntil(() -> "该长文章已被删除".contentEquals(tip.getText())));
        // The web screen shows the same text in its empty tip and makes its error layout visible.
        assertEquals(View.VISIBLE, web.findViewById(R.id.include_net_work_error).getVisibility());
    }

    @Test
    public void anArticleWithoutTextIsNotPublished() throws Exception {
        Screens.logIn("13800000005", "secret1");
        // The preview is started with an article whose only block is a text block that has no
        // remark.
        LongArticleData article = new LongArticleData();
        article.topic = "Empty";
        article.articleLocationType = LongArticleData.TYPE_CREATED_ARTICLE;
        article.articleContentData = new java.util.ArrayList<>();
        article.articleContentData.add(new LongArticleContentData());
        article.articleContentData.get(0).type = LongArticleContentData.TEXT_TYPE;
        Activity preview = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LongArticlePreviewActivity.class)
                .putExtra("article", article));
        Screens.tap(preview.findViewById(R.id.tv_preview_publish));
        // The publish tap is refused with the content-limit toast, and nothing reaches the store.
        assertEquals(preview.getString(R.string.dragts_limit_content), Screens.awaitToast());
        assertTrue(server.store().articles.articles.isEmpty());
    }

    /** Runs the call on a thread of its own, as a page's calls to the bridge arrive, and waits for it. */
    private static void onBridgeThread(Runnable call) throws Exception {
        // The array lets the lambda hand a failure back to this thread, because a lambda cannot
        // assign to a local variable.
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "JavaBridge");
        thread.start();
        // Waits up to 10 seconds; if the call is still running after that, the test goes on
        // without reporting a failure.
        thread.join(10000);
        if (failure[0] != null) {
            // Wraps any failure from the call so it fails the test on the calling thread.
            throw new AssertionError(failure[0]);
        }
    }

    /**
     * Selects which state value seedArticle writes: 1 for AUDIT, 2 for PASSED.
     */
    private enum ArticleState { AUDIT, PASSED }

    /** An article by the editor with one text block, waiting for review or passed. */
    private long seedArticle(ArticleState state) {
        JsonObject text = new JsonObject();
        // The block's type and remark are stored as the raw JSON the server returns; the readers
        // look for its remark text.
        text.addProperty("type", 32);
        text.addProperty("remark", "The water rose two metres overnight.");
        com.google.gson.JsonArray blocks = new com.google.gson.JsonArray();
        blocks.add(text);
        JsonObject article = new JsonObject();
        article.addProperty("id", 601L);
        article.addProperty("userId", editor.id);
        // creator holds the account's nick, so the author name comes from the same account.
        article.addProperty("creator", editor.nick);
        article.addProperty("topic", "River bank report");
        article.addProperty("state", state == ArticleState.AUDIT ? 1 : 2);
        article.addProperty("articleLocationType", 1);
        article.add("articleContent", blocks);
        server.store().articles.articles.add(article);
        // Always returns 601, the id stored above; tests that call this more than once would store
        // two articles with the same id.
        return 601L;
    }

    /** Logs in as the editor and opens the passed article 601, with Dan's comment 700 under it, in the web view, its page loaded. */
    private Activity articleWithDansCommentInTheWebView() throws Exception {
        long id = seedArticle(ArticleState.PASSED);
        JsonObject earlier = new JsonObject();
        earlier.addProperty("id", 700L);
        earlier.addProperty("liveId", id);
        // editor.id + 1 makes the earlier comment come from a user other than the one logged in.
        earlier.addProperty("userId", editor.id + 1);
        earlier.addProperty("reviewer", "Dan");
        earlier.addProperty("content", "Which bank?");
        server.store().comments.add(earlier);
        Activity screen = Screens.logIn("13800000005", "secret1");
        screen = Screens.launch(new Intent(screen, RichTextLongArticleWebActivity.class)
                .putExtra(RichTextLongArticleWebActivity.EXTRA_LIVE_ID, id).putExtra(RichTextLongArticleWebActivity.EXTRA_SKIP_TYPE, 1));
        android.webkit.WebView web = screen.findViewById(R.id.webView_article);
        // The wait ends only once the loaded URL starts with "data:", that is, once the page has
        // been built and loaded.
        assertTrue(waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().startsWith("data:")));
        return screen;
    }

    /** The editor's draft 501, "Harbour fire notes", in the stand-in's drafts; gives it as stored. */
    private JsonObject seedDraft() {
        // Only an id, an owner, a topic and a location type are stored; tests that need content
        // add it to the returned object.
        JsonObject draft = new JsonObject();
        draft.addProperty("id", 501L);
        draft.addProperty("userId", editor.id);
        draft.addProperty("topic", "Harbour fire notes");
        draft.addProperty("articleLocationType", 4);
        server.store().articles.drafts.add(draft);
        return draft;
    }

    /** The view measured and laid out on a phone-sized screen, so lists bind their rows. */
    private static View laidOut(View root) {
        // EXACTLY specs force a 1080×1920 size whatever the views ask for, so lists bind rows and
        // text can be found even on screens that were never drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Measure has to come before layout; the returned root allows calls such as
        // laidOut(list).findViewById(...).
        root.layout(0, 0, 1080, 1920);
        return root;
    }
}
