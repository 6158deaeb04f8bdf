/*
 * Draws a spinning loading indicator: a ring of evenly spaced dot slots is worked out from the
 * view's size, and dotCount of them are painted behind a head slot that advances with an endless
 * 800 ms ValueAnimator. onSizeChanged and onDetachedFromWindow mark the animator dirty, and the
 * next onDraw rebuilds it from the freshly computed slot count. The view therefore needs a nonzero
 * size and one draw before it starts moving. Optionally the trailing dots fade out.
 */
package com.android.oppo.oppo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * *************************************************
 * <p>
 * demo加载组件，点圆点
 * </p>
 * <p>
 * <p>
 * <p>
 * <p>
 * *************************************************
 */

public class DotCircleLoading extends View implements ValueAnimator.AnimatorUpdateListener {
    public int textSizeDp = 14; //dp
    public int dotRadius = 0;

    /**
     * 点之间的间隔角度（弧度）
     */
    public float gapAngle = 0;

    public ValueAnimator animator = null;

    /**
     * Set on size change or detach; onDraw then creates the animator, because only onDraw computes
     * the slot count.
     */
    public boolean animatorDirty = false;

    /**
     * 经过插值器后的值
     */
    public int animatedValue = 0;

    public int color = 0xFFF3640C;

    public TextPaint paint;


    /**
     * Number of dots lit at once; onDraw lowers it to a third of the slots when it exceeds half of
     * them.
     */
    public int dotCount = 9;


    public boolean decreaseColor = false;

    public DotCircleLoading(Context context) {
        this(context, null);
    }

    public DotCircleLoading(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotCircleLoading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = createPaint();
        dotRadius = (int) dpToPx(5);
        // About 6 degrees of empty space kept between neighbouring dots.
        gapAngle = 0.10471976F;

        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0){
            return;
        }

        final int cWidth = width / 2;
        final int cHeight = height / 2;
        int cRadius = Math.min(cWidth, cHeight);
        if (cRadius == 0){
            return;
        }
        final int count = canvas.save();
        //将画布原点转移到圆心
        canvas.translate(cWidth,cHeight);

        // Angular width of one dot seen from the centre is 2·asin(dotRadius / radius). With radius
        // 160 and dotRadius 10 that is about 0.125 rad, and adding the 0.105 gap gives 0.230 per
        // slot. So 27 slots fit, and the leftover 0.079 rad is shared out as a gapArc of about
        // 0.003 per slot.
        float dotArc = (float) (Math.abs(Math.asin(dotRadius * 1.0f / cRadius)) * 2);//点扇形角度
        float deltaArc = dotArc + gapAngle;
        int segmentCount = (int) (2 * Math.PI / deltaArc);
        float gapArc = (float) ((2 * Math.PI - (segmentCount * deltaArc)) / segmentCount);
        // Dot centres sit on a circle inset by one dot radius so each dot stays inside the view.
        int pathRadius = cRadius - dotRadius;
        // With 27 slots, 9 dots are kept; with 16 slots, 9 exceeds 8 and becomes 5. The field
        // itself changes, so the lower count persists.
        if (this.dotCount > segmentCount / 2) {
            this.dotCount = segmentCount / 3;
        }
        int triangleIndex = 0;
        int color = paint.getColor();
        // Walks backwards from the animated slot for dotCount slots, wrapping negative indices by
        // adding segmentCount; value 2 with 27 slots visits 2, 1, 0, 26, 25 and so on.
        for (int index = animatedValue; index > animatedValue - dotCount; index--){
            int i = index < 0 ? segmentCount + index : index;
            // Slot i is placed i - 1 slot widths round the circle and centred by half a dot arc;
            // angles are radians from the positive x axis and run clockwise on screen because y
            // points down.
            float angle = (i - 1) * (gapAngle + gapArc + dotArc) + dotArc / 2;
            int x = (int) (pathRadius * Math.cos(angle));
            int y = (int) (pathRadius * Math.sin(angle));
            int alpha = 255;
            if (decreaseColor){
                // The head dot is opaque and each following one loses 1/dotCount of the alpha:
                // with 9 dots, 255, 226, 198 and so on down to 28.
                alpha = (int) ((dotCount - (triangleIndex++)) * 1.0f / dotCount * 255);
            }
            // Keeps the paint's RGB and replaces only its alpha.
            paint.setColor((alpha << 24 | Color.red(color) << 16 | Color.green(color) << 8 | Color.blue(color)));
            canvas.drawCircle(x, y, dotRadius, paint);
        }
        canvas.restoreToCount(count);

        if(animatorDirty){
            animatorDirty = false;
            if (animator != null){
                animator.cancel();
            }

            // Animates integers from 0 to segmentCount over 800 ms and restarts forever, so the
            // head sweeps one full lap per cycle.
            animator = ValueAnimator.ofInt(segmentCount).setDuration(800);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(this);
            animator.start();
        }

    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Stores the current head slot and requests a redraw.
        animatedValue = (int) valueAnimator.getAnimatedValue();
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null){
            animator.cancel();
        }
        // Dropping the animator and marking it dirty makes the first draw after reattaching start
        // a fresh one.
        animator = null;
        animatorDirty = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact size, 320 pixels plus padding is requested in each direction.
        if (heightModel != MeasureSpec.EXACTLY){
            heightSize = 320 + getPaddingTop() + getPaddingBottom();
        }

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthModel != MeasureSpec.EXACTLY){
            widthSize = 320 + getPaddingLeft() + getPaddingRight();
        }

        setMeasuredDimension(widthSize,heightSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        animatorDirty = true;
    }

    /**
     * Changes the colour used by later draws; if paint is missing, a new one is built from the
     * updated field.
     */
    public void setColor(int color){
        this.color = color;
        if (paint != null){
            paint.setColor(color);
        }else {
            paint = createPaint();
        }
    }

    public void setDecreseColor(boolean decreseColor){
        this.decreaseColor = decreseColor;
    }

    public final float dpToPx(int dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }

    /**
     * Anti-aliased fill paint in the current colour; onDraw draws only circles with it.
     */
    public final TextPaint createPaint(){
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,textSizeDp,getResources().getDisplayMetrics()));
        return paint;
    }
}
