// Stand-in for the obfuscated name of dagger.internal.Factory in the decompiled sources: b() is get().
package c.a;

import dagger.internal.Factory;

public interface e_2<T> extends Factory<T> {

    default T b() {
        return get();
    }

    @Override
    default T get() {
        return b();
    }
}
