/*
 * Checks the theme's resources and lookups: the country price tables keyed by locale code, the
 * price parser on bad input, the colour setting stored through a content URI, date formatting with
 * the app's weekday names, and which components the manifest exports.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.AddChinaCityActivity;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.AddCityActivity;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.util.PopularcityActivity;

@RunWith(RobolectricTestRunner.class)
public class ThemeResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void priceTablesAreKeyedAsTheLocaleCode() {
        // With SIM country GB and locale UK, the key is the lowercase language and country joined
        // by an underscore, "en_gb". That key gives 90 in the normal table, less than 90 in the
        // discount table and 89 in the dead table, and the normal table also has an "others"
        // entry.
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimCountryIso("GB");
        Locale.setDefault(Locale.UK);
        String key = CountryUtils.getLocaleCode(context);
        assertEquals("en_gb", key);
        HashMap prices = CountryUtils.loadCountryPrices(context, false);
        HashMap discount = CountryUtils.loadCountryPrices(context, true);
        HashMap dead = CountryUtils.loadDeadCountryPrices(context, false);
        assertEquals(90, prices.get(key));
        assertTrue((Integer) discount.get(key) < (Integer) prices.get(key));
        assertTrue(prices.containsKey("others"));
        assertEquals(89, dead.get(key));
    }

    @Test
    public void localeCodeFallsBackToTheDefaultLocaleWithoutSim() {
        // With no SIM country set, both codes come from the default locale: Germany gives "de_de"
        // and the country code "de".
        Locale.setDefault(Locale.GERMANY);
        assertEquals("de_de", CountryUtils.getLocaleCode(context));
        assertEquals("de", CountryUtils.getSimCountryCode(context));
    }

    @Test
    public void priceParserStopsFalseWithoutClosingCountries() throws Exception {
        XmlPullParser broken = org.xmlpull.v1.XmlPullParserFactory.newInstance().newPullParser();
        // A non-numeric price makes the parser return false, and so does a null parser. In both
        // cases the map is left empty, so no partial table is kept.
        broken.setInput(new java.io.StringReader("<countries><country language=\"en_us\" price=\"x\"/></countries>"));
        HashMap map = new HashMap();
        assertFalse(PriceXmlParser.parsePriceXml(broken, map));
        assertFalse(PriceXmlParser.parsePriceXml(null, map));
        assertTrue(map.isEmpty());
    }

    @Test
    public void colourIsSavedAndReadThroughTheContentUri() {
        // Reads "0" before anything has been saved, then reads back the exact string that was
        // saved.
        assertEquals("0", ThemeSettingProvider.loadColor(context));
        ThemeSettingProvider.saveColor(context, "16711680");
        assertEquals("16711680", ThemeSettingProvider.loadColor(context));
    }

    @Test
    public void dateFormatUsesTheAppWeekdayNames() {
        // The month argument counts from zero, so 2 is March, and the time is 00:07:09. With hh,
        // hour 0 prints as 12 with AM. With kk it prints as 00. Inside quotes, a doubled quote
        // gives a single apostrophe.
        GregorianCalendar date = new GregorianCalendar(2013, 2, 5, 0, 7, 9);
        assertEquals("Tuesday, 05.03.13 12:07:09 AM",
                LocalizedDateFormat.format("EEEE, dd.MM.yy hh:mm:ss a", date.getTime(), context).toString());
        assertEquals("Tue 2013 00 o'clock",
                LocalizedDateFormat.format("EEE yyyy kk 'o''clock'", date.getTime(), context).toString());
    }

    @Test
    public void theHostCanReachThePurchaseScreenCityPickersAndWeatherSettingsOnly() throws Exception {
        // Reads the exported flag from the manifest. The purchase screen, both city pickers and
        // the weather provider must be reachable from other apps, while the popular-city list must
        // not.
        PackageManager manager = context.getPackageManager();
        for (Class<?> entry : new Class<?>[] { DialogActivity.class, AddCityActivity.class, AddChinaCityActivity.class }) {
            assertTrue(entry.getName(), manager.getActivityInfo(new ComponentName(context, entry), 0).exported);
        }
        assertTrue(manager.getProviderInfo(new ComponentName(context, MyProvider.class), 0).exported);
        assertFalse(manager.getActivityInfo(new ComponentName(context, PopularcityActivity.class), 0).exported);
    }
}
