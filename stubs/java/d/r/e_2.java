// Stand-in for the Kotlin stdlib's kotlin.text.CharsKt__CharKt under its obfuscated name d.r.e_2,
// the parent of the d.r.c_2 facade.
package d.r;

public class e_2 {
}
