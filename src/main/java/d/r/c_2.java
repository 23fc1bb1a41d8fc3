/*
 * Final subclass of e_2 that only declares a private constructor.
 */
package d.r;

import d.Metadata;

@Metadata(a = 4, b = {1, 1, 11}, c = {1, 0, 2}, d = {"kotlin/text/CharsKt__CharJVMKt", "kotlin/text/CharsKt__CharKt"}, h = 1)
public final class c_2 extends e_2 {

    private c_2() {
    }
}
