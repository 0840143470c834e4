package com.lanveria;

import java.util.*;

/** Ordered named values; a '#' in an added key becomes the number held; a default "_null:" gives null, "_empty:" "". */
public class Tote extends LinkedHashMap<String, Object> {
    public Tote add(String key, Object value) {
        // '#' becomes the size before insertion, so the first "dp#" added is "dp0"; re-adding a
        // present key overwrites it.
        put(key.replace("#", "" + size()), value);
        return this;
    }

    public <T> T get(String key, String dflt, Class<T> type) {
        return type.cast(getOrDefault(key, dflt.equals("_null:") ? null : dflt.equals("_empty:") ? "" : dflt));
    }

    public Set<String> keys() { return keySet(); }

    public Tote filter(String prefix) {
        Tote tote = new Tote();
        forEach((key, value) -> {
            if (key.startsWith(prefix)) tote.add(key, value);
        });
        return tote;
    }
}
