package com.evrotia.goscreenlock.theme.gravity.getjar.weather.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city search at the weather server. Paging moves this same object to the next page, whose cities
 * the search task then appends, so the list holds every page fetched so far.
 */
public class CityQuery2 {
	public final String keyword;
	public final String language;
	private final List<CityInfo> cities = new ArrayList<CityInfo>();
	private int page = 1;
	private int pages = 1;
	private boolean appended;

	public CityQuery2(String keyword, String language) {
		this.keyword = keyword;
		this.language = language;
	}

	public List<CityInfo> getCities() {
		return cities;
	}

	public int getPage() {
		return page;
	}

	/** Called by the search task with the server's answer for the current page. */
	public void setResult(int page, int pages, List<CityInfo> found) {
		// Page numbers come from the server; the search task defaults both to 1.
		this.page = page;
		this.pages = pages;
		// The first result replaces the list; after nextPage() results are appended, e.g. page 2
		// follows page 1.
		if (!appended) {
			cities.clear();
		}
		cities.addAll(found);
	}

	public boolean hasNextPage() {
		return page < pages;
	}

	/** Moves to the next page; the next search of this query fetches it. */
	public void nextPage() {
		// On the last page nothing changes.
		if (hasNextPage()) {
			page++;
			// From here on every result is appended, never replacing.
			appended = true;
		}
	}

	/** A page before the listed ones; there is none, since paging appends every page to the list. */
	public CityQuery2 getPreviousPage() {
		return null;
	}

	/** An extra row shown above the cities; a keyword search has none. */
	public CityInfo getHeaderItem() {
		return null;
	}

	/** Whether this page came from paging an earlier result (the list keeps its position). */
	public boolean isAppended() {
		return appended;
	}
}
