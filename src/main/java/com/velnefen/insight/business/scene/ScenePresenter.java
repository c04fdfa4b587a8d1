/*
 * Shows two scene lists, recommended and my scenes, through one adapter on the view's
 * RecyclerView, and tracks which scene is selected. onStart sets the recommended type and creates
 * both empty lists. addsome then installs a vertical layout manager, fills the lists with fixed
 * sample scenes and builds the item click callback. changeSceneType creates the adapter on its
 * first call and afterwards hands it the list for the current type. A tap marks the tapped scene
 * as selected in both lists by id and refreshes the list on screen.
 */
package com.velnefen.insight.business.scene;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnefen.insight.R;
import com.velnefen.insight.adapter.SceneAdapter;
import com.velnefen.insight.bean.SceneBean;
import com.velnefen.insight.inter.ClickCallBack;

import java.util.ArrayList;
import java.util.List;

public class ScenePresenter extends SceneContract.Presenter {


    /**
     * Holds the tab last passed to changeSceneType; the click callback reads it to know which list
     * a position refers to.
     */
    private int currentScaneType;
    private List<SceneBean> recommendedList,myList;
    private LinearLayoutManager manager;
    private SceneAdapter mSceneAdapter;
    private ClickCallBack clickCallBack;

    public ScenePresenter() {
    }

    @Override
    protected void onStart() {
        currentScaneType = SceneFragment.TYPE_RECOMMENDED_SCENE;
        recommendedList = new ArrayList<>();
        myList = new ArrayList<>();
    }

    @Override
    void addsome() {
        manager = new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false);
        mView.getRv().setLayoutManager(manager);
        initData();
        initListener();
    }

    private void initListener() {
        clickCallBack = new ClickCallBack() {
            @Override
            public void onItemClick(int position) {
                SceneBean bean ;
                // position indexes the list currently on screen, so the lookup must use the same
                // type the adapter was last given.
                if(currentScaneType == SceneFragment.TYPE_RECOMMENDED_SCENE){
                    bean = recommendedList.get(position);
                }else{
                    bean = myList.get(position);
                }
                if(bean != null){
                    // Selection is matched by id across both lists. A tap on id 101 in my scenes
                    // sets isSelect to 1 on the entry with id 101 and to 0 on the others, so a
                    // scene found in both lists stays selected after switching tabs.
                    long id = bean.id;
                    for(int i=0;i<recommendedList.size();i++){
                        if(recommendedList.get(i).id == id){
                            recommendedList.get(i).isSelect = 1;
                        }else{
                            recommendedList.get(i).isSelect = 0;
                        }
                    }
                    if(myList != null && myList.size() >0){
                        for(int i=0;i<myList.size();i++){
                            if(myList.get(i).id == id){
                                myList.get(i).isSelect = 1;
                            }else{
                                myList.get(i).isSelect = 0;
                            }
                        }
                    }
                }
                if(mSceneAdapter != null){
                    mSceneAdapter.notify(currentScaneType == SceneFragment.TYPE_RECOMMENDED_SCENE ? recommendedList : myList);
                }
            }
        };
    }

    private void initData() {
        SceneBean bean = new SceneBean();
        bean.isSelect = 1;
        bean.drawableBg = R.mipmap.scene_bg_arrive_home;
        bean.sceneName = "到家";
        bean.id = 100L;
        bean.sceneContent = "客厅照明、空调开启";
        SceneBean bean2 = new SceneBean();
        bean2.isSelect = 0;
        bean2.drawableBg = R.mipmap.scene_bg_sleep;
        bean2.sceneName = "睡觉";
        bean2.id = 101L;
        bean2.sceneContent = "设备静音、窗帘关闭";
        SceneBean bean3 = new SceneBean();
        bean3.isSelect = 0;
        bean3.drawableBg = R.mipmap.scene_bg_shower;
        bean3.sceneName = "洗浴";
        bean3.id = 102L;
        bean3.sceneContent = "客厅照明、空调开启";
        SceneBean bean4 = new SceneBean();
        bean4.isSelect = 0;
        bean4.drawableBg = R.mipmap.scene_bg_movie;
        bean4.sceneName = "电影";
        bean4.id = 103L;
        bean4.sceneContent = "关闭大灯、开启投影仪";
        recommendedList.add(bean);
        recommendedList.add(bean2);
        recommendedList.add(bean3);
        recommendedList.add(bean4);
        // myList holds the same objects as the first two recommended entries, so changing isSelect
        // on one changes it in both lists.
        myList.add(bean);
        myList.add(bean2);
    }

    @Override
    void changeSceneType(int type) {
        this.currentScaneType = type;
        // The adapter receives the clickCallBack reference as it is at this moment, so addsome
        // must have run first or the adapter gets null.
        if (mSceneAdapter == null) {
            if (currentScaneType == SceneFragment.TYPE_RECOMMENDED_SCENE) {
                mSceneAdapter = new SceneAdapter(mView.getIContext(), recommendedList,clickCallBack);
            } else {
                mSceneAdapter = new SceneAdapter(mView.getIContext(), myList,clickCallBack);
            }

            mView.getRv().setAdapter(mSceneAdapter);
        } else {
            mSceneAdapter.notify(currentScaneType == SceneFragment.TYPE_RECOMMENDED_SCENE ? recommendedList : myList);
        }
    }
}
