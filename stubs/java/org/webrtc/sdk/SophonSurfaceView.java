// Stand-in for the AliRTC SDK's video view (org.webrtc.sdk.SophonSurfaceView), not served on Maven Central: a
// plain SurfaceView that the stand-in engine draws nothing into.
package org.webrtc.sdk;

import android.content.Context;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {
    public SophonSurfaceView(Context context) {
        super(context);
    }
}
