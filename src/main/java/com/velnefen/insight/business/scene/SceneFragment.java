/*
 * Shows the scene screen as two tabs, recommended and my scenes, above a list whose contents come
 * from the presenter. During setup it asks the presenter to prepare the list and then selects the
 * recommended tab. Tapping a tab title restyles both titles and passes the chosen type to the
 * presenter, which shows that type's list.
 */
package com.velnefen.insight.business.scene;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.InsightBaseFragment;

public class SceneFragment
        extends InsightBaseFragment<ScenePresenter, SceneModel>
        implements SceneContract.View{

    /**
     * Tab type values passed to updateSceneUi and to the presenter; updateSceneUi treats any value
     * other than 0 as my scenes.
     */
    public static final int TYPE_RECOMMENDED_SCENE = 0;
    public static final int TYPE_MY_SCENE = 1;

    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recommended_scene)
    TextView recommendedScene;
    @BindView(R.id.my_scene)
    TextView myScene;
    @BindView(R.id.ll_scene)
    LinearLayout llScene;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.iv_log)
    ImageView ivLog;
    Unbinder unbinder;

    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        // addsome must run before updateSceneUi. It sets the layout manager, fills both lists and
        // creates the click callback, which the adapter built in changeSceneType keeps.
        mPresenter.addsome();
        updateSceneUi(TYPE_RECOMMENDED_SCENE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fg_scene;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @OnClick({R.id.iv_more, R.id.recommended_scene, R.id.my_scene, R.id.iv_log})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.recommended_scene:
                updateSceneUi(TYPE_RECOMMENDED_SCENE);
                break;
            case R.id.my_scene:
                updateSceneUi(TYPE_MY_SCENE);
                break;
        }
    }

    @Override
    public RecyclerView getRv() {
        return rvContent;
    }

    @Override
    public void updateSceneUi(int type) {
        // The selected title gets the selected style at 24dip and the other title gets the
        // unselected style at 18dip.
        if(type == TYPE_RECOMMENDED_SCENE){
            recommendedScene.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24.0f);
            recommendedScene.setTextAppearance(mContext,R.style.scene_title_sel_Style);
            myScene.setTextAppearance(mContext,R.style.scene_title_unsel_Style);
            myScene.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18.0f);
        }else{
            myScene.setTextAppearance(mContext,R.style.scene_title_sel_Style);
            recommendedScene.setTextAppearance(mContext,R.style.scene_title_unsel_Style);
            recommendedScene.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18.0f);
            myScene.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24.0f);
        }
        // The first call makes the presenter create and attach the adapter. Later calls, including
        // taps on the tab that is already selected, hand the existing adapter the matching list.
        mPresenter.changeSceneType(type);
    }
}
