// Stand-in for the contrarywind WheelView's OnItemSelectedListener (obfuscated c.b_2).
package com.contrarywind.c;

public interface b_2 {
    void a(int index);
}
