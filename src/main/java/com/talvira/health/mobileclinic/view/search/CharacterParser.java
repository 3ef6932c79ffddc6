/*
 * Converts text to toneless lowercase pinyin with pinyin4j, one character at a time, for building
 * letter indexes. A single shared instance holds the output format, which the private constructor
 * sets up once and getSelling reads for every character.
 */
package com.talvira.health.mobileclinic.view.search;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese text in pinyin (other characters stay as they are), for the A-Z indexes.
 */
public class CharacterParser {
    private static final CharacterParser sInstance = new CharacterParser();
    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return sInstance;
    }

    /**
     * For a character with several readings, the first reading is used, so 中国 gives zhongguo.
     * Characters with no pinyin, such as A or 1, are copied unchanged. text must not be null.
     */
    public String getSelling(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // pinyin is null both for a non-Chinese character and when the format call threw, so
            // in either case the original character is kept.
            if (pinyin != null && pinyin.length > 0) sb.append(pinyin[0]);
            else sb.append(c);
        }
        return sb.toString();
    }
}
