/*
 * Fills a widget card that has no content with a placeholder title, a four-column grid of
 * empty-slot items and a tap handler. bind picks the placeholder by widget type and builds a fresh
 * adapter on every call. It then attaches a handler to the card that reports the card's position
 * to the ClickCallBack. Besides holding the current adapter, the two adapter fields only decide
 * whether the grid layout still needs setting.
 */
package com.velnefen.insight.adapter.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.EmptyDeviceAdapter;
import com.velnefen.insight.adapter.EmptyEnvironmentAdapter;
import com.velnefen.insight.inter.ClickCallBack;
import com.velnefen.insight.utils.NoDoubleClickListener;

/**
 * @Package com.velnefen.insight.adapter.holder
 * @ClassName: WidgetEmptyHolder
 * @Description: 没有桌面组件时，展示空数据
 */
public class WidgetEmptyHolder extends BaseViewHolder {
    private static final String TAG = "WidgetEmptyHolder";

    @BindView(R.id.widget_title)
    TextView widgetTitle;
    @BindView(R.id.rv_widget)
    RecyclerView rvWidget;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.fl_root)
    FrameLayout rlRoot;

    private Context mContext;
    private EmptyDeviceAdapter deviceAdapter;
    private EmptyEnvironmentAdapter environmentAdapter;

    private ClickCallBack mClickCallBack;

    public WidgetEmptyHolder(View view, Context context, ClickCallBack clickCallBack) {
        super(view);

        mContext = context;
        mClickCallBack = clickCallBack;
    }

    public void bind(String type, int position) {

        // For an empty type nothing changes and no tap handler is set, so any handler from an
        // earlier bind stays.
        if (StringUtils.isEmpty(type)) {
            return;
        }

        switch (type) {
            case "environment":
                Log.i(TAG, "environment -- 暂无环境数据" );
                widgetTitle.setText("暂无环境数据");
                // The layout manager is set only while this type's adapter field is still null;
                // the adapter itself is replaced on every bind.
                if (environmentAdapter == null) {
                    initRecycleview();
                }

                environmentAdapter = new EmptyEnvironmentAdapter(mContext, mClickCallBack, position);
                rvWidget.setAdapter(environmentAdapter);
                break;
            case "fast_switch":
                widgetTitle.setText("暂无快捷控制");
                Log.i(TAG, "environment -- 暂无快捷控制");
                if (deviceAdapter == null) {
                    initRecycleview();
                }
                deviceAdapter = new EmptyDeviceAdapter(mContext, 1, mClickCallBack, position);
                rvWidget.setAdapter(deviceAdapter);
                break;
        }

        // Any non-empty type gets this handler, including one matching neither case. The position
        // captured here is what onItemClick receives, and a null callback makes taps do nothing.
        root.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mClickCallBack != null){
                    mClickCallBack.onItemClick(position);
                }
            }
        });
    }

    private void initRecycleview() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvWidget.setLayoutManager(manager);
    }

}
