// Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had: a plain sharing service.
// It records each share (platform, text, media) and answers its listener at once with success; it signs
// in with the user that the host or a test sets per platform, and says installed for the platforms the
// host or a test sets. Nothing leaves the process.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final List<ShareAction> shared = new ArrayList<>();
    private final Set<SHARE_MEDIA> installed = EnumSet.noneOf(SHARE_MEDIA.class);
    private final Map<SHARE_MEDIA, Map<String, String>> users = new EnumMap<>(SHARE_MEDIA.class);
    private ShareAction openedBoard;
    private UMShareConfig shareConfig;

    public static UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        return INSTANCE;
    }

    // ---- host / test side ----

    /** Platforms whose app counts as installed. */
    public synchronized void setInstalled(SHARE_MEDIA... platforms) {
        installed.clear();
        Collections.addAll(installed, platforms);
    }

    /** The user a sign-in on this platform hands back (keys "uid", "name", "iconurl"); null signs out. */
    public synchronized void setAuthorizedUser(SHARE_MEDIA platform, Map<String, String> user) {
        if (user == null) {
            users.remove(platform);
        } else {
            users.put(platform, user);
        }
    }

    /** What was shared so far, oldest first. */
    public synchronized List<ShareAction> getSharedActions() {
        return new ArrayList<>(shared);
    }

    /** The share board last opened with {@link ShareAction#open()}, or null. */
    public synchronized ShareAction getOpenedBoard() {
        return openedBoard;
    }

    /** The user picks a platform on the opened board: it is shared there. */
    public void chooseOnBoard(SHARE_MEDIA platform) {
        ShareAction board;
        synchronized (this) {
            board = openedBoard;
            openedBoard = null;
        }
        board.setPlatform(platform).share();
    }

    public synchronized void reset() {
        shared.clear();
        installed.clear();
        users.clear();
        openedBoard = null;
    }

    // ---- app side ----

    public synchronized boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        // Reports only what setInstalled gave, not whether the platform app is on the device, as
        // Umeng checks.
        return installed.contains(platform);
    }

    public synchronized boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return users.containsKey(platform);
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerAuth(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerAuth(platform, 2, listener);
    }

    /**
     * Empty here, where Umeng hands the platform app's answer on to the waiting listener; this
     * stub has already answered every share and sign-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private void answerAuth(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        Map<String, String> user;
        synchronized (this) {
            user = users.get(platform);
        }
        listener.onStart(platform);
        if (user == null) {
            // A sign-in with no user set fails through onError; no platform app is asked.
            listener.onError(platform, action, new IllegalStateException("no authorised user for " + platform));
        } else {
            listener.onComplete(platform, action, user);
        }
    }

    synchronized void opened(ShareAction action) {
        openedBoard = action;
    }

    void shared(ShareAction action, UMShareListener listener) {
        SHARE_MEDIA platform = action.getPlatform();
        if (listener != null) {
            listener.onStart(platform);
        }
        synchronized (this) {
            shared.add(action);
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
