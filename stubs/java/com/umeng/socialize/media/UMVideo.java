// Stand-in for the Umeng share SDK (com.umeng.socialize.media): a shared video.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String url) {
        this.url = url;
    }
}
