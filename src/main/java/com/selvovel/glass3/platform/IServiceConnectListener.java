package com.selvovel.glass3.platform;

import java.beans.PropertyChangeListener;

/**
 * Hears "isServiceConnected" change (Boolean old and new values) from ServiceConnectionManager.
 */
public interface IServiceConnectListener extends PropertyChangeListener {
}
