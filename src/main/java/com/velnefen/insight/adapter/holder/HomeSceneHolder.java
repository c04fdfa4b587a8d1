/*
 * Shows a titled, horizontally scrolling list of scenes. bind sets the title, builds the nested
 * adapter on the first non-empty list, and hands each later list to that same adapter. The click
 * callback from the constructor goes into the adapter so that scene clicks reach the owner.
 */
package com.velnefen.insight.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.HomeSceneAdapter;
import com.velnefen.insight.bean.SceneBean;
import com.velnefen.insight.inter.ClickCallBack;

import java.util.List;

public class HomeSceneHolder extends BaseViewHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private Context mContext;

    private HomeSceneAdapter sceneAdapter;
    private ClickCallBack mCallBack;

    public HomeSceneHolder(View itemView, Context context, ClickCallBack callBack) {
        super(itemView);
        this.mContext = context;
        this.mCallBack = callBack;
    }

    public void bind(List<SceneBean> sceneData) {
        tvTitle.setText("快捷场景");
        // A null or empty list returns here after the title is set, so the nested list keeps
        // whatever an earlier bind gave it.
        if (sceneData == null || sceneData.size() == 0) {
            return;
        }
        // sceneAdapter stays null only until the first non-empty list arrives. From then on the
        // layout manager and adapter are reused.
        if (sceneAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvContent.setLayoutManager(linearLayoutManager);
            sceneAdapter = new HomeSceneAdapter(mContext, sceneData ,mCallBack);
            rvContent.setAdapter(sceneAdapter);
        } else {
            sceneAdapter.notifyData(sceneData);
        }

    }
}
