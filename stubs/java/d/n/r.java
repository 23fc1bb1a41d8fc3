// Stand-in for the Kotlin stdlib's kotlin.ranges.RangesKt___RangesKt under its obfuscated name d.n.r,
// the parent of the d.n.o facade.
package d.n;

public class r {
}
