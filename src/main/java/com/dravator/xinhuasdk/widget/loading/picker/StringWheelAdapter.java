/*
 * Exposes a list of strings to a WheelView through WheelAdapter. The adapter keeps the list
 * reference it was given and reads it on every call, so later changes to that list show up in the
 * wheel.
 */
package com.dravator.xinhuasdk.widget.loading.picker;

import java.util.List;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Wheel adapter backed by a list of strings.
 */
public class StringWheelAdapter implements WheelAdapter {

    private List<String> items;

    public StringWheelAdapter(List<String> items) {
        this.items = items;
    }


    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(Object o) {
        // Any exception thrown by the list lookup is reported as -1, the same value as not found.
        try {
            return items.indexOf(o);
        } catch (Exception e) {
            return -1;
        }
    }
}
