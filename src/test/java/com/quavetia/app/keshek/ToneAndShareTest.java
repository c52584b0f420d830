/*
 * Robolectric tests of the ringtone, alarm and share actions. Each checks that the talk's raw
 * bytes reach the copied file or the shared stream. The ringtone and alarm tests also check that
 * the copy is registered in the media store and the system settings.
 */
package com.quavetia.app.keshek;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.quavetia.app.keshek.activites.MainActivity;
import com.quavetia.app.keshek.activites.SongsActivity;
import com.quavetia.app.keshek.utils.Favorite;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class ToneAndShareTest extends AppScreens {

    /**
     * Reads a raw resource whole; every copy and shared stream is compared with these bytes.
     */
    byte[] talk(int rawId) throws Exception {
        try (InputStream in = app.getResources().openRawResource(rawId)) {
            return in.readAllBytes();
        }
    }

    /** Checks that the app last asked for a chooser that sends the talk's bytes through its provider. */
    void assertSharesTalk(int rawId) throws Exception {
        // getNextStartedActivity consumes the intent, so each call checks one share.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.quavetia.app.keshek.provider", stream.getAuthority());
        // Reads through the provider, so the bytes checked are what a receiving app would get.
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(talk(rawId), in.readAllBytes());
        }
    }

    @Test
    public void cardMenuSetsTheTalkAsRingtoneAndAsAlarm() throws Exception {
        View card = row(startMain(), "الموت");
        pickFromCardMenu(card, R.id.setRingtone);
        assertEquals(app.getString(R.string.ringtone_notification), ShadowToast.getTextOfLatestToast());
        // The ringtone copy is named after the "name" extra form of the talk, package plus
        // resource name, with .mp3, in a folder under external storage.
        File copy = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/com.quavetia.app.keshek:s8.mp3");
        assertArrayEquals(talk(R.raw.s8), Files.readAllBytes(copy.toPath()));
        // The first insert the resolver recorded is the media row for the ringtone copy, with its
        // path and the app name as artist.
        ContentValues row = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(copy.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(app.getString(R.string.app_name), row.getAsString(MediaStore.MediaColumns.ARTIST));
        String mediaRows = MediaStore.Audio.Media.getContentUriForPath(copy.getAbsolutePath()) + "/";
        // Only the prefix is checked, since the row id that follows it isn't known to the test.
        assertTrue(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE).startsWith(mediaRows));

        pickFromCardMenu(card, R.id.setAlarmTone);
        assertEquals(app.getString(R.string.alram_notificaiton), ShadowToast.getTextOfLatestToast());
        // The alarm copy sits in the same folder but is named after the talk's title instead.
        File alarmCopy = new File(copy.getParentFile(), "الموت.mp3");
        assertArrayEquals(talk(R.raw.s8), Files.readAllBytes(alarmCopy.toPath()));
        assertTrue(Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT).startsWith(mediaRows));
    }

    @Test
    public void cardMenuSharesTheTalk() throws Exception {
        pickFromCardMenu(row(startMain(), "الحجاب"), R.id.shareSong);
        assertSharesTalk(R.raw.s5);
    }

    @Test
    public void favouritesMenuAndThePlayerOpenedFromFavouritesShareTheTalk() throws Exception {
        // Stored before the main screen starts, so the favourites pick lists it.
        Favorite.getInstance(app).addSong("5");
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.favorites);
        ShadowLooper.idleMainLooper();
        pickFromFavoriteMenu(row(main, "الحجاب"), R.id.shareSong);
        assertSharesTalk(R.raw.s5);

        // The favourites list is still shown, so this tap opens the player from it, and its share
        // button must send the same talk.
        row(main, "الحجاب").performClick();
        follow(SongsActivity.class).findViewById(R.id.share).performClick();
        assertSharesTalk(R.raw.s5);
    }
}
