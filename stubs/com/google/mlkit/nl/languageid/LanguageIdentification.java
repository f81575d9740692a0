// Stand-in for ML Kit language identification (not served): see LanguageIdentifier. Without a model it
// goes by the script of the letters: Hangul is Korean, kana Japanese, Han Chinese, Latin English;
// text without letters is undetermined ("und").
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class LanguageIdentification {
    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier() {
            @Override public Task<String> identifyLanguage(String text) {
                String han = null;
                String latin = null;
                for (int i = 0; text != null && i < text.length(); i++) {
                    Character.UnicodeScript script = Character.UnicodeScript.of(text.charAt(i));
                    if (script == Character.UnicodeScript.HANGUL) return Tasks.forResult("ko");
                    if (script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA) return Tasks.forResult("ja");
                    if (script == Character.UnicodeScript.HAN) han = "zh";
                    if (script == Character.UnicodeScript.LATIN) latin = "en";
                }
                return Tasks.forResult(han != null ? han : latin != null ? latin : UNDETERMINED_LANGUAGE_TAG);
            }

            @Override public void close() { }
        };
    }
}
