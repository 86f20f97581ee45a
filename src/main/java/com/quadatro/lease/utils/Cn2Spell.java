/*
 * Converts Chinese text to pinyin with the Pinyin helper library, either the first letter of the
 * first character or the whole spelling, reusing one static buffer that is cleared at the start of
 * each call.
 */
package com.quadatro.lease.utils;

import com.github.promeg.pinyinhelper.Pinyin;

public class Cn2Spell {  //根据汉字取出对应的拼音
    public static StringBuffer buffer = new StringBuffer();

    /**
     * 获取第一个字的拼音首字母
     */
    public static String getFirstLetter(String hanzi) {
        buffer.setLength(0);
        // An empty string throws StringIndexOutOfBoundsException here.
        char c = hanzi.charAt(0);
        String spell = Pinyin.toPinyin(c);
        // Characters without pinyin are returned unchanged, such as a digit or Latin letter.
        if (spell != null)
            buffer.append(spell.charAt(0));
        else
            buffer.append(c);
        return buffer.toString();
    }

    /**
     * 得到全拼
     */
    public static String getSpell(String chinese) {
        buffer.setLength(0);
        char[] arr = chinese.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            // Characters with codes above 128 are converted; others, including code 128, are
            // copied as they are.
            if (arr[i] > 128) {
                try {
                    buffer.append(Pinyin.toPinyin(arr[i]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(arr[i]);
            }
        }
        return buffer.toString();
    }
}
