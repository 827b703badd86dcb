/*
 * Stand-in for Firebase Firestore (not served by a registry): the local in-memory document store
 * used in place of the cloud service. This file: writes applied together at commit, and the
 * conversion of written objects (maps, or POJOs by public fields and getters, honouring
 * @PropertyName) into document fields.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects writes, encoding each data object into a field map when it is added, and hands a copy
 * of the list to the store on commit.
 */
public class WriteBatch {

    static final int SET = 0, MERGE = 1, UPDATE = 2, DELETE = 3;

    static final class Write {
        final String path;
        final int mode;
        final Map<String, Object> data;

        Write(String path, int mode, Map<String, Object> data) {
            this.path = path;
            this.mode = mode;
            this.data = data;
        }
    }

    private final FirebaseFirestore firestore;
    private final List<Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference document, Object data) {
        return add(document, SET, data);
    }

    public WriteBatch set(DocumentReference document, Object data, SetOptions options) {
        return add(document, options.merge ? MERGE : SET, data);
    }

    /** The data is read now, as it stands at the call. */
    @SuppressWarnings("unchecked")
    WriteBatch add(DocumentReference document, int mode, Object data) {
        writes.add(new Write(document.path, mode, data == null ? null : (Map<String, Object>) encode(data)));
        return this;
    }

    /**
     * This batch can be committed again and reused, while Firestore throws once commit() has been
     * called.
     */
    public Task<Void> commit() {
        return firestore.commit(new ArrayList<>(writes));
    }

    /** A stored value: whole numbers as Long, decimals as Double, objects as field maps. */
    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Date || value instanceof FieldValue) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(encode(item));
            return list;
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys of any type become strings, where Firestore rejects maps with non-string
                // keys.
                fields.put(String.valueOf(entry.getKey()), encode(entry.getValue()));
            }
            return fields;
        }
        // A Java array reaches this point with no public fields or getters, so it is stored as an
        // empty map, while Firestore refuses to serialize arrays.
        try {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.put(name(field, field.getName()), encode(field.get(value)));
                }
            }
            for (Method method : value.getClass().getMethods()) {
                String n = method.getName();
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                        || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                boolean bool = method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class;
                String property = n.startsWith("get") && n.length() > 3 ? n.substring(3)
                        : n.startsWith("is") && n.length() > 2 && bool ? n.substring(2) : null;
                if (property != null) fields.put(name(method, decapitalize(property)), encode(method.invoke(value)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not serialize " + value.getClass().getName(), e);
        }
        return fields;
    }

    static String name(AnnotatedElement element, String fallback) {
        PropertyName annotation = element.getAnnotation(PropertyName.class);
        return annotation != null ? annotation.value() : fallback;
    }

    static String decapitalize(String property) {
        return Character.toLowerCase(property.charAt(0)) + property.substring(1);
    }
}
