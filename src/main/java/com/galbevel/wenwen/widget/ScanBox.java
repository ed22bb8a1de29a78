/*
 * Draws a scanner frame: an L-shaped mark in each corner of the view, with border lines joining
 * them, all in one colour. Sizes and colour come from XML attributes or from the setters, each of
 * which triggers a redraw. onDraw passes the view's full bounds to drawCorner and then to
 * drawBorder, and both share one Paint.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galbevel.wenwen.R;

public class ScanBox extends View {

    // 长边长, 短边长
    private int mCornerLength;
    private int mCornerWidth;

    // 边框宽度
    private int mBorderWidth;

    // 颜色
    private int mCornerColor;
    // 画笔
    private Paint mPaint;

    /**
     * When the view is built from code, all sizes and the colour stay 0, so nothing visible is
     * drawn until the setters are called.
     */
    public ScanBox(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public ScanBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ScanBox);

        // A missing attribute gives -1.
        mCornerLength = arr.getDimensionPixelSize(R.styleable.ScanBox_sbCornerLength, -1);
        mCornerWidth = arr.getDimensionPixelSize(R.styleable.ScanBox_sbCornerWidth, -1);
        mBorderWidth = arr.getDimensionPixelSize(R.styleable.ScanBox_sbBorderWidth, -1);
        mCornerColor = arr.getColor(R.styleable.ScanBox_sbStrokeColor, -1);

        arr.recycle();

        mPaint = new Paint();
    }

    public void setCornerLength(int length) {
        this.mCornerLength = length;
        invalidate();
    }

    public void setCornerWidth(int width) {
        this.mCornerWidth = width;
        invalidate();
    }

    public void setCornerColor(@ColorInt int color) {
        this.mCornerColor = color;
        invalidate();
    }

    public void setBorderWidth(int width) {
        this.mBorderWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("cnm", "width " + this.getWidth() + " height " + this.getHeight());
        drawCorner(0, 0, this.getWidth(), this.getHeight(), canvas);
        drawBorder(0, 0, this.getWidth(), this.getHeight(), canvas);
    }

    /**
     * Each corner is two rectangles: one cornerLength wide and cornerWidth tall, the other the
     * reverse. The left-side marks use cornerLength and cornerWidth as absolute coordinates, not
     * offsets from left and top, which works because onDraw passes 0 for both.
     */
    private void drawCorner(int left, int top, int right, int bottom, Canvas canvas) {

        int cornerLength = this.mCornerLength;
        int cornerWidth = this.mCornerWidth;

        Paint paint = mPaint;
        paint.setColor(this.mCornerColor);

        // 左上
        canvas.drawRect(left, top, cornerLength, cornerWidth, paint);
        canvas.drawRect(left, top, cornerWidth, cornerLength, paint);
        // 左下
        canvas.drawRect(left, bottom - cornerWidth, cornerLength, bottom, paint);

        canvas.drawRect(left, bottom - cornerLength, cornerWidth, bottom, paint);
        // 右上
        canvas.drawRect(right - cornerLength, top, right, cornerWidth, paint);
        canvas.drawRect(right - cornerWidth, top, right, cornerLength, paint);
        // 右下
        canvas.drawRect(right - cornerLength, bottom - cornerWidth, right, bottom, paint);
        canvas.drawRect(right - cornerWidth, bottom - cornerLength, right, bottom, paint);

    }

    /**
     * Border lines fill the gaps between corners, from cornerLength to the far side minus
     * cornerLength, and are borderWidth thick; the left line always starts at x 0.
     */
    private void drawBorder(int left, int top, int right, int bottom, Canvas canvas) {

        int cornerLength = this.mCornerLength;
        int borderWidth = this.mBorderWidth;

        Paint paint = mPaint;
        paint.setColor(this.mCornerColor);
        // 左
        canvas.drawRect(0.0F, cornerLength, borderWidth, bottom - cornerLength, paint);
        // 上
        canvas.drawRect(cornerLength, 0.0F, right - cornerLength, borderWidth, paint);
        // 右
        canvas.drawRect(right - borderWidth, cornerLength, right, bottom - cornerLength, paint);
        // 下
        canvas.drawRect(cornerLength, bottom - borderWidth, right - cornerLength, bottom, paint);
    }
}
