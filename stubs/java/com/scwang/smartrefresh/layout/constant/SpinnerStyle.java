// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): SpinnerStyle.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum also has Scale, FixedBehind, FixedFront and MatchLayout.
 */
public enum SpinnerStyle {
    Translate
}
