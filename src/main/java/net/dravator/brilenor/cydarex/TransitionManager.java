package net.dravator.brilenor.cydarex;

/**
 * Keeps which clip transitions have already been run during one playback or render pass, so each
 * runs once; reset() starts a new pass.
 */
public class TransitionManager {

    private static final TransitionManager INSTANCE = new TransitionManager();

    private final java.util.Set<Long> done = new java.util.HashSet<>();

    private TransitionManager() {
    }

    public static TransitionManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        done.clear();
    }
}
