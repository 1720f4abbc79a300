/*
 * Formats values for display: coin balances as yuan, and phone numbers with the middle digits
 * hidden.
 */
package com.ly.ygtq.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatUtil {

    /**
     * 金币换算成元：10000 金币 = 1 元，保留两位小数（舍去），如 7350 → "0.73"
     */
    public static String coinToCash(int coin) {
        // DOWN truncates toward zero, so 9999 coins give "0.99"; toPlainString avoids exponent
        // notation.
        return BigDecimal.valueOf(coin).divide(BigDecimal.valueOf(10000), 2, RoundingMode.DOWN).toPlainString();
    }

    /**
     * 手机号中间四位打码，如 13812341234 → 138****1234；不足 11 位的原样返回
     */
    public static String mobilePrivacy(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // Strings longer than 11 characters keep everything from index 7 on.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
