/*
 * Robolectric tests of the ad paths. One follows a main list card tap that goes through AdsAct on
 * its way to the player. The other gives the main list's adapter an item that renders as an ad
 * row.
 */
package com.quavetia.app.keshek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.quavetia.app.keshek.activites.AdsAct;
import com.quavetia.app.keshek.activites.SongsActivity;
import com.quavetia.app.keshek.adapters.Recycler_ViewAdapter;
import com.quavetia.app.keshek.models.SongItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

public class AdsTest extends AppScreens {

    @Test
    public void everyHundredthTapGoesThroughTheAdScreenToThePlayer() {
        // Starts the counter at 99 so that this tap is the one the adapter sends to AdsAct, as
        // follow checks.
        Recycler_ViewAdapter.play_count = 99;
        row(startMain(), "الموت").performClick();
        AdsAct ads = follow(AdsAct.class);
        // Runs the ad load result that InterstitialAd posts to the main thread; the load fails, so
        // AdsAct opens the player with its extras and finishes.
        ShadowLooper.idleMainLooper();
        assertTrue(ads.isFinishing());

        SongsActivity player = follow(SongsActivity.class);
        assertEquals("8", player.getIntent().getStringExtra("id"));
        assertEquals("com.quavetia.app.keshek:s8", player.getIntent().getStringExtra("name"));
        assertEquals("الموت", player.getIntent().getStringExtra("name_model"));
        assertEquals(R.raw.s8, shadowOf(SongsActivity.mp).getSourceResId());
        assertTrue(SongsActivity.mp.isPlaying());
        assertTrue(player.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void anAdRowOfTheMainListHoldsANativeAd() {
        RecyclerView list = startMain().findViewById(R.id.recyclerView);
        // One item is enough, since only the first row is checked.
        list.setAdapter(new Recycler_ViewAdapter(Collections.singletonList(new SongItem("ad", null, 0, 0, 2)), app));
        ShadowLooper.idleMainLooper();
        assertTrue(list.getChildAt(0).findViewById(R.id.adView) instanceof NativeExpressAdView);
    }
}
