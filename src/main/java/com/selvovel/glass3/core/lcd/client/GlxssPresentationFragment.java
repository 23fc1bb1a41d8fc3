/*
 * A DialogFragment whose dialog is a Presentation on another display. setDisplay has to run before
 * the fragment is shown: it builds the presentation with the fragment's theme as a non-focusable
 * overlay window of the given size. onCreateDialog then returns that presentation instead of the
 * default dialog. With no setDisplay call, or a null display, the ordinary DialogFragment dialog
 * is used, and onDestroy dismisses any presentation it built.
 */
package com.selvovel.glass3.core.lcd.client;

import android.app.Dialog;
import android.app.Presentation;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

/**
 * description: 扩展显示的Fragment <br>
 *
 */
public abstract class GlxssPresentationFragment extends DialogFragment {
    private static final String logTag = GlxssPresentationFragment.class.getSimpleName();

    private Display display = null;
    private GlxssPresentation presentation = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (presentation == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return presentation;
    }

    public void setDisplay(Context context, Display display, int width, int height) {
        if (display == null) {
            presentation = null;
        } else {
            // getTheme returns the style set on this DialogFragment, so the presentation uses the
            // same theme the default dialog would.
            presentation = new GlxssPresentation(context, display, getTheme());

            // Same window type choice by Android version as DisplayUtils.createPresentation, and
            // again flags is replaced by FLAG_NOT_FOCUSABLE alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                presentation.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                presentation.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            }

            WindowManager.LayoutParams params = presentation.getWindow().getAttributes();

            params.width = width;
            params.height = height;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            presentation.getWindow().setAttributes(params);
        }

        this.display = display;
    }

    public Display getDisplay() {
        return display;
    }

    public void destoryPresentation(Presentation presentation) {
        if (presentation != null) {
            Log.d(logTag, "Dismissing presentation because the current route no longer "
                    + "has a presentation display.");
            try {
                presentation.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (presentation != null) {
            destoryPresentation(presentation);
        }
        super.onDestroy();
    }
}
