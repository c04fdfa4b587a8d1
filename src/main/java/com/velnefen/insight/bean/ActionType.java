/*
 * A Urn with its urn type fixed to ACTION, built either from a whole instance string or from
 * namespace, type and an instance or version part.
 */
package com.velnefen.insight.bean;

public class ActionType extends Urn {

    private ActionType() {

    }

    public ActionType(String instance) {
        super(UrnType.ACTION, instance);
    }

    public ActionType(String ns, String type, String instance) {
        super(ns, UrnType.ACTION, type, instance);
    }

    public ActionType(String ns, String type, int version) {
        super(ns, UrnType.ACTION, type, version);
    }

    /**
     * Same as the one-string constructor; it exists so callers can write
     * ActionType.fromString(text).
     */
    public static ActionType fromString(String in) {
        return new ActionType(in);
    }

}
