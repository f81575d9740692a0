// Stand-in for ML Kit language identification (com.google.mlkit:language-id, not served): no model; LanguageIdentification goes by the letters' script.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;

public interface LanguageIdentifier extends java.io.Closeable {
    String UNDETERMINED_LANGUAGE_TAG = "und";

    Task<String> identifyLanguage(String text);

    @Override void close();
}
