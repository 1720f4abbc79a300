// Stand-in for the Sogou feed ad SDK (not served here): one feed ad (never produced: the stand-in has no ads).
package com.sogou.feedads.api;

public class AdData {

    private String title;
    private String[] imglist;
    private String client;

    public String getTitle() {
        return title;
    }

    public String[] getImglist() {
        return imglist;
    }

    public String getClient() {
        return client;
    }
}
