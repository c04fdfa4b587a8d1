/*
 * Shows a slider with a percentage label that follows the thumb and snaps to steps when released.
 * The constructor inflates the layout, pads the SeekBar by half of a 30dp thumb and records the
 * label's original left margin. From then on, each progress change rewrites the label text and its
 * left margin and forwards the event to an optional outside listener. Releasing the thumb rounds
 * mProgress to a multiple of mStep within the caller's min and max, and setting that value
 * triggers the same label update.
 */
package com.velnefen.insight.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnefen.insight.R;
import com.velnefen.insight.utils.UIUtils;

public class EnvironCurtainControl extends RelativeLayout {
    private int mProgress;
    private int mMax;
    private int mMin;
    private int mStep;
    private boolean mIsOnline;
    private SeekBar mSeekbar;
    private View view;
    private ImageView mIvClose, mIvOpen;
    private int textViewPaddingLeft = 0;
    private TextView tvProgress;
    private int seekWidth;
    private int seekHeight;


    public EnvironCurtainControl(Context context) {
        this(context, null);
    }

    public EnvironCurtainControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnvironCurtainControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.environment_curtain_control, this, true);
        initView();
    }

    private void initView() {
        mSeekbar = (SeekBar) view.findViewById(R.id.seekbar);
        tvProgress = view.findViewById(R.id.tv_progress);
        seekWidth = seekHeight = UIUtils.dip2px(30);
        mSeekbar.setEnabled(true);
        // Half the thumb width on each side keeps the thumb inside the view at 0 and at max. The
        // label maths below relies on the two paddings being equal.
        mSeekbar.setPadding(seekWidth / 2, 0, seekWidth / 2, 0);
        // Read once, before any repositioning, so it keeps the layout's own margin; reading it
        // after a move would stack one offset on top of another.
        textViewPaddingLeft = ((LayoutParams) tvProgress.getLayoutParams()).leftMargin;
        // Before layout the width is 0, so this first call uses the screen-width estimate.
        setMarginLeftForTextView(mSeekbar.getWidth(), mSeekbar.getProgress());
        if (mSeekbar != null && tvProgress != null) {
            mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    mProgress = progress;
                    setMarginLeftForTextView(seekBar.getWidth(), mProgress);
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onStartTrackingTouch(seekBar);
                    }
                    tvProgress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    refreshProgress();
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onStopTrackingTouch(seekBar);
                    }
                    tvProgress.setVisibility(View.VISIBLE);

                }
            });
        }
    }

    /**
     * 设置TextView的左margin
     *
     * @param seekbarWidth
     * @param progress
     */
    private void setMarginLeftForTextView(int seekbarWidth, int progress) {
        // Before the view is measured, the track width is estimated as the screen width less
        // 121dp.
        if (seekbarWidth == 0) {
            seekbarWidth = UIUtils.getScreenWidth(getContext()) - UIUtils.dip2px(82 + 39);
        }
        int progressTextViewWidth = tvProgress.getWidth();
        if (progressTextViewWidth == 0) {
            // An unmeasured label is assumed to be 56 px wide.
            progressTextViewWidth = 56;
        }
        RelativeLayout.LayoutParams params;
        try {

            setProgressText(progress + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mSeekbar != null && tvProgress != null) {
            params = (RelativeLayout.LayoutParams) tvProgress.getLayoutParams();
            float leftSpaceRatio = (progress / (float) mSeekbar.getMax()); // 左ProgressBar占整个ProgressBar的比例
            float leftSpaceWidth;

            leftSpaceWidth = seekbarWidth - (mSeekbar.getPaddingLeft() + mSeekbar.getPaddingRight());
            // Example: width 600, paddings 45 each, max 100, progress 50, label 56 wide, original
            // margin 0. Then 0.5 times 510 gives 255, and 255 + 45 - 28 gives 272, which centres
            // the label on the thumb at 300.
            params.leftMargin = (int) (leftSpaceRatio * leftSpaceWidth);

            params.leftMargin = params.leftMargin + mSeekbar.getPaddingRight()
                    - progressTextViewWidth / 2 + textViewPaddingLeft;
            tvProgress.setLayoutParams(params);
        }
    }

    private void setProgressText(String progress) {
        tvProgress.setText(progress);
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;

    public void setSeekbarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {

        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    public void setMax(int max) {
        mMax = max;
        mSeekbar.setMax(mMax);
    }

    public void setMin(int min) {
        // Only the snapping step uses this value; the SeekBar itself gets no minimum here.
        mMin = min;
    }

    public void setStep(int step) {
        mStep = step;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        mSeekbar.setProgress(progress);
    }

    /**
     * Reads the bar itself rather than mProgress.
     */
    public int getProgress() {
        return mSeekbar.getProgress();
    }

    public void setOnLine(boolean isOnline) {
        mIsOnline = isOnline;
        if (isOnline) {
            mSeekbar.setEnabled(true);
        } else {
            mSeekbar.setEnabled(false);
        }
    }

    /**
     * 根据调整进行刷新Progress
     */
    private void refreshProgress() {
        // mStep must be non-zero before the first release, since it is used as a divisor; values
        // already on a step, at mMax or at mMin are left alone. With step 10 and max 100, 47
        // becomes 50 and 43 becomes 40. 45 becomes 40 because only remainders above half round up.
        // With max 98, 97 becomes 90 because 100 would pass the max.
        if (mProgress % mStep > 0 && mProgress != mMax && mProgress != mMin) {
            if (mProgress % mStep > mStep / 2
                    && ((mProgress / mStep + 1) * mStep <= mMax)) {
                mProgress = mStep * ((mProgress / mStep) + 1);
            } else {
                mProgress = mStep * (mProgress / mStep);
            }
            // Setting the snapped value fires onProgressChanged again, which moves the label and
            // forwards the change with fromUser false.
            mSeekbar.setProgress(mProgress);
        }
    }
}
