/*
 * Holds one city's weather reading as plain fields with getters and setters and no checks;
 * WeatherQueryCallback fills one from a finished query and sends it to the updater's handler.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

/**
 * 
 * <br>类描述:天气数据
 * 
 */
public final class WeatherData {

    private String cityId; // 城市ID
    private String cityName; // 城市名称
    /**
     * Passed through unchanged from the query's weather object.
     */
    private int weatherType; // 天气类型
    /**
     * The temperatures stay 0 until set, because float fields default to zero.
     */
    private float currentTemp; // 当前温度
    private float highTemp; // 高温
    private float lowTemp; // 低温
    /**
     * Set from System.currentTimeMillis when the reading is built.
     */
    private long buildTime; // 生成数据的时间(毫秒)

    public long getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public float getCurrentTemp() {
        return currentTemp;
    }

    public void setCurrentTemp(float currentTemp) {
        this.currentTemp = currentTemp;
    }

    public float getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(float highTemp) {
        this.highTemp = highTemp;
    }

    public float getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(float lowTemp) {
        this.lowTemp = lowTemp;
    }

    /**
     * The output uses the labels WeatherDataBean and m-prefixed field names rather than this
     * class's names, so log searches must look for those labels.
     */
    @Override
    public String toString() {
        return "WeatherDataBean [mCityId=" + cityId + ", mCityName=" + cityName + ", mWeatherType="
                + weatherType + ", mWeatherCurrT=" + currentTemp + ", mWeatherHighT=" + highTemp
                + ", mWeatherLowT=" + lowTemp
                + ", mBuildTime=" + buildTime + "]";
    }
}
