/*
 * Describes one administrative area: its codes and its names at district, city and province level,
 * with each name paired with a _py spelling. Every field, including the codes, is a String, so
 * values keep exactly the text they were given and compare as strings.
 */
package com.ly.ygtq.entity.city;

public class CityEntity {

    /**
     * area_code : 110114
     * area_id : 283
     * district_py : chang ping qu
     * district : 昌平区
     * city_py : bei jing shi
     * city : 北京市
     * province_py : bei jing shi
     * province : 北京市
     */

    private String area_code;
    private String area_id;
    private String district_py;
    private String district;
    private String city_py;
    private String city;
    private String province_py;
    private String province;

    /**
     * Arguments follow field order: area_code and area_id first, then district, city and province,
     * each with its _py value before its name. All are String, so swapping two arguments still
     * compiles.
     */
    public CityEntity(String area_code, String area_id, String district_py, String district, String city_py, String city, String province_py, String province) {
        this.area_code = area_code;
        this.area_id = area_id;
        this.district_py = district_py;
        this.district = district;
        this.city_py = city_py;
        this.city = city;
        this.province_py = province_py;
        this.province = province;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public CityEntity() {
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    /**
     * area_id has the same String type as the area_id that RequestMyCity carries.
     */
    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getDistrict_py() {
        return district_py;
    }

    public void setDistrict_py(String district_py) {
        this.district_py = district_py;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity_py() {
        return city_py;
    }

    public void setCity_py(String city_py) {
        this.city_py = city_py;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince_py() {
        return province_py;
    }

    public void setProvince_py(String province_py) {
        this.province_py = province_py;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
