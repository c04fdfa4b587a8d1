/*
 * A full-screen bottom popup offering photo album, camera and cancel. The constructor inflates
 * pop_select_pic, binds the views with ButterKnife, and makes touches above the content block
 * dismiss the popup. Callers hand their actions in through setListener, which replaces the click
 * handling bound by @OnClick for the same three views.
 */
package com.velnefen.insight.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnefen.insight.R;

public class SelectPicPopupWindow extends PopupWindow {
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * The inflated root view, which serves both as the content view and as the target of the
     * outside-touch handling.
     */
    private View mMenuView;
    private Activity context;

    public SelectPicPopupWindow(Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_select_pic, null);
        ButterKnife.bind(this, mMenuView);

        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可获得焦点
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 点击内容区域上方时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of ll_content marks where the content begins. For example, with a top of
                // 1200, lifting a finger at y 800 dismisses the popup, while lifting it at y 1500
                // does not.
                int bottom = mMenuView.findViewById(R.id.ll_content).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < bottom) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch event on the root view, not just the one
                // that dismisses.
                return true;
            }
        });

    }


    /**
     * ButterKnife's handler: album and photo do nothing here, and cancel dismisses. It stays in
     * effect only until setListener installs its own listeners.
     */
    @OnClick({R.id.tv_album, R.id.tv_photo, R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_album:
                break;
            case R.id.tv_photo:
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }

    /**
     * A view holds one click listener, so this overwrites the ButterKnife bindings. The listener
     * must be non-null by the time album or photo is clicked, because it is called without a
     * check.
     */
    public void setListener(OnItemClickListener listener) {
        tvCancle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        tvAlbum.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                listener.onAlbumClick();
            }
        });
        tvPhoto.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                listener.onPhotoClick();
            }
        });

    }

    public interface OnItemClickListener {
        void onAlbumClick();

        void onPhotoClick();
    }

}
