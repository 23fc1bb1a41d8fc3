// Stand-in for the contrarywind WheelView's WheelAdapter.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    /** Item count. */
    int getItemsCount();

    /** Item at an index. */
    T getItem(int index);

    /** Index of an item. */
    int indexOf(Object o);
}
