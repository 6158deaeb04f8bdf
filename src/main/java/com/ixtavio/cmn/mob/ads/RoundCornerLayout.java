/*
 * Clips its children to a rounded rectangle with a 15 dp radius by rendering them off-screen and
 * clearing the corner pixels before copying the result to the real canvas.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundCornerLayout extends FrameLayout {
    public Paint cornerPaint;
    public Bitmap cornerMask;
    public Paint maskPaint;
    public float cornerRadius;

    public RoundCornerLayout(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Without this the framework may skip draw() for a FrameLayout with no background, and the
        // clipping would never run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);

        // The mask is built once from the first canvas size: fully opaque, then the rounded
        // interior is cleared, leaving only the four corners opaque.
        if (cornerMask == null) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            cornerMask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            Canvas maskCanvas = new Canvas(cornerMask);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFFFFFFF);
            maskCanvas.drawRect(0, 0, width, height, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            RectF rectF = new RectF(0, 0, width, height);
            maskCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }

        // Drawing the mask with the clearing paint erases the children's pixels under those
        // corners before the bitmap is copied out.
        offscreenCanvas.drawBitmap(cornerMask, 0, 0, maskPaint);
        canvas.drawBitmap(offscreenBitmap, 0, 0, cornerPaint);
    }
}
