/*
 * Turns a byte count into short text with one decimal, using binary steps of 1024 per unit.
 */
package com.ralletor.commonlibrary.utils;

import java.util.Locale;

/**
 * File sizes as short text.
 */
public class FileUtil {

    /** 512B, 1.5KB, 20.3MB, 1.2GB. */
    public static String formatFileSizeCompact(long size) {
        // Anything under 1024, negatives included, prints as whole bytes.
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        // Starts at -1 because the loop below always runs at least once once size is 1024 or more.
        int unit = -1;
        // For example, 1,572,864 is divided twice to give 1.5 with unit 1, so the result is 1.5MB.
        // The cap at TB means larger sizes print as thousands of TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
