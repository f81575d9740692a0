package app.registry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.collection.KeyedCache;
import app.context.BrowserUtils;
import app.load.ConversionPath;
import app.load.ConversionStep;

public final class TypeRegistry {
    /**
     * DEFAULT is a single-step path from Object to Object, shared by every instance.
     */
    public static final ConversionPath DEFAULT = new ConversionPath(Object.class, Object.class, Object.class, Collections.singletonList(new ConversionStep(Object.class, Object.class, Object.class, Collections.emptyList(), new BrowserUtils(), null)), null);
    public final KeyedCache cache = new KeyedCache();
    /**
     * Starts empty, holding null.
     */
    public final AtomicReference pending = new AtomicReference();
}
