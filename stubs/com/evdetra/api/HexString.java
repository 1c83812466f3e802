// Stands in for the missing part of the evdetra Bluetooth peripheral library: HexString.
package com.evdetra.api;

/**
 * <p>Title: HexString </p>
 * <p>Description: Conversions between bytes, hex text and strings</p>
 */

class HexString {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    // Two upper case hex digits per byte, no separators.
    static String bufferToHex(byte[] buf) {
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf)
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        return sb.toString();
    }

    // Throws NumberFormatException on an odd length or a non hex digit.
    static byte[] hexToBuffer(String hex) {
        if (hex.length() % 2 != 0)
            throw new NumberFormatException("Odd hex length: " + hex.length());
        byte[] buf = new byte[hex.length() / 2];
        for (int i = 0; i < buf.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0)
                throw new NumberFormatException("Bad hex: " + hex.substring(2 * i, 2 * i + 2));
            buf[i] = (byte) ((hi << 4) | lo);
        }
        return buf;
    }

    // Each char taken as one byte.
    static String stringToHex(String str) {
        byte[] buf = new byte[str.length()];
        for (int i = 0; i < buf.length; i++)
            buf[i] = (byte) str.charAt(i);
        return bufferToHex(buf);
    }

    // Inverse of bufferToHex: each byte becomes one char (0 to 255).
    static String hexToString(String hex) {
        byte[] buf = hexToBuffer(hex);
        char[] chars = new char[buf.length];
        for (int i = 0; i < buf.length; i++)
            chars[i] = (char) (buf[i] & 0xFF);
        return new String(chars);
    }
}
