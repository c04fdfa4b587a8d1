/*
 * Response carrying an error code and, in data, a string-to-string map with an update time.
 */
package com.velnefen.insight.bean;

import java.util.Map;

public class ErrorCodeOutput {

    public int errCode;
    public DataBean data;

    public static class DataBean{
        public Map<String,String> value;
        public long updateTime;
    }
}
