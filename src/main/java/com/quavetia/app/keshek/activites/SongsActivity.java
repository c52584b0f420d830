/*
 * Plays one bundled audio track, chosen by the "id" extra, on a screen of controls built around
 * it. onCreate wires the views and ads and looks the song up in Constants.songs. playSong then
 * replaces the shared static MediaPlayer, and updateProgressBar starts a 500 ms handler loop that
 * copies the player's position into the seek bar and time labels. Dragging the seek bar seeks the
 * player, and the arc sets its volume through applySeekArcProgress. Play, pause, repeat, favorite,
 * share and back all act on that same player; back may first show a loaded interstitial.
 */
package com.quavetia.app.keshek.activites;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quavetia.app.keshek.R;
import com.quavetia.app.keshek.Service.MyNotification;
import com.quavetia.app.keshek.models.SongItem;
import com.quavetia.app.keshek.utils.Constants;
import com.quavetia.app.keshek.utils.Favorite;
import com.quavetia.app.keshek.utils.Utils;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.triggertrap.seekarc.SeekArc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SongsActivity extends AppCompatActivity {
    private StartAppAd startAppInterstitialAd = new StartAppAd(this);
    /**
     * Static, so at most one player is held for the whole process; playSong stops and releases any
     * previous one before creating the next, which keeps an earlier screen's track from playing
     * on.
     */
    public static MediaPlayer mp;
    private Handler mHandler = new Handler();
    private SeekBar seekBar1;
    private TextView textView2, textView1, messageView;
    private ImageButton pauseButton, playButton;
    /**
     * Also static and overwritten by every onCreate, so it always points at the most recently
     * opened song.
     */
    private static SongItem currentSong;
    Utils utils;
    public Utils Utils;
    public ImageButton FaveButton;
    public ImageButton ShareButton;
    public ImageButton RepetButton;
    /**
     * Public copy of the current title, set in onCreate from the same song item as the toolbar.
     */
    public static String Song_Name = "";
    /**
     * Static tap counter shared by the play and pause buttons; it keeps its value across instances
     * of this screen.
     */
    private static int playCount;
    /**
     * Mirrors whether the current id is in Favorite; onCreate sets it and the favorite button
     * flips it.
     */
    private boolean is_fav = false;
    private ImageView panImage;
    private SeekArc mSeekArc;
    private TextView mSeekArcProgress;
    private AdView mAdView;

    InterstitialAd interstitialAd;


    /**
     * Builds the fixed Arabic text for the message view by joining the pieces in order into one
     * string.
     */
    private String createtv() {
        StringBuilder builder = new StringBuilder();
        builder.append("بسم الله الرحمن الرحيم * ");
        builder.append("نتمنى ان ينال التطبيق رضاكم وأعجابكم ، في حال حصول خطأ او أقتراح لتحديث التطبيق يرجى أرسال رسالة عبر البريد في المتجر *");
        builder.append("نرجو منكم الدعاء لصاحب التطبيق ، لدعمنا نرجو منكم دعم التطبيق على المتجر ");
        builder.append("سُبْحَانَ اللَّهِ وَبِحَمْدِهِ ، سُبْحَانَ اللَّهِ الْعَظِيمِ ");
        builder.append("لَا إلَه إلَّا اللهُ وَحْدَهُ لَا شَرِيكَ لَهُ، لَهُ الْمُلْكُ وَلَهُ الْحَمْدُ وَهُوَ عَلَى كُلِّ شَيْءٍ قَدِيرٍ. ");
        builder.append("اللَّهُمَّ صَلِّ عَلَى مُحَمَّدٍ وَعَلَى آلِ مُحَمَّدٍ كَمَا صَلَّيْتَ عَلَى إِبْرَاهِيمَ , وَعَلَى آلِ إِبْرَاهِيمَ إِنَّكَ حَمِيدٌ مَجِيدٌ , اللَّهُمَّ بَارِكْ عَلَى مُحَمَّدٍ وَعَلَى آلِ مُحَمَّدٍ كَمَا بَارَكْتَ عَلَى إِبْرَاهِيمَ وَعَلَى آلِ إِبْرَاهِيمَ إِنَّكَ حَمِيدٌ مَجِيدٌ.");
        return builder.toString();

    }

    /**
     * This local shadows the messageView field, which onCreate assigns separately from the same
     * view id.
     */
    private void initMessageView() {
        final TextView messageView = findViewById(R.id.tv);

        messageView.setText(createtv());

        messageView.requestFocus();

    }

    /**
     * The arc gives 0 to 100. At 50, the log term is log(50)/log(100) ≈ 0.85, so the player volume
     * is about 0.15; at 0 the term is 1 and the volume is 0. The pan image turns three degrees per
     * step, up to 300 degrees at 100.
     */
    void applySeekArcProgress(int progress) {
        mSeekArcProgress.setText(String.valueOf(progress) + "%");
        panImage.setRotation(progress * 3);

        // Logarithmic volume curve for the arc's percentage; at 100 the log's argument stays at 1,
        // so full volume is 1 and not infinity.
        float volume = (float) (Math.log(Math.max(1, 100 - progress)) / Math.log(100));


        // Checked because the arc listener may fire before playSong has created a player.
        if (mp != null) {
            mp.setVolume(1 - volume, 1 - volume);
        }

    }

    @Override
    public void onBackPressed() {

        // If the interstitial is not ready yet, back navigates at once and no ad is shown.
        if (interstitialAd.isLoaded()) {
            mp.pause();
            interstitialAd.show();
            // The listener is attached after show(); closing the ad restarts playback and finishes
            // this screen.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mp.start();
                    SongsActivity.this.finish();

                }
            });

        } else {
            // Fallback path: it opens MainActivity with a "t" extra, and super.onBackPressed then
            // finishes this activity.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_righ);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("t", "t");
            startActivity(intent);
            super.onBackPressed();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs);

        // The same AdRequest is used both for this interstitial and for the banner loaded below.
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        initMessageView();


        messageView = findViewById(R.id.tv);

        // The selected state is what lets a marquee-ellipsized TextView scroll its text.
        messageView.setSelected(true);

        mSeekArc = findViewById(R.id.seekArc);
        mSeekArcProgress = findViewById(R.id.seekArcProgress);
        panImage = findViewById(R.id.panImage);

        utils = new Utils();


        mAdView = findViewById(R.id.adView);

        mAdView.loadAd(adRequest);

        utils = new Utils();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Precondition: the launching intent must carry extras with an "id" key that exists in
        // Constants.songs; otherwise currentSong is null and getSongName fails.
        String id = bundle.getString("id");
        currentSong = Constants.songs.get(id);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView myTitle = toolbar.findViewById(R.id.toolbar_title);
        Typeface externalFont = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
        myTitle.setTypeface(externalFont);
        myTitle.setText(currentSong.getSongName());

        Song_Name = currentSong.getSongName();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        playButton = findViewById(R.id.playBtn);
        pauseButton = findViewById(R.id.pauseBtn);
        FaveButton = findViewById(R.id.fave);
        ShareButton = findViewById(R.id.share);
        RepetButton = findViewById(R.id.repet);
        RepetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RepetButton.setBackground(getDrawable(R.drawable.ic_refresh_clik_24dp));
                // This only turns looping on; nothing in this class turns it off again.
                mp.setLooping(true);

            }
        });
        MyNotification myNotification = new MyNotification(this);

        textView2 = findViewById(R.id.textView2);
        textView1 = findViewById(R.id.textView1);
        seekBar1 = findViewById(R.id.seekBar1);
        seekBar1.setProgress(0);
        seekBar1.setMax(100);
        Favorite favorite = Favorite.getInstance(this);
        // Maps every stored favorite id back to a SongItem, so each stored id must be present in
        // Constants.songs, since getId is called on every item.
        List<String> sfavorites = new ArrayList<>(favorite.getSongs());
        List<SongItem> favorites = new ArrayList<SongItem>();
        for (String sid : sfavorites) {
            SongItem itemx = Constants.songs.get(sid);
            favorites.add(itemx);
        }
        // Sets the filled icon if any favorite's id matches the opened song.
        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).getId().equals(id)) {
                is_fav = true;
                FaveButton.setBackground(getDrawable(R.drawable.fav_is));
            }
        }

        FaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View view) {
                if (!is_fav) {
                    is_fav = true;
                    FaveButton.setBackground(getDrawable(R.drawable.fav_is));
                    // Reads the id again from the intent rather than from the local in onCreate;
                    // it is the same value.
                    Intent intent = getIntent();
                    Bundle bundle = intent.getExtras();
                    String id = bundle.getString("id");
                    Favorite favorite = Favorite.getInstance(getApplicationContext());
                    favorite.addSong(id);
                    Toast.makeText(SongsActivity.this, "تم الاضافة الى المفضلة", Toast.LENGTH_SHORT).show();
                } else {
                    is_fav = false;
                    Intent intent = getIntent();
                    Bundle bundle = intent.getExtras();
                    String id = bundle.getString("id");
                    Favorite favorite = Favorite.getInstance(getApplicationContext());
                    favorite.removeSong(id);
                    Toast.makeText(SongsActivity.this, "تم الحذف من المفضلة", Toast.LENGTH_SHORT).show();
                    FaveButton.setBackground(getDrawable(R.drawable.fav));

                }
            }
        });

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags move the player; the timer loop's own setProgress calls arrive
                // with fromUser false and do not seek.
                if (fromUser && seekBar.isInTouchMode()) {
                    // The bar runs 0 to 100 (setMax above), and the converted value goes to seekTo
                    // as a position in milliseconds.
                    int currentPosition = utils.progressToTimer(progress, mp.getDuration());
                    mp.seekTo(currentPosition);

                }
            }
        });

        mSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean b) {
                applySeekArcProgress(progress);
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A pause brings the count from 0 to 1 and the next play makes it 2, which
                // triggers the load below, so the check here at 4 only resets runs that never
                // reach a play.
                playCount++;
                mp.pause();
                pauseButton.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
                if (playCount >= 4) {
                    playCount = 0;
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playCount++;
                mp.start();
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                // On the second counted tap, it requests the second network's interstitial and
                // starts the count again.
                if (playCount >= 2) {
                    startAppInterstitialAd.loadAd();
                    playCount = 0;
                }
            }
        });
        ShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes its arguments from the "name" and "name_model" extras rather than from
                // currentSong.
                utils.shareSong(SongsActivity.this, getIntent().getExtras().getString("name"), getIntent().getExtras().getString("name_model"));
            }
        });
        // The player must exist before the timer loop starts, because mUpdateTimeTask reads mp
        // without a null check.
        playSong();
        updateProgressBar();

    }

    @Override
    protected void onPause() {
        // Stops the timer loop while the screen is hidden; onResume posts it again, and the
        // player keeps playing.
        mHandler.removeCallbacks(mUpdateTimeTask);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already posted the loop, but updateProgressBar removes any pending run
        // first, so only one loop runs.
        updateProgressBar();
    }

    public void playSong() {

        if (mp != null) {

            mp.stop();
            mp.release();
        }

        // The new player starts at the volume for arc position 50 (about 0.15), set by the call
        // below, although the arc widget itself is not moved to 50 here.
        mp = MediaPlayer.create(this, currentSong.getSongResID());
        applySeekArcProgress(50);
        mp.start();

        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);


    }

    public void updateProgressBar() {
        // Removing before posting keeps repeated calls from stacking parallel update loops.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.postDelayed(mUpdateTimeTask, 500);
    }

    /**
     * It reposts itself every 500 ms until onPause removes it, and each run reads the current
     * static player.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {

            long totalDuration = mp.getDuration();
            long currentDuration = mp.getCurrentPosition();
            textView2.setText("" + utils.milliSecondsToTimer(totalDuration));
            textView1.setText("" + utils.milliSecondsToTimer(currentDuration));
            // The percentage is computed from the same two readings shown in the labels, so the
            // bar and the text stay consistent.
            int progress = utils.getProgressPercentage(currentDuration, totalDuration);
            seekBar1.setProgress(progress);
            mHandler.postDelayed(this, 500);


        }
    };
}
