// Backend stand-in (test scope): an account the server keeps.
package net.dravator.brilenor.stubserver;

/**
 * A user of the server. Accounts come from the caller of {@link BackendServer#addAccount} or from
 * the app's own registration. Role names are the app's (personaluser, admin, approver, reporter,
 * director, correspondent, sysadmin).
 */
public final class Account {

    public long id;
    public String phone;
    public String password;
    public String nick;
    public String role = "personaluser";
    public long orgId;
    public String orgName;
    /** When the account was put in its organisation ({@link #org}). */
    public long joined;
    public boolean certified;
    public String portrait;
    public String workUnit;
    public String position;
    /** 0 usable; another value: forbidden (the login answers state_is_forbidden). */
    public int state;
    /** Whether comment notifications are on (sysConfig/upCommentNotify). */
    public boolean commentNotify;
    /** Last call status the app reported (rtc/updateStatus) and its channel. */
    public int callStatus;
    public String callChannelId;
    /** Account area: the real name and ID card number of the certification (user/certificat). */
    public String realName;
    public String idCard;
    /** Account area: the certification text the Me page shows, and whether curated picks are open to the user. */
    public String authentication;
    public boolean allowFact;

    public Account(String phone, String password, String nick) {
        this.phone = phone;
        this.password = password;
        this.nick = nick;
    }

    public Account role(String role) {
        this.role = role;
        return this;
    }

    public Account org(long orgId, String orgName) {
        this.orgId = orgId;
        this.orgName = orgName;
        this.joined = System.currentTimeMillis();
        return this;
    }

    public Account certified(boolean certified) {
        this.certified = certified;
        return this;
    }
}
