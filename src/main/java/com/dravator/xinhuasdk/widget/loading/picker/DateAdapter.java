/*
 * Serves a fixed list of DateItem to the wheel by count, position and lookup. The list is held by
 * reference, so later changes to it show on the wheel. indexOf uses equals, which DateItem does
 * not override, so it finds the same instance only.
 */
package com.dravator.xinhuasdk.widget.loading.picker;

import java.util.List;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Wheel adapter over the days of the week wheel.
 */
public class DateAdapter implements WheelAdapter<DateItem> {

    private List<DateItem> items;

    public DateAdapter(List<DateItem> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public DateItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}
