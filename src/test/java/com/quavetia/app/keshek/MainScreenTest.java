/*
 * Robolectric tests of the launcher screen: its toolbar title and its ten cards in id order. They
 * also check the extras a card tap passes to the player and a card menu's favourite item.
 */
package com.quavetia.app.keshek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetia.app.keshek.activites.MainActivity;
import com.quavetia.app.keshek.activites.SongsActivity;
import com.quavetia.app.keshek.utils.Constants;
import com.quavetia.app.keshek.utils.Favorite;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppScreens {

    @Test
    public void listsTheTenTalksInTheAppFont() {
        MainActivity main = startMain();
        assertEquals(app.getString(R.string.app_name), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The screen is tall enough for all ten cards, so every row is a laid-out child and the
        // loop can match child i to id i + 1.
        assertEquals(10, list.getChildCount());
        for (int i = 0; i < 10; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            assertEquals(Constants.songs.get(String.valueOf(i + 1)).getSongName(), name.getText().toString());
            // The default typeface here would mean the app's font wasn't applied to the card
            // titles.
            assertNotEquals(Typeface.DEFAULT, name.getTypeface());
        }
    }

    @Test
    public void aTapOnACardOpensThePlayerOnThatTalk() {
        row(startMain(), "الموت").performClick();
        // peekNextStartedActivity leaves the intent in place, so follow below still finds it.
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertEquals("8", next.getStringExtra("id"));
        assertEquals("com.quavetia.app.keshek:s8", next.getStringExtra("name"));
        assertEquals("الموت", next.getStringExtra("name_model"));

        // Starting the player is what starts playback of R.raw.s8, the resource the "name" extra
        // names.
        follow(SongsActivity.class);
        assertTrue(SongsActivity.mp.isPlaying());
        assertEquals(R.raw.s8, shadowOf(SongsActivity.mp).getSourceResId());
    }

    @Test
    public void cardMenuAddsTheTalkToFavourites() {
        pickFromCardMenu(row(startMain(), "الموت"), R.id.addToFavorite);
        assertTrue(Favorite.getInstance(app).getSongs().contains("8"));
        assertEquals(app.getString(R.string.fav_notification), ShadowToast.getTextOfLatestToast());
    }
}
