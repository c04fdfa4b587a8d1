/*
 * Urn subtype that fixes the type to UrnType.EVENT; each public constructor forwards to the
 * matching Urn constructor, and fromString does the same as the one-argument constructor.
 */
package com.velnefen.insight.bean;

public class EventType extends Urn {

    /**
     * Private, so it can only be called from within this class.
     */
    private EventType() {
    }

    public EventType(String urn) {
        super(UrnType.EVENT, urn);
    }

    public EventType(String nameSpace, String name, String version) {
        super(nameSpace, UrnType.EVENT, name, version);
    }

    public EventType(String nameSpace, String name, int version) {
        super(nameSpace, UrnType.EVENT, name, version);
    }

    public static EventType fromString(String urn) {
        return new EventType(urn);
    }

}
