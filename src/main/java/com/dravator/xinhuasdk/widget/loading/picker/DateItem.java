/*
 * Wraps one date for the week wheel. The label is formatted on each toString call, not stored.
 */
package com.dravator.xinhuasdk.widget.loading.picker;

import java.util.Date;

/**
 * One day of the week wheel; shown as TimePickerBuilder.weekDayFormat formats it.
 */
public class DateItem {

    private final Date date;

    public DateItem(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public String toString() {
        return TimePickerBuilder.weekDayFormat.format(date);
    }
}
