/*
 * Each activity instance gets its own Analytics and AdManager. Both are created with the activity
 * and are final, so subclasses can use them at any point in its life.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.main.AdManager;
import app.util.Analytics;

/**
 * The one base of the app's activities: the analytics reporter and the ad positions' config.
 */
public class BaseActivity extends AppCompatActivity {

    public final Analytics analytics = new Analytics();

    public final AdManager config = new AdManager();
}
