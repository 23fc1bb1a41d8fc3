// Stand-in for Android-PickerView's OnTimeSelectChangeListener (obfuscated d.f_2).
package com.bigkoo.a.d;

import java.util.Date;

public interface f_2 {
    void a(Date date);
}
