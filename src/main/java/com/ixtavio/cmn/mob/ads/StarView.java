/*
 * Draws a five-pointed star that is sized from the view's measured width and centred vertically in
 * its measured height. When filled is set, onDraw paints the star with color in FILL style.
 * Otherwise it paints with noChooseColor in the current style. onMeasure stores width and height
 * for onDraw to use, so a draw relies on a measure pass having run first.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制五角星
 */
public class StarView extends View {
    /**
     * Recomputed on every draw as half the measured width, so any value set from outside is
     * overwritten.
     */
    public int radius;
    public Paint paint;
    //默认着色
    public int color = 0xFFFF9933;
    public int noChooseColor = 0xFFFF9933;
    /**
     * The filled branch of onDraw writes FILL into this field, so after one filled draw a later
     * unfilled draw also fills, until setNoChooseFill sets it again.
     */
    public Paint.Style style = Paint.Style.STROKE;
    /**
     * width and height are written only by onMeasure and read by onDraw.
     */
    public int width;
    public int height;
    public boolean filled;

    public int defaultColor = 0xFFFFFFFF;


    public StarView(Context context) {
        super(context);
        initPaint();
    }

    public void initPaint() {
        paint = new Paint();
        // 抗锯齿
        paint.setAntiAlias(true);
        // 画笔的宽度
        paint.setStrokeWidth(5f);
        // 防抖动
        paint.setDither(true);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //View占有的宽度
        int useWidth = 0;
        //获得宽度占的大小
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (specWidthMode) {
            case MeasureSpec.AT_MOST://当控件为wrap_content的时候
                // With wrap_content, 50 px is used whatever size the parent allows, and the same
                // holds for height.
                useWidth = 50;
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                useWidth = specWidthSize;
                break;
        }
        width = useWidth;

        int useHeight = 0;
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (specHeightMode) {
            case MeasureSpec.AT_MOST://当控件为wrap_content的时候
                useHeight = 50;
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                useHeight = specHeightSize;
                break;
        }
        height = useHeight;
        setMeasuredDimension(useWidth, useHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(filled){
            style = filled ? Paint.Style.FILL : Paint.Style.STROKE;
            paint.setStyle(style);
            paint.setColor(color);
        }else{
            //未选中状态的着色
            paint.setColor(noChooseColor);
            paint.setStyle(style);
        }
        //外接圆半径取宽度的一半
        radius = width / 2;
        // edge is tan(36°) times radius. For width 50, radius is 25, edge is about 18.16, d about
        // 23.77, x about 10.67, x3 about 17.27 and x4 about 14.69.
        float edge = (float) ((float) (Math.sin(Math.PI / 5) * radius) / Math.cos(Math.PI / 5));
        //星形各顶点相对中心的偏移量
        float d = (float) (Math.sin(Math.PI / 10) * edge + edge);
        float x = (float) (Math.sin(Math.PI / 5) * edge);
        float x1 = (float) (Math.sin(Math.PI / 10) * edge);
        float x3 = (float) (Math.cos(Math.PI / 10) * edge);
        float x4 = (float) (Math.cos(Math.PI / 5) * edge);
        //使图形在竖直方向居中
        float y = (height - (x + x3 + x3)) / 2;

        Path path = new Path();
        // The path starts at the top tip and goes through ten points, alternating inner corners
        // and outer tips, before returning to the top.
        path.moveTo(radius, y);// 此点为多边形的起点
        path.lineTo(radius - x1, x3 + y);
        path.lineTo(radius - d, x3 + y);
        path.lineTo(radius - d + x4, x + x3 + y);
        path.lineTo(radius - d + x4 - x1, x + x3 + x3 + y);
        path.lineTo(radius, x3 + x3 + y);
        path.lineTo(radius + x4, x + x3 + x3 + y);
        path.lineTo(radius + x4 - x1, x + x3 + y);
        // This mirrors the left tip. For an odd width, the integer division in radius puts it one
        // pixel right of radius + d.
        path.lineTo(width - (radius - d), x3 + y);
        path.lineTo(radius + x1, x3 + y);
        path.lineTo(radius, y);
        canvas.drawPath(path, paint);

    }


    /**
     * 设置自定义属性
     *
     * @param attrs
     */
    public void setAttributes(AttributeSet attrs) {
        // attrs is not read; the filled color is always reset to defaultColor.
        this.color = defaultColor;
    }

    public void setColor(int color){
        this.color = color;
    }

    public void setNoChooseColor(int color){
        this.noChooseColor = color;
    }

    /**
     * Neither the callback nor the index is stored.
     */
    public void setClickCallBack(ClickCallBack clickCallBack){
    }

    public void setIndex(int index){

    }

    public void setNoChooseFill(boolean fill){
        // No invalidate call is made here, so the change shows only on the next draw.
        this.style = style = fill ? Paint.Style.FILL : Paint.Style.STROKE;
    }

    /**
     * 点击事件回调
     */
    public interface ClickCallBack{

    }
}
