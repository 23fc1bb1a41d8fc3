// Stand-in for RxDownload2's RxDownload under the shrunk name that AppUpdater calls (zlc.season.rxdownload2.c_2):
// a(context) is getInstance, a(url, saveName, savePath) is download; both hand on to the RxDownload stand-in.
package zlc.season.rxdownload2;

import android.content.Context;

import io.reactivex.Observable;
import zlc.season.rxdownload2.entity.DownloadStatus;

public final class c_2 {
    private final RxDownload rxDownload;

    private c_2(RxDownload rxDownload) {
        this.rxDownload = rxDownload;
    }

    public static c_2 a(Context context) {
        return new c_2(RxDownload.getInstance(context));
    }

    public Observable<DownloadStatus> a(String url, String saveName, String savePath) {
        return rxDownload.download(url, saveName, savePath);
    }
}
