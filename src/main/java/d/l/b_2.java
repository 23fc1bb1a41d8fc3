/*
 * Non-instantiable holder of two double constants, a equal to Math.E and b equal to Math.PI, plus
 * two static methods with empty bodies.
 */
package d.l;

import d.Metadata;
import d.SinceKotlin;

@Metadata(a = 4, b = {1, 1, 11}, c = {1, 0, 2}, d = {"kotlin/math/MathKt__MathHKt", "kotlin/math/MathKt__MathJVMKt"}, h = 1)
public final class b_2 extends d_2 {

    public static final double a = 2.718281828459045d;
    public static final double b = 3.141592653589793d;

    private b_2() {
    }

    @SinceKotlin(a = "1.2")
    public static void a() {
    }

    @SinceKotlin(a = "1.2")
    public static void b() {
    }
}
