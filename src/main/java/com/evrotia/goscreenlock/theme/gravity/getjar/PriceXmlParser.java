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
     * 入口参数：paramXpp:目标文件pax
     * 出口参数：hashmap:解析结果
     *
     * @param paramXpp XmlPullParser
     * @param hashmap HashMap
     * @return 读到countries结束标签时返回true
     */
    public static boolean parsePriceXml(XmlPullParser paramXpp, HashMap hashmap) {
        boolean result = false;

        if (paramXpp == null) {
            Log.i("praseXml",
                    "ThemeInfoPraser.praseXml xmlPullParser == null || bean == null");
            result = false;
        } else {
            try {
                while (paramXpp.next() != XmlPullParser.END_DOCUMENT) {// 解析xml文档，到结束标签退出
                    String tag = paramXpp.getName();
                    int type = paramXpp.getEventType();
                    if (tag == null) {

                    } else if (tag.equals("country") && type == XmlPullParser.START_TAG) {// 解析country标签，并保存到hashmap
                        String key = paramXpp.getAttributeValue(null, "language");
                        int value = Integer.parseInt(paramXpp.getAttributeValue(null, "price"));
                        hashmap.put(key, value);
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
