// Stand-in for the Getui SDK's GTNotificationMessage (SDK not available); the app reads no member.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
}
