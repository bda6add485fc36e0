package com.alleno.driver.TCPService;

import java.math.BigInteger;

/**
 * 报文字节与字符串之间的转换
 */
public class ConversionTools {

    /**
     * Two digits a byte, hex digits too ("001A" gives 00 1A); an odd length gets a "0" in front.
     */
    public static byte[] str2Bcd(String s) {
        if (s.length() % 2 != 0) {
            s = "0" + s;
        }
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * Two digits a byte, leading zeros kept.
     */
    public static String bcd2Str(byte[] bytes) {
        return toHexString(bytes);
    }

    /**
     * Four binary digits make one hex digit, leading zeros kept; a length that is not a multiple
     * of four gets zeros in front.
     */
    public static String binaryString2hexString(String bString) {
        while (bString.length() % 4 != 0) {
            bString = "0" + bString;
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bString.length(); i += 4) {
            hex.append(Integer.toHexString(Integer.parseInt(bString.substring(i, i + 4), 2)).toUpperCase());
        }
        return hex.toString();
    }

    public static byte[] hexString2Bytes(String hex) {
        return str2Bcd(hex);
    }

    /**
     * Two upper-case hex digits of the unsigned byte.
     */
    public static String toHexString(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(toHexString(b));
        }
        return s.toString();
    }

    /**
     * The bytes as an unsigned big-endian number, written in the given radix.
     */
    public static String binary(byte[] bytes, int radix) {
        return new BigInteger(1, bytes).toString(radix);
    }
}
