// Stand-in for the contrarywind WheelView's WheelAdapter (obfuscated a.a_2).
package com.contrarywind.a;

public interface a_2<T> {
    /** Item count. */
    int a();

    /** Item at an index. */
    T a(int index);

    /** Index of an item. */
    int a(Object o);
}
