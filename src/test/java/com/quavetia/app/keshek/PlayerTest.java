/*
 * Robolectric tests of SongsActivity opened from the main list. They cover playback and its time
 * display, play and pause, seeking, the SeekArc volume, looping, the now-playing notification and
 * going back. Under AppScreens' media setup each talk lasts 90 seconds, and the time and seek
 * checks are computed from that.
 */
package com.quavetia.app.keshek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavetia.app.keshek.activites.MainActivity;
import com.quavetia.app.keshek.activites.SongsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class PlayerTest extends AppScreens {

    /**
     * Sends a down and an up at the same point, 10 ms apart, then runs the main looper so work the
     * touch posts is done before the caller checks.
     */
    static void drag(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void playsTheTalkAndShowsItsTimeTwiceASecond() {
        SongsActivity player = playerFromMainList("السحر");
        assertEquals("السحر", ((TextView) player.findViewById(R.id.toolbar_title)).getText().toString());
        TextView message = player.findViewById(R.id.tv);
        assertTrue(message.getText().toString().startsWith("بسم الله"));
        assertTrue(message.isSelected());
        assertTrue(SongsActivity.mp.isPlaying());

        // Advances the clock 5.5 seconds with playback running. The checks expect elapsed 0:05,
        // total 1:30 from the 90-second length, and bar progress 5.
        ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS);
        assertEquals("0:05", ((TextView) player.findViewById(R.id.textView1)).getText().toString());
        assertEquals("1:30", ((TextView) player.findViewById(R.id.textView2)).getText().toString());
        assertEquals(5, ((SeekBar) player.findViewById(R.id.seekBar1)).getProgress());
    }

    @Test
    public void timeRunsOnAfterLeavingAndReturning() {
        row(startMain(), "السحر").performClick();
        // Pausing and resuming right after setup must not stop the time display; the check below
        // is the same as in the first test.
        SongsActivity player = Robolectric.buildActivity(SongsActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().pause().resume().get();
        ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS);
        assertEquals("0:05", ((TextView) player.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void playAndPauseSwap() {
        SongsActivity player = playerFromMainList("السحر");
        View play = player.findViewById(R.id.playBtn);
        View pause = player.findViewById(R.id.pauseBtn);
        pause.performClick();
        assertFalse(SongsActivity.mp.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.INVISIBLE, pause.getVisibility());
        play.performClick();
        assertTrue(SongsActivity.mp.isPlaying());
        assertEquals(View.INVISIBLE, play.getVisibility());
        assertEquals(View.VISIBLE, pause.getVisibility());
    }

    @Test
    public void draggingTheSeekBarMovesPlayback() {
        SongsActivity player = playerFromMainList("السحر");
        SeekBar bar = player.findViewById(R.id.seekBar1);
        // Taps the middle of the track: x is the left padding plus half the width between
        // paddings, so the position is half of 90 seconds, 45,000 ms.
        drag(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f, bar.getHeight() / 2f);
        assertEquals(45_000, SongsActivity.mp.getCurrentPosition());
    }

    @Test
    public void turningTheArcSetsTheVolume() {
        SongsActivity player = playerFromMainList("السحر");
        View arc = player.findViewById(R.id.seekArc);
        // A quarter turn clockwise from the top.
        drag(arc, arc.getWidth(), arc.getHeight() / 2f);
        // The right edge at mid-height is 90 degrees from the top, which SeekArc turns into
        // progress 90 / 3.6 = 25.
        assertEquals("25%", ((TextView) player.findViewById(R.id.seekArcProgress)).getText().toString());
        // Both expected values are built from 75, that is 100 minus the progress of 25. The
        // rotation is 75 degrees, and the left volume is 1 - ln 75 / ln 100, about 0.0625.
        assertEquals(75f, player.findViewById(R.id.panImage).getRotation(), 0);
        assertEquals(1 - Math.log(75) / Math.log(100), shadowOf(SongsActivity.mp).getLeftVolume(), 1e-6);
    }

    @Test
    public void repeatLoopsTheTalk() {
        SongsActivity player = playerFromMainList("السحر");
        View repeat = player.findViewById(R.id.repet);
        repeat.performClick();
        assertTrue(SongsActivity.mp.isLooping());
        assertEquals(R.drawable.ic_refresh_clik_24dp, shadowOf(repeat.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aNotificationNamesTheTalkNowPlaying() {
        playerFromMainList("السحر");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Opening the player is enough to post it; only its text, the talk's title, is checked.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("السحر", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void backOpensTheMainScreen() {
        SongsActivity player = playerFromMainList("السحر");
        player.onBackPressed();
        // Back starts MainActivity with a "t" extra set to "t", which follow checks is the next
        // screen, and finishes the player.
        assertEquals("t", follow(MainActivity.class).getIntent().getStringExtra("t"));
        assertTrue(player.isFinishing());
    }
}
