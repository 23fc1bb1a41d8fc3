/*
 * GSYTextureView subclass whose static factory hides the inherited one with the same parameters,
 * so a call through this class creates an instance of this class and passes it, with the parent,
 * rotation and both listeners, to the inherited helper that takes the view first.
 */
package com.dravator.gsyplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

/**
 * The texture render view that PlayerRenderFactory puts into the player for the default render type.
 */
public class CustomGSYTextureView extends GSYTextureView {

    public CustomGSYTextureView(Context context) {
        super(context);
    }

    public static CustomGSYTextureView addTextureView(Context context, ViewGroup parentView, int videoRotation,
                                                      IGSYSurfaceListener callBack,
                                                      MeasureHelper.MeasureFormVideoParamsListener gsyVideoPlayerTakeCallBack) {
        return addTextureView(new CustomGSYTextureView(context), parentView, videoRotation, callBack, gsyVideoPlayerTakeCallBack);
    }
}
