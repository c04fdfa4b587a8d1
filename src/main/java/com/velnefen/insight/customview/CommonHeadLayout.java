/*
 * Builds a title bar with a status-bar spacer, a left button, a centred title and a right action.
 * The constructor reads the title text and its colours from XML attributes, inflates the bar into
 * this layout and binds its views. Only then does it install listeners, because those listeners go
 * on bound views. Taps on the left and right areas pass through NoDoubleClickListener to whichever
 * OnHeaderClickListener was last set, and the public setters update both the stored value and the
 * view.
 */
package com.velnefen.insight.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnefen.base_frame.base.view.HeaderLayout;
import com.velnefen.insight.R;
import com.velnefen.insight.inter.OnHeaderClickListener;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.sp.SpAPI;

public class CommonHeadLayout extends RelativeLayout {

    @BindView(R.id.statusbar)
    LinearLayout statusbar;
    @BindView(R.id.iv_common_left)
    ImageView ivCommonLeft;
    @BindView(R.id.ll_common_left)
    LinearLayout llCommonLeft;
    @BindView(R.id.middle_title)
    TextView middleTitle;
    @BindView(R.id.tv_common_right)
    TextView tvCommonRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.root_header)
    RelativeLayout rootHeader;

    private View mHeaderBar;

    private int mStatusBarHeight;

    private OnHeaderClickListener clickListener;

    private String mTitle;

    private int mTitleColor;

    private int mTitleNightColor;

    private int mTitleBg;

    public CommonHeadLayout(Context context) {
        this(context, null);
    }

    public CommonHeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonHeadLayout);
        mTitle = typedArray.getString(R.styleable.CommonHeadLayout_common_title_text);
        // Without these attributes the title is white by day and black at night, and the
        // background uses bg_main.
        mTitleColor = typedArray.getColor(R.styleable.CommonHeadLayout_common_title_color, Color.WHITE);
        mTitleNightColor = typedArray.getColor(R.styleable.CommonHeadLayout_common_title_night_color, Color.BLACK);
        mTitleBg = typedArray.getColor(R.styleable.CommonHeadLayout_common_title_bg_color, context.getResources().getColor(R.color.bg_main));
        // This order is required: initListener uses llCommonLeft and rlRight, which stay null
        // until initHeaderBar has bound them.
        initHeaderBar(context);
        initListener();

    }

    private void initHeaderBar(Context context) {
        // With attachToRoot true, the returned view is this layout itself, and binding searches
        // its newly added children.
        mHeaderBar = LayoutInflater.from(context).inflate(R.layout.include_common_title, this, true);
        ButterKnife.bind(this, mHeaderBar);
        mStatusBarHeight = HeaderLayout.getStatusBarHeight(context);
        // The spacer gets full width and a height equal to the status bar height in pixels.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mStatusBarHeight);
        statusbar.setLayoutParams(layoutParams);
        middleTitle.setText(mTitle);
        int state = SpAPI.THIS.getSkinState();
        // A skin state of 1 selects the night colour, and every other value uses the day colour;
        // the state is read only here.
        middleTitle.setTextColor(state == 1 ? mTitleNightColor : mTitleColor);
        rootHeader.setBackgroundColor(mTitleBg);
    }

    private void initListener() {
        llCommonLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Taps made before a listener is set are ignored.
                if (clickListener != null) {
                    clickListener.onClickLeftButton();
                }
            }
        });


        rlRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickRightText();
                }
            }
        });
    }

    public void setClickListener(OnHeaderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMiddleTitle(String title) {
        this.mTitle = title;
        middleTitle.setText(title);
    }

    /**
     * Applies the colour directly whatever the skin state, and leaves the night colour unchanged.
     */
    public void setTitleColor(int titleColor) {
        this.mTitleColor = titleColor;
        middleTitle.setTextColor(titleColor);
    }

    public void setmTitleBg(int titleBg) {
        this.mTitleBg = titleBg;
        rootHeader.setBackgroundColor(titleBg);

    }
}
