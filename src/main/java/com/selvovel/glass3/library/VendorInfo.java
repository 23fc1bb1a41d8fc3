/*
 * Holds string constants naming product models, plus two ISP version strings, one of which is
 * shared by G25B and G26.
 */
package com.selvovel.glass3.library;

/**
 * 硬件细节信息
 *
 */
public class VendorInfo {

    public static final String PRODUCT_NAME_G25A = "G25A";
    public static final String PRODUCT_NAME_G25B = "G25B";
    public static final String PRODUCT_NAME_R10 = "R10";
    public static final String PRODUCT_NAME_R11 = "R11";
    public static final String PRODUCT_NAME_G26 = "G26";

    public static final String ISP_VERSION_G25A = "B007";
    public static final String ISP_VERSION_G25B_G26 = "C002";


}
