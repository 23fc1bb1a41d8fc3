/*
 * Request body whose setters store their arguments unchecked; numbers default to 0 and strings to
 * null. The same class is used for both adding and removing, so a removal leaves orgId, role and
 * the other fields at those defaults.
 */
package net.dravator.brilenor.mvp.model.entity.user;

/**
 * Adds a user to an organisation in a role, or removes one (only userId set).
 */
public class AddOrDelOrgUserParam {

    private long userId;
    private long orgId;
    private String role;
    private int type;
    /**
     * Stored as an int, not a boolean, and this class puts no limit on its values.
     */
    private int force;
    private long referrer;
    /**
     * Free text that stays null unless setVerifyMessage is called.
     */
    private String verifyMessage;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public long getReferrer() {
        return referrer;
    }

    public void setReferrer(long referrer) {
        this.referrer = referrer;
    }

    public String getVerifyMessage() {
        return verifyMessage;
    }

    public void setVerifyMessage(String verifyMessage) {
        this.verifyMessage = verifyMessage;
    }
}
