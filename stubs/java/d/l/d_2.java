// Stand-in for the Kotlin stdlib's kotlin.math.MathKt__MathJVMKt under its obfuscated name d.l.d_2,
// the parent of the d.l.b_2 facade.
package d.l;

public class d_2 {
}
