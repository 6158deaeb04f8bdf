// Stand-in for androidx.fragment.app.Fragment (androidx.fragment, not served by Maven Central): the project only names the type.
package androidx.fragment.app;

public class Fragment {
}
