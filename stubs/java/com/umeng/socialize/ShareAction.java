// Stand-in for the Umeng share SDK (com.umeng.socialize): one share; share() hands it to UMShareAPI,
// which records it and answers the callback; open() leaves it as the opened board for the host to pick from.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private String subject;
    private final List<BaseMediaObject> medias = new ArrayList<>();
    private UMShareListener callback;
    private SHARE_MEDIA[] displayList;
    private UMShareListener[] listenerList;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        if (media != null) {
            medias.add(media);
        }
        return this;
    }

    public ShareAction withMedias(BaseMediaObject... media) {
        medias.addAll(Arrays.asList(media));
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listenerList = listeners;
        if (listeners != null && listeners.length > 0) {
            this.callback = listeners[0];
        }
        return this;
    }

    public void share() {
        // Always succeeds at once with no platform app involved: the callback hears onStart, then
        // onResult.
        UMShareAPI.get(activity).shared(this, callback);
    }

    /**
     * No board is shown, unlike Umeng, which opens its share board; the action is only kept for
     * chooseOnBoard to share.
     */
    public void open() {
        UMShareAPI.get(activity).opened(this);
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public String getSubject() {
        return subject;
    }

    public List<BaseMediaObject> getMedias() {
        return medias;
    }

    public SHARE_MEDIA[] getDisplayList() {
        return displayList;
    }
}
