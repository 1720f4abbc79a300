/*
 * isClick returns true at most once per 400 ms; the timestamp is static, so all callers share one
 * window.
 */
package com.ly.ygtq.listener;

public abstract class NoDoubleOnClickListener {

    private static long clickTime;

    public static boolean isClick() {

        long currentTime = System.currentTimeMillis();
        if (currentTime - clickTime >= 400) {
            clickTime = currentTime;
            return true;
        } else {
            return false;
        }
    }
}
