// Stand-in for Android-PickerView's CustomListener (obfuscated d.a_2): binds a custom picker layout.
package com.bigkoo.a.d;

import android.view.View;

public interface a_2 {
    void a(View v);
}
