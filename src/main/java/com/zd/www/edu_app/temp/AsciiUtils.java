/*
 * Converts text to a string of two-digit uppercase hex codes and back again.
 */
package com.zd.www.edu_app.temp;

/**
 * ASCII 码与字符串互转，码值写成两位十六进制，与 SerialPortConst 的指令相同（"01" 即 "3031"）
 */
public class AsciiUtils {

    public static String stringToAscii(String value) {
        StringBuilder builder = new StringBuilder();
        for (char c : value.toCharArray()) {
            // Each char becomes "%02X"; for example, 'A' becomes "41". Only chars up to 0xFF fit
            // in two digits, which is the width asciiToString reads.
            builder.append(String.format("%02X", (int) c));
        }
        return builder.toString();
    }

    /**
     * Reads the text two hex digits at a time; blanks between codes are skipped.
     */
    public static String asciiToString(String value) {
        String hex = value.replace(" ", "");
        StringBuilder builder = new StringBuilder();
        // Stops when fewer than two digits remain, so a trailing odd digit is dropped. A non-hex
        // pair makes parseInt throw NumberFormatException. For example, "41 42" gives "AB".
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            builder.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return builder.toString();
    }
}
