// Stand-in for kotlin.Metadata under its obfuscated name d.Metadata (the shrunk Kotlin stdlib the
// app was built with); only the elements the d.* facades set.
package d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Metadata {
    int a() default 1;

    int[] b() default {};

    int[] c() default {};

    String[] d() default {};

    int h() default 0;
}
