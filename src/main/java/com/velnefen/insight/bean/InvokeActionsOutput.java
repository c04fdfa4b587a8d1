/*
 * Result of invoking actions: each Action has an aid, a status and a list of Out entries, and each
 * Out gives a piid and the values returned for it.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class InvokeActionsOutput {

    /**
     * actions : [{"aid":"1","status":1,"out":[{"piid":"3","values":[25]}]}]
     */

    public List<Action> actions;

    @Override
    public String toString() {
        return "InvokeActionsOutput{" +
                "actions=" + actions +
                '}';
    }

    public static class Action {
        /**
         * aid : 1
         * status : 1
         * out : [{"piid":"3","values":[25]}]
         */

        public String aid;
        public int status;
        public List<Out> out;

        @Override
        public String toString() {
            return "Action{" +
                    "aid='" + aid + '\'' +
                    ", status=" + status +
                    ", out=" + out +
                    '}';
        }
    }

    public static class Out {
        /**
         * piid : 3
         * values : [25]
         */

        public int piid;
        /**
         * A raw List, so its elements arrive untyped and must be checked or cast before use; the
         * sample shows a number.
         */
        public List values;

        @Override
        public String toString() {
            return "Out{" +
                    "piid=" + piid +
                    ", values=" + values +
                    '}';
        }
    }
}
