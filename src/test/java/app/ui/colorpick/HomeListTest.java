/*
 * Robolectric tests that seed paintings into the LocalDb singleton on a separate thread, start
 * MainActivity, find the HomeFragment once its binding exists, then poll its RecyclerView with
 * waitFor until the asynchronous load shows. Data that must be present at first load is saved
 * before the activity is built. Later changes go through the DAO while the screen is up, so the
 * LiveData path refreshes the list. The @After hook closes and clears the singleton so each test
 * opens its own database.
 */
package app.ui.colorpick;

import static com.dalreno.paint.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.dalreno.paint.R;
import com.dalreno.paint.db.LocalDb;
import com.dalreno.paint.db.entity.Painting;
import com.dalreno.paint.main.MainActivity;
import com.dalreno.paint.main.PreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The home list of saved paintings (MainActivity page 0) and the local database behind it. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

    @After
    public void closeDb() throws Exception {
        // LocalDb is a process singleton; each test has a new app and data dir.
        Field f = LocalDb.class.getDeclaredField("instance");
        // The field is private and static, so reflection needs setAccessible, and get and set take
        // a null receiver.
        f.setAccessible(true);
        LocalDb db = (LocalDb) f.get(null);
        if (db != null) db.close();
        // Both steps are needed: closing releases the database, and nulling the field leaves no
        // closed instance in the static slot for the next test.
        f.set(null, null);
    }


    /** Room refuses the main thread: the app writes from its worker threads, so does the test. */
    static void onWorker(Runnable r) throws InterruptedException {
        // join blocks until the worker ends, so the write is done and visible before the caller
        // goes on.
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    private static Painting save(String title, long updateTs) throws InterruptedException {
        Painting p = new Painting();
        // preInit runs first, so the title and updateTs set below win over anything it sets.
        p.preInit();
        p.title = title;
        p.updateTs = updateTs;
        // The lambda stores the id that createPainting returns back into p, so callers get a
        // painting whose id matches its stored row.
        onWorker(() -> p.id = LocalDb.getInstance().paintingDao().createPainting(p));
        return p;
    }

    private static HomeFragment home(MainActivity main) throws InterruptedException {
        // A one-element array lets the lambda assign a result. The poll also waits for binding,
        // because the fragment can be listed before its view exists.
        HomeFragment[] home = new HomeFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && ((HomeFragment) f).binding != null) home[0] = (HomeFragment) f;
            }
            return home[0] != null;
        });
        return home[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void twoSavedPaintingsShowInATwoColumnGridNewestFirstAndATapOpensThePreview() throws Exception {
        // Old is saved first with the smaller updateTs, so a newest-first list must reverse
        // insertion order: New at position 0 and Old at 1.
        save("Old", 1_600_000_000_000L);
        Painting newer = save("New", 1_700_000_000_000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home(main).binding.recyclerView;
        // The load is asynchronous; asserting right after setup could see an empty list, so the
        // test waits for both rows to be bound.
        waitFor(() -> list.getChildCount() == 2);

        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("New", text(first, R.id.tv_name));
        // The expected date comes from the same helper with yyyy-MM-dd, so the check does not
        // depend on the machine's time zone.
        assertEquals(TimeUtils.millis2String(1_700_000_000_000L, "yyyy-MM-dd"), text(first, R.id.tv_date));
        assertEquals("Old", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_name));

        // The click is expected to start PreviewActivity carrying the newer painting's UUID under
        // PAINTING_UUID. The intent is read from the shadow and not launched.
        first.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newer.UUID, next.getStringExtra("PAINTING_UUID"));
    }

    @Test
    public void withNothingSavedThePlaceholderShows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home(main).binding.recyclerView;
        // With an empty database the list still has one child: the placeholder row holding tv_tip,
        // not a painting row.
        waitFor(() -> list.getChildCount() == 1);
        assertNotNull(list.getChildAt(0).findViewById(R.id.tv_tip));
        assertEquals(main.getString(R.string.home_empty_tip), text(list.getChildAt(0), R.id.tv_tip));
    }

    @Test
    public void aDeleteElsewhereRefreshesTheListThroughLiveDataDownToThePlaceholder() throws Exception {
        Painting p = save("Only", 1_700_000_000_000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        RecyclerView list = home.binding.recyclerView;
        // Waiting for both the adapter data and the laid-out child makes sure the first emission
        // has reached the list before the delete.
        waitFor(() -> home.adapter.items.size() == 1 && list.getChildCount() == 1);
        assertEquals("Only", text(list.getChildAt(0), R.id.tv_name));

        // deletePainting returns the count of removed rows, expected to be 1. The delete goes
        // through the DAO directly, not through the UI.
        onWorker(() -> assertEquals(1, LocalDb.getInstance().paintingDao().deletePainting(p)));
        waitFor(() -> home.adapter.items.isEmpty() && list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.tv_tip) != null);
        // Once only the placeholder shows, no item decoration is expected to remain on the list.
        assertEquals(0, list.getItemDecorationCount());
    }

    @Test
    public void aRecreatedHomeViewIsUpdatedOnceForEachChange() throws Exception {
        save("Old", 1_600_000_000_000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        waitFor(() -> home.adapter.items.size() == 1);
        // Detaching and reattaching tears down and rebuilds the fragment's view but keeps the same
        // fragment and adapter. The count below checks that the rebuilt view adds no extra updates
        // per change.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        waitFor(() -> home.adapter.items.size() == 1);
        int[] updates = {0};
        // The observer is registered only after the recreation settled, so it counts just the
        // updates caused by the single save below.
        home.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updates[0]++;
            }
        });

        save("New", 1_700_000_000_000L);
        waitFor(() -> home.adapter.items.size() == 2);
        // The sleep and idle give any later notifications time to arrive and run on the main
        // looper before counting; exactly one onChanged is expected.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates[0]);
    }
}
