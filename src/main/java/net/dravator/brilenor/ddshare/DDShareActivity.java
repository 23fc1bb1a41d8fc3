/*
 * Declares an empty subclass of Umeng's DingCallBack that inherits all of its behaviour unchanged.
 */
package net.dravator.brilenor.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack {
}
