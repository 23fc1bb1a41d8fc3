// Stand-in for Android-PickerView's PickerOptions: what a picker shows and whom it tells. I..N and ak keep
// their shrunk names: the callers take them for a year/month/day range and a decor flag, but the
// library's field order puts its x_offset_year..x_offset_seconds and isCenterLabel there.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerOptions {
    public static final int TYPE_PICKER_TIME = 2;

    public Context context;
    public OnTimeSelectListener timeSelectListener;               // time picked (confirm)
    public OnTimeSelectChangeListener timeSelectChangeListener;   // time changed on the wheels
    public CustomListener customListener;                         // binds the custom layout
    public boolean[] type = {true, true, true, false, false, false}; // year, month, day, hour, minute, second shown
    public Calendar date;                // date shown first
    public Calendar startDate;           // start of range
    public Calendar endDate;             // end of range
    public boolean cyclic;               // cyclic wheels
    public String label_year;            // labels: year
    public String label_month;           // month
    public String label_day;             // day
    public String label_hours;           // hours
    public String label_minutes;         // minutes
    public String label_seconds;         // seconds
    public int I;                        // range limit: start year
    public int J;                        // start month
    public int K;                        // start day
    public int L;                        // end year
    public int M;                        // end month
    public int N;                        // end day
    public int layoutRes;                // custom layout
    public String textContentConfirm;    // confirm text
    public String textContentCancel;     // cancel text
    public int textColorConfirm;         // confirm colour
    public int textColorCancel;          // cancel colour
    public int bgColorWheel;             // wheel background colour
    public int textSizeSubmitCancel = 17; // confirm / cancel text size (sp)
    public int textSizeContent = 18;     // item text size (sp)
    /**
     * Item and divider colours start at 0 (transparent) here; the library starts them at grey
     * shades.
     */
    public int textColorOut;             // item text colour, outer
    public int textColorCenter;          // item text colour, centre
    public int dividerColor;             // divider colour
    public float lineSpacingMultiplier = 1.6f; // line spacing
    public boolean isDialog;             // shown as a dialog
    public boolean cancelable = true;    // outside touch cancels
    public boolean ak;                   // decor view
    public WheelView.DividerType dividerType; // divider type

    /**
     * The build type is ignored and layoutRes stays 0, unlike the library, which picks its own
     * time or options layout by type here; without a custom layout the time picker gets no wheels.
     */
    public PickerOptions(int buildType) {
    }
}
