/*
 * Lists plain strings in a RecyclerView, one TextView row per entry, using the item_test layout.
 * onBindViewHolder, getItemCount and notifyData share the list reference, and notifyData swaps it
 * and redraws all rows.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;

import java.util.List;

public class TestItemAdapter extends RecyclerView.Adapter<TestItemAdapter.ViewHolder> {

    public Context mContext;
    private List<String> mData;

    public TestItemAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder == null) return;
        // Each row shows the string at its position as is; a null entry gives empty text.
        holder.tvContent.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Stores the new reference and redraws every row; passing null empties the list.
     */
    public void notifyData(List<String> strings) {
        this.mData = strings;
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
