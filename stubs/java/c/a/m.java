// Stand-in for the obfuscated name of dagger.internal.Preconditions: a(..) is checkNotNull(..).
package c.a;

import dagger.internal.Preconditions;

public final class m {

    private m() {
    }

    public static <T> T a(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T a(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
