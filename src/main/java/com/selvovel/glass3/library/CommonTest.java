/*
 * Standalone main that prints 49 (byte '1' widened to int), "20" (16 in octal), "5555" and "10"
 * (hex).
 */
package com.selvovel.glass3.library;

public class CommonTest {
    public static void main(String []argc) {

        byte temp = '1';

        System.out.println(temp);

        int temp2 = 16;

        System.out.println(Integer.toOctalString(temp2));

        int temp3 = 0b0101010101010101;
        System.out.println(Integer.toHexString(temp3));

        System.out.println(Integer.toHexString(temp2));
    }
}
