// Stand-in for RxDownload2's DownloadStatus (zlc.season.rxdownload2.entity), not served on Maven Central.
package zlc.season.rxdownload2.entity;

/**
 * Holds only the two sizes; RxDownload2's class also has setters and formatted-size and percent
 * getters.
 */
public class DownloadStatus {
    private final long totalSize;
    private final long downloadSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** Total size in bytes; -1 when the server did not say. */
    public long getTotalSize() {
        return totalSize;
    }

    /** Bytes downloaded so far. */
    public long getDownloadSize() {
        return downloadSize;
    }
}
