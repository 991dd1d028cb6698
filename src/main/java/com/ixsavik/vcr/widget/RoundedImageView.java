/*
 * Draws its image clipped to a circle with a white ring around it instead of as a rectangle.
 * Measuring stores the inner diameter, which is the measured width minus a border on each side.
 * Drawing uses that width for both circles: first the border circle in a plain paint, then a
 * circle filled by a shader over the image scaled to the canvas.
 */
package com.ixsavik.vcr.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private int borderWidth;
    private int viewWidth;
    private int viewHeight;
    private Paint paint;
    private Paint paintBorder;

    public RoundedImageView(Context context) {
        super(context);
        setup();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * The border defaults to white and 2 pixels; paintBorder must exist before setBorderColor
     * runs, or the colour is skipped.
     */
    private void setup() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paintBorder = new Paint();
        setBorderColor(Color.WHITE);
        setBorderWidth(2);
        paintBorder.setAntiAlias(true);
    }

    private void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        this.invalidate();
    }

    private void setBorderColor(int borderColor) {
        if (paintBorder != null)
            paintBorder.setColor(borderColor);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = null;

        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The drawable must be a BitmapDrawable, since any other type fails this cast; with no
            // drawable nothing is drawn.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

            bitmap = bitmapDrawable.getBitmap();
        }
        if (bitmap != null) {


            Bitmap roundBitmap = Bitmap.createScaledBitmap(bitmap, canvas.getWidth(), canvas.getHeight(), false);

            // CLAMP repeats edge pixels, but because the bitmap already matches the canvas size
            // the circle only samples inside it.
            BitmapShader shader = new BitmapShader(roundBitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            paint.setShader(shader);

            // Both centre coordinates come from viewWidth; e.g. a 100-pixel width with a 2-pixel
            // border gives viewWidth 96, centre (50, 50), a ring of radius 50 and an image circle
            // of radius 48 drawn over it.
            int xCenter = (viewWidth / 2) + borderWidth;

            int yCenter = (viewWidth / 2) + borderWidth;

            canvas.drawCircle(xCenter, yCenter,
                    (viewWidth / 2) + borderWidth, paintBorder);


            xCenter = (viewWidth / 2) + borderWidth;

            yCenter = (viewWidth / 2) + borderWidth;

            canvas.drawCircle(xCenter, yCenter, viewWidth / 2, paint);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Without an exact size, ImageView's own size for the drawable is taken
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY)
            widthSize = getMeasuredWidth();

        if (heightMode != MeasureSpec.EXACTLY)
            heightSize = getMeasuredHeight();

        // Subtracting the border twice leaves room for the ring on both sides.
        viewWidth = widthSize - (borderWidth * 2);

        viewHeight = heightSize - (borderWidth * 2);

        setMeasuredDimension(widthSize,heightSize);
    }
}
