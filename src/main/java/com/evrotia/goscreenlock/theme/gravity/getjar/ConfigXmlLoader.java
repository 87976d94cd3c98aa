/*
 * Reads two bundled XML resources and copies their values into static fields of PayConfig: app ids
 * and tokens for three providers, integer prices, a security key, a discount flag and a log flag.
 * Both loaders walk the pull parser one event at a time, match element names, and read each value
 * with nextText. Price text goes through savePrice, which parses it and routes the number to the
 * matching field. Nothing is returned, so callers see results only through PayConfig and must run
 * these loaders before reading those fields; a parse error stops the walk and keeps whatever was
 * assigned before it.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 处理config.xml,properties.xml的读取工具类
 */
public final class ConfigXmlLoader {

    public static void loadConfigXml(Context context) {
        XmlResourceParser xp = context.getResources().getXml(R.xml.config);
        if (xp == null) {
            Log.i("TEST", "config.xml文件获取失败！！！");
        } else {
            try {
                // A matched element is read with nextText, which leaves the parser on that
                // element's end tag, so the following next call moves past it and the value is not
                // read twice.
                while (xp.next() != XmlPullParser.END_DOCUMENT) {
                    String nodeName = xp.getName();
                    // Text and document-level events have no name and are skipped here.
                    if (nodeName == null) {

                    } else if (nodeName.equals("appid_sponsorpay")) {
                        PayConfig.sponsorPayAppId = xp.nextText();
                    } else if (nodeName.equals("token_sponsorpay")) {
                        PayConfig.sponsorPayToken = xp.nextText();
                    } else if (nodeName.equals("appid_tapjoy")) {
                        PayConfig.tapjoyAppId = xp.nextText();
                    } else if (nodeName.equals("token_tapjoy")) {
                        PayConfig.tapjoyToken = xp.nextText();
                    } else if (nodeName.equals("appid_getjar")) {
                        PayConfig.getJarAppId = xp.nextText();
                    } else if (nodeName.equals("token_getjar")) {
                        PayConfig.getJarToken = xp.nextText();
                    } else if (nodeName.equals("price_getjar")) {
                        String str = xp.nextText();
                        savePrice("price_getjar", str);
                    } else if (nodeName.equals("price_sponsorpay")) {
                        String str = xp.nextText();
                        savePrice("price_sponsorpay", str);
                    } else if (nodeName.equals("price_tapjoy")) {
                        String str = xp.nextText();
                        savePrice("price_tapjoy", str);
                    } else if (nodeName.equals("security_key")) {
                        // Only the security key is trimmed; the other values keep any whitespace
                        // that surrounds them in the XML text.
                        PayConfig.securityKey = xp.nextText().trim();
                    } else if (nodeName.equals("discount")) {
                        String str = xp.nextText();
                        // Only text that is exactly "true" gives true; "True" or " true" both give
                        // false.
                        PayConfig.isDiscount = "true".equals(str);
                        Log.i("TEST", "PayId.sIsDiscount  " + PayConfig.isDiscount);
                    }
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A blank or non-numeric string makes parseInt throw, and the catch leaves that price field at
     * its previous value; for example "15" stores 15 but "15 " stores nothing. An unknown payId
     * parses but assigns nothing.
     */
    private static void savePrice(String payId, String strPrice) {
        try {
            int price = Integer.parseInt(strPrice);
            if (payId.equals("price_getjar")) {
                PayConfig.getJarPrice = price;
            } else if (payId.equals("price_sponsorpay")) {
                PayConfig.sponsorPayPrice = price;
            } else if (payId.equals("price_tapjoy")) {
                PayConfig.tapjoyPrice = price;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same event walk as loadConfigXml, but only the "log" element is recognised and
     * every other element is ignored.
     */
    public static void loadPropertiesXml(Context context) {
        XmlResourceParser xp = context.getResources().getXml(R.xml.properties);
        if (xp == null) {
            Log.i("TEST", "properties.xml文件获取失败！！！");
        } else {
            try {
                while (xp.next() != XmlPullParser.END_DOCUMENT) {
                    String nodeName = xp.getName();
                    if (nodeName == null) {

                    } else if (nodeName.equals("log")) {
                        String str = xp.nextText();
                        // Logging is enabled only when the text is exactly "true"; any other
                        // value, including an empty element, turns it off.
                        PayConfig.isLogEnabled = "true".equals(str);
                    }
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
