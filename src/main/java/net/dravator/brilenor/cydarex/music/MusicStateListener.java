/*
 * Two callbacks notified when music playback starts and when it stops.
 */
package net.dravator.brilenor.cydarex.music;

public interface MusicStateListener {
    void onStart();

    void onStop();
}
