/*
 * Holds a setting as a list of strings plus its update time.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class SettingContent {

    public List<String> value;
    public long updateTime;
}
