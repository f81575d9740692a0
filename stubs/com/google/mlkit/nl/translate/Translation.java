// Stand-in for ML Kit translation (not served): see TranslateLanguage. A translator here fails to download its models and to translate.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.model.DownloadConditions;

public final class Translation {
    public static Translator getClient(TranslatorOptions options) {
        return new Translator() {
            private boolean closed;

            private <T> Task<T> refuse(String what) {
                return Tasks.forException(new MlKitException(closed ? "Translator has been closed." :
                        "No translation model for " + options.getSourceLanguage() + " -> " + options.getTargetLanguage() + " can be had here (" + what + ").",
                        MlKitException.UNAVAILABLE));
            }

            @Override public Task<String> translate(String text) { return refuse("translate"); }

            @Override public Task<Void> downloadModelIfNeeded() { return refuse("download"); }

            @Override public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) { return refuse("download"); }

            @Override public void close() { closed = true; }
        };
    }
}
