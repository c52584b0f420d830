package com.quavetia.app.keshek.activites;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quavetia.app.keshek.R;

/**
 * Shows an interstitial on the way to a talk: once the ad is closed, or fails to load, the player
 * opens with the extras this screen was given.
 */
public class AdsAct extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
        // Closing and failing both lead to the player, so the user reaches the talk whichever way
        // the ad goes.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                openSong();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                openSong();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void openSong() {
        Intent songIntent = new Intent(this, SongsActivity.class);
        // Passing on every extra gives the player the same id, name and name_model that the list
        // sent.
        songIntent.putExtras(getIntent());
        startActivity(songIntent);
        // Finishing drops this screen from the back stack, so back from the player does not return
        // to an empty ad screen.
        finish();
    }
}
