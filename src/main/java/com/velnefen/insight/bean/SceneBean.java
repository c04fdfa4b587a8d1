/*
 * Plain holder for a scene's id, name, content, background and int selection flag.
 */
package com.velnefen.insight.bean;

public class SceneBean {

    public long id;
    public String sceneName;
    public String sceneContent;
    public int drawableBg;
    public int isSelect;
}
