/*
 * Locks across processes by taking an exclusive FileLock on a file in the cache directory or a
 * given directory. tryLock opens the file once per instance and tries a non-blocking lock. After
 * its first success it writes the app label, or the package name, into the file so that
 * getLockAppName can show who holds it. unLock releases the lock but keeps the file open for later
 * tries; destroy also closes the file and deletes it.
 */
package com.selvovel.glxss.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;

public class ProcessMutexLock {
  private Context context;
  private String cacheDir;
  private String lockFileName;

  private FileLock fileLock;
  private RandomAccessFile randomAccessFile;
  private FileChannel fileChannel;
  private File lockFile;

  /**
   * Set once this instance has held the lock and written the name. Only destroy clears it.
   */
  private boolean nameWritten;

  public ProcessMutexLock(Context context, String lockFileName) throws IllegalArgumentException {
    if (context == null || TextUtils.isEmpty(lockFileName)) {
      throw new IllegalArgumentException("argument is null");
    }
    this.context = context;
    cacheDir = this.context.getCacheDir().getPath();
    this.lockFileName = lockFileName;
  }

  public ProcessMutexLock(Context context, String cacheDir, String lockFileName) throws IllegalArgumentException {
    if (context == null || TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(lockFileName)) {
      throw new IllegalArgumentException("argument is null");
    }
    this.context = context;
    this.cacheDir = cacheDir;
    this.lockFileName = lockFileName;
  }

  public synchronized boolean tryLock() {
    try {
      // lockFile is assigned even if the directory cannot be created, which leaves fileChannel
      // null. Later calls then return false without retrying until destroy clears lockFile.
      if (lockFile == null) {
        lockFile = new File(cacheDir + File.separator + lockFileName);
        if (FileUtil.createDirectory(lockFile.getParentFile())) {
          randomAccessFile = new RandomAccessFile(lockFile, "rw");
          fileChannel = randomAccessFile.getChannel();
        }
      }

      if (fileChannel != null) {
        // Returns null while another process holds the lock. If this process already holds it,
        // through this or another instance, OverlappingFileLockException is thrown and logged by
        // the catch; any earlier fileLock of this instance stays, so isLock remains true.
        fileLock = fileChannel.tryLock();
        if (!nameWritten && isLock()) {
          nameWritten = true;
          String appName = resolveAppName(context);
          if (!TextUtils.isEmpty(appName)) {
            byte[] data = appName.getBytes(Charset.forName("UTF-8"));
            randomAccessFile.write(data);
          }
        }
      }
    } catch (Exception e) {
      LogUtil.w(e);
    }
    return isLock();
  }

  public synchronized void unLock() {
    if (isLock()) {
      try {
        fileLock.release();
        fileLock = null;
      } catch (Exception e) {
        LogUtil.w(e);
      }
    }
  }

  /**
   * Opens a second handle and reads the whole file as text. Returns null before the first tryLock
   * or after destroy.
   */
  public synchronized String getLockAppName() {
    if (lockFile != null) {
      try {
        RandomAccessFile tmpAccessFile = new RandomAccessFile(lockFile, "rw");
        byte[] buffer = new byte[(int) tmpAccessFile.length()];
        tmpAccessFile.read(buffer);
        return new String(buffer);
      } catch (Exception e) {
        LogUtil.w(e);
      }
    }
    return null;
  }

  /**
   * isValid turns false once the lock is released or its channel is closed.
   */
  public boolean isLock() {
    return (fileLock != null && fileLock.isValid());
  }

  private String resolveAppName(Context context) {
    String lockName = "";
    try {
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      CharSequence charSequence = packageManager.getApplicationLabel(applicationInfo);
      lockName = (TextUtils.isEmpty(charSequence)) ? context.getPackageName() : charSequence.toString();
    } catch (Exception e) {
      LogUtil.w(e);
    }
    return lockName;
  }

  /**
   * Releases the lock, closes the file and deletes it if this instance held the lock; the next
   * tryLock reopens the file and writes the name again.
   */
  public void destroy() {
    unLock();
    if (randomAccessFile != null) {
      try {
        randomAccessFile.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      randomAccessFile = null;
    }

    if (lockFile != null) {
      // nameWritten is set once this instance has held the lock, and stays set after unLock.
      if (nameWritten) {
        FileUtil.deleteFile(lockFile);
      }
      lockFile = null;
    }
    nameWritten = false;
  }
}
