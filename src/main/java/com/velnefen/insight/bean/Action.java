/*
 * Models one device action: an iid, an ActionType urn, a locale-to-text description map, and input
 * and output Argument maps keyed by each argument's piid. The full constructor fills the two maps
 * through in and out. Those methods add to the existing maps and never replace them. Actions sort
 * by iid through compareTo.
 */
package com.velnefen.insight.bean;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备的行为模块的实例
 */
public class Action implements Comparable<Action> {

    /**
     * 行为的名称
     */
    private Map<String, String> description = new HashMap<>();
    /**
     * 当前行为的iid
     */
    private int iid;
    /**
     * 进入的参数
     */
    private Map<Integer, Argument> in = new HashMap<>();
    /**
     * 输出的参数
     */
    private Map<Integer, Argument> out = new HashMap<>();
    /**
     * 当前行为的类型
     */
    private ActionType type;

    public Action() {

    }

    public Action(int iid, ActionType type) {
        this.iid = iid;
        this.type = type;
    }

    /**
     * The description map is stored by reference, while the arguments are copied into the existing
     * maps. A null in or out collection throws NullPointerException in the loop.
     */
    public Action(int iid, ActionType type, Map<String, String> description, Collection<Argument> in,
                  Collection<Argument> out) {
        this.iid = iid;
        this.type = type;
        this.description = description;
        in(in);
        out(out);
    }

    public Map<String, String> description() {
        return description;
    }

    public void description(Map<String, String> description) {
        this.description = description;
    }

    public int iid() {
        return iid;
    }

    public void iid(int iid) {
        this.iid = iid;
    }

    public Map<Integer, Argument> in() {
        return in;
    }

    /**
     * Adds to the current map and does not clear it, so repeated calls accumulate. An argument
     * whose piid is already present replaces the older one. Example: piids 1, 2, 1 leave two
     * entries, with the second piid-1 argument kept.
     */
    public void in(Collection<Argument> in) {
        for (Argument v : in) {
            this.in.put(v.piid(), v);
        }
    }

    public Map<Integer, Argument> out() {
        return out;
    }

    public void out(Collection<Argument> out) {
        for (Argument v : out) {
            this.out.put(v.piid(), v);
        }
    }

    public ActionType type() {
        return type;
    }

    public void type(ActionType type) {
        this.type = type;
    }


    @Override
    public int compareTo(Action another) {
        // Ascending order by iid. Example: iid 3 against iid 5 gives -2, so 3 sorts first.
        return this.iid - another.iid;
    }
}
