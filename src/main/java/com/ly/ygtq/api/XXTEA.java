package com.ly.ygtq.api;

/**
 * XXTEA over the UTF-8 bytes, Base64 encoded (one line), by org.xxtea:xxtea-java.
 */
public class XXTEA {

    public static String encryptToBase64(String data, String key) {
        return org.xxtea.XXTEA.encryptToBase64String(data, key);
    }
}
