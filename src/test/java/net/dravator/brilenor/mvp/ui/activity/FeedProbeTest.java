package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.stubserver.Account;
import net.dravator.brilenor.stubserver.BackendServer;
import net.dravator.brilenor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedProbeTest {
    @Test
    public void probe() throws Exception {
        BackendServer server = new BackendServer()
                .addAccount(new Account("13800000001", "secret1", "Ann").role("reporter").org(7, "River News"))
                .addAccount(new Account("13800000002", "secret1", "Bob").role("reporter").org(7, "River News"))
                .start().pointAppHere();
        try {
            Account bob = server.account("13800000002");
            for (String topic : new String[]{"Flood watch", "Bridge opening"}) {
                JsonObject live = new JsonObject();
                live.addProperty("id", server.store().newId());
                live.addProperty("userId", bob.id);
                live.addProperty("topic", topic);
                live.addProperty("describes", topic + " digest");
                live.addProperty("type", 4);
                live.addProperty("createTimeString", "2026-12-13 10:00");
                server.store().liveCalls.lives.add(live);
            }
            JsonObject report = new JsonObject();
            report.addProperty("id", server.store().newId());
            report.addProperty("userId", bob.id);
            report.addProperty("liveId", server.store().liveCalls.lives.get(0).get("id").getAsLong());
            report.addProperty("type", 1);
            report.addProperty("reportContent", "Water at 3 metres");
            report.add("pictureUrls", new com.google.gson.JsonParser().parse("[{\"url\":\"http://127.0.0.1:1/a.jpg\",\"w\":400,\"h\":300}]"));
            server.store().articles.reports.add(report);
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.store().newId());
            comment.addProperty("liveId", server.store().liveCalls.lives.get(0).get("id").getAsLong());
            comment.addProperty("userId", bob.id);
            comment.addProperty("reviewer", "Bob");
            comment.addProperty("content", "Stay safe");
            server.store().comments.add(comment);
            Screens.grantPermissions();
            Activity main = Screens.logIn("13800000001", "secret1");
            Screens.waitUntil(() -> false && true);
            dump(main);
            Screens.picture(main, "probe-home");
            main.findViewById(R.id.tab_find).performClick();
            Screens.waitUntil(() -> false);
            dump(main);
            Screens.picture(main, "probe-find");
            System.out.println("UNANSWERED " + server.unanswered());
            main.findViewById(R.id.tab_work).performClick();
            Screens.waitUntil(() -> false);
            dump(main);
            Screens.picture(main, "probe-work");
            main.findViewById(R.id.tab_home).performClick();
            android.support.v7.widget.RecyclerView list = Screens.find(main.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
            System.out.println("LIST " + list.getChildCount());
            list.getChildAt(0).performClick();
            Activity detail = Screens.follow(main);
            System.out.println("DETAIL " + detail.getClass());
            Screens.waitUntil(() -> false);
            dump(detail);
            Screens.picture(detail, "probe-detail");
            System.out.println("UNANSWERED " + server.unanswered());
        } finally {
            server.stop();
        }
    }

    static void dump(Activity a) {
        StringBuilder sb = new StringBuilder("VIEWS:");
        for (TextView t : Screens.findAll(a.getWindow().getDecorView(), TextView.class)) {
            if (t.isShown() && t.getText().length() > 0) sb.append(" [").append(t.getText()).append("]");
        }
        System.out.println(sb);
    }
}
