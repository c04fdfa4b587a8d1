/*
 * Empty model for the scene screen; it holds no data or state.
 */
package com.velnefen.insight.business.scene;

public class SceneModel implements SceneContract.Model {

}
