/*
 * Supplies the two pages of the main screen's ViewPager2: position 0 is a new HomeFragment and any
 * other position a new SettingsFragment. Only the FragmentActivity is passed on; the MainActivity
 * argument is not kept.
 */
package app.paint.listener;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.colorpick.HomeFragment;
import app.ui.main.SettingsFragment;

import com.dalreno.paint.main.MainActivity;

public class PaintingPagerAdapter extends FragmentStateAdapter {
    public PaintingPagerAdapter(MainActivity activity, FragmentActivity fa) {
        super(fa);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // getItemCount allows only positions 0 and 1, so the else branch only sees 1.
        if (position == 0) {
            return new HomeFragment();
        } else {
            return new SettingsFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
