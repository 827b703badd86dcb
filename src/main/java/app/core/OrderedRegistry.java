/*
 * Final class that wraps a private LinkedHashMap, which keeps entries in insertion order.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OrderedRegistry {
    private final Map registry = new LinkedHashMap<>();
}
