/* Stand-in for the Moku task-wall SDK (com.fendasz.moku.planet), not the vendor's code: only the members this app calls. */
package com.fendasz.moku.planet.entity;

import java.util.HashMap;
import java.util.Map;

public class MokuOptions {
    private final Map<String, Object> values = new HashMap<>();

    public MokuOptions putString(String key, String value) {
        values.put(key, value);
        return this;
    }

    public MokuOptions putInteger(String key, int value) {
        values.put(key, value);
        return this;
    }
}
