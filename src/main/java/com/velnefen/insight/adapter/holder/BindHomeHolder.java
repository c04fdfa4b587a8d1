/*
 * Shows one home in a selectable list: bind paints the name and picks the icon, text style and
 * background from the home's isSelected flag. A click on the row reaches the HomeClickCallBack
 * given to the constructor, and only for a home that is not yet selected.
 */
package com.velnefen.insight.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.SelectBindHomeAdapter;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.utils.NoDoubleClickListener;

public class BindHomeHolder extends BaseViewHolder {

    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_home_name)
    TextView tvHomeName;
    @BindView(R.id.root)
    RelativeLayout root;
    private Context mContext;
    /**
     * May be null; then clicks on rows do nothing.
     */
    private SelectBindHomeAdapter.HomeClickCallBack mClickCallBack;

    public BindHomeHolder(View itemView, Context context, SelectBindHomeAdapter.HomeClickCallBack clickCallBack) {
        super(itemView);
        this.mContext=context;
        mClickCallBack = clickCallBack;
    }

    /**
     * A null home returns without touching the views, so they keep what an earlier bind set. Each
     * non-null bind replaces the row listener, so a click acts on the home from the latest bind.
     */
    public void bind(HomesBean home) {
        if (home != null) {
            tvHomeName.setText(home.name);
            ivSelect.setImageResource(home.isSelected?  R.mipmap.bind_home_selected: R.mipmap.bind_home_unselected);
            tvHomeName.setTextAppearance(mContext, home.isSelected?  R.style.style_home_bind_door_selected: R.style.style_home_bind_door_unselected);
            root.setBackgroundResource(home.isSelected?  R.drawable.shape_bind_home_selected: R.drawable.shape_bind_home_unselected);
            tvHomeName.setText(home.name);
            root.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // Because the guard needs isSelected to be false, the second argument passed
                    // is in effect true: an unselected home with id X reports (X, true), and a
                    // selected home reports nothing.
                    if (mClickCallBack!=null&&!home.isSelected){
                        mClickCallBack.onItemClick(home.homeId,!home.isSelected);
                    }
                    
                }
            });
        }
    }
}
