// Stand-in for AMap location (not served here): one location fix (the district it falls in).
package com.amap.api.location;

public class AMapLocation {
    private final String adCode;
    private final String province;
    private final String city;
    private final String district;

    AMapLocation(String adCode, String province, String city, String district) {
        this.adCode = adCode;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCountry() {
        return "中国";
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
