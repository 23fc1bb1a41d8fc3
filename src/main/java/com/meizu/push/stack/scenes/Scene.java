/*
 * Base of the scenes: start and stop forward to register and unregister. Subclasses set active and
 * tell ScenesModule when it changes, as LowBatteryScene does.
 */
package com.meizu.push.stack.scenes;

import com.meizu.push.core.Service2;

/**
 * One scene of ScenesModule: active or not; register and unregister hook it to its events.
 */
public abstract class Scene implements Service2 {
    protected ScenesModule module;
    protected ScenesModule.SceneType type;
    /**
     * False until a subclass sets it.
     */
    protected boolean active;

    public Scene(ScenesModule module, ScenesModule.SceneType type) {
        this.module = module;
        this.type = type;
    }

    public boolean isActive() {
        return active;
    }

    public abstract void register();

    public abstract void unregister();

    @Override
    public void start() {
        register();
    }

    @Override
    public void stop() {
        unregister();
    }
}
