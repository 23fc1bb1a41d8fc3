// Stand-in for Android-PickerView's PickerOptions (obfuscated c.a_2): what a picker shows and whom it tells.
package com.bigkoo.a.c;

import android.content.Context;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class a_2 {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public final int type;
    public Context R;                    // context
    public com.bigkoo.a.d.g_2 d;         // time picked (confirm)
    public com.bigkoo.a.d.f_2 e;         // time changed on the wheels
    public com.bigkoo.a.d.a_2 g;         // binds the custom layout
    public boolean[] u = {true, true, true, false, false, false}; // year, month, day, hour, minute, second shown
    public Calendar v;                   // date shown first
    public Calendar w;                   // start of range
    public Calendar x;                   // end of range
    public boolean A;                    // cyclic wheels
    public String C;                     // labels: year
    public String D;                     // month
    public String E;                     // day
    public String F;                     // hours
    public String G;                     // minutes
    public String H;                     // seconds
    public int I;                        // range limit: start year
    public int J;                        // start month
    public int K;                        // start day
    public int L;                        // end year
    public int M;                        // end month
    public int N;                        // end day
    public int O;                        // custom layout
    public String S;                     // confirm text
    public String T;                     // cancel text
    public int V;                        // confirm colour
    public int W;                        // cancel colour
    public int Y;                        // wheel background colour
    public int aa = 17;                  // confirm / cancel text size (sp)
    public int ac = 18;                  // item text size (sp)
    public int ad;                       // item text colour, outer
    public int ae;                       // item text colour, centre
    public int af;                       // divider colour
    public float ah = 1.6f;              // line spacing
    public boolean ai;                   // shown as a dialog
    public boolean aj = true;            // outside touch cancels
    public boolean ak;                   // decor view
    public WheelView.b_2 am;             // divider type

    public a_2(int type) {
        this.type = type;
    }
}
