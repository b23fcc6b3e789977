/*
 * A two-page ViewPager2 adapter: position 0 creates a HandFragment and any other position creates
 * a new TapesFragment.
 */
package app.paint.listener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.colorpick.HandFragment;
import app.ui.colorpick.TapesFragment;
import com.dalreno.paint.main.PicTapesActivity;

public class TapesPagerAdapter extends FragmentStateAdapter {

    /**
     * The PicTapesActivity argument is not stored; fragments are hosted by the given
     * FragmentActivity.
     */
    public TapesPagerAdapter(PicTapesActivity picTapesActivity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public int getItemCount() {
        // TapesTabConfigurator indexes tabTitles with these same positions, so that array needs at
        // least two entries.
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return new HandFragment();
        }

        TapesFragment tapesFragment = new TapesFragment();
        return tapesFragment;
    }
}
