package translate;

import android.util.LruCache;

import com.google.android.gms.internal.mlkit_common.zzmq;
import com.google.android.gms.internal.mlkit_common.zznb;
import com.google.android.gms.internal.mlkit_translate.zzks;
import com.google.android.gms.internal.mlkit_translate.zzku;
import com.google.android.gms.internal.mlkit_translate.zzle;
import com.google.android.gms.internal.mlkit_translate.zzne;
import com.google.android.gms.internal.mlkit_translate.zznv;
import com.google.android.gms.internal.mlkit_translate.zznx;
import com.google.android.gms.internal.mlkit_translate.zzps;
import com.google.android.gms.internal.mlkit_translate.zzpu;
import com.google.android.gms.internal.mlkit_translate.zzqt;
import com.google.firebase.inject.Provider;
import com.google.mlkit.nl.translate.internal.TranslateJni;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import components.ComponentRegistry;
import components.ExecutorSelector;
import components.ReleaseGuard;
import components.ReleaseGuardFactory;
import components.ResourceCleaner;
import app.context.IncludedLayouts;
import translation.CachedTranslator;
import translation.TranslationOptions;
import translator.ModelManager;
import translator.TranslatorFactory;
import translator.TranslatorLoggers;

/**
 * LruCache of translators keyed by TranslationOptions. A lookup miss builds a new TranslatorImpl
 * in create().
 */
public final class TranslatorCache extends LruCache {
    public TranslatorCache() {
        // Capacity 3. Since sizeOf is not overridden, each entry counts as one, so adding a fourth
        // language pair evicts the least recently used translator and closes it.
        super(3);
    }

    @Override // android.util.LruCache
    public final Object create(Object obj) {
        TranslationOptions translateKey = (TranslationOptions) obj;
        com.google.gson.internal.a_2.n(translateKey, "options");
        TranslatorFactory factory = (TranslatorFactory) ComponentRegistry.getInstance().get(TranslatorFactory.class);
        factory.getClass();
        zznv optionsBuilder = new zznv();
        optionsBuilder.zza(translateKey.sourceLanguage);
        optionsBuilder.zzb(translateKey.targetLanguage);
        zznx languageOptions = optionsBuilder.zzc();
        TranslatorLoggers config = factory.loggers;
        zzpu secondaryLogger = config.secondaryLogger;
        zzps primaryLogger = config.primaryLogger;

        IncludedLayouts layouts = new IncludedLayouts(primaryLogger, secondaryLogger, languageOptions);
        Object sharedState = TranslatorImpl.C;
        Provider provider = factory.translatorProvider;
        TranslateJni jni = (TranslateJni) factory.jniCache.get(translateKey);
        ExecutorSelector executorSelector = factory.executorSelector;
        // An executor set in the options is used as is. Otherwise one is taken from
        // executorSelector's provider.
        Executor executor = translateKey.executor;
        if (executor != null) {
            executorSelector.getClass();
        } else {
            executor = (Executor) executorSelector.executorProvider.get();
        }

        ModelManager modelManager = factory.modelManager;

        TranslatorImpl translatorImpl = new TranslatorImpl(translateKey, provider, jni, layouts, executor, modelManager);

        androidx.activity.e_2 closeTask = new androidx.activity.e_2(translatorImpl, 19);
        ReleaseGuardFactory guardFactory = factory.guardFactory;
        guardFactory.getClass();
        String value = "common";
        zzmq commonLogger = zznb.zzb(value);
        ResourceCleaner cleaner = guardFactory.resourceCleaner;
        ReleaseGuard guard = new ReleaseGuard(translatorImpl, cleaner, closeTask, commonLogger);
        translatorImpl.B = guard;
        AtomicInteger atomicInteger = (AtomicInteger) ((TranslateJni) translatorImpl.w.get()).b;
        // Each create() increments the counter on the translator's TranslateJni exactly once.
        atomicInteger.incrementAndGet();
        IncludedLayouts layouts2 = translatorImpl.x;
        layouts2.getClass();
        zzku creationEvent = new zzks().zzd();
        zzne eventBuilder = new zzne();
        eventBuilder.zze((zznx) layouts2.languageOptions);
        eventBuilder.zzb(creationEvent);
        // The creation event with the language options and the usage entry are recorded on every
        // cache miss. A cache hit never reaches this code.
        layouts2.logEvent(eventBuilder, zzle.ON_DEVICE_TRANSLATOR_CREATE);
        factory.usageTracker.usageLogger.zza(zzqt.zza);
        return translatorImpl;
    }

    /**
     * LruCache calls this on eviction, on remove or replace, and when a value made by create()
     * loses a race with a concurrent put. In every case the old translator is closed, so a
     * translator must not be used after it leaves the cache.
     */
    @Override // android.util.LruCache
    public final void entryRemoved(boolean evicted, Object obj, Object obj2, Object obj3) {
        TranslationOptions key = (TranslationOptions) obj;
        CachedTranslator oldValue = (CachedTranslator) obj2;
        CachedTranslator newValue = (CachedTranslator) obj3;
        com.google.gson.internal.a_2.n(key, "key");
        com.google.gson.internal.a_2.n(oldValue, "oldValue");
        oldValue.close();
    }
}
