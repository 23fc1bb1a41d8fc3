// Stand-in for FlycoTabLayout's listener.CustomTabEntity (members under their obfuscated names).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    /** Tab title. */
    String a();

    /** Icon when selected (0: none). */
    int b();

    /** Icon when not selected (0: none). */
    int c();
}
