/*
 * Callbacks reporting playback position in milliseconds, seeks, and completion.
 */
package net.dravator.brilenor.cydarex.music;

public interface MusicProgressListener {
    void onProgress(long milliSeconds);

    void onSeek(long milliseconds);

    void onFinish();
}
