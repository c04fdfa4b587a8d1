/*
 * Response listing configuration entries: each ListBean is identified by key1, key2 and type and
 * holds a ValueBean with wallpaper_version and index.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class OSWallpaperOutput {


    /**
     * list : [{"key1":"wallpaper","key2":"background","type":"os","value":{"wallpaper_version":"1.0.1","index":"1"}}]
     */

    public List<ListBean> list;


    public static class ListBean {
        /**
         * key1 : wallpaper
         * key2 : background
         * type : os
         * value : {"wallpaper_version":"1.0.1","index":"1"}
         */

        public String key1;
        public String key2;
        public String type;
        public ValueBean value;


        public static class ValueBean {
            /**
             * wallpaper_version : 1.0.1
             * index : 1
             */

            public String wallpaper_version;
            /**
             * Stored as a String, matching the quoted value in the sample, not as a number.
             */
            public String index;
        }
    }
}
