/*
 * Opens LongArticlePreviewActivity directly, on an intent that holds a one-block LongArticleData,
 * and taps its buttons. The backend is a BackendServer whose session is entered by hand, with
 * AppConfig.token set to match it. Saving a draft is checked through waitForDraft. Publishing is
 * checked through the stored articles and a toast. A publish with an empty topic is checked
 * through the request log and the progress view.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleContentData;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * Save a written long article as a draft from its preview screen: the server then holds the
 * draft with its title and text block, under the logged-in author.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so the tapped controls have their sizes
public class LongArticlePreviewActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().addAccount("13800000001", "secret12", "Bob").start().pointAppHere();
        // The session "t-bob" is put into the store directly, skipping login; the same value goes
        // into AppConfig.token below.
        server.store().sessions.put("t-bob", server.account("13800000001").id);
        AppConfig.token = "t-bob";
    }

    @After
    public void tearDown() {
        // AppConfig.token is static, so it is reset here to keep it from carrying into later
        // tests.
        AppConfig.token = null;
        server.stop();
    }

    @Test
    public void saveDraftStoresTheArticle() throws Exception {
        LongArticleContentData text = new LongArticleContentData();
        text.type = 32;
        text.remark = "The water rose two metres overnight.";

        LongArticlePreviewActivity screen = openPreview("River bank report", text);
        Screens.tap(screen.findViewById(R.id.tv_preview_save_draft));

        JsonObject draft = waitForDraft();
        assertNotNull(draft);
        assertEquals("River bank report", draft.get("topic").getAsString());
        assertEquals(server.account("13800000001").id, draft.get("userId").getAsLong());
        assertEquals("The water rose two metres overnight.",
                draft.getAsJsonArray("articleContent").get(0).getAsJsonObject().get("remark").getAsString());
    }

    @Test
    public void publishWithAnOnlineVideoWithoutCoverStoresTheArticle() throws Exception {
        // The video url points at the server itself, under media/; the block has no cover set.
        String videoUrl = server.baseUrl() + "media/flood.mp4";
        LongArticleContentData video = new LongArticleContentData();
        video.type = 8;
        video.videoUrl = videoUrl;

        LongArticlePreviewActivity screen = openPreview("Flood footage", video);
        Screens.tap(screen.findViewById(R.id.tv_preview_publish));

        assertTrue(Screens.waitUntil(() -> !server.store().articles.articles.isEmpty()));
        JsonObject published = server.store().articles.articles.get(0);
        assertEquals("Flood footage", published.get("topic").getAsString());
        // The stored article's video block keeps exactly the url it was given.
        assertEquals(videoUrl,
                published.getAsJsonArray("articleContent").get(0).getAsJsonObject().get("videoUrl").getAsString());
        assertTrue(Screens.toastShown(screen.getString(R.string.long_article_published)));
    }

    @Test
    public void refusedPublishLeavesNoProgressShown() throws Exception {
        LongArticleContentData text = new LongArticleContentData();
        text.type = 32;
        text.remark = "The bridge is closed to traffic.";

        // An empty topic: the save request is still sent, but the store must end up with no
        // article.
        LongArticlePreviewActivity screen = openPreview("", text);
        Screens.tap(screen.findViewById(R.id.tv_preview_publish));

        // Waits for the request first, so the checks below run only after the server has answered
        // it.
        assertTrue(Screens.waitUntil(() -> server.requests().stream().anyMatch(call -> call.path.endsWith("article/saveArticle.json"))));
        // Twenty rounds of idling and 50 ms sleeps, about a second, give the refusal time to reach
        // the screen before the progress view is checked.
        for (int i = 0; i < 20; i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        Screens.idle();
        assertTrue(server.store().articles.articles.isEmpty());
        // The progress view must be hidden again after the refusal, not left on screen.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_preview_progress).getVisibility());
    }

    /** The preview of a new article with the given topic and its one block, as the editor opens it. */
    private static LongArticlePreviewActivity openPreview(String topic, LongArticleContentData block) {
        LongArticleData article = new LongArticleData();
        article.topic = topic;
        // TYPE_CREATED_ARTICLE, with isFromAudit false, opens the preview the way it opens for a
        // new article.
        article.articleLocationType = LongArticleData.TYPE_CREATED_ARTICLE;
        article.articleContentData = new ArrayList<>();
        article.articleContentData.add(block);
        Intent intent = new Intent().putExtra("article", article).putExtra("isFromAudit", false);
        return Robolectric.buildActivity(LongArticlePreviewActivity.class, intent).setup().get();
    }

    private JsonObject waitForDraft() throws InterruptedException {
        // Up to 100 rounds of idling and 50 ms sleeps, about five seconds. It returns the first
        // draft, or null so the caller's assertNotNull fails.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (!server.store().articles.drafts.isEmpty()) {
                return server.store().articles.drafts.get(0);
            }
            Thread.sleep(50);
        }
        return null;
    }
}
