/*
 * Gives each fragment its own Analytics, made at construction. The two constructors mirror
 * Fragment's; the second has Fragment inflate the given layout as the fragment's view.
 */
package app.base;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import app.util.Analytics;

/**
 * The one base of the app's fragments: a Fragment with an optional content layout and the analytics reporter.
 */
public class BaseFragment extends Fragment {

    public final Analytics eventReporter = new Analytics();

    public BaseFragment() {
        super();
    }

    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }
}
