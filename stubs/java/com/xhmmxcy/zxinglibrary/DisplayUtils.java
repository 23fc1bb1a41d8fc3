// Stand-in for com.xhmmxcy.zxinglibrary.DisplayUtils (the QR library wrapper, not served): dp to px.
package com.xhmmxcy.zxinglibrary;

import android.content.Context;

public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
