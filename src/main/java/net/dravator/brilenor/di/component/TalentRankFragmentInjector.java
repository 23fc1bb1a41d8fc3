/*
 * Plain interface with no Dagger annotations, declaring only the injection entry point for
 * TalentRankFragment.
 */
package net.dravator.brilenor.di.component;

import net.dravator.brilenor.mvp.ui.fragment.TalentRankFragment;

/**
 * Injects the presenter into {@link TalentRankFragment}.
 */
public interface TalentRankFragmentInjector {

    void inject(TalentRankFragment fragment);
}
