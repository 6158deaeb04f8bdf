// Stand-in for the gif drawable library's animation listener (android-gif-drawable, not served by Maven Central),
// under the name and method the project calls.
package pl.droidsonroids.gif;

public interface GifAnimationListener {
    void onAnimationEvent(int loopNumber);
}
