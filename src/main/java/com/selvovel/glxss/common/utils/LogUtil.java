/*
 * Wraps the orhanobut Logger in static methods. Each logging overload takes a tag string, which
 * defaults to "GLXSS_SDK", and a payload. It ends in one of six private methods that fill "tag =
 * %s  | msg = %s" and call Logger at the matching priority. setDebug and setLogSaveLocal rebuild
 * Logger's global adapter list, which the whole process shares. That list holds one console
 * adapter gated by debugEnabled, plus a CSV disk adapter while saveLocalEnabled is set. Both flags
 * are plain static fields, and nothing coordinates concurrent setter calls.
 */
package com.selvovel.glxss.common.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUtil {
  /**
   * The console adapter's isLoggable reads this on every log call, so a change affects the next
   * message without replacing the adapter.
   */
  private static boolean debugEnabled;
  private static boolean saveLocalEnabled;

  /**
   * One format shared by every console adapter the setters create. This tag, not the lockName
   * argument, is the Logcat tag; lockName appears only inside the message text.
   */
  private static final PrettyFormatStrategy prettyFormat = PrettyFormatStrategy.newBuilder()
      .tag("GLXSS_SDK")
      .showThreadInfo(true)
      .methodCount(3)
      .methodOffset(1)
      .build();

  private LogUtil() {
  }

  public static void setDebug(boolean enable) {
    // Returns without touching the adapters when the flag is unchanged. Because debugEnabled
    // starts false, a first call of setDebug(false) installs nothing.
    if (enable == debugEnabled) {
      return;
    }
    if (enable) {
      debugEnabled = true;
      // Clearing first stops console adapters from piling up; a disk adapter it drops is added
      // again below while saving is on.
      Logger.clearLogAdapters();
      // isLoggable ignores priority and tag and returns the live flag. So this adapter prints
      // every level while debug is on and nothing while it is off.
      Logger.addLogAdapter(new AndroidLogAdapter(prettyFormat) {
        @Override
        public boolean isLoggable(int priority, String tag) {
          return debugEnabled;
        }
      });
    } else {
      // Disabling still leaves one console adapter in the list; it stays silent because its
      // isLoggable now reads false.
      debugEnabled = false;
      Logger.clearLogAdapters();
      Logger.addLogAdapter(new AndroidLogAdapter(prettyFormat) {
        @Override
        public boolean isLoggable(int priority, String tag) {
          return debugEnabled;
        }
      });
    }
    // The disk adapter has no isLoggable override here, so what it records does not depend on
    // debugEnabled.
    if (saveLocalEnabled) {
      Logger.addLogAdapter(new DiskLogAdapter(CsvFormatStrategy.newBuilder()
          .tag("GLXSS_SDK")
          .build()));
    }
  }

  public static boolean isDebug() {
    return debugEnabled;
  }

  /**
   * Turning saving on appends a disk adapter and keeps the existing ones. Turning it off clears
   * the list and reinstalls only the console adapter.
   */
  public static void setLogSaveLocal(boolean enable) {
    if (enable) {
      // Guards against a second DiskLogAdapter, so calling setLogSaveLocal(true) twice adds one
      // and each line is stored once.
      if (!saveLocalEnabled) {
        CsvFormatStrategy formatStrategy = CsvFormatStrategy.newBuilder()
            .tag("GLXSS_SDK")
            .build();
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
      }
    } else {
      // Clearing is the only way shown to drop the disk adapter, so the console adapter has to be
      // added back, gated by debugEnabled as in setDebug.
      Logger.clearLogAdapters();
      Logger.addLogAdapter(new AndroidLogAdapter(prettyFormat) {
        @Override
        public boolean isLoggable(int priority, String tag) {
          return debugEnabled;
        }
      });
    }
    // Assigned after the adapter change so that the guard above compares against the previous
    // state.
    saveLocalEnabled = enable;
  }

  public static boolean isSaveLocal() {
    return saveLocalEnabled;
  }

  public static void v(JSONArray array) {
    // The single-argument forms fill in the same string as the format tag, so the message reads
    // "tag = GLXSS_SDK  | msg = ...".
    String lockName = "GLXSS_SDK";
    v(lockName, array);
  }

  public static void d(JSONArray array) {
    String lockName = "GLXSS_SDK";
    d(lockName, array);
  }

  public static void i(JSONArray array) {
    String lockName = "GLXSS_SDK";
    i(lockName, array);
  }

  public static void w(JSONArray array) {
    String lockName = "GLXSS_SDK";
    w(lockName, array);
  }

  public static void e(JSONArray array) {
    String lockName = "GLXSS_SDK";
    e(lockName, array);
  }

  public static void e(JSONArray array, Throwable throwable) {
    String lockName = "GLXSS_SDK";
    e(lockName, array, throwable);
  }

  /**
   * The tagged forms go straight to the private formatter. A JSONArray is printed through %s as
   * its compact toString(), not pretty-printed.
   */
  public static void v(String lockName, JSONArray array) {
    logVerbose(lockName, array);
  }

  public static void d(String lockName, JSONArray array) {
    logDebug(lockName, array);
  }

  public static void i(String lockName, JSONArray array) {
    logInfo(lockName, array);
  }

  public static void w(String lockName, JSONArray array) {
    logWarn(lockName, array);
  }

  public static void e(String lockName, JSONArray array) {
    logError(lockName, array);
  }

  public static void e(String lockName, JSONArray array, Throwable throwable) {
    logErrorWithThrowable(lockName, array, throwable);
  }

  public static void v(JSONObject object) {
    String lockName = "GLXSS_SDK";
    v(lockName, object);
  }

  public static void d(JSONObject object) {
    String lockName = "GLXSS_SDK";
    d(lockName, object);
  }

  public static void i(JSONObject object) {
    String lockName = "GLXSS_SDK";
    i(lockName, object);
  }

  public static void w(JSONObject object) {
    String lockName = "GLXSS_SDK";
    w(lockName, object);
  }

  public static void e(JSONObject object) {
    String lockName = "GLXSS_SDK";
    e(lockName, object);
  }

  public static void e(JSONObject object, Throwable throwable) {
    String lockName = "GLXSS_SDK";
    e(lockName, object, throwable);
  }

  public static void v(String lockName, JSONObject object) {
    logVerbose(lockName, object);
  }

  public static void d(String lockName, JSONObject object) {
    logDebug(lockName, object);
  }

  public static void i(String lockName, JSONObject object) {
    logInfo(lockName, object);
  }

  public static void w(String lockName, JSONObject object) {
    logWarn(lockName, object);
  }

  public static void e(String lockName, JSONObject object) {
    logError(lockName, object);
  }

  public static void e(String lockName, JSONObject object, Throwable throwable) {
    logErrorWithThrowable(lockName, object, throwable);
  }

  /**
   * Map and Collection are raw types, so any map or collection is accepted. The text is its
   * toString(); for example, a HashMap holding a=1 logs as "msg = {a=1}".
   */
  public static void v(Map map) {
    String lockName = "GLXSS_SDK";
    v(lockName, map);
  }

  public static void d(Map map) {
    String lockName = "GLXSS_SDK";
    d(lockName, map);
  }

  public static void i(Map map) {
    String lockName = "GLXSS_SDK";
    i(lockName, map);
  }

  public static void w(Map map) {
    String lockName = "GLXSS_SDK";
    w(lockName, map);
  }

  public static void e(Map map) {
    String lockName = "GLXSS_SDK";
    e(lockName, map);
  }

  public static void e(Map map, Throwable throwable) {
    String lockName = "GLXSS_SDK";
    e(lockName, map, throwable);
  }

  public static void v(String lockName, Map map) {
    logVerbose(lockName, map);
  }

  public static void d(String lockName, Map map) {
    logDebug(lockName, map);
  }

  public static void i(String lockName, Map map) {
    logInfo(lockName, map);
  }

  public static void w(String lockName, Map map) {
    logWarn(lockName, map);
  }

  public static void e(String lockName, Map map) {
    logError(lockName, map);
  }

  public static void e(String lockName, Map map, Throwable throwable) {
    logErrorWithThrowable(lockName, map, throwable);
  }

  /**
   * A List or Set binds to these overloads. A JSONArray does not, since it is not a Collection,
   * and takes the JSONArray forms above.
   */
  public static void v(Collection collection) {
    String lockName = "GLXSS_SDK";
    v(lockName, collection);
  }

  public static void d(Collection collection) {
    String lockName = "GLXSS_SDK";
    d(lockName, collection);
  }

  public static void i(Collection collection) {
    String lockName = "GLXSS_SDK";
    i(lockName, collection);
  }

  public static void w(Collection collection) {
    String lockName = "GLXSS_SDK";
    w(lockName, collection);
  }

  public static void e(Collection collection) {
    String lockName = "GLXSS_SDK";
    e(lockName, collection);
  }

  public static void e(Collection collection, Throwable throwable) {
    String lockName = "GLXSS_SDK";
    e(lockName, collection, throwable);
  }

  public static void v(String lockName, Collection collection) {
    logVerbose(lockName, collection);
  }

  public static void d(String lockName, Collection collection) {
    logDebug(lockName, collection);
  }

  public static void i(String lockName, Collection collection) {
    logInfo(lockName, collection);
  }

  public static void w(String lockName, Collection collection) {
    logWarn(lockName, collection);
  }

  public static void e(String lockName, Collection collection) {
    logError(lockName, collection);
  }

  public static void e(String lockName, Collection collection, Throwable throwable) {
    logErrorWithThrowable(lockName, collection, throwable);
  }

  public static void v(String msg) {
    String lockName = "GLXSS_SDK";
    v(lockName, msg);
  }

  public static void d(String msg) {
    String lockName = "GLXSS_SDK";
    d(lockName, msg);
  }

  public static void i(String msg) {
    String lockName = "GLXSS_SDK";
    i(lockName, msg);
  }

  public static void w(String msg) {
    String lockName = "GLXSS_SDK";
    w(lockName, msg);
  }

  /**
   * Logs only the message at warn level, with no stack trace. A null message prints as "null", and
   * a null t throws NullPointerException.
   */
  public static void w(Throwable t) {
    String lockName = "GLXSS_SDK";
    w(lockName, t.getMessage());
  }

  public static void e(String msg){
    String lockName = "GLXSS_SDK";
    e(lockName, msg);
  }

  /**
   * Unlike w(Throwable), this path hands the throwable to Logger, which prints its stack trace
   * with the message.
   */
  public static void e(String msg, Throwable throwable) {
    String lockName = "GLXSS_SDK";
    e(lockName, msg, throwable);
  }

  public static void v(String lockName, String msg) {
    logVerbose(lockName, msg);
  }

  public static void d(String lockName, String msg) {
    logDebug(lockName, msg);
  }

  public static void i(String lockName, String msg) {
    logInfo(lockName, msg);
  }

  public static void w(String lockName, String msg) {
    logWarn(lockName, msg);
  }

  public static void w(String lockName, Throwable t) {
    logWarn(lockName, t.getMessage());
  }

  public static void e(String lockName, String msg) {
    logError(lockName, msg);
  }

  public static void e(String lockName, String msg, Throwable throwable) {
    logErrorWithThrowable(lockName, msg, throwable);
  }

  /**
   * Logger applies String.format: lockName fills the first %s and the payload's String.valueOf
   * fills the second, so a null payload shows as "null".
   */
  private static void logVerbose(String lockName, Object object) {
    String msg = "tag = %s  | msg = %s";
    Logger.v(msg, lockName, object);
  }

  private static void logDebug(String lockName, Object object) {
    String msg = "tag = %s  | msg = %s";
    Logger.d(msg, lockName, object);
  }

  private static void logInfo(String lockName, Object object) {
    String msg = "tag = %s  | msg = %s";
    Logger.i(msg, lockName, object);
  }

  private static void logWarn(String lockName, Object object) {
    String msg = "tag = %s  | msg = %s";
    Logger.w(msg, lockName, object);
  }

  private static void logError(String lockName, Object object) {
    String msg = "tag = %s  | msg = %s";
    Logger.e(msg, lockName, object);
  }

  private static void logErrorWithThrowable(String lockName, Object object, Throwable throwable) {
    String msg = "tag = %s  | msg = %s";
    Logger.e(throwable, msg, lockName, object);
  }
}
