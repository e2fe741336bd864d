// Stand-in for the RollViewPager library (not served): a pager that turns every play delay, with dots.
package com.jude.rollviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * Unlike the library's RollPagerView, which is a RelativeLayout wrapping a ViewPager, this class
 * is itself the ViewPager.
 */
public class RollPagerView extends ViewPager implements Runnable {

    private Paint mPaint = new Paint();
    private ColorPointHintView mHintView;
    private int delay;

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        removeCallbacks(this);
        postDelayed(this, delay);
    }

    public void setHintView(ColorPointHintView hintView) {
        mHintView = hintView;
    }

    @Override
    public void run() {
        if (getAdapter().getCount() > 0) {
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
        }
        postDelayed(this, delay);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mHintView == null ? 0 : getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == getCurrentItem() ? mHintView.focusColor : mHintView.normalColor);
            canvas.drawCircle(getScrollX() + getWidth() - (count - i) * 30, getHeight() - 20, 8, mPaint);
        }
    }
}
