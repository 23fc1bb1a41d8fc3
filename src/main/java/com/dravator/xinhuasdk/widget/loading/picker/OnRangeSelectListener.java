/*
 * Callback that receives a chosen range as its start and end labels.
 */
package com.dravator.xinhuasdk.widget.loading.picker;

public interface OnRangeSelectListener {

   void onRangeSelected(String s1, String s2);
}
