/*
 * Three callbacks an implementation receives from the Application: attachBaseContext with the base
 * context, then onCreate and onTerminate with the Application.
 */
package com.dravator.xinhuasdk.base.delegate;

import android.app.Application;
import android.content.Context;

/**
 * The Application's lifecycle handed on to the framework and to each ConfigModule's lifecycles.
 */
public interface AppLifecycle {

    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
