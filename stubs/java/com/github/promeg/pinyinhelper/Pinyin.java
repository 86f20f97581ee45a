// Stand-in for TinyPinyin's Pinyin (not served by the registry): only the members this app calls.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

/**
 * Upper-case pinyin without tones for a Chinese character (from ICU's Han-Latin rules), the
 * character itself for anything else.
 */
public final class Pinyin {
    private static Transliterator transliterator;

    private Pinyin() {
    }

    public static String toPinyin(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return String.valueOf(c);
        }
        String spell = hanToLatin().transliterate(String.valueOf(c));
        return spell.isEmpty() || Character.UnicodeScript.of(spell.charAt(0)) == Character.UnicodeScript.HAN
                ? String.valueOf(c) : spell;
    }

    private static synchronized Transliterator hanToLatin() {
        if (transliterator == null) {
            // Readings come from ICU, not TinyPinyin's own dictionary, so characters with several
            // readings may get a different one.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        }
        return transliterator;
    }
}
