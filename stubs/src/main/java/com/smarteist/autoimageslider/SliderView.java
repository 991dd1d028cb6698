// Stand-in for com.smarteist.autoimageslider.SliderView (auto image slider), which no registry serves:
// a pager of the adapter's pages with a row of dots, turning page by itself on a set interval.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout {

    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final ViewPager mPager;
    private final IndicatorView mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private IndicatorAnimations mIndicatorAnimation = IndicatorAnimations.WORM;
    private int mAutoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    private int mScrollTimeInSec = 2;
    private boolean mAutoCycle;
    /** For back-and-forth: whether the next step goes to the right. */
    private boolean mGoingRight = true;

    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            showNextPage();
            mHandler.postDelayed(this, mScrollTimeInSec * 1000L);
        }
    };

    /**
     * The layout's XML attributes are not read here, so auto cycling, scroll time, direction and
     * indicator colours take only what the setters give. The library's constructor also reads
     * these settings from the layout.
     */
    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new IndicatorView(context);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (24 * getResources().getDisplayMetrics().density),
                Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.setPosition(position, positionOffset);
            }
        });
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        mPager.setAdapter(adapter);
        mGoingRight = true;
        mIndicator.setPosition(0, 0f);
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
        mIndicatorAnimation = animation;
        mIndicator.invalidate();
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        switch (animation) {
            case SIMPLETRANSFORMATION:
                mPager.setPageTransformer(false, null);
                break;
        }
    }

    /** One of AUTO_CYCLE_DIRECTION_RIGHT, _LEFT (both wrap round) or _BACK_AND_FORTH. */
    public void setAutoCycleDirection(int direction) {
        mAutoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        mIndicator.mSelectedPaint.setColor(color);
        mIndicator.invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        mIndicator.mUnselectedPaint.setColor(color);
        mIndicator.invalidate();
    }

    /** Seconds each page stays before the next one is shown. */
    public void setScrollTimeInSec(int seconds) {
        mScrollTimeInSec = seconds;
    }

    /** Turns the page every scroll time while the view is attached to a window. */
    public void startAutoCycle() {
        mAutoCycle = true;
        mHandler.removeCallbacks(mCycle);
        if (isAttachedToWindow()) {
            mHandler.postDelayed(mCycle, mScrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoCycle) {
            mHandler.removeCallbacks(mCycle);
            mHandler.postDelayed(mCycle, mScrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    private void showNextPage() {
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return;
        }
        int current = mPager.getCurrentItem();
        int next;
        switch (mAutoCycleDirection) {
            case AUTO_CYCLE_DIRECTION_LEFT:
                next = (current - 1 + count) % count;
                break;
            case AUTO_CYCLE_DIRECTION_BACK_AND_FORTH:
                if (current == count - 1) {
                    mGoingRight = false;
                } else if (current == 0) {
                    mGoingRight = true;
                }
                next = mGoingRight ? current + 1 : current - 1;
                break;
            default:
                next = (current + 1) % count;
                break;
        }
        mPager.setCurrentItem(next, true);
    }

    /** A centred row of dots, one per page; the selected mark follows the pager as it scrolls. */
    private class IndicatorView extends View {

        final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint mUnselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mRadius;
        private final float mSpacing;
        private final RectF mRect = new RectF();
        private int mPosition;
        private float mOffset;

        IndicatorView(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            mRadius = 3 * density;
            mSpacing = 12 * density;
            mSelectedPaint.setColor(Color.WHITE);
            mUnselectedPaint.setColor(Color.GRAY);
        }

        void setPosition(int position, float offset) {
            mPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            PagerAdapter adapter = mPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count == 0) {
                return;
            }
            float firstX = (getWidth() - (count - 1) * mSpacing) / 2f;
            float y = getHeight() / 2f;
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(firstX + i * mSpacing, y, mRadius, mUnselectedPaint);
            }
            float x = firstX + mPosition * mSpacing;
            switch (mIndicatorAnimation) {
                case WORM:
                    // The head reaches the next dot in the first half of the scroll, the tail in
                    // the second.
                    float head = x + Math.min(1f, mOffset * 2f) * mSpacing;
                    float tail = x + Math.max(0f, mOffset * 2f - 1f) * mSpacing;
                    mRect.set(tail - mRadius, y - mRadius, head + mRadius, y + mRadius);
                    canvas.drawRoundRect(mRect, mRadius, mRadius, mSelectedPaint);
                    break;
            }
        }
    }
}
