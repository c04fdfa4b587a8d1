/*
 * Describes one action argument: the piid it refers to, minimum and maximum repeat counts, and an
 * optional value list. Action stores arguments in maps keyed by piid, so changing piid after an
 * argument is added leaves it under its old key.
 */
package com.velnefen.insight.bean;

import java.util.List;

/**
 * urn实例化属性
 */
public class Argument {

    /**
     * 当前属性的iid
     */
    private int piid;

    private int minRepeat;

    private int maxRepeat;

    private List<Object> values;

    public Argument(int piid) {
        // Defaults to exactly one occurrence, with minRepeat and maxRepeat both 1 and a null value
        // list.
        this(piid, 1, 1, (List<Object>) null);
    }

    public Argument(int piid, int minRepeat, int maxRepeat) {
        this(piid, minRepeat, maxRepeat, (List<Object>) null);
    }

    public Argument(int piid, int minRepeat, int maxRepeat, List<Object> values) {
        this.piid = piid;
        this.minRepeat = minRepeat;
        this.maxRepeat = maxRepeat;
        this.values = values;
    }

    public int piid() {
        return piid;
    }

    public void piid(int piid) {
        this.piid = piid;
    }

    public int minRepeat() {
        return minRepeat;
    }

    public void minRepeat(int min) {
        this.minRepeat = min;
    }

    public int maxRepeat() {
        return maxRepeat;
    }

    public void maxRepeat(int max) {
        this.maxRepeat = max;
    }

    public List<Object> values() {
        return values;
    }

    /**
     * Replaces the whole list by reference; values() then returns this same list.
     */
    public void value(List<Object> values) {
        this.values = values;
    }

}
