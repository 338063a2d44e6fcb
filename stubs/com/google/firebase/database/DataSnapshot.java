/*
 * Stand-in for the Firebase Realtime Database client's snapshot of one node of the in-memory tree.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.Map;

public class DataSnapshot {
    private final Map<?, ?> fields;

    DataSnapshot(Map<?, ?> fields) {
        this.fields = fields;
    }

    /**
     * Builds type through its no-argument constructor and fills its fields by name from the stored
     * values.
     */
    public <T> T getValue(Class<T> type) {
        try {
            T object = type.getConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (fields.containsKey(field.getName())) {
                    field.setAccessible(true);
                    field.set(object, fields.get(field.getName()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + type.getName(), e);
        }
    }
}
