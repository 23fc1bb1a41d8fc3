/*
 * Bean with getters only; no field is assigned in this class. The fields hold values only when
 * something fills them reflectively, such as a JSON parser, and otherwise stay null, 0 or false.
 */
package net.dravator.brilenor.mvp.model.entity.videocall;

/**
 * <pre>
 *     desc  : 授权码生成的实体类: 加入频道所需的鉴权信息和对方的资料
 * </pre>
 */
public class AuthenticateInfo {

    private String appid;
    private String user_id;
    private String channel;
    private String nonce;
    private long timestamp;
    private String token;
    /**
     * The getter returns this same array, not a copy, so writes through it change this object.
     */
    private String[] gslb;
    private String dailUID;
    private String nick;
    private String portrait;
    private String role;
    private boolean showV;

    public String getAppid() {
        return appid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getChannel() {
        return channel;
    }

    public String getNonce() {
        return nonce;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String[] getGslb() {
        return gslb;
    }

    public String getDailUID() {
        return dailUID;
    }

    public String getNick() {
        return nick;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getRole() {
        return role;
    }

    public boolean isShowV() {
        return showV;
    }
}
