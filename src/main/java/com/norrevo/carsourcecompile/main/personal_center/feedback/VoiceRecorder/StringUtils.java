/*
 * Joins an array of strings in order with no separator.
 */
package com.norrevo.carsourcecompile.main.personal_center.feedback.VoiceRecorder;

/**
 * 字符串工具
 */
public class StringUtils {

    public static String concat(String[] parts) {
        StringBuilder builder = new StringBuilder();
        // A null element is appended as "null"; an empty array gives "".
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
