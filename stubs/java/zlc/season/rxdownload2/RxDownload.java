// Stand-in for RxDownload2's RxDownload (zlc.season.rxdownload2), not served on Maven Central.
// A small working downloader: download() fetches the URL over okhttp into savePath/saveName (the public Download
// folder when no path is given), emits a DownloadStatus as the bytes come in and completes when the file is whole;
// a failed download emits the error and leaves no partial file.
package zlc.season.rxdownload2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {
    private static volatile RxDownload instance;

    private final OkHttpClient client = new OkHttpClient();

    private RxDownload() {
    }

    public static RxDownload getInstance(Context context) {
        if (instance == null) {
            synchronized (RxDownload.class) {
                if (instance == null) {
                    instance = new RxDownload();
                }
            }
        }
        return instance;
    }

    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) throws Exception {
                String dir = savePath != null ? savePath
                        : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                File file = new File(dir, saveName);
                try {
                    fetch(url, file, emitter);
                } catch (Exception e) {
                    // A failure deletes the file here, so nothing resumes, whereas RxDownload2
                    // keeps partial downloads and continues them with range requests.
                    file.delete();
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                    return;
                }
                emitter.onComplete();
            }
        });
    }

    private void fetch(String url, File file, ObservableEmitter<DownloadStatus> emitter) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // One plain GET over one connection, whereas RxDownload2 can split a file into ranged
        // requests over several threads.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            long total = body.contentLength();
            long done = 0;
            long reported = 0;
            emitter.onNext(new DownloadStatus(0, total));
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (emitter.isDisposed()) {
                        throw new IOException("download cancelled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Report at most once a percent and once every 64 KiB.
                    if (done - reported >= Math.max(total / 100, 65536)) {
                        reported = done;
                        emitter.onNext(new DownloadStatus(done, total));
                    }
                }
            }
            if (reported != done) {
                emitter.onNext(new DownloadStatus(done, total));
            }
        }
    }
}
