/*
 * Callback that receives the date a picker reports as chosen.
 */
package com.dravator.xinhuasdk.widget.loading.picker;

import java.util.Date;

/**
 * 日期选择监听器
 */
public interface OnDateSelectListener {

    void onDateSelected(Date date);
}
