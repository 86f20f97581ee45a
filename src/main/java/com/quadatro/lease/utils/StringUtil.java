/*
 * Null-safe string helpers for emptiness checks, defaults, masking and bank card grouping. Several
 * names are aliases that delegate to one method.
 */
package com.quadatro.lease.utils;

import android.text.TextUtils;

/**
 * 字符串工具。nullToEmpty、safeString、emptyIfNull、toDisplayText 都把 null 变成 ""；
 * orDefault、defaultIfEmpty 在为空时给默认值
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        // TextUtils.isEmpty counts null and zero length as empty, but not whitespace.
        return TextUtils.isEmpty(s);
    }

    /**
     * 只有空白字符也算空
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String safeString(String s) {
        return nullToEmpty(s);
    }

    public static String emptyIfNull(String s) {
        return nullToEmpty(s);
    }

    public static String toDisplayText(String s) {
        return nullToEmpty(s);
    }

    public static String defaultIfEmpty(String s, String defaultValue) {
        // Uses isEmpty, so a whitespace-only string is kept instead of the default.
        return isEmpty(s) ? defaultValue : s;
    }

    public static String orDefault(String s, String defaultValue) {
        return defaultIfEmpty(s, defaultValue);
    }

    /**
     * 打码：11 位及以上（手机号、身份证号）留前 3 后 4，姓名等短文本留首尾各一个字，两个字的只留姓
     */
    public static String mask(String s) {
        if (isEmpty(s)) {
            return "";
        }
        int length = s.length();
        // 13812345678 keeps 3 and 4 characters and becomes 138****5678. Three characters keep one
        // at each end, two become the first plus one star, and a single character is returned
        // unchanged.
        int head = length >= 11 ? 3 : 1;
        int tail = length >= 11 ? 4 : (length > 2 ? 1 : 0);
        StringBuilder builder = new StringBuilder(s.substring(0, head));
        for (int i = head; i < length - tail; i++) {
            builder.append('*');
        }
        return builder.append(s.substring(length - tail)).toString();
    }

    /**
     * 银行卡号每 4 位加一个空格
     */
    public static String formatBankCardNo(String cardNo) {
        // Existing spaces are removed first, so an already grouped number is regrouped rather than
        // spaced twice. null gives an empty string.
        String digits = nullToEmpty(cardNo).replace(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before indexes 4, 8, 12 and so on, so 16 digits give four groups with
            // no trailing space.
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }
}
