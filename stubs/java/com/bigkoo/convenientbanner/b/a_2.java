// Stand-in for ConvenientBanner's CBViewHolderCreator (obfuscated b.a_2): makes the holder of a page.
package com.bigkoo.convenientbanner.b;

public interface a_2 {
    b_2 createHolder();
}
