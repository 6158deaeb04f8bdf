/*
 * Collects int-keyed values in a mutable map and turns them into read-only ValueSet snapshots.
 * EMPTY_BRIDGE answers every call with null and reports EMPTY_VALUES.
 */
package com.welrera.ads;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the int-keyed value sets that the Pangle bridge callbacks exchange.
 */
public final class ValueSets {
    /**
     * Built during static initialisation before EMPTY_BRIDGE, so values() never sees null.
     */
    public static final ValueSet EMPTY_VALUES = create().build();

    public static final Bridge EMPTY_BRIDGE = new Bridge() {
        @Override
        public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
            return null;
        }

        @Override
        public ValueSet values() {
            return EMPTY_VALUES;
        }
    };

    public final Map<Integer, Object> values;

    /**
     * size only sets the map's initial capacity; more entries can still be added.
     */
    private ValueSets(int size) {
        this.values = new HashMap<>(size);
    }

    public static ValueSets create() {
        return new ValueSets(16);
    }

    public static ValueSets ofSize(int size) {
        return new ValueSets(size);
    }

    /**
     * A repeated key overwrites the earlier value; returning this allows chained puts.
     */
    public ValueSets put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    // A later put on this builder does not change a set already built
    public ValueSet build() {
        final Map<Integer, Object> built = new HashMap<>(values);
        return new ValueSet() {
            @Override
            public int intValue(int key) {
                Object value = built.get(key);
                // A missing key or a non-number gives 0, and a fractional number is truncated,
                // e.g. 2.9 gives 2.
                return value instanceof Number ? ((Number) value).intValue() : 0;
            }

            @Override
            public long longValue(int key) {
                Object value = built.get(key);
                return value instanceof Number ? ((Number) value).longValue() : 0L;
            }

            @Override
            public boolean booleanValue(int key) {
                // Only a stored Boolean.TRUE counts; the string "true" or a missing key gives
                // false.
                return Boolean.TRUE.equals(built.get(key));
            }

            @Override
            public <T> T objectValue(int key, Class<T> type) {
                Object value = built.get(key);
                // A value of another type gives null rather than a ClassCastException.
                return type.isInstance(value) ? type.cast(value) : null;
            }
        };
    }
}
