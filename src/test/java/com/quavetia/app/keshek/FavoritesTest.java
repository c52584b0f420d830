/*
 * Robolectric tests of favourites: the player's heart toggles a talk's id in Favorite, and a main
 * list card's menu adds one. The favourites list shows and removes them, and restartApp proves
 * they are kept on disk.
 */
package com.quavetia.app.keshek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavetia.app.keshek.activites.MainActivity;
import com.quavetia.app.keshek.activites.SongsActivity;
import com.quavetia.app.keshek.utils.Favorite;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

public class FavoritesTest extends AppScreens {

    /**
     * Reads which drawable the heart's background was made from, so a test can tell the set heart
     * (fav_is) from the empty one (fav).
     */
    static int heart(SongsActivity player) {
        return shadowOf(player.findViewById(R.id.fave).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theHeartAddsAndRemovesTheTalk() {
        SongsActivity player = playerFromMainList("حديث الذكريات");
        View fave = player.findViewById(R.id.fave);
        fave.performClick();
        // Favorite stores talk ids as strings; the talk tapped here has id 3.
        assertTrue(Favorite.getInstance(app).getSongs().contains("3"));
        assertEquals("تم الاضافة الى المفضلة", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_is, heart(player));
        fave.performClick();
        assertFalse(Favorite.getInstance(app).getSongs().contains("3"));
        assertEquals("تم الحذف من المفضلة", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, heart(player));
    }

    @Test
    public void aFavouriteOpensWithTheHeartSet() {
        Favorite.getInstance(app).addSong("5");
        assertEquals(R.drawable.fav_is, heart(playerFromMainList("الحجاب")));
    }

    @Test
    public void favouritesAreListedKeptAcrossRestartsAndRemoved() throws Exception {
        pickFromCardMenu(row(startMain(), "الموت"), R.id.addToFavorite);
        playerFromMainList("حديث الذكريات").findViewById(R.id.fave).performClick();
        // Ids 8 and 3 are now stored. restartApp flushes pending writes and drops the in-memory
        // copies, so later reads come from disk.
        restartApp();

        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.favorites);
        // Lets the RecyclerView lay out the new adapter's rows before they are counted.
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        pickFromFavoriteMenu(row(main, "الموت"), R.id.removeFromFavorite);
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getChildCount());
        row(main, "حديث الذكريات");

        restartApp();
        // Only id 3 is left after the removal, read back from disk after a second restart.
        assertEquals(Set.of("3"), Favorite.getInstance(app).getSongs());
        shadowOf(main).clickMenuItem(R.id.allSongs);
        ShadowLooper.idleMainLooper();
        assertEquals(10, list.getChildCount());
    }
}
