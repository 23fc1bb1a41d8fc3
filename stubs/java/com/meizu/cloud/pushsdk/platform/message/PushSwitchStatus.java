// Stand-in for the Meizu push SDK's PushSwitchStatus (SDK not available); the app reads no member of it.
package com.meizu.cloud.pushsdk.platform.message;

/**
 * Empty in this stub; the SDK's status classes carry a status code and message.
 */
public class PushSwitchStatus {
}
