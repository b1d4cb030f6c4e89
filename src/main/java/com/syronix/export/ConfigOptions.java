/*
 * Plain holder of string values the app hands to pages; every field is null until its setter runs,
 * and no setter checks or converts its value.
 */
package com.syronix.export;

/**
 * Common parameters that pages get from the app (location, app id, client type).
 */
public class ConfigOptions {
    /**
     * Latitude and longitude are kept as strings, so any number format is passed on as given.
     */
    private String latitude;
    private String longitude;
    /**
     * Province, city and district are separate fields, and nothing ties them to the coordinates.
     */
    private String province;
    private String city;
    private String district;
    private String appId;
    private String cliType;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCliType() {
        return cliType;
    }

    public void setCliType(String cliType) {
        this.cliType = cliType;
    }
}
