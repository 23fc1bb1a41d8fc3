/*
 * Carries a request to ClientManager: a fixed client type plus a mutable Bundle that starts out
 * null.
 */
package com.selvovel.glass3.library;

import android.os.Bundle;

/**
 * Which client ClientManager should hand out (an IBaseClient.ClientType), with optional extras.
 */
public class ParameterHolder {
    public final int clientType;
    public Bundle bundle;

    public ParameterHolder(int clientType) {
        this.clientType = clientType;
    }
}
