/*
 * Displays a list of WidgetBean followed by one extra trailing row. getItemViewType picks a type
 * code from isEmpty, emptyType and type, and onCreateViewHolder maps that code to a layout and
 * holder class. onBindViewHolder then branches on the holder class to bind the widget at the
 * position. getItemCount adds one to the list size, and that last position falls to TYPE_EMPTY,
 * giving an EmptyHolder that onBindViewHolder does not bind.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.holder.EmptyHolder;
import com.velnefen.insight.adapter.holder.NotificationHolder;
import com.velnefen.insight.adapter.holder.WidgetEmptyHolder;
import com.velnefen.insight.adapter.holder.WidgetHolder;
import com.velnefen.insight.bean.WidgetBean;
import com.velnefen.insight.inter.ClickCallBack;
import com.velnefen.insight.inter.OnDeviceClickCallBack;

import java.util.List;

public class WidgetListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public Context mContext;
    public List<WidgetBean> widgetList;
    private OnDeviceClickCallBack mDeviceClickCallBack;
    private ClickCallBack mClickCallBack;

    /**
     * View type codes; TYPE_EMPTY_ENVIRONMENT and TYPE_EMPTY_FAST_SWITCH share one layout and
     * holder class.
     */
    public static final int TYPE_WIDGET = 0;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_EMPTY_ENVIRONMENT = 2;
    public static final int TYPE_EMPTY_FAST_SWITCH = 3;
    public static final int TYPE_NOTIFICATION = 4;

    public WidgetListAdapter(Context mContext,
                             List<WidgetBean> widgetList,
                             OnDeviceClickCallBack mDeviceClickCallBack,
                             ClickCallBack callBack,
                             OnDeviceClickCallBack deviceListener) {

        this.mContext = mContext;
        this.widgetList = widgetList;
        // mDeviceClickCallBack goes to each WidgetHolder and mClickCallBack to each
        // WidgetEmptyHolder.
        this.mDeviceClickCallBack = mDeviceClickCallBack;
        this.mClickCallBack = callBack;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_WIDGET:
                return new WidgetHolder(LayoutInflater.from(
                        parent.getContext()).inflate(
                        R.layout.item_widget,
                        parent,
                        false
                ), mContext, mDeviceClickCallBack);
            case TYPE_EMPTY:
                return new EmptyHolder(LayoutInflater.from(
                        parent.getContext()).inflate(
                        R.layout.item_empty,
                        parent,
                        false
                ), mContext);

            case TYPE_EMPTY_ENVIRONMENT:
            case TYPE_EMPTY_FAST_SWITCH:
                return new WidgetEmptyHolder(LayoutInflater.from(
                        parent.getContext()).inflate(
                        R.layout.item_widget_empty,
                        parent,
                        false
                ), mContext, mClickCallBack);

            case TYPE_NOTIFICATION:
                return new NotificationHolder(LayoutInflater.from(
                        parent.getContext()).inflate(
                        R.layout.item_os_notification,
                        parent,
                        false
                ), mContext);

            // getItemViewType returns only the five codes above, so it never leads here.
            default:
                return null;

        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // EmptyHolder rows, including the trailing extra row, get no bind call, which keeps that
        // last position from being read out of widgetList.
        if (holder instanceof WidgetHolder) {
            WidgetBean widget = widgetList.get(position);
            if (null != widget) {
                ((WidgetHolder) holder).bind(widget);
            }

        } else if (holder instanceof WidgetEmptyHolder) {
            // The placeholder is bound with the widget's emptyType string and its position; the
            // widget is not null-checked on this branch.
            WidgetBean widget = widgetList.get(position);
            ((WidgetEmptyHolder) holder).bind(widget.emptyType, position);

        } else if (holder instanceof NotificationHolder) {
            WidgetBean widget = widgetList.get(position);
            if (null != widget) {
                ((NotificationHolder) holder).bind(widget);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A position equal to the list size is the extra trailing row added by getItemCount.
        if (position < widgetList.size()) {

            WidgetBean widget = widgetList.get(position);
            // Example: isEmpty with emptyType "environment" gives 2, "fast_switch" gives 3 and any
            // other value 1; a non-empty widget with type "notification" gives 4, otherwise 0; the
            // compared field must be non-null.
            if (widget.isEmpty) {
                if (widget.emptyType.equals("environment")) {
                    return TYPE_EMPTY_ENVIRONMENT;
                } else if (widget.emptyType.equals("fast_switch")) {
                    return TYPE_EMPTY_FAST_SWITCH;
                } else {
                    return TYPE_EMPTY;
                }
            } else {
                if (widget.type.equals("notification")) {
                    return TYPE_NOTIFICATION;
                }
                return TYPE_WIDGET;
            }
        }

        return TYPE_EMPTY;
    }

    @Override
    public int getItemCount() {
        // Example: three widgets give four rows, positions 0 to 2 from the list and position 3 the
        // trailing empty row; a null list gives zero rows.
        return null == widgetList ? 0 : widgetList.size() + 1;
    }

    public void notify(List<WidgetBean> widgetList) {
        // The list is replaced before notifyDataSetChanged, so every row type and binding is
        // recomputed from the new list.
        this.widgetList = widgetList;
        notifyDataSetChanged();
    }


}
