// Stand-in for ML Kit translation (not served): see TranslateLanguage.
package com.google.mlkit.nl.translate;

public class TranslateRemoteModel extends com.google.mlkit.common.model.RemoteModel {
    private final String language;

    TranslateRemoteModel(String language) {
        super(language);
        this.language = language;
    }

    public String getLanguage() { return language; }

    public static final class Builder {
        private final String language;

        public Builder(String language) { this.language = language; }

        public TranslateRemoteModel build() { return new TranslateRemoteModel(language); }
    }
}
