/*
 * Horizontal list of scene cards. Null name or description shows as empty text, the check mark
 * appears only when isSelect is 1, and a non-zero drawableBg replaces the card background. A tap
 * passes the row position to the callback, and notifyData swaps the list and redraws everything.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.insight.R;
import com.velnefen.insight.bean.SceneBean;
import com.velnefen.insight.inter.ClickCallBack;

import java.util.List;

/**
 * 首页“快捷场景”横向列表：名称、描述、背景与选中标记，点击回调位置。
 */
public class HomeSceneAdapter extends RecyclerView.Adapter<HomeSceneAdapter.ViewHolder> {
    private final Context mContext;
    private List<SceneBean> mScenes;
    private final ClickCallBack mCallBack;

    public HomeSceneAdapter(Context context, List<SceneBean> scenes, ClickCallBack callBack) {
        mContext = context;
        mScenes = scenes;
        mCallBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own Context rather than the parent's.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scene, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SceneBean bean = mScenes.get(position);
        holder.sceneName.setText(bean.sceneName == null ? "" : bean.sceneName);
        holder.sceneContent.setText(bean.sceneContent == null ? "" : bean.sceneContent);
        holder.ivSelected.setVisibility(bean.isSelect == 1 ? View.VISIBLE : View.GONE);
        // A zero drawableBg skips the call, leaving whatever background the row view already has.
        if (bean.drawableBg != 0) holder.rlRoot.setBackgroundResource(bean.drawableBg);
        holder.itemView.setOnClickListener(v -> {
            // The position is captured at bind time; because notifyData rebinds every row, it
            // stays aligned with the current list.
            if (mCallBack != null) mCallBack.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return mScenes == null ? 0 : mScenes.size();
    }

    /**
     * Replaces the list reference; null produces an empty view.
     */
    public void notifyData(List<SceneBean> scenes) {
        mScenes = scenes;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View rlRoot, ivSelected;
        final TextView sceneName, sceneContent;

        ViewHolder(View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rl_root);
            ivSelected = itemView.findViewById(R.id.iv_selected);
            sceneName = itemView.findViewById(R.id.scene_name);
            sceneContent = itemView.findViewById(R.id.scene_content);
        }
    }
}
