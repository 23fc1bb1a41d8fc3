// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): RefreshKernel,
// handed to a header or footer when it is laid out.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, unlike the library's kernel, which can move the spinner.
 */
public interface RefreshKernel {
}
