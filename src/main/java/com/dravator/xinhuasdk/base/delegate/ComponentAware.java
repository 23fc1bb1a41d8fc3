/*
 * Contract for reporting whether the AppComponent is needed and ready, and for receiving it
 * through inject.
 */
package com.dravator.xinhuasdk.base.delegate;

import com.dravator.xinhuasdk.di.AppComponent;

/**
 * [提供和Dagger一起使用时可识别组建的统一接口]
 */

public interface ComponentAware {

    boolean needsComponent();

    boolean isComponentReady();

    void inject(AppComponent component);
}
