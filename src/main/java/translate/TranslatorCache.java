/*
 * Keeps at most three translators alive and closes each one as it leaves the cache.
 */
package translate;

import android.util.LruCache;

import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

/**
 * LruCache of translators keyed by TranslatorOptions. A lookup miss builds a new translator
 * in create().
 */
public final class TranslatorCache extends LruCache {
    /**
     * A max size of 3, with LruCache's default size of one per entry, means a fourth distinct
     * options key evicts the least recently used translator.
     */
    public TranslatorCache() {
        super(3);
    }

    /**
     * LruCache calls this on a get() miss and caches the returned client under the same options
     * key.
     */
    @Override // android.util.LruCache
    public final Object create(Object obj) {
        TranslatorOptions translateKey = (TranslatorOptions) obj;
        com.google.gson.internal.a_2.n(translateKey, "options");
        return Translation.getClient(translateKey);
    }

    @Override // android.util.LruCache
    public final void entryRemoved(boolean evicted, Object obj, Object obj2, Object obj3) {
        TranslatorOptions key = (TranslatorOptions) obj;
        Translator oldValue = (Translator) obj2;
        Translator newValue = (Translator) obj3;
        com.google.gson.internal.a_2.n(key, "key");
        com.google.gson.internal.a_2.n(oldValue, "oldValue");
        // The close happens whatever the value of evicted, so translators dropped by remove() or
        // replaced by put() are closed as well.
        oldValue.close();
    }
}
