package com.quavetia.app.keshek;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.QueuedWork;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.quavetia.app.keshek.activites.MainActivity;
import com.quavetia.app.keshek.activites.SongsActivity;
import com.quavetia.app.keshek.adapters.Recycler_ViewAdapter;
import com.quavetia.app.keshek.utils.Favorite;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The app as a user reaches it: from the launcher, on a screen tall enough to show all ten cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public abstract class AppScreens {

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        // Robolectric's audio decodes nothing: each talk is told to last 90 seconds, as a phone's
        // decoder would tell. A touch screen starts in touch mode. Statics outlive a test, so
        // they start as in a new process.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90_000, 0));
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Recycler_ViewAdapter.play_count = 0;
        SongsActivity.mp = null;
        // Dropping the singleton makes the next getInstance build it anew from the stored
        // favourites.
        ReflectionHelpers.setStaticField(Favorite.class, "ourInstance", null);
        // FileProvider caches its path roots per authority. Without this, a later test would get
        // roots from an earlier test's context.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Ends the app's process: pending preference writes reach the disk and nothing stays in memory. */
    static void restartApp() throws Exception {
        // Must come first: it waits for queued apply() writes, so the file holds them before the
        // cache is dropped.
        QueuedWork.waitToFinish();
        // The next read of preferences loads the file, as a new process would.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        ReflectionHelpers.setStaticField(Favorite.class, "ourInstance", null);
    }

    static MainActivity startMain() {
        // setup() takes the screen through create, start and resume to visible, so the list is
        // laid out.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static View row(Activity screen, String title) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Only rows on screen are children. The h1200dp screen keeps all ten laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The screen that the app last asked for, started as Android starts it. */
    <T extends Activity> T follow(Class<T> expected) {
        // This takes the intent off the queue, so each started screen is followed once.
        Intent next = shadowOf(app).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        // Started with that very intent, so its extras reach the new screen.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    SongsActivity playerFromMainList(String title) {
        row(startMain(), title).performClick();
        return follow(SongsActivity.class);
    }

    /** Picks an item of a main list card's menu. */
    static void pickFromCardMenu(View row, int itemId) {
        row.findViewById(R.id.more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the item's listener as a tap on the popup would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    /** Picks an item of a favourites card's menu, as a tap on its line in the shown popup. */
    static void pickFromFavoriteMenu(View row, int itemId) {
        row.findViewById(R.id.more).performClick();
        // Lets the popup window show before its list is read.
        ShadowLooper.idleMainLooper();
        ListView lines = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListAdapter items = lines.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
                // No view is needed. Position and id are both the index.
                lines.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }
}
