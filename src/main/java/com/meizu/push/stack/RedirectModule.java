/*
 * Turns the chosen target into a one-address list, posts it as a RedirectEvent, and saves the
 * target in preferences so that a later unforced redirect without a url can reuse it. getEventData
 * hands out the last event built, which is null before the first successful redirect.
 */
package com.meizu.push.stack;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meizu.push.base.Address;
import com.meizu.push.common.async.event.BaseModule;
import com.meizu.push.common.log.Log2;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the push server to use and publishes it as a RedirectEvent: the url the server redirected
 * to, else the last result kept in preferences (unless forced), else StackConfig.serverHost
 * ("host:port", the setting).
 */
public class RedirectModule extends BaseModule {
    private static final String KEY_ADDRESS = "redirect_address";
    private String tag = "RedirectModule";
    private StackManager stackManager;
    private SharedPreferences preferences;
    private RedirectEvent event;

    public RedirectModule(StackManager stackManager, SharedPreferences preferences) {
        this.stackManager = stackManager;
        this.preferences = preferences;
    }

    public void redirect(boolean force, String url) {
        String target = url;
        // Forcing skips the saved target, so a forced call with no url always falls back to the
        // configured host.
        if (TextUtils.isEmpty(target) && !force) {
            target = preferences.getString(KEY_ADDRESS, null);
        }
        if (TextUtils.isEmpty(target)) {
            target = StackConfig.serverHost;
        }
        Log2.d(tag, "redirect force = " + force + "; url = " + url + " -> " + target);
        // With no url, no saved value and an empty setting, nothing is saved or posted.
        if (TextUtils.isEmpty(target)) {
            return;
        }
        // The last colon splits host from port, so for a target ending in ":8080" the port is 8080
        // and everything before that colon is the host. A target without a colon, or with a
        // non-numeric port, throws here before anything is saved or posted.
        int colon = target.lastIndexOf(':');
        List<Address> addresses = new ArrayList<Address>();
        addresses.add(new Address(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1))));
        // The target is saved only after parsing succeeds, so the preference never holds a target
        // that failed to parse.
        preferences.edit().putString(KEY_ADDRESS, target).apply();
        event = new RedirectEvent(addresses);
        postEvent(event);
    }

    /**
     * After this, an unforced redirect without a url goes straight to the configured host.
     */
    public void clearRedirectResult() {
        preferences.edit().remove(KEY_ADDRESS).apply();
    }

    @Override
    protected void onLoad() {
    }

    @Override
    protected void onUnload() {
    }

    @Override
    protected Class<?> getEventClass() {
        return RedirectEvent.class;
    }

    @Override
    protected Object getEventData() {
        return event;
    }

    public static class RedirectEvent {
        public final List<Address> addresses;
        public Heartbeat heartbeat = new Heartbeat();
        public Md5Daa md5Daa = new Md5Daa();

        public RedirectEvent(List<Address> addresses) {
            this.addresses = addresses;
        }

        /**
         * The night window (hours of the day) in which the stack does not connect; closed unless
         * the redirect opens it.
         */
        public static class Heartbeat {
            private boolean open;
            private int hourOfNight;
            private int hourOfDay;

            public boolean isOpen() {
                return open;
            }

            public int getHourOfNight() {
                return hourOfNight;
            }

            public int getHourOfDay() {
                return hourOfDay;
            }
        }

        /**
         * Rule and salt of the MD5_DAA token.
         */
        public static class Md5Daa {
            private String rule;
            private String salt;

            public String getRule() {
                return rule;
            }

            public String getSalt() {
                return salt;
            }
        }
    }
}
