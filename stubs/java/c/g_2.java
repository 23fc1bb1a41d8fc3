// Stand-in for the obfuscated name of dagger.MembersInjector: a(instance) is injectMembers(instance).
package c;

import dagger.MembersInjector;

public interface g_2<T> extends MembersInjector<T> {

    void a(T instance);

    @Override
    default void injectMembers(T instance) {
        a(instance);
    }
}
