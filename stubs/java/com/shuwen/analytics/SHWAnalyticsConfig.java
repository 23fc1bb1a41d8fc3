// Stand-in for the Shuwen analytics SDK (com.shuwen.analytics), which can't be had: its settings object
// and builder, with the setters the app calls; values are kept as given.
package com.shuwen.analytics;

public class SHWAnalyticsConfig {
    public final long uploadIntervalForeground;
    public final long uploadIntervalBackground;
    public final long memoryEventNumThreshold;
    public final long memorySizeThreshold;
    public final long storageSizeThreshold;
    public final boolean printLog;

    private SHWAnalyticsConfig(Builder b) {
        uploadIntervalForeground = b.uploadIntervalForeground;
        uploadIntervalBackground = b.uploadIntervalBackground;
        memoryEventNumThreshold = b.memoryEventNumThreshold;
        memorySizeThreshold = b.memorySizeThreshold;
        storageSizeThreshold = b.storageSizeThreshold;
        printLog = b.printLog;
    }

    public static class Builder {
        private long uploadIntervalForeground;
        private long uploadIntervalBackground;
        private long memoryEventNumThreshold;
        private long memorySizeThreshold;
        private long storageSizeThreshold;
        private boolean printLog;

        public Builder uploadIntervalForeground(long uploadIntervalForeground) {
            this.uploadIntervalForeground = uploadIntervalForeground;
            return this;
        }

        public Builder uploadIntervalBackground(long uploadIntervalBackground) {
            this.uploadIntervalBackground = uploadIntervalBackground;
            return this;
        }

        public Builder memoryEventNumThreshold(long memoryEventNumThreshold) {
            this.memoryEventNumThreshold = memoryEventNumThreshold;
            return this;
        }

        public Builder memorySizeThreshold(long memorySizeThreshold) {
            this.memorySizeThreshold = memorySizeThreshold;
            return this;
        }

        public Builder storageSizeThreshold(long storageSizeThreshold) {
            this.storageSizeThreshold = storageSizeThreshold;
            return this;
        }

        public Builder printLog(boolean printLog) {
            this.printLog = printLog;
            return this;
        }

        public SHWAnalyticsConfig build() {
            return new SHWAnalyticsConfig(this);
        }
    }
}
