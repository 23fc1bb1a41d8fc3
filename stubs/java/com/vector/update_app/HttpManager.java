// Stand-in for the update_app library's HttpManager (com.vector.update_app), as AppUpdater implements it:
// a(url, callback) checks for an update, download(url, path, name, callback) downloads the package. The check
// keeps its shrunk name: the library's asyncGet/asyncPost take a parameter map and hand back the raw reply.
package com.vector.update_app;

import java.io.File;

public interface HttpManager {

    void a(String updateUrl, Callback callback);

    void download(String url, String savePath, String saveName, FileCallback callback);

    interface Callback {
        /** The update info was read. */
        void onResponse(UpdateAppBean updateInfo);

        /** The check failed with this message. */
        void onError(String error);
    }

    interface FileCallback {
        /** The download starts. */
        void onBefore();

        /** Progress in 0..1 of total bytes. */
        void onProgress(float progress, long total);

        /** The download failed with this message. */
        void onError(String error);

        /** The package is at this file. */
        void onResponse(File file);
    }
}
