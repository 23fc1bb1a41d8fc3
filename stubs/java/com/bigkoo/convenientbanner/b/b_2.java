// Stand-in for ConvenientBanner's Holder (obfuscated b.b_2): makes a page's view and fills it with its data.
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

public interface b_2<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
