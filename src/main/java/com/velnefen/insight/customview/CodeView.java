/*
 * Provides a tappable label for requesting a verification code that then counts down before it can
 * be tapped again. A click disables the TextView, notifies the registered listener and starts a
 * Handler loop that rewrites the label once per second with the remaining seconds. When the shared
 * counter reaches one, the loop re-enables the label and restores its default text. resetCode ends
 * the loop early, and the constructor inflates the layout and binds the TextView through
 * ButterKnife.
 */
package com.velnefen.insight.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnefen.insight.R;

public class CodeView extends RelativeLayout {
    private String TAG = "CodeView:getCode";
    @BindView(R.id.tv_code)
    TextView mGetCode;

    private LayoutInflater inflater;
    private Context mContext;
    private View view;

    private CodeViewClickListener clickListener;

    public void setClickListener(CodeViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }


    public CodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_code_view, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    /**
     * Every click overwrites this with 60, so this starting value is never displayed.
     */
    private int tempTime = 59;

    @OnClick(R.id.tv_code)
    public void getCode() {
        // Trace: the first tick turns 60 into 59 and shows "59s", and later ticks count down to
        // "1s". The tick after that, about 59 seconds after the click, finds 1 and re-enables the
        // label.
        tempTime = 60;
        // A zero delay runs the first tick as soon as the looper reaches it, so the label changes
        // right after the tap.
        handler.sendEmptyMessageDelayed(0, 0);
        mGetCode.setEnabled(false);
        //反馈出去
        if (clickListener != null) {
            clickListener.onCodeViewClick();
        }
    }

    public void resetCode() {
        mGetCode.setEnabled(true);
        mGetCode.setText("获取验证码");
        // Dropping pending ticks stops the countdown; without it the next tick would overwrite the
        // restored label.
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (tempTime == 1) {
                mGetCode.setEnabled(true);
                mGetCode.setText("获取验证码");
                handler.removeCallbacksAndMessages(null);
            } else {
                tempTime--;
                String s = tempTime + "s";
                mGetCode.setText(s);
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    public void click() {
        mGetCode.performClick();
    }

    /**
     * While a countdown runs, the next tick replaces this text.
     */
    public void setContent(String content) {
        mGetCode.setText(content);
    }

    public interface CodeViewClickListener {
        public void onCodeViewClick();
    }

}
