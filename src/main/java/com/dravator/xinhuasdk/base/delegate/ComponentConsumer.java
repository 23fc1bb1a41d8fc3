/*
 * Hooks a screen implements: receive the AppComponent, accept arbitrary data, and choose EventBus
 * registration.
 */
package com.dravator.xinhuasdk.base.delegate;

import com.dravator.xinhuasdk.di.AppComponent;

public interface ComponentConsumer {

    void injectComponent(AppComponent appComponent);

    void setData(Object sth);

    boolean shouldRegisterEventBus();

}
