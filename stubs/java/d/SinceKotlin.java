// Stand-in for kotlin.SinceKotlin under its obfuscated name d.SinceKotlin.
package d;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SinceKotlin {
    String a();
}
