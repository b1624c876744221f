package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase's DataSnapshot: the data that a query selected when it was taken.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /**
     * The value itself when it is of the given class, else a new object of that class filled
     * through its public setters from the properties of the same name.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        try {
            T object = valueType.getConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1) {
                    Object property = ((Map<?, ?>) value).get(propertyName(name));
                    if (property != null) {
                        method.invoke(object, property);
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException | ClassCastException | IllegalArgumentException e) {
            throw new IllegalStateException("Can't convert " + value + " to " + valueType, e);
        }
    }

    /**
     * "getVideoURl" and "setVideoURl" both name the property "videoURl".
     */
    static String propertyName(String accessorName) {
        return Character.toLowerCase(accessorName.charAt(3)) + accessorName.substring(4);
    }
}
