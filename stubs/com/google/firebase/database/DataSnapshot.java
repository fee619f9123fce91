/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: a copy of the data at a reference.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        DataSnapshot s = this;
        for (String key : path.split("/")) {
            Object v = s.value instanceof Map ? ((Map<?, ?>) s.value).get(key) : null;
            s = new DataSnapshot(s.ref.child(key), v);
        }
        return s;
    }

    public boolean hasChild(String path) {
        return child(path).value != null;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object key : ((Map<?, ?>) value).keySet()) children.add(child((String) key));
        }
        return children;
    }

    public String getKey() {
        return ref.getKey();
    }

    /** Makes a T through its no-argument constructor and sets its fields from the children of the same names. */
    public <T> T getValue(Class<T> valueType) {
        try {
            // A snapshot with no data still gives a fresh empty object here, where Firebase
            // returns null; String fields take any value through String.valueOf, where Firebase
            // fails on a type mismatch.
            T object = valueType.getDeclaredConstructor().newInstance();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    for (Field f : valueType.getDeclaredFields()) {
                        if (f.getName().equals(e.getKey())) {
                            f.setAccessible(true);
                            f.set(object, f.getType() == String.class ? String.valueOf(e.getValue()) : e.getValue());
                        }
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("can't make " + valueType.getName(), e);
        }
    }
}
