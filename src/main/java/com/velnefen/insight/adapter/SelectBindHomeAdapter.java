/*
 * Lists the user's homes and adds one extra trailing row for creating a new home, choosing the row
 * type by position. getItemCount is always the home count plus one, and getItemViewType returns
 * the create type exactly at the index equal to that count minus one. A null or empty list
 * therefore still shows the create row alone. Home rows are bound from the list through
 * BindHomeHolder. The create row gets the QR state once, at creation, and is never rebound here.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.holder.BindHomeHolder;
import com.velnefen.insight.adapter.holder.CreateHomeHolder;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.QRStateOutput;
import com.velnefen.insight.utils.TouchStateEffectUtil;

import java.util.List;

/**
 * 功能：选择绑定家庭adapter
 */
public class SelectBindHomeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View type for a row showing an existing home.
     */
    public static final int TYPE_SELECT_HOME = 0;
    /**
     * View type for the trailing create-home row.
     */
    public static final int TYPE_CREATE_HOME = 1;
    private List<HomesBean> mHomeList;
    private Context mContext;
    /**
     * Handed to each BindHomeHolder at creation; the adapter never calls it itself.
     */
    private HomeClickCallBack mClickCallBack;
    private QRStateOutput mQrState;

    public SelectBindHomeAdapter(List<HomesBean> mHomeList, Context mContext, HomeClickCallBack mClickCallBack, QRStateOutput qrStateOutput) {
        this.mHomeList = mHomeList;
        this.mContext = mContext;
        this.mClickCallBack=mClickCallBack;
        this.mQrState = qrStateOutput;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only ever returns these two values.
        switch (viewType){
            case TYPE_SELECT_HOME:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bind_home, parent, false);
                TouchStateEffectUtil.setTouchAlphaEffect(view);
                return new BindHomeHolder(view,mContext,mClickCallBack);
            case TYPE_CREATE_HOME:
                View view_create = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_home, parent, false);
                TouchStateEffectUtil.setTouchAlphaEffect(view_create);
                return new CreateHomeHolder(view_create,mContext,mQrState);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Only home rows are bound, because the create row needs no per-position data.
        if(holder != null&&holder instanceof BindHomeHolder){// TYPE_SELECT_HOME
            // The bounds check keeps the list access inside range.
            if (position < mHomeList.size()) {
                HomesBean bindHomeBean=mHomeList.get(position);
                if(bindHomeBean!=null){
                    BindHomeHolder bindHomeHolder = (BindHomeHolder) holder;
                    bindHomeHolder.bind(bindHomeBean);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three homes, positions 0 to 2 are home rows and position 3 is the create
        // row. With a null list, position 0 is the create row.
        if (position == (mHomeList == null ? 0 : mHomeList.size())) {
            return TYPE_CREATE_HOME;
        }
        return TYPE_SELECT_HOME;
    }

    public void notify(List<HomesBean> mHomeList) {
        this.mHomeList = mHomeList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: three homes give four rows, and a null list gives one.
        return mHomeList != null ? mHomeList.size() + 1 : 1;
    }

    public interface HomeClickCallBack {
        /**
         * homeId names the tapped home. needForceBindToWifi is passed through from the holder.
         */
        void onItemClick(String homeId,boolean needForceBindToWifi);
    }
}
