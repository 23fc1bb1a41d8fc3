/*
 * Drives the record upload SDK against a local backend and a loopback object store, and asserts on
 * the Handler messages the SDK sends. setUp starts both servers, registers an app key for this
 * package, initialises RecordSdk and waits for a successful key check. Each test then queues
 * FileInfo clips and waits by file name for progress, pause, completion or delete messages. The
 * listener Handler records every message on the sending thread and can block the uploader at its
 * first progress report, which lets a test pause or delete while an upload is half done.
 */
package com.cydarex.qkrecorduploadsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cydarex.qkrecorduploadsdk.bean.FileInfo;

import net.dravator.brilenor.stubserver.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.dravator.brilenor.stubserver.oss.LoopbackOss;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.cydarex.qkrecorduploadsdk")
public class RecordSdkUploadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Message> messages = new CopyOnWriteArrayList<>();
    private final CountDownLatch releaseFirstProgress = new CountDownLatch(1);
    /**
     * Volatile because the test thread sets it and the uploader's thread reads it.
     */
    private volatile boolean holdFirstProgress;
    private BackendServer server;
    private LoopbackOss oss;

    /** Takes the SDK's messages as they are sent; can hold the uploader at its first progress report. */
    private final Handler listener = new Handler(Looper.getMainLooper()) {
        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            messages.add(msg);
            // Only the first progress message is held: the flag is cleared before blocking, and
            // the wait gives up after 10 s so a stuck test cannot hang forever.
            if (msg.what == RecordSdk.MSG_FILEUPLOAD_PROGRESS && holdFirstProgress) {
                holdFirstProgress = false;
                try {
                    releaseFirstProgress.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
            return true;
        }
    };

    @Before
    public void setUp() throws Exception {
        System.setProperty("oss.store.dir", tmp.newFolder("oss").getPath());
        server = new BackendServer().start().pointAppHere();
        // The object store accepts the key pair the backend hands out, and the backend is then
        // given the store's endpoint, so uploads reach this store.
        oss = LoopbackOss.start().allow(server.store().oss.keyId, server.store().oss.keySecret);
        server.store().oss.endpoint = oss.endpoint();
        Application app = RuntimeEnvironment.getApplication();
        // Registers app-key-1 for this application's package name before setAppKey uses it.
        server.store().recordSdk.appKeys.put("app-key-1", app.getPackageName());
        RecordSdk.init(app, 0);
        // The listener is added before setAppKey so that the key-check message is captured.
        RecordSdk.addListener(listener);
        RecordSdk.setAppKey("app-key-1", "Alice");
        assertEquals("0", await(RecordSdk.MSG_APPKEY_CHECK, null).getData().getString("code"));
    }

    @After
    public void tearDown() {
        // Released first, so an uploader still blocked in the listener is let go before the
        // servers stop.
        releaseFirstProgress.countDown();
        RecordSdk.removeListener(listener);
        oss.stop();
        server.stop();
    }

    @Test
    public void uploadReportsProgressToTheEndThenCompletion() throws Exception {
        FileInfo clip = clip("clip.mp4", 300 * 1024);
        RecordSdk.newFileSync(clip);

        Message done = await(RecordSdk.MSG_FILEUPLOAD_COMPLETE, "clip.mp4");
        assertEquals("0", done.getData().getString("code"));
        assertEquals("record/clip.mp4", done.getData().getString("uploadPath"));
        Message last = null;
        for (Message m : messages) {
            if (m.what == RecordSdk.MSG_FILEUPLOAD_PROGRESS) {
                last = m;
            }
        }
        // Both progress fields end at the file size, 300 * 1024 = 307200, so progress is counted
        // in bytes.
        assertEquals(300 * 1024, last.getData().getLong("blockNo"));
        assertEquals(300 * 1024, last.getData().getLong("blockNum"));
        // The object stored in bucket record must match the source file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(clip.getFilePath()).toPath()),
                Files.readAllBytes(oss.file("record", "record/clip.mp4").toPath()));

        // Completion alone does not tell the backend; fileUpload reports the finished file, and
        // the backend's first recorded upload carries its path.
        RecordSdk.fileUpload(clip);
        assertEquals("0", await(RecordSdk.MSG_FILE_UPLOAD, "clip.mp4").getData().getString("code"));
        assertEquals("record/clip.mp4",
                server.store().recordSdk.uploaded.get(0).get("uploadPath").getAsString());
    }

    @Test
    public void pausedUploadStopsAndDeleteRemovesTheStoredFile() throws Exception {
        FileInfo clip = clip("long.mp4", 1024 * 1024);
        holdFirstProgress = true;
        RecordSdk.newFileSync(clip);
        // The uploader is now blocked at its first progress report, partway through the 1 MiB
        // file.
        await(RecordSdk.MSG_FILEUPLOAD_PROGRESS, "long.mp4");

        RecordSdk.paussedFileSync(clip);
        assertEquals("0", await(RecordSdk.MSG_FILEUPLOAD_PAUSE, "long.mp4").getData().getString("code"));
        releaseFirstProgress.countDown();
        // Gives the released uploader time to carry on; the paused file must still not be stored.
        Thread.sleep(500);
        assertFalse(oss.file("record", "record/long.mp4").exists());

        // Syncing the same file again after a pause uploads it to completion.
        RecordSdk.newFileSync(clip);
        await(RecordSdk.MSG_FILEUPLOAD_COMPLETE, "long.mp4");
        assertTrue(oss.file("record", "record/long.mp4").exists());

        RecordSdk.deleteFileSync(clip);
        assertEquals("0", await(RecordSdk.MSG_FILEUPLOAD_DELETE, "long.mp4").getData().getString("code"));
        assertFalse(oss.file("record", "record/long.mp4").exists());
    }

    @Test
    public void aFailedUploadLetsTheNextFileUpload() throws Exception {
        FileInfo gone = clip("gone.mp4", 1024);
        // The file is deleted so its upload fails, while next.mp4 waits in the queue behind it.
        assertTrue(new File(gone.getFilePath()).delete());
        FileInfo next = clip("next.mp4", 100 * 1024);
        RecordSdk.newFileSync(gone);
        RecordSdk.newFileSync(next);

        assertEquals("0", await(RecordSdk.MSG_FILEUPLOAD_COMPLETE, "next.mp4").getData().getString("code"));
        assertTrue(oss.file("record", "record/next.mp4").exists());
    }

    @Test
    public void deletingAWaitingFileLeavesTheRunningUploadAlone() throws Exception {
        FileInfo running = clip("running.mp4", 1024 * 1024);
        FileInfo waiting = clip("waiting.mp4", 1024);
        holdFirstProgress = true;
        RecordSdk.newFileSync(running);
        await(RecordSdk.MSG_FILEUPLOAD_PROGRESS, "running.mp4");
        RecordSdk.newFileSync(waiting);

        // Deleted while it is still queued; the running upload is released only afterwards.
        RecordSdk.deleteFileSync(waiting);
        releaseFirstProgress.countDown();

        assertEquals("0", await(RecordSdk.MSG_FILEUPLOAD_COMPLETE, "running.mp4").getData().getString("code"));
        assertArrayEquals(Files.readAllBytes(new File(running.getFilePath()).toPath()),
                Files.readAllBytes(oss.file("record", "record/running.mp4").toPath()));
        assertFalse(oss.file("record", "record/waiting.mp4").exists());
    }

    private FileInfo clip(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding with the size makes the contents repeatable for a given size.
        new Random(size).nextBytes(bytes);
        File file = tmp.newFile(name);
        Files.write(file.toPath(), bytes);
        FileInfo info = new FileInfo();
        info.setFilePath(file.getPath());
        info.setFileName(name);
        info.setUploadName(name);
        info.setFileLength(String.valueOf(size));
        info.setFileType("mp4");
        return info;
    }

    /** The first message of that kind (for that file name, unless null) the SDK sent, waiting up to 10 s. */
    private Message await(int what, String fileName) throws InterruptedException {
        // Scans all recorded messages, oldest first, every 20 ms for up to 10 s; messages are
        // never removed, so waiting twice for one kind returns the same first message.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (Message m : messages) {
                if (m.what == what && (fileName == null || fileName.equals(m.getData().getString("fileName")))) {
                    return m;
                }
            }
            Thread.sleep(20);
        }
        fail("no message " + what + " for " + fileName);
        return null;
    }
}
