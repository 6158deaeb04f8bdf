// Stand-in for androidx.recyclerview.widget.RecyclerView (androidx.recyclerview, not served by Maven Central):
// a view group with the one member the project calls, exceptionLabel(), public here.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public String exceptionLabel() {
        return " " + super.toString() + ", context:" + getContext();
    }
}
