/*
 * Immutable triple tying a source class and a target class to the Glide ResourceTranscoder that
 * converts between them.
 */
package app.registry;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class TypeBinding {
    public final Class fromType;
    public final Class toType;
    public final ResourceTranscoder converter;

    public TypeBinding(Class fromType, Class toType, ResourceTranscoder converter) {
        this.fromType = fromType;
        this.toType = toType;
        this.converter = converter;
    }
}
