/*
 * Flag interface through which a fragment reports whether lazy loading is turned off.
 */
package com.dravator.xinhuasdk.base.fragment;

/**
 * [Fragment 懒加载标志接口]
 *
 */
public interface ViewStateCheck {
    boolean isLazyLoadDisabled();
}
