// Stand-in for the gif drawable library's GifDrawable (android-gif-drawable): a drawable with its queue of animation
// listeners, the members the project uses. The library keeps that queue package-private; the project's GIF handler
// (com.welrera.ads.GifInvalidationHandler) reads it from its own package, so here it is public.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GifDrawable extends Drawable {
    public final ConcurrentLinkedQueue<AnimationListener> mListeners = new ConcurrentLinkedQueue<>();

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
