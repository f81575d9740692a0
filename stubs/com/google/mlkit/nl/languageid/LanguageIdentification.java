// Stand-in for ML Kit language identification (not served): see LanguageIdentifier.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class LanguageIdentification {
    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier() {
            @Override public Task<String> identifyLanguage(String text) { return Tasks.forResult(UNDETERMINED_LANGUAGE_TAG); }

            @Override public void close() { }
        };
    }
}
