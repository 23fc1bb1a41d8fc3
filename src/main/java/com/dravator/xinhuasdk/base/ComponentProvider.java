/*
 * Single getter for the app-wide dependency component.
 */
package com.dravator.xinhuasdk.base;

import com.dravator.xinhuasdk.di.AppComponent;

/**
 * Whoever holds the app-wide component (the Application and its delegate).
 */
public interface ComponentProvider {

    AppComponent getAppComponent();
}
