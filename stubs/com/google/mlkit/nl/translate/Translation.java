// Stand-in for ML Kit translation (not served): see TranslateLanguage. A translator here "downloads"
// its two language models through the model manager stand-in and translates plainly: the text comes
// back marked with the target language ("[ko] hello"), unchanged when both languages are the same.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;

public final class Translation {
    public static Translator getClient(TranslatorOptions options) {
        return new Translator() {
            private boolean closed;

            @Override public Task<String> translate(String text) {
                if (closed) return Tasks.forException(new MlKitException("Translator has been closed.", MlKitException.UNAVAILABLE));
                String target = options.getTargetLanguage();
                return Tasks.forResult(target.equals(options.getSourceLanguage()) ? text : "[" + target + "] " + text);
            }

            @Override public Task<Void> downloadModelIfNeeded() { return downloadModelIfNeeded(null); }

            @Override public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
                RemoteModelManager manager = RemoteModelManager.getInstance();
                manager.download(new TranslateRemoteModel(options.getSourceLanguage()), conditions);
                return manager.download(new TranslateRemoteModel(options.getTargetLanguage()), conditions);
            }

            @Override public void close() { closed = true; }
        };
    }
}
