// Stand-in for dagger.internal.Factory under the name the decompiled factories import
// (also written as di.internal.DependencyFactory and common.inject.DependencyFactory).
package di.factory;

import dagger.internal.Factory;

public interface DependencyFactory<T> extends Factory<T> {
}
