/*
 * Holds the one keyword string for a user search, set through the constructor.
 */
package net.dravator.brilenor.mvp.model.entity.user;

public class GetUserByTagOrByRoleParam {

    public String keyword;

    public GetUserByTagOrByRoleParam(String keyword) {
        this.keyword = keyword;
    }
}
