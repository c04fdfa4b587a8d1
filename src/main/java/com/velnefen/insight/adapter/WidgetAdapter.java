/*
 * Shows the environment entries of one WidgetBean, one row per entry of its environmentList. Each
 * row is a WidgetEnvironmentHolder bound with the whole widget, the list and the row position, and
 * notify swaps the widget and redraws every row.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.holder.WidgetEnvironmentHolder;
import com.velnefen.insight.bean.WidgetBean;

public class WidgetAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;

    private WidgetBean mWidget;

    /**
     * Refers to the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    private WidgetEnvironmentHolder environmentHolder;


    public WidgetAdapter(Context mContext, WidgetBean mWidget) {

        this.mContext = mContext;
        this.mWidget = mWidget;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout attributes on the root of
        // item_widget_environment get no parent to apply to.
        environmentHolder = new WidgetEnvironmentHolder(LayoutInflater.from(
                parent.getContext()).inflate(
                R.layout.item_widget_environment,
                null,
                false
        ), mContext);
        return environmentHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof WidgetEnvironmentHolder) {
            ((WidgetEnvironmentHolder) holder).bind(mWidget,mWidget.environmentList,position);
        }
    }

    @Override
    public int getItemCount() {
        // mWidget must be non-null here; a null environmentList gives zero rows.
        return null == mWidget.environmentList ? 0 : mWidget.environmentList.size();
    }

    public void notify(WidgetBean widget) {
        this.mWidget = widget;
        notifyDataSetChanged();
    }
}
