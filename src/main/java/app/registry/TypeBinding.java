package app.registry;

import app.codec.Converter;

/**
 * Pairs a converter with its source and target classes. All fields are final.
 */
public final class TypeBinding {
    public final Class fromType;
    public final Class toType;
    public final Converter converter;

    public TypeBinding(Class fromType, Class toType, Converter converter) {
        this.fromType = fromType;
        this.toType = toType;
        this.converter = converter;
    }
}
