// Stand-in for Android-PickerView's OnTimeSelectListener (obfuscated d.g_2).
package com.bigkoo.a.d;

import android.view.View;

import java.util.Date;

public interface g_2 {
    void a(Date date, View v);
}
