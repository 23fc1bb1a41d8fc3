// Stand-in for FlycoTabLayout's listener.CustomTabEntity.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    /** Tab title. */
    String getTabTitle();

    /** Icon when selected (0: none). */
    int getTabSelectedIcon();

    /** Icon when not selected (0: none). */
    int getTabUnselectedIcon();
}
