/*
 * Fragment with no layout or behaviour beyond BaseFragment's no-argument constructor.
 */
package app.ui.main;

import app.base.BaseFragment;

public class PlaceholderFragment extends BaseFragment {

    public PlaceholderFragment() {
        super();
    }
}
