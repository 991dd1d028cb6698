// Stand-in for com.appyvet.rangebar.RangeBar (material range bar), which no registry serves: a bar of
// ticks from start to end by interval with two draggable pins that report their range.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    private float mTickStart = 0f;
    private float mTickEnd = 5f;
    private float mTickInterval = 1f;
    private int mLeftIndex;
    private int mRightIndex;
    private OnRangeBarChangeListener mListener;

    /** The pin being dragged: 0 none, 1 left, 2 right. */
    private int mDragging;

    private final float mDensity;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The layout's XML attributes are not read here, so every bar starts with ticks 0 to 5 by 1
     * whatever the layout sets. The library's constructor takes its tick and pin settings from
     * those attributes.
     */
    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTrackPaint.setColor(Color.LTGRAY);
        mTrackPaint.setStrokeWidth(2 * mDensity);
        mRangePaint.setColor(Color.rgb(0, 121, 107));
        mRangePaint.setStrokeWidth(4 * mDensity);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mRightIndex = getTickCount() - 1;
    }

    public void setTickStart(float tickStart) {
        mTickStart = tickStart;
        onTicksChanged();
    }

    public void setTickEnd(float tickEnd) {
        mTickEnd = tickEnd;
        onTicksChanged();
    }

    public void setTickInterval(float tickInterval) {
        mTickInterval = tickInterval;
        onTicksChanged();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    /** Moves the pins to the given tick indexes (kept inside the bar, left not past right). */
    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        // Indexes outside the bar are clamped here, unlike the library, which throws
        // IllegalArgumentException for them. For example, on a 6-tick bar a right index of 7
        // becomes 5, and a left index of -2 becomes 0.
        int last = getTickCount() - 1;
        int right = Math.max(0, Math.min(rightPinIndex, last));
        int left = Math.max(0, Math.min(leftPinIndex, right));
        if (left != mLeftIndex || right != mRightIndex) {
            mLeftIndex = left;
            mRightIndex = right;
            invalidate();
            notifyListener();
        }
    }

    public int getLeftIndex() {
        return mLeftIndex;
    }

    public int getRightIndex() {
        return mRightIndex;
    }

    public String getLeftPinValue() {
        return getPinValue(mLeftIndex);
    }

    public String getRightPinValue() {
        return getPinValue(mRightIndex);
    }

    /**
     * One tick per interval from start, the last one at end. With no span or no interval the bar
     * has a single tick.
     */
    private int getTickCount() {
        // An end not above the start, or an interval of zero or less, gives a single tick here.
        // The library's setters throw IllegalArgumentException when fewer than two ticks would
        // result.
        if (mTickInterval <= 0f || mTickEnd <= mTickStart) {
            return 1;
        }
        return (int) Math.ceil((mTickEnd - mTickStart) / mTickInterval) + 1;
    }

    private float getTickValue(int index) {
        return Math.min(mTickStart + index * mTickInterval, Math.max(mTickStart, mTickEnd));
    }

    /** Whole values are written without a fraction, so "250" rather than "250.0". */
    private String getPinValue(int index) {
        float value = getTickValue(index);
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /** New ticks put the pins back at both ends of the bar. */
    private void onTicksChanged() {
        mLeftIndex = 0;
        mRightIndex = getTickCount() - 1;
        invalidate();
        notifyListener();
    }

    private void notifyListener() {
        if (mListener != null) {
            mListener.onRangeChangeListener(this, mLeftIndex, mRightIndex,
                    getPinValue(mLeftIndex), getPinValue(mRightIndex));
        }
    }

    private float getPinRadius() {
        return 8 * mDensity;
    }

    private float getBarLeft() {
        return getPaddingLeft() + getPinRadius() * 2;
    }

    private float getBarRight() {
        return getWidth() - getPaddingRight() - getPinRadius() * 2;
    }

    private float getTickX(int index) {
        int count = getTickCount();
        if (count < 2) {
            return getBarLeft();
        }
        return getBarLeft() + (getBarRight() - getBarLeft()) * index / (count - 1);
    }

    private int getNearestTick(float x) {
        int count = getTickCount();
        if (count < 2 || getBarRight() <= getBarLeft()) {
            return 0;
        }
        float fraction = (x - getBarLeft()) / (getBarRight() - getBarLeft());
        return Math.max(0, Math.min(count - 1, Math.round(fraction * (count - 1))));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.65f;
        float leftX = getTickX(mLeftIndex);
        float rightX = getTickX(mRightIndex);
        canvas.drawLine(getBarLeft(), barY, getBarRight(), barY, mTrackPaint);
        canvas.drawLine(leftX, barY, rightX, barY, mRangePaint);
        canvas.drawCircle(leftX, barY, getPinRadius(), mRangePaint);
        canvas.drawCircle(rightX, barY, getPinRadius(), mRangePaint);
        float textY = barY - getPinRadius() - 6 * mDensity;
        canvas.drawText(getLeftPinValue(), leftX, textY, mTextPaint);
        if (mRightIndex != mLeftIndex) {
            canvas.drawText(getRightPinValue(), rightX, textY, mTextPaint);
        }
    }

    /** A touch takes the nearer pin and moves it tick by tick while the finger moves. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - getTickX(mLeftIndex));
                float toRight = Math.abs(x - getTickX(mRightIndex));
                // Pins on the same tick: take the one that can move towards the touch.
                if (toLeft < toRight || (toLeft == toRight && x < getTickX(mLeftIndex))) {
                    mDragging = 1;
                } else {
                    mDragging = 2;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                movePin(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                movePin(x);
                return true;
            case MotionEvent.ACTION_UP:
                movePin(x);
                mDragging = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void movePin(float x) {
        int tick = getNearestTick(x);
        if (mDragging == 1) {
            setRangePinsByIndices(Math.min(tick, mRightIndex), mRightIndex);
        } else if (mDragging == 2) {
            setRangePinsByIndices(mLeftIndex, Math.max(tick, mLeftIndex));
        }
    }
}
