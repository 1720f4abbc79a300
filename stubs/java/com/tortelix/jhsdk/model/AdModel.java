// Stand-in for the ad aggregator SDK (not served here): one ad request as an adapter sees it (position key, count, template size).
package com.tortelix.jhsdk.model;

public class AdModel {

    private final String keySuffix;
    private final int count;

    /**
     * The key the app requested under is both the key suffix (the adapters look up their context
     * by it) and the platform's position id; there is no platform app id here.
     */
    public AdModel(String key, int count) {
        this.keySuffix = key;
        this.count = count;
    }

    public String getKeySuffix() {
        return keySuffix;
    }

    public int getCount() {
        return count;
    }

    public String getUnion_app_id() {
        return "";
    }

    public String getCurrentKey() {
        return keySuffix;
    }

    public int getT() {
        return 0;
    }

    public int getW() {
        return 0;
    }

    public int getH() {
        return 0;
    }
}
