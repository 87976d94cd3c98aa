package com.evrotia.goscreenlock.theme.gravity.getjar.weather.search;

import android.content.Context;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.model.CityInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Looks cities up in the local list that ships with the app (assets/china_cities.csv: region,
 * city, id).
 */
public final class CitySearcher {
	private static final String CITY_LIST = "china_cities.csv";

	/** Fills the list with the cities whose name contains the keyword. */
	public static void searchByKeyword(Context context, String keyword, List list) {
		// A null keyword throws here. A keyword that is blank after trimming matches no city,
		// because find requires a non-empty keyword.
		find(context, keyword.trim().toLowerCase(), null, list);
	}

	/** Fills the list with the cities of a region. */
	public static void listCitiesIn(Context context, String region, List list) {
		find(context, null, region, list);
	}

	private static void find(Context context, String keyword, String region, List list) {
		// The list is cleared before reading. If reading fails, it holds only the cities matched
		// before the failure.
		list.clear();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CITY_LIST), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					String[] fields = line.split(",");
					// Lines starting with # and lines with fewer than three comma fields are
					// skipped. Extra fields beyond the third are ignored.
					if (line.startsWith("#") || fields.length < 3) {
						continue;
					}
					// A region, when given, takes precedence and must match exactly. Otherwise the
					// keyword is matched case-insensitively anywhere in the city name.
					boolean match = region != null ? fields[0].equals(region)
							: keyword.length() > 0 && fields[1].toLowerCase().contains(keyword);
					if (match) {
						// Arguments are id, city and region. The label is "city, region", for
						// example "Wuhan, Hubei".
						list.add(new CityInfo(fields[2], fields[1], fields[0], null, null, fields[1] + ", " + fields[0]));
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
