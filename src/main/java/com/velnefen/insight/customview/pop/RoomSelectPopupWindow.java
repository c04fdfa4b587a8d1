/*
 * A popup that shows a scrollable list of time entries from a layout. After getContentView has
 * inflated the layout, setListData fills its RecyclerView with a PopListAdapter built from the
 * list, the current time value and an item listener.
 */
package com.velnefen.insight.customview.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velnefen.insight.R;
import com.velnefen.insight.adapter.PopListAdapter;
import com.velnefen.insight.bean.AllTimeOutput;
import com.velnefen.insight.inter.OnItemClickListener;

import java.util.List;

public class RoomSelectPopupWindow extends BasePopupWindow {
    private static final String TAG = "HomeMorePopupWindow";
    private View view;



    public RoomSelectPopupWindow(Context mContext, View parentView, int w, int h) {
        super(mContext, parentView, w, h);
    }

    @Override
    public View getContentView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_room_select, null);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setListData(String curtime, List<AllTimeOutput.TimeBean> list, OnItemClickListener listener){
        // The view field is set only in getContentView, so calling this method earlier fails. Each
        // call installs a fresh layout manager and adapter, replacing whatever the list showed
        // before.
        RecyclerView rv_list=  (RecyclerView) view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        PopListAdapter adapter=new PopListAdapter(mContext,list,curtime,listener);
        rv_list.setAdapter(adapter);
        if(list.contains(curtime)){
            rv_list.scrollToPosition(list.indexOf(curtime));
        }
    }
}
