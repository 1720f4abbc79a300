/*
 * Persisted city row for greenDAO. Six fields are stored as columns, and three are @Transient
 * display values that callers fill in after loading. Instances are also Serializable, so they can
 * be passed whole between components.
 */
package com.ly.ygtq.entity.city;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * 我的城市. One saved city (table MY_CITY_ENTITY, see MyCityEntityDao). time orders the list: 0 for
 * a located city, otherwise the time it was added. The three weather fields are not stored; city
 * management fills them from the weather reply.
 */
@Entity
public class MyCityEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id stays null until the row is inserted, and autoincrement then assigns it. A non-null id
     * refers to an existing row.
     */
    @Id(autoincrement = true)
    private Long id;
    private String area_id;
    private String area_code;
    private String district;
    private String city;
    /**
     * The no-arg constructor leaves time at 0, which is the value the list ordering gives a
     * located city.
     */
    private long time;

    @Transient
    private String day_weather_code;
    @Transient
    private String day_air_temperature;
    @Transient
    private String night_air_temperature;

    public MyCityEntity(Long id, String area_id, String area_code, String district, String city,
                        long time) {
        this.id = id;
        this.area_id = area_id;
        this.area_code = area_code;
        this.district = district;
        this.city = city;
        this.time = time;
    }

    public MyCityEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDay_weather_code() {
        return day_weather_code;
    }

    public void setDay_weather_code(String day_weather_code) {
        this.day_weather_code = day_weather_code;
    }

    public String getDay_air_temperature() {
        return day_air_temperature;
    }

    public void setDay_air_temperature(String day_air_temperature) {
        this.day_air_temperature = day_air_temperature;
    }

    public String getNight_air_temperature() {
        return night_air_temperature;
    }

    public void setNight_air_temperature(String night_air_temperature) {
        this.night_air_temperature = night_air_temperature;
    }
}
