package com.selvovel.glxss.common.utils;

/**
 * 数字转换工具类
 */
public class MathUtils {
    /**
     * 将十进制数转为二进制字符串
     *
     * @param num 十进制数
     * @return 二进制数字符串
     */
    public static String decimalToBinaryString(int num) {
        // Negative inputs give the two's-complement form, e.g. -1 gives 32 ones.
        return Integer.toBinaryString(num);
    }

    /**
     * 将十进制数转为八进制字符串
     *
     * @param num 十进制数
     * @return 八进制数字符串
     */
    public static String decimalToOctalString(int num) {
        return Integer.toOctalString(num);
    }

    /**
     * 将十进制数转为十六进制字符串
     *
     * @param num 十进制数
     * @return 十六进制数字符串
     */
    public static String decimalToHexString(int num) {
        return Integer.toHexString(num);
    }

    /**
     * 将二进制字符串转为十进制数
     *
     * @param num 二进制字符串
     * @return 十进制数
     */
    public static int binaryToDecimal(String num) {
        // Throws NumberFormatException on bad digits or values outside int range, and unboxes the
        // returned Integer.
        return Integer.valueOf(num, 2);
    }

    /**
     * 将八进制字符串转为十进制数
     *
     * @param num 八进制字符串
     * @return 十进制数
     */
    public static int octalToDecimal(String num) {
        return Integer.valueOf(num, 8);
    }

    /**
     * 将十六进制字符串转为十进制数
     *
     * @param num 十六进制字符串
     * @return 十进制数
     */
    public static int hexToDecimal(String num) {
        return Integer.valueOf(num, 16);
    }

    /**
     * 将二进制数转为八进制字符串
     *
     * @param num 二进制字符串
     * @return 八进制数字符串
     */
    public static String binaryToOctalString(String num) {
        // Goes through int, so input is limited to int range and a leading minus sign is kept.
        return decimalToOctalString(binaryToDecimal(num));
    }

    /**
     * 将二进制字符串转为十六进制字符串
     *
     * @param num 二进制字符串
     * @return 十六进制字符串
     */
    public static String binaryToHexString(String num) {
        return decimalToHexString(binaryToDecimal(num));
    }

    /**
     * 将八进制字符串转为二进制字符串
     *
     * @param num 八进制字符串
     * @return 二进制字符串
     */
    public static String octalToBinaryString(String num) {
        return decimalToBinaryString(octalToDecimal(num));
    }

    /**
     * 将八进制字符串转为十六进制字符串
     *
     * @param num 八进制字符串
     * @return 十六进制字符串
     */
    public static String octalToHexString(String num) {
        return decimalToHexString(octalToDecimal(num));
    }

    /**
     * 将十六进制字符串转为八进制字符串
     *
     * @param num 十六进制字符串
     * @return 八进制字符串
     */
    public static String hexToOctalString(String num) {
        return decimalToOctalString(hexToDecimal(num));
    }

    /**
     * 将十六进制字符串转为二进制字符串
     *
     * @param num 十六进制字符串
     * @return 二进制字符串
     */
    public static String hexToBinaryString(String num) {
        return decimalToBinaryString(hexToDecimal(num));
    }

    /**
     * 根据坐标计算距离
     *
     * @param x0 坐标0的x值
     * @param y0 坐标0的y值
     * @param x1 坐标1的x值
     * @param y1 坐标1的y值
     * @return 两点间的距离
     */
    public static double getDistance(double x0, double y0, double x1, double y1) {
        return Math.sqrt(Math.pow((x1 - x0), 2) + Math.pow((y1 - y0), 2));
    }

    /**
     * 字节数组转十六进制字符串
     *
     * @param a 字节数组
     * @return 十六进制字符串
     */
    public static final StringBuilder byte2hex(byte[] a) {
        // Each byte adds two characters, so the capacity given here is only half the final length.
        StringBuilder sb = new StringBuilder(a.length);
        String sTemp = null;
        for (byte b : a) {
            // "%02X " adds a space that trim removes, so the output has no separators: {0x0A,
            // 0xFF} gives "0AFF".
            sTemp = String.format("%02X ", b);
            sb.append(sTemp.trim());
        }
        return sb;
    }

    /**
     * 将16进制的字符串转回字节数组
     *
     * @param hex - 16进制字符串,由 0~9 和 A~F 组成
     * @return 字节数组
     * @throws IllegalArgumentException if 当输入的字符串
     *                                  <br>1. 存在非此类型字符,则抛出异常
     *                                  <br>2. 字符串长度, %2 != 0
     */
    public static final byte[] hex2byte(String hex) throws IllegalArgumentException {
        // Odd lengths are rejected before any parsing; a null hex throws NullPointerException.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] arr = hex.toCharArray();
        byte[] b = new byte[hex.length() / 2];
        // i advances twice per pass, once inside the body and once in the header, so each pass
        // consumes one character pair.
        for (int i = 0, j = 0, l = hex.length(); i < l; i++, j++) {
            String swap = "" + arr[i++] + arr[i];
            // Bad digits throw NumberFormatException; the mask keeps the 0..255 value that becomes
            // a signed byte.
            int byteint = Integer.parseInt(swap, 16) & 0xFF;
            b[j] = Integer.valueOf(byteint).byteValue();
        }
        return b;
    }

    /**
     * 字符串转对应十进制的 ASCII 码
     */
    public static String stringToASCII(String str) {
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            // Codes are joined with no separator, so "AB" gives "6566" and the result cannot be
            // split back reliably.
            result += (int) str.charAt(i);
        }
        return result;
    }

    /**
     * 十进制 ASCII 转对应的字符
     */
    public static String asciiToString(int value) {
        return Character.toString((char) value);
    }


    /**
     * 整型 为4字节byte[] 低字节在前
     */
    public static byte[] intToBytesLow(int n) {
        // Little-endian: 0x01020304 gives {04, 03, 02, 01}.
        byte[] b = new byte[4];
        b[3] = (byte) (n >> 24 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        b[0] = (byte) (n & 0xff);
        return b;
    }

    /**
     * 4字节byte[] 转 整型 低字节在前
     */
    public static int bytesToIntLow(byte[] b, int off) {
        // Needs four bytes starting at off; each byte is masked so sign extension cannot set the
        // high bits.
        return (b[off + 0] & 0xff) | (b[off + 1] & 0xff) << 8
                | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;

    }

    /**
     * 整型 为4字节byte[] 高字节在前
     */
    public static byte[] intToBytesHigh(int n) {
        // Big-endian: 0x01020304 gives {01, 02, 03, 04}.
        byte[] b = new byte[4];
        b[0] = (byte) (n >> 24 & 0xff);
        b[1] = (byte) (n >> 16 & 0xff);
        b[2] = (byte) (n >> 8 & 0xff);
        b[3] = (byte) (n & 0xff);
        return b;
    }

    /**
     * 4字节byte[] 转 整型 高字节在前
     */
    public static int bytesToIntHigh(byte[] b, int off) {
        return (b[off + 0] & 0xff) << 24 | (b[off + 1] & 0xff) << 16
                | (b[off + 2] & 0xff) << 8 | (b[off + 3] & 0xff);
    }

    /**
     * Rounds odd numbers up to the next even, so -3 becomes -2; Integer.MAX_VALUE overflows to
     * MIN_VALUE.
     */
    public static int ensureNumberIsEven(int num) {
        if (num % 2 != 0) {
            num += 1;
        }
        return num;
    }


    /**
     * Inclusive on both ends and indifferent to bound order: isBetween(5, 9, 1) is true.
     */
    public static boolean isBetween(int orig, int n1, int n2) {
        if (orig >= n1 && orig <= n2) {
            return true;
        } else if (orig >= n2 && orig <= n1) {
            return true;
        }
        return false;
    }


}
