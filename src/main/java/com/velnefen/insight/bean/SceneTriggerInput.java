package com.velnefen.insight.bean;

/**
 * Uses the same sceneId, trigger and action names as SocketMessage.ContentBean.
 */
public class SceneTriggerInput {

    /**
     * sceneId : id
     * trigger : event
     * action : pull
     */

    public String sceneId;
    public String trigger;
    public String action;
}
