/*
 * Holds a shared fallback LoadPath from Object to Object, built with one DecodePath that has no
 * decoders and uses a UnitTranscoder. Each instance also owns an ArrayMap cache and an
 * AtomicReference, both empty at construction.
 */
package app.registry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public final class TypeRegistry {
    public static final LoadPath DEFAULT = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null)), null);
    public final ArrayMap cache = new ArrayMap();
    public final AtomicReference pending = new AtomicReference();
}
