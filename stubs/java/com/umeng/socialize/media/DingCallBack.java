// Stand-in for the Umeng share SDK (com.umeng.socialize.media): the activity DingTalk returns to after a share.
package com.umeng.socialize.media;

import android.app.Activity;

public class DingCallBack extends Activity {
}
