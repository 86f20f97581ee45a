/*
 * Validates mobile numbers against one precompiled pattern. null never matches.
 */
package com.quadatro.lease.utils;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号为 1 开头、第二位 3-9 的 11 位数字
 */
public class CheckUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Alias of isMobile, with identical results.
     */
    public static boolean isMobileNumber(String mobile) {
        return isMobile(mobile);
    }
}
