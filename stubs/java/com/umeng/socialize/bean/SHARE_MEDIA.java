// Stand-in for the Umeng share SDK (com.umeng.socialize), not served on Maven Central: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS, EMAIL, DINGTALK, TWITTER, MORE,
    FLICKR, FOURSQUARE, TUMBLR, POCKET, PINTEREST, INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE;

    public String getName() {
        return name().toLowerCase();
    }
}
