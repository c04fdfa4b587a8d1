/*
 * Describes an event of a service, identified by iid and an EventType, with a description map and
 * its arguments keyed by piid. Events order by iid through compareTo.
 */
package com.velnefen.insight.bean;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Event of Service
 *
 */
public class Event implements Comparable<Event> {

    private Map<String, String> description = new HashMap<>();

    private Map<Integer, Argument> arguments = new HashMap<>();
    private int iid;
    private EventType type;

    public Event() {
    }

    public Event(int iid, EventType type, Map<String, String> description,
                 Collection<Argument> argumentList) {
        this.iid = iid;
        this.type = type;
        // Stores the caller's map itself, so changes made through either reference are seen by
        // both.
        this.description = description;
        arguments(argumentList);
    }

    /**
     * description
     */
    public Map<String, String> description() {
        return this.description;
    }

    public void description(Map<String, String> description) {
        this.description = description;
    }

    /**
     * iid
     */
    public int iid() {
        return this.iid;
    }

    public void iid(int iid) {
        this.iid = iid;
    }

    /**
     * arguments
     */
    public Map<Integer, Argument> arguments() {
        return this.arguments;
    }

    /**
     * Adds to the existing map instead of replacing it, keyed by each argument's piid. A later
     * argument with the same piid overwrites the earlier one, so two arguments with piid 2 leave
     * only the second.
     */
    public void arguments(Collection<Argument> argumentList) {
        for (Argument item : argumentList) {
            arguments.put(item.piid(), item);
        }
    }

    /**
     * type
     */
    public EventType type() {
        return this.type;
    }

    public void type(EventType type) {
        this.type = type;
    }

    @Override
    public int compareTo(Event another) {
        // Sorts ascending by iid: iid 4 against iid 7 gives -3, so 4 comes first.
        return iid - another.iid;
    }
}
