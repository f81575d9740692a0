// Stand-in for ML Kit translation (not served): see TranslateLanguage.
package com.google.mlkit.nl.translate;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class TranslatorOptions {
    private final String sourceLanguage;
    private final String targetLanguage;
    private final Executor executor;

    TranslatorOptions(String source, String target, Executor executor) {
        this.sourceLanguage = source;
        this.targetLanguage = target;
        this.executor = executor;
    }

    public String getSourceLanguage() { return sourceLanguage; }

    public String getTargetLanguage() { return targetLanguage; }

    public Executor getExecutor() { return executor; }

    @Override public boolean equals(Object o) {
        return o instanceof TranslatorOptions && Objects.equals(((TranslatorOptions) o).sourceLanguage, sourceLanguage)
                && Objects.equals(((TranslatorOptions) o).targetLanguage, targetLanguage) && ((TranslatorOptions) o).executor == executor;
    }

    @Override public int hashCode() { return Objects.hash(sourceLanguage, targetLanguage, executor); }

    public static final class Builder {
        private String source;
        private String target;
        private Executor executor;

        public Builder setSourceLanguage(String language) { source = language; return this; }

        public Builder setTargetLanguage(String language) { target = language; return this; }

        public Builder setExecutor(Executor executor) { this.executor = executor; return this; }

        public TranslatorOptions build() { return new TranslatorOptions(source, target, executor); }
    }
}
