/*
 * Lists scenes as cards, each with a name, a description, a selected marker and a background image
 * loaded by Glide, and forwards taps on unselected scenes to the callback. Each holder keeps the
 * Glide target of its last background request. A rebind therefore clears the earlier load before
 * starting a new one, so a slow load for an old position cannot paint a recycled card. notify
 * swaps in a new list and rebinds everything.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.SceneBean;
import com.velnefen.insight.inter.ClickCallBack;

import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.ViewHolder> {
    private Context mContext;
    private List<SceneBean> sceneBeanList;
    private ClickCallBack clickCallBack;

    public SceneAdapter(Context mContext, List<SceneBean> beanList, ClickCallBack callBack) {
        this.mContext = mContext;
        this.sceneBeanList = beanList;
        this.clickCallBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder != null) {
            SceneBean bean = sceneBeanList.get(position);
            if (bean != null) {
                // Null or empty names and contents are written as empty text, so a recycled holder
                // never keeps the previous scene's text.
                holder.sceneName.setText(StringUtils.isEmpty(bean.sceneName) ? "":bean.sceneName);
                holder.sceneContent.setText(!StringUtils.isEmpty(bean.sceneContent) ? bean.sceneContent : "");
                // Only the value 1 counts as selected; any other value hides the marker.
                if (bean.isSelect == 1){
                    holder.ivSelected.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSelected.setVisibility(View.GONE);
                }
                // Clearing the previous target stops its pending load for this holder before the
                // new request starts.
                if (holder.bgTarget != null) {
                    Glide.with(mContext).clear(holder.bgTarget);
                }
                // The loaded drawable becomes the root layout's background instead of an image
                // view source. drawableBg is passed straight to Glide's load.
                holder.bgTarget = Glide.with(mContext).load(bean.drawableBg).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        holder.rlRoot.setBackground(resource);
                    }
                });
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback, every tap is ignored.
                    if (clickCallBack != null){
                        // 已选中的场景不再响应点击
                        if(bean.isSelect == 1){
                            return;
                        }
                        // Reports the position captured when this row was bound.
                        clickCallBack.onItemClick(position);
                    }
                }
            });
        }
    }

    public void notify(List<SceneBean> beanList) {
        this.sceneBeanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return sceneBeanList == null ? 0 : sceneBeanList.size();
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.iv_selected)
        ImageView ivSelected;
        @BindView(R.id.scene_content)
        TextView sceneContent;
        @BindView(R.id.scene_name)
        TextView sceneName;
        /**
         * Glide target of the current background request. It is null until the first bind and is
         * kept so the next bind can clear it.
         */
        SimpleTarget<Drawable> bgTarget;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
