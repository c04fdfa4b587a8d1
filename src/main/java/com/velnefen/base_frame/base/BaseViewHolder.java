package com.velnefen.base_frame.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Binds the holder's @BindView fields as soon as it is created.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Binding in the constructor sets every field before onBindViewHolder runs.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
