/* Stand-in for the AMap search SDK's SuggestionCity: another city holding matches, with their count. */
package com.amap.api.services.core;

public class SuggestionCity {
    private final String cityName;
    private final String adCode;
    private final int suggestionNum;

    public SuggestionCity(String cityName, String adCode, int suggestionNum) {
        this.cityName = cityName;
        this.adCode = adCode;
        this.suggestionNum = suggestionNum;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    public int getSuggestionNum() {
        return suggestionNum;
    }
}
