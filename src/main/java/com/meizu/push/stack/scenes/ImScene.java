/*
 * start and stop reach the empty register and unregister, so this scene hooks nothing.
 */
package com.meizu.push.stack.scenes;

/**
 * The IM scene: nothing on this host switches it on, so it stays inactive.
 */
public class ImScene extends Scene {
    public ImScene(ScenesModule module) {
        super(module, ScenesModule.SceneType.IM);
    }

    @Override
    public void register() {
    }

    @Override
    public void unregister() {
    }
}
