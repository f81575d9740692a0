// Stand-in for Firestore's DocumentSnapshot (see FirebaseFirestore): a copy of one in-memory
// document; toObject maps its fields onto a class the way the real mapper does for plain fields.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonDeserializer;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentSnapshot {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(d.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (j, t, c) -> new Date(j.getAsLong()))
            .registerTypeAdapter(Timestamp.class, (JsonSerializer<Timestamp>) (d, t, c) -> new JsonPrimitive(d.toDate().getTime()))
            .registerTypeAdapter(Timestamp.class, (JsonDeserializer<Timestamp>) (j, t, c) -> new Timestamp(new Date(j.getAsLong())))
            .create();
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() { return data != null; }

    public String getId() { return reference.getId(); }

    public DocumentReference getReference() { return reference; }

    public Map<String, Object> getData() { return data; }

    public Object get(String field) { return data == null ? null : data.get(field); }

    /**
     * Any non-null value is turned to text here, and getLong below gives null for a non-number;
     * Firestore throws in both cases.
     */
    public String getString(String field) { Object v = get(field); return v == null ? null : v.toString(); }

    public Long getLong(String field) { Object v = get(field); return v instanceof Number ? ((Number) v).longValue() : null; }

    public <T> T toObject(Class<T> type) {
        return data == null ? null : GSON.fromJson(GSON.toJsonTree(data), type);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object value) {
        if (value instanceof Map) return new LinkedHashMap<>((Map<String, Object>) value);
        return GSON.fromJson(GSON.toJsonTree(value), Map.class);
    }
}
