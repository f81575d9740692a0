package app.registry;

import com.bumptech.glide.load.Encoder;

/**
 * Pairs a class with the Glide Encoder kept for it; both fields are set once.
 */
public final class TypeMapping {
    public final Class type;
    public final Encoder mapper;

    public TypeMapping(Class type, Encoder mapper) {
        this.type = type;
        this.mapper = mapper;
    }
}
