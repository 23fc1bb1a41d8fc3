// Stand-in for the update_app library's HttpManager (com.vector.update_app), under the shrunk names
// that AppUpdater implements: a(url, callback) checks for an update, a(url, path, name, callback)
// downloads the package. Nested a_2 is the check callback, b_3 the download callback.
package com.vector.update_app;

import java.io.File;

public interface b_2 {

    void a(String updateUrl, a_2 callback);

    void a(String url, String savePath, String saveName, b_3 callback);

    interface a_2 {
        /** The update info was read. */
        void a(e_2 updateInfo);

        /** The check failed with this message. */
        void a(String error);
    }

    interface b_3 {
        /** The download starts. */
        void a();

        /** Progress in 0..1 of total bytes. */
        void a(float progress, long total);

        /** The download failed with this message. */
        void a(String error);

        /** The package is at this file. */
        void a(File file);
    }
}
