// Stand-in for Android-PickerView's R (obfuscated com.bigkoo.a.b_2): the style the picker dialog slides with.
package com.bigkoo.a;

public final class b_2 {
    private b_2() {
    }

    public static final class j_2 {
        public static final int picker_view_slide_anim = com.bigkoo.pickerview.R.style.picker_view_slide_anim;

        private j_2() {
        }
    }
}
