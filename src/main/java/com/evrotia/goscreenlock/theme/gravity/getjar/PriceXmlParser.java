/*
 * Fills a caller-supplied map from country elements, keyed by their language attribute, with the
 * price attribute parsed as an int, and stops at the closing countries tag. It returns true only
 * when that tag is reached; a null parser, a document that ends without the tag, or a bad price
 * gives false. On failure the map keeps every entry already put.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.util.Log;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析树状xml
 */
public final class PriceXmlParser {

    /**
     * 功     能：解析国家价格
     * 入口参数：parser:目标文件pax
     * 出口参数：prices:解析结果
     *
     * @param parser XmlPullParser
     * @param prices HashMap
     * @return 读到countries结束标签时返回true
     */
    public static boolean parsePriceXml(XmlPullParser parser, HashMap prices) {
        boolean result = false;

        if (parser == null) {
            Log.i("praseXml",
                    "ThemeInfoPraser.praseXml xmlPullParser == null || bean == null");
            result = false;
        } else {
            try {
                while (parser.next() != XmlPullParser.END_DOCUMENT) {// 解析xml文档，到结束标签退出
                    String tag = parser.getName();
                    int type = parser.getEventType();
                    if (tag == null) {

                    } else if (tag.equals("country") && type == XmlPullParser.START_TAG) {// 解析country标签，并保存到prices
                        // A missing language attribute stores a null key, which HashMap accepts; a
                        // repeated language overwrites the earlier price.
                        String key = parser.getAttributeValue(null, "language");
                        // A missing or non-numeric price throws NumberFormatException, which is
                        // caught below and turns the result to false.
                        int value = Integer.parseInt(parser.getAttributeValue(null, "price"));
                        prices.put(key, value);
                    } else if (tag.equals("countries") && type == XmlPullParser.END_TAG) {// 到countries结束标签，跳出循环
                        result = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }
}
