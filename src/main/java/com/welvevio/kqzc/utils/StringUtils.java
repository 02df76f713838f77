/*
 * Format checks for phone numbers and amounts, time and URL text helpers, and in-place sorts of
 * nearby points and cloud search results.
 */
package com.welvevio.kqzc.utils;

import com.amap.api.services.cloud.CloudItem;
import com.welvevio.kqzc.bean.NearPoiBean;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class StringUtils {

    /** 11 digits starting with 1. */
    public static boolean isPhoneNum(String text) {
        // matches needs the whole string to fit, so "+86" prefixes, spaces or dashes fail.
        return text != null && text.matches("1\\d{10}");
    }

    /** A positive amount with at most two decimals. */
    public static boolean isMoneyNum(String text) {
        // "0.5" and "12" pass; ".5", "1.", "1.234" fail the pattern; "0" and "0.00" pass it but
        // fail the > 0 check.
        return text != null && text.matches("\\d+(\\.\\d{1,2})?") && Double.parseDouble(text) > 0;
    }

    /** time in milliseconds as yyyy-MM-dd HH:mm:ss. */
    public static String getTimeStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /** The last path segment of a URL, without its query. */
    public static String getFileName(String url) {
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Sorts by longitude, west to east; a null list stays null. */
    public static List<NearPoiBean> sortLongitudeMethod(List<NearPoiBean> pois) {
        if (pois != null) {
            // Sorts the given list in place and returns that same list; Collections.sort is
            // stable, so equal keys keep their order.
            Collections.sort(pois, new Comparator<NearPoiBean>() {
                @Override
                public int compare(NearPoiBean a, NearPoiBean b) {
                    // A missing lng sorts as 0.
                    return Double.compare(a.lng == null ? 0 : a.lng, b.lng == null ? 0 : b.lng);
                }
            });
        }
        return pois;
    }

    /** Sorts by distance, nearest first; a null list stays null. */
    public static List<CloudItem> sortIntMethod(List<CloudItem> items) {
        if (items != null) {
            Collections.sort(items, new Comparator<CloudItem>() {
                @Override
                public int compare(CloudItem a, CloudItem b) {
                    // getDistance is compared as an int, so equal distances keep their order.
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        return items;
    }
}
