// Stand-in for the obfuscated name of timber.log.Timber: a(tag) is tag(tag), d is d, b is i.
package h.a;

import timber.log.Timber;

public final class b_2 {

    private b_2() {
    }

    public static Timber.Tree a(String tag) {
        return Timber.tag(tag);
    }

    public static void d(String message) {
        Timber.d(message);
    }

    public static void b(String message) {
        Timber.i(message);
    }
}
