/*
 * Process-wide holder that passes a ScanResult and an event flag to whatever reads them later,
 * through one shared instance.
 */
package net.dravator.brilenor.mvp.model.entity.user;

public class ReportDetailBrowserLaunchData {

    /**
     * The nested holder class is loaded only on the first getInstance call, so the JVM creates the
     * instance lazily and exactly once without locking.
     */
    private static class Holder {
        private static final ReportDetailBrowserLaunchData INSTANCE = new ReportDetailBrowserLaunchData();
    }

    private ScanResult result;

    private boolean eventEnabled = false;

    public static ReportDetailBrowserLaunchData getInstance() {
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
}
