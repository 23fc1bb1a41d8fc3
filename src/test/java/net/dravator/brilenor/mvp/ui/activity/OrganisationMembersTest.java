/*
 * Drives the organisation-membership screens end to end under Robolectric against a local
 * BackendServer. Each test logs in through Screens and walks from the main screen to one of four
 * places: the accounts list, its search, a member's details, or a message-centre list. It then
 * taps rows located by their text and polls until the server's accounts or stored join requests
 * show the change. Setup seeds four accounts, two of them in organisation 7, so every test starts
 * from the same state. joinRequest writes pending invitations or applications straight into the
 * server's store, request reads them back, and row finds a list row by any text inside it.
 */
package net.dravator.brilenor.mvp.ui.activity;

import static net.dravator.brilenor.testing.Screens.findText;
import static net.dravator.brilenor.testing.Screens.follow;
import static net.dravator.brilenor.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ucap.xcycompanies.R;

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
 * An organisation's members: the admin's sub-accounts (list, search, details, remove, add by
 * invitation), the invited user accepting or refusing from the system messages, and the admin
 * answering correspondent applications.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrganisationMembersTest {

    /**
     * Rebuilt for every test in startServer; tests both change it through store() and read
     * accounts back from it to check what the app sent.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Ada is the admin and Ben a reporter of organisation 7, while Cleo and Dan belong to no
        // organisation, so they are the ones invited or applying; pointAppHere follows start so
        // the app's requests reach this running server.
        server = new BackendServer()
                .addAccount(new Account("13800000021", "secret1", "Ada").role("admin").org(7, "Harbour News"))
                .addAccount(new Account("13800000022", "secret2", "Ben").role("reporter").org(7, "Harbour News"))
                .addAccount(new Account("13800000023", "secret3", "Cleo"))
                .addAccount(new Account("13800000024", "secret4", "Dan"))
                .start()
                .pointAppHere();
        Screens.grantPermissions();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Ben's removal is checked on the server by his orgId going back to 0; the invitation is
     * checked by a stored join request of kind invite for Cleo, carrying the role tapped in the
     * identity dialog.
     */
    @Test
    public void adminRemovesOneSubAccountAndInvitesAnother() throws Exception {
        Activity accounts = openAccountsAsAdmin();
        assertEquals(OrgAccountManagerActivity.class, accounts.getClass());
        // The list is filled from the server's answer, so the test polls until Ben's name is drawn
        // before taking the screenshot.
        assertTrue(waitUntil(() -> findText(accounts.getWindow().getDecorView(), "Ben") != null));
        Screens.picture(accounts, "org-accounts");

        View row = row(accounts, "Ben");
        // Remove opens a confirmation; idle lets it show before ShadowDialog.getLatestDialog is
        // read, so the tap lands on that dialog and not an older one.
        Screens.tap(row.findViewById(R.id.tv_remove));
        Screens.idle();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_operation));
        assertTrue(waitUntil(() -> server.account("13800000022").orgId == 0));

        // Idle again so the confirmation has closed before the list screen takes its next tap.
        Screens.idle();
        Screens.tap(accounts.findViewById(R.id.img_add_account));
        Activity add = follow(accounts);
        assertEquals(AddOrgUserActivity.class, add.getClass());
        EditText search = add.findViewById(R.id.edt_search);
        search.setText("13800000023");
        // The phone is searched by firing the same editor action the keyboard's search key sends.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitUntil(() -> findText(add.getWindow().getDecorView(), "Cleo") != null));
        Screens.tap(row(add, "Cleo").findViewById(R.id.tv_add));
        // Held in a local because both the role tap and the confirm must reach this same dialog.
        Dialog identity = ShadowDialog.getLatestDialog();
        Screens.tap(identity.findViewById(R.id.lyt_reporter));
        Screens.idle();
        Screens.tap(identity.findViewById(R.id.tv_positive));
        // An invitation is only stored, not applied, so Cleo's orgId is left unchecked here; the
        // stored request's role field carries the chosen identity.
        assertTrue(waitUntil(() -> request("invite", server.account("13800000023").id) != null));
        assertEquals("reporter", request("invite", server.account("13800000023").id).get("role").getAsString());
    }

    @Test
    public void adminSearchesSubAccountsByNameAndPhoneWithinARole() throws Exception {
        // Bea is added before login so the first load lists her; as a correspondent she separates
        // the role filter from the name search. "Be" matches Ben and Bea but not Ada, proving the
        // name match; the reporter role then drops Bea but keeps Ben; back on all roles, Ada's
        // phone finds only Ada, proving the phone match.
        server.addAccount(new Account("13800000025", "secret5", "Bea").role("correspondent").org(7, "Harbour News"));
        Activity accounts = openAccountsAsAdmin();
        Screens.tap(accounts.findViewById(R.id.tv_search));
        Activity search = follow(accounts);
        assertEquals(OrgAccountManagerSearchActivity.class, search.getClass());

        EditText keyword = search.findViewById(R.id.edt_keyword);
        keyword.setText("Be");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both rows are awaited in one condition because they come back in the same result.
        assertTrue(waitUntil(() -> row(search, "Ben") != null && row(search, "Bea") != null));
        assertEquals(null, row(search, "Ada"));
        Screens.picture(search, "org-accounts-search");

        // tv_search_tag opens the role choice; each tap is followed by idle so the choice is drawn
        // before its option is tapped.
        Screens.tap(search.findViewById(R.id.tv_search_tag));
        Screens.idle();
        Screens.tap(search.findViewById(R.id.tv_role_reporter));
        Screens.idle();
        assertTrue(waitUntil(() -> row(search, "Bea") == null));
        assertTrue(row(search, "Ben") != null);

        Screens.tap(search.findViewById(R.id.tv_search_tag));
        Screens.idle();
        Screens.tap(search.findViewById(R.id.tv_role_all));
        Screens.idle();
        // The same EditText is reused, since the search screen keeps its field across the role
        // changes.
        keyword.setText("13800000021");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitUntil(() -> row(search, "Ada") != null));
        assertEquals(null, row(search, "Ben"));
    }

    @Test
    public void invitedUserRefusesFromSystemMessages() throws Exception {
        // Cleo's invitation goes straight into the store with state 1, so her message list shows
        // it without going through the admin's screens.
        long cleo = server.account("13800000023").id;
        server.store().joinRequests.add(joinRequest("invite", cleo, "reporter"));

        Activity messages = openFromMessageCentre("13800000023", "secret3", R.id.lyt_msg);
        assertTrue(waitUntil(() -> row(messages, "Harbour News邀请您加入") != null));
        Screens.tap(row(messages, "Harbour News邀请您加入").findViewById(R.id.tv_refuse));
        // Refusing is recorded by the stored request moving from state 1 to 4, with Cleo still
        // outside any organisation.
        assertTrue(waitUntil(() -> request("invite", cleo).get("state").getAsInt() == 4));
        assertEquals(0, server.account("13800000023").orgId);
        String refused = messages.getString(R.string.refused);
        // The label is read from the app's own string resource, so the check matches exactly what
        // the row shows; the deal button must then be hidden.
        assertTrue(waitUntil(() -> findText(row(messages, "Harbour News邀请您加入"), refused) != null));
        assertEquals(View.GONE, row(messages, "Harbour News邀请您加入").findViewById(R.id.tv_deal).getVisibility());
        Screens.picture(messages, "system-messages-refused");
    }

    @Test
    public void adminOpensAMembersDetailsAndRemovesThemFromThere() throws Exception {
        Activity accounts = openAccountsAsAdmin();
        assertTrue(waitUntil(() -> row(accounts, "Ben") != null));
        Screens.tap(row(accounts, "Ben").findViewById(R.id.fl_content));
        Activity details = follow(accounts);
        assertEquals(OrgAccountUserInfoActivity.class, details.getClass());
        assertEquals("Ben", ((TextView) details.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("13800000022", ((TextView) details.findViewById(R.id.tv_phone_number)).getText().toString());
        Screens.picture(details, "org-account-details");

        // The remove entry is found by its resource text rather than an id; this screen's
        // confirmation uses sureTV, unlike the list's btn_operation dialog.
        Screens.tap(findText(details.getWindow().getDecorView(), details.getString(R.string.org_account_user_info_remove)));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        assertTrue(waitUntil(() -> server.account("13800000022").orgId == 0));
        // After the server removes Ben, the details screen finishes and the list still open
        // beneath it drops his row; both are polled because they follow the server's answer.
        assertTrue(waitUntil(details::isFinishing));
        assertTrue(waitUntil(() -> row(accounts, "Ben") == null));
    }

    @Test
    public void invitedUserAcceptsFromSystemMessagesThenClearsThem() throws Exception {
        long cleo = server.account("13800000023").id;
        server.store().joinRequests.add(joinRequest("invite", cleo, "reporter"));

        Activity messages = openFromMessageCentre("13800000023", "secret3", R.id.lyt_msg);
        assertEquals(SystemMessageActivity.class, messages.getClass());
        assertTrue(waitUntil(() -> row(messages, "Harbour News邀请您加入") != null));
        Screens.picture(messages, "system-messages");
        Screens.tap(row(messages, "Harbour News邀请您加入").findViewById(R.id.tv_deal));
        // Accepting applies the invitation: Cleo joins organisation 7 with the invited role.
        assertTrue(waitUntil(() -> server.account("13800000023").orgId == 7));
        assertEquals("reporter", server.account("13800000023").role);

        String clear = messages.getString(R.string.notification_clear);
        // The clear action is found as the first TextView whose text equals the resource string;
        // get() throws, failing the test, if no such view is shown.
        Screens.tap(Screens.findAll(messages.getWindow().getDecorView(), TextView.class).stream()
                .filter(view -> clear.contentEquals(view.getText())).findFirst().get());
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sureTV));
        // noticesCleared is keyed by user id; after the server records the clear, the adapter's
        // data must be empty, not merely hidden.
        assertTrue(waitUntil(() -> server.store().noticesCleared.containsKey(cleo)));
        assertTrue(((BaseQuickAdapter<?, ?>) list(messages).getAdapter()).getData().isEmpty());
    }

    @Test
    public void adminAcceptsOneCorrespondentApplicationAndRefusesAnother() throws Exception {
        // Applications carry a null role because the admin picks the identity on accepting: Cleo
        // is accepted as correspondent through the identity dialog, and Dan is refused, ending at
        // state 4 with orgId 0 like a refused invitation.
        server.store().joinRequests.add(joinRequest("apply", server.account("13800000023").id, null));
        server.store().joinRequests.add(joinRequest("apply", server.account("13800000024").id, null));

        Activity applications = openFromMessageCentre("13800000021", "secret1", R.id.ll_correspondent_apply);
        assertEquals(CorrespondentApplicationActivity.class, applications.getClass());
        assertTrue(waitUntil(() -> row(applications, "Cleo") != null && row(applications, "Dan") != null));
        Screens.picture(applications, "correspondent-applications");
        Screens.picture(applications, "correspondent-applications");

        Screens.tap(row(applications, "Cleo").findViewById(R.id.tv_deal));
        Dialog identity = ShadowDialog.getLatestDialog();
        Screens.tap(identity.findViewById(R.id.lyt_correspondent));
        Screens.idle();
        Screens.tap(identity.findViewById(R.id.tv_positive));
        assertTrue(waitUntil(() -> server.account("13800000023").orgId == 7));
        assertEquals("correspondent", server.account("13800000023").role);

        Screens.tap(row(applications, "Dan").findViewById(R.id.tv_refuse));
        long dan = server.account("13800000024").id;
        assertTrue(waitUntil(() -> request("apply", dan).get("state").getAsInt() == 4));
        assertEquals(0, server.account("13800000024").orgId);
    }

    /** The admin logs in and opens the organisation's accounts from the Me tab. */
    private Activity openAccountsAsAdmin() throws Exception {
        Activity main = Screens.logIn("13800000021", "secret1");
        Screens.tap(main.findViewById(R.id.tab_mine));
        Screens.idle();
        View manage = main.findViewById(R.id.ll_mine_institutional_account_management);
        // Polled until visible, so the tap is never sent to the entry while it is still hidden.
        assertTrue(waitUntil(() -> manage.getVisibility() == View.VISIBLE));
        Screens.tap(manage);
        return follow(main);
    }

    /**
     * Logs in as the given user, opens the message centre from fl_home_message and taps entry
     * inside it; entry picks the list, such as R.id.lyt_msg for system messages or
     * R.id.ll_correspondent_apply for correspondent applications.
     */
    private Activity openFromMessageCentre(String phone, String password, int entry) throws Exception {
        Activity main = Screens.logIn(phone, password);
        Screens.tap(main.findViewById(R.id.fl_home_message));
        Activity centre = follow(main);
        assertEquals(MessageActivity.class, centre.getClass());
        Screens.tap(centre.findViewById(entry));
        return follow(centre);
    }

    /**
     * Builds a join request in the store's JSON form: a fresh id from the store, organisation 7 as
     * seeded, referrer 0 and state 1, which the refusal tests watch change to 4. A null role is
     * stored as a JSON null.
     */
    private JsonObject joinRequest(String kind, long userId, String role) {
        JsonObject request = new JsonObject();
        request.addProperty("id", server.store().newId());
        request.addProperty("kind", kind);
        request.addProperty("userId", userId);
        request.addProperty("orgId", 7);
        request.addProperty("referrerId", 0);
        request.addProperty("role", role);
        request.addProperty("state", 1);
        request.addProperty("gmtCreate", System.currentTimeMillis());
        return request;
    }

    /**
     * Linear scan returning the first request matching both kind and user id, or null when none
     * has been stored yet.
     */
    private JsonObject request(String kind, long userId) {
        for (JsonObject request : server.store().joinRequests) {
            if (kind.equals(request.get("kind").getAsString()) && request.get("userId").getAsLong() == userId) {
                return request;
            }
        }
        return null;
    }

    /**
     * Gives the first RecyclerView under the decor view; the accept test reads its adapter to
     * check that the cleared messages are gone.
     */
    private static RecyclerView list(Activity screen) {
        return Screens.find(screen.getWindow().getDecorView(), RecyclerView.class);
    }

    /** The texts the screen shows, for a failure's message. */
    static String texts(Activity screen) {
        StringBuilder texts = new StringBuilder();
        for (TextView view : Screens.findAll(screen.getWindow().getDecorView(), TextView.class)) {
            texts.append('[').append(view.getText()).append(']');
        }
        return texts.toString();
    }

    /** The list row showing the text, or null; lays the screen out first, as a frame would. */
    static View row(Activity screen, String text) {
        // Measuring and laying out at the decor's current size makes RecyclerView bind and place
        // rows for data that arrived since the last pass, as no frame is drawn between polls.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        // Only attached children are searched, so rows off screen are not found; the first row
        // holding a TextView whose text equals the given text exactly is returned.
        for (RecyclerView list : Screens.findAll(screen.getWindow().getDecorView(), RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                for (TextView view : Screens.findAll(list.getChildAt(i), TextView.class)) {
                    if (text.contentEquals(view.getText())) {
                        return list.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }
}
