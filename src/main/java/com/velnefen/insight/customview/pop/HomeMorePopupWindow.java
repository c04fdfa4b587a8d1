/*
 * A popup menu with three rows (scan, select home, notice) inflated from a layout. ButterKnife
 * routes clicks on those rows to onViewClicked, which forwards each one to the matching method of
 * the listener set by setMenuListener. Each callback receives this popup instance as its argument.
 */
package com.velnefen.insight.customview.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnefen.insight.R;

public class HomeMorePopupWindow extends BasePopupWindow {
    private static final String TAG = "HomeMorePopupWindow";
    private View view;

    public interface OnClickMenuListener {
        void scanClick(HomeMorePopupWindow popupWindow);
        void selectHomeClicke(HomeMorePopupWindow popupWindow);
        void noticeClick(HomeMorePopupWindow popupWindow);
    }
    OnClickMenuListener mMenuListener;

    public void setMenuListener(OnClickMenuListener listener){
        mMenuListener=listener;
    };
    public HomeMorePopupWindow(Context mContext, View parentView, int w, int h) {
        super(mContext, parentView, w, h);
    }
    @Override
    public View getContentView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated view is kept in the field and bound right away, so the row click handlers
        // are attached once this method returns.
        view = inflater.inflate(R.layout.pop_home_more, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.rl_scan, R.id.rl_select_home, R.id.rl_notice})
    public void onViewClicked(View view) {
        // If no listener has been set, clicks on any row are ignored. Only the three row ids are
        // bound to this method, so no other id reaches the switch.
        switch (view.getId()) {
            case R.id.rl_scan:
                if (mMenuListener!=null){
                    mMenuListener.scanClick(this);
                }
                //扫一扫
                break;
            case R.id.rl_select_home:
                //选择家
                if (mMenuListener!=null){
                    mMenuListener.selectHomeClicke(this);
                }
                break;
            case R.id.rl_notice:
                //消息
                if (mMenuListener!=null){
                    mMenuListener.noticeClick(this);
                }
                break;
        }
    }
}
