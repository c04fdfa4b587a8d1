/*
 * Lazily created singleton that maps a URN namespace to the UUID suffix Urn.uuid appends after the
 * eight hex digits. The constructor registers one namespace, and getInstance guards creation with
 * a shared lock.
 */
package com.velnefen.insight.bean;

import java.util.HashMap;
import java.util.Map;

public class UrnNamespace {

    private static final Object classLock = UrnNamespace.class.getSimpleName();
    private static UrnNamespace instance = null;

    private Map<String, String> namespaces = new HashMap<>();

    private UrnNamespace() {
        namespaces.put("homekit-spec", "-0000-1000-8000-0026BB765291");
    }

    public static UrnNamespace getInstance() {
        synchronized (classLock) {
            if (instance == null)
                instance = new UrnNamespace();
            return instance;
        }
    }

    public String getSuffixUUID(String ns) {
        return namespaces.get(ns);
    }
}
