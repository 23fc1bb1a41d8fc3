// Stand-in for the Umeng share SDK (com.umeng.socialize.media): the activity DingTalk returns to after a share.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class DingCallBack extends Activity {

    /** Hands DingTalk's answer on to the share service (this one answered the share's listener when it was made), then closes. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).onActivityResult(0, RESULT_OK, getIntent());
        finish();
    }
}
