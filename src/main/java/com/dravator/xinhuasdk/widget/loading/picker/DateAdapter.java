package com.dravator.xinhuasdk.widget.loading.picker;

import java.util.List;

import com.contrarywind.a.a_2;

/**
 * Wheel adapter over the days of the week wheel.
 */
public class DateAdapter implements a_2<DateItem> {

    private List<DateItem> items;

    public DateAdapter(List<DateItem> items) {
        this.items = items;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public DateItem a(int index) {
        return items.get(index);
    }

    @Override
    public int a(Object o) {
        return items.indexOf(o);
    }
}
