/*
 * Stand-in for Firebase Firestore (not served by a registry): the local in-memory document store
 * used in place of the cloud service. This file: a document as it stood when read, and its
 * conversion into a POJO (public fields and setters, honouring @PropertyName).
 */
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Fills a new instance through its no-argument constructor, then through its public non-final
 * fields, then through its one-argument set methods, each matched by document field name.
 */
public class DocumentSnapshot {

    private final String id;
    /** Null when there is no document. */
    final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public boolean contains(String field) {
        return data != null && data.containsKey(field);
    }

    @Nullable
    public Long getLong(String field) {
        Object value = data == null ? null : data.get(field);
        return value == null ? null : ((Number) value).longValue();
    }

    @Nullable
    public Boolean getBoolean(String field) {
        return data == null ? null : (Boolean) data.get(field);
    }

    public String getId() {
        return id;
    }

    /** Null when there is no document. */
    @Nullable
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : decode(data, valueType);
    }

    private static <T> T decode(Map<?, ?> fields, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Field field : type.getFields()) {
                int modifiers = field.getModifiers();
                String name = WriteBatch.name(field, field.getName());
                if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && fields.containsKey(name)) {
                    Object value = convert(fields.get(name), field.getType());
                    if (value != null || !field.getType().isPrimitive()) field.set(object, value);
                }
            }
            for (Method method : type.getMethods()) {
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                        || !method.getName().startsWith("set") || method.getName().length() < 4) {
                    continue;
                }
                String name = setterName(type, method);
                Class<?> target = method.getParameterTypes()[0];
                if (fields.containsKey(name)) {
                    Object value = convert(fields.get(name), target);
                    if (value != null || !target.isPrimitive()) method.invoke(object, value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize to " + type.getName(), e);
        }
    }

    /** The setter's own @PropertyName, else its getter's, else the bean name. */
    private static String setterName(Class<?> type, Method setter) {
        String property = setter.getName().substring(3);
        for (String getter : new String[] {"get" + property, "is" + property}) {
            try {
                PropertyName annotation = type.getMethod(getter).getAnnotation(PropertyName.class);
                if (annotation != null) return annotation.value();
            } catch (NoSuchMethodException ignored) {
                // no such getter
            }
        }
        return WriteBatch.name(setter, WriteBatch.decapitalize(property));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Class<?> type) {
        if (value == null) return null;
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == long.class || type == Long.class) return number.longValue();
            // A stored Long outside the int range wraps here, while Firestore's own mapper throws
            // for a number out of int range.
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
            if (type == float.class || type == Float.class) return number.floatValue();
            if (type == short.class || type == Short.class) return number.shortValue();
            if (type == byte.class || type == Byte.class) return number.byteValue();
        }
        if (type == boolean.class && value instanceof Boolean) return value;
        if (type.isEnum() && value instanceof String) return Enum.valueOf((Class) type, (String) value);
        if (type.isInstance(value)) return value;
        if (value instanceof Map) return decode((Map<?, ?>) value, type);
        throw new IllegalArgumentException("Could not convert " + value.getClass().getName() + " to " + type.getName());
    }
}
