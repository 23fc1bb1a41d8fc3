/*
 * Sends app analytics events to two SDKs, SHWAnalytics and MobclickAgent, through the
 * AnalyticsTracker interface. Callers reach one shared instance through getInstance. init
 * configures SHWAnalytics and stores the Application context. Each event method ignores null or
 * empty names, records the event in SHWAnalytics, and then, if init has already set the context,
 * records it in MobclickAgent. getTypeName also serves EventParams.buildNewsType.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.shuwen.analytics.SHWAnalytics;
import com.shuwen.analytics.SHWAnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class AnalyticsManager implements AnalyticsTracker {

    private static AnalyticsManager instance;
    private Context context;

    private AnalyticsManager() {
    }

    /**
     * Builds the instance on the first call. The second null check runs under the class lock, so
     * two threads that both find it null still build only one instance.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Application context, String channel, String appKey) {
        // The upload intervals work out to 30 * 1000L = 30,000 and 30 * 60 * 1000L = 1,800,000,
        // which is 30 s and 30 min if the SDK reads milliseconds. The count threshold is 10, and
        // the two size thresholds are 30,000 and 100,000.
        SHWAnalytics.init(context, new SHWAnalyticsConfig.Builder()
                .uploadIntervalForeground(30 * 1000L)
                .uploadIntervalBackground(30 * 60 * 1000L)
                .memoryEventNumThreshold(10L)
                .memorySizeThreshold(30 * 1000L)
                .storageSizeThreshold(100 * 1000L)
                .printLog(false)
                .build());
        // Set only after SHWAnalytics.init returns. Until then every MobclickAgent call below is
        // skipped, because context is still null. It holds the Application, not an Activity.
        this.context = context;
    }

    @Override
    public void onEvent(String event) {
        // A null or empty name returns here, so neither SDK sees it.
        if (TextUtils.isEmpty(event)) return;
        SHWAnalytics.recordEvent(event);
        if (context != null) {
            MobclickAgent.onEvent(context, event);
        }
    }

    @Override
    public void onEventWithParams(String event, ArrayMap<String, String> params) {
        if (TextUtils.isEmpty(event)) return;
        // The same map object goes to both SDKs.
        SHWAnalytics.recordEvent(event, params);
        if (context != null) {
            MobclickAgent.onEvent(context, event, params);
        }
    }

    @Override
    public void onEventWithValue(String event, ArrayMap<String, String> params, long value) {
        if (TextUtils.isEmpty(event)) return;
        SHWAnalytics.recordEvent(event, params, value);
        if (context != null) {
            // MobclickAgent takes an int, so the long is narrowed and values past
            // Integer.MAX_VALUE wrap. For example, 2,147,483,648L arrives as -2,147,483,648, while
            // SHWAnalytics gets the full long.
            MobclickAgent.onEventValue(context, event, params, (int) value);
        }
    }

    @Override
    public void onEventWithLabel(String event, String label) {

    }

    @Override
    public void onPageStart(String pageName) {
    }

    @Override
    public void onPageResume(Activity activity) {
    }

    @Override
    public void onPageResumeWithParams(Activity activity, ArrayMap<String, String> params) {
    }

    @Override
    public void onBackground() {
    }

    /**
     * Reads no instance state. It maps 1 to dseeding, 4 to pic and 8 to video; any other number,
     * such as 2, gives an empty string.
     */
    public String getTypeName(int type) {
        String typeName = "";
        switch (type) {
            case 1:
                typeName = "dseeding";
                break;
            case 4:
                typeName = "pic";
                break;
            case 8:
                typeName = "video";
                break;
        }
        return typeName;
    }
}
