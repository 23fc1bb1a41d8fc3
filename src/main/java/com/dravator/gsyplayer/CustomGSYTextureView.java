package com.dravator.gsyplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.g.j_2;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.a.c_2;

/**
 * The texture render view that PlayerRenderFactory puts into the player for the default render type.
 */
public class CustomGSYTextureView extends GSYTextureView {

    public CustomGSYTextureView(Context context) {
        super(context);
    }

    public static CustomGSYTextureView a(Context context, ViewGroup parentView, int videoRotation,
                                         c_2 callBack, j_2.a_2 gsyVideoPlayerTakeCallBack) {
        return a(new CustomGSYTextureView(context), parentView, videoRotation, callBack, gsyVideoPlayerTakeCallBack);
    }
}
