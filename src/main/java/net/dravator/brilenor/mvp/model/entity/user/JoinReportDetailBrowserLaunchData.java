/*
 * A single process-wide holder that keeps an enabled flag and a ScanResult, so one place can set
 * them and another can read them later. The instance is created the first time getInstance runs,
 * and its fields keep their values until something overwrites them.
 */
package net.dravator.brilenor.mvp.model.entity.user;

public class JoinReportDetailBrowserLaunchData {
    private boolean    eventEnabled = false;
    private ScanResult result;

    public static JoinReportDetailBrowserLaunchData getInstance() {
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
     * The JVM initialises Holder only when INSTANCE is first read, so the instance is built lazily
     * and only once, under class-initialisation locking.
     */
    private static class Holder {
        private static final JoinReportDetailBrowserLaunchData INSTANCE = new JoinReportDetailBrowserLaunchData();
    }
}
