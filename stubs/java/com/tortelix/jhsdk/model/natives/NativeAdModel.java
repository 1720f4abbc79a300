// Stand-in for the ad aggregator SDK (not served here): one native ad; getOrigin() is the platform's own ad object (here a GDT NativeExpressADView stand-in).
package com.tortelix.jhsdk.model.natives;

import com.sogou.feedads.api.AdClient;
import com.tortelix.jhsdk.model.AdModel;

import java.util.List;

public class NativeAdModel {

    private AdModel adModel;
    private Object origin;
    private AdClient adClient;
    private String title;
    private String iconUrl;
    private String imageUrl;
    private String description;
    private List<String> multiPicUrls;
    private int adType;
    private boolean app;

    public NativeAdModel() {
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public Object getOrigin() {
        return origin;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public void setAdClient(AdClient adClient) {
        this.adClient = adClient;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMultiPicUrls(List<String> multiPicUrls) {
        this.multiPicUrls = multiPicUrls;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setApp(boolean app) {
        this.app = app;
    }
}
