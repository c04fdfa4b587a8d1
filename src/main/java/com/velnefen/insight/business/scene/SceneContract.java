/*
 * Sets out the scene screen's model-view-presenter contract: the view exposes its list and
 * restyles its tabs, and the presenter fills that list and switches scene types.
 */
package com.velnefen.insight.business.scene;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;

public interface SceneContract {

    interface Model extends InsightBaseModel {

    }

    interface View extends InsightBaseView {

        RecyclerView getRv();

        void updateSceneUi(int type);

    }

    abstract class Presenter extends InsightBasePresenter<Model,View> {

        abstract void addsome();

        /**
         * Takes the tab type chosen by the view and, in the presenter, picks which list is shown.
         */
        abstract void changeSceneType(int type);

    }

}
