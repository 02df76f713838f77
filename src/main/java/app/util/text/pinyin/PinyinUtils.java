/*
 * Converts text to tone-less, lower-case pinyin one char at a time; null text gives an empty
 * string.
 */
package app.util.text.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of a name for the A-Z index: each Chinese character becomes its (first) reading in lower
 * case without tone, every other character stays as it is. "北京" gives "beijing".
 */
public class PinyinUtils {

    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j returns null for a char it has no reading for, such as a Latin letter
                // or a digit. For a polyphonic character it returns several readings, and only the
                // first is used.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format above is a valid combination.
            }
            // Chars without a reading are copied unchanged and keep their case, so "A北" gives
            // "Abei".
            pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return pinyin.toString();
    }
}
