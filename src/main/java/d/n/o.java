/*
 * Final subclass of r whose only member is a private constructor.
 */
package d.n;

import d.Metadata;

@Metadata(a = 4, b = {1, 1, 11}, c = {1, 0, 2}, d = {"kotlin/ranges/RangesKt__RangesJVMKt", "kotlin/ranges/RangesKt__RangesKt", "kotlin/ranges/RangesKt___RangesKt"}, h = 1)
public final class o extends r {

    private o() {
    }
}
