// Stand-in for ConvenientBanner's CBViewHolderCreator: makes the holder of a page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Holder createHolder();
}
