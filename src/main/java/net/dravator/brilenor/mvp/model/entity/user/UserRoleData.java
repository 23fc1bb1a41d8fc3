/*
 * Holds a flag plus a list of role groups, both unset by default.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import java.util.List;

/**
 * 组织架构方式分配人员角色信息Data
 */

public class UserRoleData {
    public boolean isExistTag;
    public List<RoleGroupData> roleGroup;
}
