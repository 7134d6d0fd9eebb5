package com.peltebex.luckycat.common.bean.temp;

/** Cloud-control values the app keeps: server time, position cache time and the net position. */
public class AppConfig {
    private String urlTime;
    private String cacheTime;
    private String provinceId;
    private String province;
    private String city;
    private String country;

    public String getUrlTime() {
        return urlTime;
    }

    public void setUrlTime(String urlTime) {
        this.urlTime = urlTime;
    }

    public String getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
