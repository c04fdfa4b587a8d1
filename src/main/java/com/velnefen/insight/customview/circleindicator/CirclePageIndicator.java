/*
 * Shows one dot per adapter page and highlights the pager's current page. setViewPager subscribes
 * to page selection, which stores the current index and redraws. It also subscribes to adapter
 * data changes, which remeasure the view for the new page count. onDraw also rereads the current
 * item from the pager, so the highlight follows the pager at each draw.
 */
package com.velnefen.insight.customview.circleindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 圆点页码指示器：每页一个圆点，当前页为实心白点，跟随 ViewPager 翻页。
 */
public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private int mCurrent;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrent = position;
            invalidate();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from any previous pager and adapter first, so repeated calls leave only one
        // pair of listeners attached.
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(pageListener);
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(dataObserver);
        mViewPager = viewPager;
        // count() reads the adapter captured here.
        mAdapter = viewPager.getAdapter();
        if (mAdapter != null) mAdapter.registerDataSetObserver(dataObserver);
        viewPager.addOnPageChangeListener(pageListener);
        mCurrent = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int count() {
        // With no adapter there are zero dots.
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets a cell four radii wide, which is one diameter of dot and one diameter of
        // space. At density 2 the radius is 6 px, so 5 pages need 120 px plus padding.
        int w = (int) (count() * dotRadius * 4) + getPaddingLeft() + getPaddingRight();
        int h = (int) (dotRadius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        // Nothing is drawn when there are zero pages.
        if (n == 0) return;
        if (mViewPager != null) mCurrent = mViewPager.getCurrentItem();
        float gap = dotRadius * 4;
        // Starts at the centre of the first cell of a row that is centred in the full width; e.g.
        // width 200, gap 24 and 5 dots give (200 - 120)/2 + 12 = 52.
        float x = (getWidth() - gap * n) / 2 + gap / 2, y = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            paint.setColor(i == mCurrent ? Color.WHITE : Color.parseColor("#66FFFFFF"));
            canvas.drawCircle(x + i * gap, y, dotRadius, paint);
        }
    }
}
