package com.dravator.xinhuasdk.widget.loading.picker;

import java.util.List;

import com.contrarywind.a.a_2;

/**
 * Wheel adapter backed by a list of strings; a() is the item count, a(int) the item, a(Object) its
 * index.
 */
public class StringWheelAdapter implements a_2 {

    private List<String> items;

    public StringWheelAdapter(List<String> items) {
        this.items = items;
    }


    @Override
    public int a() {
        return items.size();
    }

    @Override
    public Object a(int index) {
        return items.get(index);
    }

    @Override
    public int a(Object o) {
        try {
            // indexOf returns -1 when the item is absent; the catch maps exceptions to the same
            // value.
            return items.indexOf(o);
        } catch (Exception e) {
            return -1;
        }
    }
}
