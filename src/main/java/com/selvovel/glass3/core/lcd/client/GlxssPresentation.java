/*
 * Adds nothing to Presentation: both constructors pass the context, the display and an optional
 * theme straight through, so content is laid out for that Display.
 */
package com.selvovel.glass3.core.lcd.client;

import android.app.Presentation;
import android.content.Context;
import android.view.Display;

/**
 * A Presentation shown on the glasses' (virtual) display.
 */
public class GlxssPresentation extends Presentation {
    public GlxssPresentation(Context outerContext, Display display) {
        super(outerContext, display);
    }

    public GlxssPresentation(Context outerContext, Display display, int theme) {
        super(outerContext, display, theme);
    }
}
