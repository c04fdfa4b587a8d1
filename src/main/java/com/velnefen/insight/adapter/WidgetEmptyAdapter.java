/*
 * Lists strings with one WidgetEmptyHolder per entry. Each holder gets the context and
 * ClickCallBack when it is created and is then bound with its string and position, and notify
 * swaps the list and redraws every row.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.insight.R;
import com.velnefen.insight.adapter.holder.WidgetEmptyHolder;
import com.velnefen.insight.inter.ClickCallBack;

import java.util.List;

public class WidgetEmptyAdapter extends RecyclerView.Adapter<WidgetEmptyHolder> {

    public Context mContext;
    private List<String> mWidgetList;
    private ClickCallBack mClickCallBack;

    public WidgetEmptyAdapter(Context context, List<String> widgetList, ClickCallBack callBack) {
        this.mContext = context;
        this.mClickCallBack = callBack;
        this.mWidgetList = widgetList;
    }

    @Override
    public WidgetEmptyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widget_empty, parent, false);
        // The callback is handed over at creation, and the constructor is the only place it is
        // set.
        return new WidgetEmptyHolder(view, mContext, mClickCallBack);
    }

    @Override
    public void onBindViewHolder(WidgetEmptyHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // The string at this position and the position itself are all the holder is bound with.
        holder.bind(mWidgetList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // The list is read without a null check, so it must be non-null whenever the adapter is
        // queried.
        return mWidgetList.size();
    }

    public void notify(List<String> widgetList) {
        this.mWidgetList = widgetList;
        notifyDataSetChanged();
    }
}
