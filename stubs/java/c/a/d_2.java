// Stand-in for the obfuscated name of dagger.internal.DoubleCheck: a(provider) is provider(provider).
package c.a;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class d_2 {

    private d_2() {
    }

    public static <T> Provider<T> a(Provider<T> delegate) {
        return DoubleCheck.provider(delegate);
    }
}
