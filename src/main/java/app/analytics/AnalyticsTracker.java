/*
 * Defines the contract for an analytics sink: init with the Application, channel and app key, then
 * event calls with a name, optional params and value, plus page and background callbacks.
 * AnalyticsManager implements it.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.support.v4.util.ArrayMap;

public interface AnalyticsTracker {
    void onBackground();

    void onEvent(String event);

    void onEventWithLabel(String event, String label);

    void onEventWithParams(String event, ArrayMap<String, String> params);

    void onEventWithValue(String event, ArrayMap<String, String> params, long value);

    void onPageResume(Activity activity);

    void onPageResumeWithParams(Activity activity, ArrayMap<String, String> params);

    void onPageStart(String pageName);

    void init(Application context,String channel, String appKey);
}
