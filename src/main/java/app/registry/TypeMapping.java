package app.registry;

import app.codec.Mapper;

/**
 * Pairs a mapper with the class it applies to. Both fields are final.
 */
public final class TypeMapping {
    public final Class type;
    public final Mapper mapper;

    public TypeMapping(Class type, Mapper mapper) {
        this.type = type;
        this.mapper = mapper;
    }
}
