// Stand-in for ML Kit on-device translation (com.google.mlkit:translate, not served): its models can't be had here, so these plain stand-ins know the language codes, fetch no model and translate plainly (see Translation).
package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.List;

public final class TranslateLanguage {
    public static final String ENGLISH = "en";
    public static final String KOREAN = "ko";
    public static final String JAPANESE = "ja";
    public static final String CHINESE = "zh";
    private static final List<String> ALL = Arrays.asList(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et", "fa", "fi", "fr", "ga",
            "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja", "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms",
            "mt", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur",
            "vi", "zh");

    public static List<String> getAllLanguages() { return ALL; }

    /** The supported code for a BCP-47 tag ("pt-BR" gives "pt"), or null when unsupported. */
    public static String fromLanguageTag(String tag) {
        if (tag == null) return null;
        String code = tag.toLowerCase(java.util.Locale.ROOT).split("[-_]")[0];
        if (code.equals("iw")) code = "he";
        if (code.equals("in")) code = "id";
        return ALL.contains(code) ? code : null;
    }
}
