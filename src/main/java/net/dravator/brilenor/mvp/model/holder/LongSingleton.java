/*
 * Single shared holder of one long value. getInstance returns the same object every time, and its
 * value starts at 0 and changes only through setValue or same-package code.
 */
package net.dravator.brilenor.mvp.model.holder;

public class LongSingleton {

    long value;

    public static LongSingleton getInstance() {
        return LongSingleton.InstanceHolder.INSTANCE;
    }

    // Lazily created on first access through class loading
    private static class InstanceHolder {
        public static final LongSingleton INSTANCE = new LongSingleton();
    }

    private LongSingleton() {

    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
