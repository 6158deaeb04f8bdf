/*
 * Draws a gray rounded outline with "AD" centered inside it, every size derived from the view's
 * own height.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

// 广告角标: 圆角描边框内写 "AD"
public class AdTagView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public AdTagView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The stroke is a sixteenth of the height but at least 1px; a height of 48 gives 3px.
        float stroke = Math.max(1f, h / 16f);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The box spans the middle half of the height and is inset by the stroke on each side, so
        // the border is not clipped at the view's edges.
        rect.set(stroke, h / 4f, w - stroke, h * 3f / 4f);
        canvas.drawRoundRect(rect, h / 8f, h / 8f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h / 3f);
        // drawText's y is the baseline, so subtracting half of ascent plus descent centers the
        // glyphs on h/2.
        canvas.drawText("AD", w / 2f, h / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
    }
}
