/*
 * A single process-wide holder that keeps an enabled flag and a ScanResult for later reading. The
 * instance is created lazily the first time getInstance runs, and the fields keep their values
 * until overwritten.
 */
package net.dravator.brilenor.mvp.model.entity.user;

public class OrgBrowserLaunchData {
    private boolean    eventEnabled = false;
    private ScanResult result;

    public static OrgBrowserLaunchData getInstance() {
        return Holder.INSTANCE;
    }


    public boolean isEventEnabled() {
        return eventEnabled;
    }

    public void setEventEnabled(boolean eventEnabled) {
        this.eventEnabled = eventEnabled;
    }

    public ScanResult getResult() {
        return result;
    }

    public void setResult(ScanResult result) {
        this.result = result;
    }

    /**
     * The JVM initialises this nested class on the first call to getInstance, which builds the one
     * instance exactly once.
     */
    private static class Holder {
        private static final OrgBrowserLaunchData INSTANCE = new OrgBrowserLaunchData();
    }
}
