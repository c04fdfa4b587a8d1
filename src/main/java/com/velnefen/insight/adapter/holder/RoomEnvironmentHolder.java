/*
 * Shows a room's environment readings as a titled three-column grid. The constructor sets the
 * fixed title text, and bind shows or hides the title and grid together. The
 * RoomEnvironmentAdapter made on the first non-empty bind is kept, and later lists reach it
 * through notify, so the ClickCallBack from the constructor is handed over once.
 */
package com.velnefen.insight.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.RoomEnvironmentAdapter;
import com.velnefen.insight.bean.EnvironmentBean;
import com.velnefen.insight.inter.ClickCallBack;

import java.util.List;

/**
 * @Package com.velnefen.insight.adapter.holder
 * @ClassName: RoomEnvironmentHolder
 */
public class RoomEnvironmentHolder extends BaseViewHolder {

    private Context mContext;
    private RoomEnvironmentAdapter environmentAdapter;
    private ClickCallBack mCallBack;

    @BindView(R.id.tv_devices_title)
    TextView tvDevicesTitle;
    @BindView(R.id.rl_devices)
    RecyclerView rlDevices;

    public RoomEnvironmentHolder(View view, Context context, ClickCallBack callBack) {
        super(view);
        mContext = context;
        tvDevicesTitle.setText("环境数据");
        mCallBack = callBack;
    }

    public void bind(List<EnvironmentBean> environmentBeanList) {

        // A null or empty list hides both the title and the grid, unlike the device row, which
        // hides only its title; the adapter is kept for the next non-empty list.
        if (environmentBeanList == null || environmentBeanList.size() == 0) {
            tvDevicesTitle.setVisibility(View.GONE);
            rlDevices.setVisibility(View.GONE);
        } else {
            tvDevicesTitle.setVisibility(View.VISIBLE);
            rlDevices.setVisibility(View.VISIBLE);
            // The layout manager and adapter are created together, so a non-null adapter also
            // means the grid already has its layout.
            if (environmentAdapter == null) {
                GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                rlDevices.setLayoutManager(manager);
                environmentAdapter = new RoomEnvironmentAdapter(mContext, environmentBeanList, mCallBack);
                rlDevices.setAdapter(environmentAdapter);
            } else {
                environmentAdapter.notify(environmentBeanList);
            }
        }


    }

}
