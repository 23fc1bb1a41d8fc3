/*
 * Shared static settings that the rest of the app reads and writes directly, with no locking. The
 * two guide flags start on, and the two save-alert flags start off until code sets them.
 */
package net.dravator.brilenor.app.config;

/**
 * App-wide mutable settings: the session token sent on each request and the folders media is
 * written to. MainApplication fills the folders when it starts.
 */
public class AppConfig {
    public static String token;
    public static String sessionToken;
    public static String storagePath;
    public static String MUSIC_DIR;
    public static String VIDEO_OUTPUT_DIR;
    public static boolean doingTaskGuideEnabled = true;
    public static boolean doneTaskGuideEnabled = true;
    public static boolean photoSaveAlertShown;
    public static boolean videoSaveAlertShown;
}
