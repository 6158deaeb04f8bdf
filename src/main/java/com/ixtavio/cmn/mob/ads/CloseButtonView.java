/*
 * Draws a close button in three passes: a background filled in the stroke colour, an outline in
 * the fill colour, then an X across the padded area. Shape 0 draws a circle and shape 1, the
 * constructor default, a rectangle; any other value skips both and draws only the X.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

//绘制带叉号的关闭按钮，背景为圆形或矩形
public class CloseButtonView extends View {
    /**
     * Used for the outline and the X, not for the background fill.
     */
    public int fillColor;

    /**
     * Width in pixels, set from 1.5dp in the constructor; it is also the inset that shrinks the
     * circle.
     */
    public int strokeWidth;

    public int strokeColor;

    public int shape;

    public Paint paint;

    public CloseButtonView(Context context) {
        super(context);
        // Converts 1.5dp to pixels for the current screen; at density 2 this gives 3, and the int
        // cast truncates fractions.
        int strokeWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, context.getResources().getDisplayMetrics());
        fillColor = Color.WHITE;
        strokeColor = Color.GRAY;
        this.strokeWidth = strokeWidth;
        this.shape = 1;
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(255);


        switch (shape) {
            case 0: {  //画圆
                // Half the shorter side, using integer division. For a 40x30 view the radius is
                // 15; with strokeWidth 3 the circle is drawn at 15 - 6 = 9, leaving a 6px margin.
                float radius = width > height ? height/2 : width/2;
                canvas.drawCircle(width/2, height/2, radius - strokeWidth *2 , paint);
                break;
            }
            case 1: {  //画矩形
                canvas.drawRect(0, 0, width, height, paint);
                break;
            }
        }

        //画边框
        {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setAlpha(255);
            switch (shape) {
                case 0: {  //画圆
                    float radius = width > height ? height / 2 : width / 2;
                    canvas.drawCircle(width / 2, height / 2, radius - strokeWidth * 2, paint);
                    break;
                }
                case 1: {  //画矩形
                    canvas.drawRect(0, 0, width, height, paint);
                    break;
                }
            }
        }

        //画叉号
        paint.setColor(fillColor);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The X endpoints come only from padding, so with zero padding the lines run corner to
        // corner; setting padding insets the cross.
        canvas.drawLine(getPaddingLeft(), getPaddingTop()
                , width - getPaddingRight(), height - getPaddingBottom(), paint);
        canvas.drawLine(width - getPaddingRight(), getPaddingTop()
                , getPaddingLeft(), height - getPaddingBottom(), paint);
    }

    /**
     * paint is only created here, so this must run before the first onDraw; the constructor calls
     * it.
     */
    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);

    }

}
