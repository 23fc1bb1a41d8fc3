/*
 * Plain interface with no Dagger annotations, declaring only the injection entry point for
 * MusicMp3View.
 */
package net.dravator.brilenor.di.component;

import net.dravator.brilenor.cydarex.music.MusicMp3View;

/**
 * Injects {@link MusicMp3View}; built by {@link DaggerMusicMp3ViewComponent}.
 */
public interface MusicMp3ViewInjector {

    void inject(MusicMp3View view);
}
