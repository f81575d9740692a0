// Stand-in for ML Kit's model handle (not served).
package com.google.mlkit.common.model;

import java.util.Objects;

public class RemoteModel {
    private final String name;

    protected RemoteModel(String name) { this.name = name; }

    public String getModelName() { return name; }

    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && Objects.equals(((RemoteModel) o).name, name); }

    @Override public int hashCode() { return Objects.hash(getClass(), name); }
}
