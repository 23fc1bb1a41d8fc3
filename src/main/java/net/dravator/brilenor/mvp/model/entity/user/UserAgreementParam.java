/*
 * Key and value strings for a user agreement request, with no accessors or checks.
 */
package net.dravator.brilenor.mvp.model.entity.user;

/**
 * 用户协议
 */
public class UserAgreementParam {

    public String sysKey;
    public String sysValue;
}
