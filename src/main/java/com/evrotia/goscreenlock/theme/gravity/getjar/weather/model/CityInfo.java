/*
 * A mutable holder of a city's id, name, state, country, zip code, language and optional display
 * title. It is built either from constructor arguments or from a server JSON object.
 * getDisplayName prefers the title; otherwise it joins the name parts.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.model;

import org.json.JSONObject;

/**
 * A city as the weather server and the pickers know it.
 */
public class CityInfo {
	private String cityId;
	private String cityName;
	private String stateName;
	private String countryName;
	private String zipCode;
	private String language;
	/**
	 * No setter. It is set only by the six-argument constructor, and fromServer passes null.
	 */
	private String title;

	public CityInfo() {
	}

	public CityInfo(String id, String cityName, String state, String country, String lc, String title) {
		this.cityId = id;
		this.cityName = cityName;
		this.stateName = state;
		this.countryName = country;
		this.language = lc;
		this.title = title;
	}

	/** A city as the weather server sends it: id, name, state, country. */
	public static CityInfo fromServer(JSONObject city, String language) {
		// optString gives "" for a missing key, so a city with no state gets an empty state rather
		// than null. The language comes from the caller, not the JSON.
		return new CityInfo(city.optString("id"), city.optString("name"), city.optString("state"),
				city.optString("country"), language, null);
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

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * The title given at construction, else "City, State, (Country)" from the parts that are set.
	 */
	public String getDisplayName() {
		if (title != null) {
			return title;
		}
		// Example: name "Paris", state "" and country "France" give "Paris, (France)". A null name
		// starts from "", giving ", Ohio" when only the state is "Ohio".
		StringBuilder name = new StringBuilder(cityName == null ? "" : cityName);
		if (stateName != null && stateName.length() > 0) {
			name.append(", ").append(stateName);
		}
		if (countryName != null && countryName.length() > 0) {
			name.append(", (").append(countryName).append(")");
		}
		return name.toString();
	}
}
