// Stand-in for the gif drawable library's GifDrawable (android-gif-drawable, not served by Maven Central; u528 is the
// project's name for it): a drawable with its queue of animation listeners, the members the project uses.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.concurrent.ConcurrentLinkedQueue;

public class u528 extends Drawable {
    public final ConcurrentLinkedQueue<GifAnimationListener> ؠ = new ConcurrentLinkedQueue<>();

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
