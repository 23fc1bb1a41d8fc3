package net.dravator.brilenor.mvp.model.entity.user;

/**
 * Query for an organisation's accounts, or for users, by nick or mobile keyword and role.
 */
public class OrgAccountManagerParam {

    private String keyword;
    private String role;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
