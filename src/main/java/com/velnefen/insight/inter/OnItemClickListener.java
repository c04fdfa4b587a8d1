/*
 * Listener for an item click, given the clicked View and its position.
 */
package com.velnefen.insight.inter;

import android.view.View;

/**
 * RecyclerView中Item点击事件的监听接口
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
