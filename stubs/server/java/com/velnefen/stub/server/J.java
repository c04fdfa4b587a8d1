/*
 * Stand-in for the app's cloud backend (not rebuilt: a small in-memory replacement): JSON helpers.
 */
package com.velnefen.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class J {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> l(Object... a) {
        return new ArrayList<>(Arrays.asList(a));
    }

    static String json(Object o) {
        return GSON.toJson(o);
    }

    static Object parse(String s) {
        return s == null || s.isEmpty() ? null : GSON.fromJson(s, Object.class);
    }

    static String s(Object map, String k) {
        Object v = map instanceof Map ? ((Map<?, ?>) map).get(k) : null;
        return v == null ? null : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : v.toString();
    }

    static Object o(Object map, String k) {
        return map instanceof Map ? ((Map<?, ?>) map).get(k) : null;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object v) {
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }
}
