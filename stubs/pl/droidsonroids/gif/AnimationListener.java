// Stand-in for the gif drawable library's AnimationListener (android-gif-drawable): told when a loop of the animation ends.
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
