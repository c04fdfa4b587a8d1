package com.velnefen.insight.bean;

/**
 * value is a single String; SettingContent holds a list instead.
 */
public class WallpaperOutput {

    public long updateTime;
    public String value;

}
