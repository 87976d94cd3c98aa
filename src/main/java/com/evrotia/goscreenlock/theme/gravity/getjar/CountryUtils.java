/*
 * Derives a language-and-country code and a bare country code, trying the SIM first and falling
 * back to the default Locale, and loads per-country price tables from four XML resources through
 * PriceXmlParser. The SIM lookup swallows any Throwable, so a missing telephony service or an
 * error there falls through to the Locale. Both price loaders return a non-null map that is empty
 * when the resource can't be read, and possibly partial when parsing fails partway, so callers
 * need no null check.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

/**
 * 提供获取当前国家，读取国家价格的工具类
 */
public final class CountryUtils {

    /**
     * 获取本地语言国家代码，如：en_us，zh_tw等等
     *
     * @param context 上下文
     * @return 优先使用手机sim卡的国家代码，取不到则使用默认国家，
     * 拼接成"language_country"形式返回；都取不到返回"error"。
     */
    public static String getLocaleCode(Context context) {
        String countryCode = null;
        // 如果sim卡ok的情况下取得国家代码
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                countryCode = tm.getSimCountryIso(); // 获取国家代码
                // Only a non-empty SIM country is combined with the default language; for example
                // language "EN" and SIM "US" give "en_us".
                if (countryCode != null && !countryCode.equals("")) {
                    String language = Locale.getDefault().getLanguage(); // 获取默认语言
                    language = language.toLowerCase();
                    countryCode = String.format("%s_%s", language, countryCode.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }

        // 如果sim卡取不到，则采用原来方法取
        if (countryCode == null || countryCode.equals("")) {
            String language = Locale.getDefault().getLanguage().toLowerCase();
            String country = Locale.getDefault().getCountry().toLowerCase();
            countryCode = String.format("%s_%s", language, country);
        }

        if (null == countryCode) {
            countryCode = "error";
        }
        return countryCode;
    }

    /**
     * 获取sim卡国家代码
     *
     * @param context 上下文
     * @return sim卡的国家代码，sim卡拿不到则使用默认国家代码，都拿不到返回"error"
     */
    public static String getSimCountryCode(Context context) {
        // The SIM value is returned exactly as received, without lowercasing; only the Locale
        // fallback is lowercased.
        String countryCode = null;
        // 如果sim卡ok的情况下取得国家代码
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                countryCode = tm.getSimCountryIso(); // 获取国家代码
            }
        } catch (Throwable e) {
        }

        // 如果sim卡取不到，则采用原来方法取
        if (countryCode == null || countryCode.equals("")) {
            // A default Locale with no country yields an empty string here.
            countryCode = Locale.getDefault().getCountry().toLowerCase();
        }

        if (null == countryCode) {
            countryCode = "error";
        }

        return countryCode;
    }

    /**
     * 根据传进来的参数，取得countries 或 discount_countries的xml并解析，返回该样式的国家价格表
     *
     * @param context    上下文
     * @param iDiscount 是否获取折扣数据
     * @return 解析获得的国家价格表
     */
    public static HashMap loadCountryPrices(Context context, boolean iDiscount) {
        // Raw map whose keys are the "language" attribute strings and whose values are boxed
        // Integer prices.
        HashMap prices = new HashMap();
        try {
            XmlResourceParser xml = null;
            // The flag selects the discount resource instead of the regular one.
            if (iDiscount) {
                xml = context.getResources().getXml(R.xml.discount_countries);
            } else {
                xml = context.getResources().getXml(R.xml.countries);
            }

            if (xml != null) {
                PriceXmlParser pxp = new PriceXmlParser();
                // Fills prices in place. false means the closing countries tag was not reached or
                // an entry failed, and the map keeps the entries put before that point.
                boolean b = pxp.parsePriceXml(xml, prices); // 解析xml，获取prices
                if (!b) {
                    Log.e(
                            "TEST",
                            "parse theme price fault-----");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return prices;
    }

    /**
     * 根据传进来的参数，取得countries_deadprice 或 discount_countries_deadprice的xml并解析，返回该样式的国家价格表
     *
     * @param context    上下文
     * @param iDiscount 是否获取折扣数据
     * @return 解析获得的国家价格表
     */
    public static HashMap loadDeadCountryPrices(Context context, boolean iDiscount) {
        // Works like loadCountryPrices but reads the dead-price resources, and logs a parse
        // failure under a different tag.
        HashMap prices = new HashMap();
        try {
            XmlResourceParser xml = null;
            if (iDiscount) {
                xml = context.getResources().getXml(R.xml.discount_countries_deadprice);
            } else {
                xml = context.getResources().getXml(R.xml.countries_deadprice);
            }

            if (xml != null) {
                PriceXmlParser pxp = new PriceXmlParser();
                boolean b = pxp.parsePriceXml(xml, prices); // 解析xml，获取prices
                if (!b) {
                    Log.e(
                            "llx",
                            "parse theme price fault-----");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return prices;
    }
}
