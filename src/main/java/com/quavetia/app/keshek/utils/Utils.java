/*
 * Copies a packaged raw sound out to a folder on external storage, then either registers that copy
 * with MediaStore as the default ringtone or alarm, or shares it through a FileProvider URI. Both
 * setRingtone and shareSong start with copyToSD, so each call rewrites the file. Three arithmetic
 * helpers convert between playback milliseconds, a 0–100 progress value and a display string.
 */
package com.quavetia.app.keshek.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.quavetia.app.keshek.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {


    /**
     * Function to copy selected sound in res/raw to SD card
     * */

    public File copyToSD(Context context,String fileName , String title) {


        File extDir = new File(Environment.getExternalStorageDirectory(), MediaFolder);

        if (!extDir.exists()) {

            extDir.mkdirs();
        }

        String localPath = Environment.getExternalStorageDirectory().getAbsolutePath()+MediaFolder;
        // MediaFolder already ends in a slash, so the extra one gives a doubled separator, which
        // File collapses.
        File myFile = new File(localPath + "/", title + ".mp3");




        Uri fileUri=Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + fileName);

        ContentResolver contentResolver=context.getContentResolver();

        AssetFileDescriptor fd=null;

        try {
            fd=contentResolver.openAssetFileDescriptor(fileUri, "r");

        } catch (FileNotFoundException e) {
        }


        try {
            int bytesRead = 0;

            byte[] buffer = new byte[1024];

            FileInputStream in = fd.createInputStream();

            FileOutputStream out = new FileOutputStream(myFile);

            while ((bytesRead = in.read(buffer)) != -1) {

                out.write(buffer, 0, bytesRead);

            }

            out.close();

        } catch (IOException e1) {
        }



        return myFile;

    }



    /**
     * Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     * */

    public int getProgressPercentage(long currentDuration, long totalDuration){

        Double percentage = (double) 0;



        // Both values are truncated to whole seconds first: 45500 and 180000 ms give 45 and 180,
        // so 25 is returned. When both are under 1000 ms the division is 0/0, which is NaN, and
        // intValue returns 0.
        long currentSeconds = (int) (currentDuration / 1000);

        long totalSeconds = (int) (totalDuration / 1000);



        // calculating percentage

        percentage =(((double)currentSeconds)/totalSeconds)*100;



        // return percentage

        return percentage.intValue();

    }



    /**
     * Function to change progress to timer
     * @param progress -

     * @param totalDuration
     * returns current duration in milliseconds
     * */

    public int progressToTimer(int progress, int totalDuration) {

        int currentDuration = 0;

        // Also whole seconds: progress 25 of 180500 ms gives 180 s, then 0.25 × 180 = 45, returned
        // as 45000 ms.
        totalDuration = totalDuration / 1000;

        currentDuration = (int) ((((double)progress) / 100) * totalDuration);



        // return current duration in milliseconds

        return currentDuration * 1000;

    }



    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     * */

    public String milliSecondsToTimer(long milliseconds){

        String finalTimerString = "";

        String secondsString = "";



        // Convert total duration into time

        int hours = (int)( milliseconds / (1000*60*60));

        // Minutes and seconds come from the remainder after whole hours, so 3725000 ms gives 1 h,
        // 2 min and 5 s.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);

        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);



        // Add hours if there



        if(hours > 0){

            finalTimerString = hours + ":";

        }

        // Prepending 0 to seconds if it is one digit

        if(seconds < 10){

            secondsString = "0" + seconds;

        }else{

            secondsString = "" + seconds;

        }



        // Only seconds are zero-padded, so that example prints 1:2:05, and 65000 ms prints 1:05
        // with no hour part.
        finalTimerString = finalTimerString + minutes + ":" + secondsString;



        // return timer string

        return finalTimerString;

    }


    public static final String MediaFolder = "/myRingtonFolder/Audio/";
    public static final int MEDIA_TYPE_RINGTONE = 0;
    public static final int MEDIA_TYPE_ALARM = 1;
    /**
     * mediaType picks which system default to replace; any other value still copies and inserts
     * the file but changes no setting.
     */
    public void setRingtone(Context context,String fileName , int mediaType , String title){


        File myFile = copyToSD(context,fileName,title);


        ContentResolver contentResolver = context.getContentResolver();

        ContentValues values = new ContentValues();

        // The row flags the file as ringtone, notification, alarm and music at once; TITLE gets
        // the resource name while the file on disk is named after title.
        values.put(MediaStore.MediaColumns.DATA, myFile.getAbsolutePath());

        values.put(MediaStore.MediaColumns.TITLE, fileName);

        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");

        values.put(MediaStore.MediaColumns.SIZE, myFile.length());

        values.put(MediaStore.MediaColumns.ARTIST, context.getString(R.string.app_name));

        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

        values.put(MediaStore.Audio.Media.IS_ALARM, true);

        values.put(MediaStore.Audio.Media.IS_MUSIC, true);



        //Insert it into the database



        String absolutePath = myFile.getAbsolutePath();

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(absolutePath);


// Delete the previous file is it already exists.
        context.getContentResolver().delete(uri,
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{absolutePath});


        // The delete just before removes any row with this DATA path, so repeat calls leave a
        // single entry; newUri is the row the default setting will point to.
        Uri newUri = contentResolver.insert(uri, values);


        switch (mediaType) {
            case MEDIA_TYPE_RINGTONE:


                // Writing system settings needs the WRITE_SETTINGS grant; any failure here,
                // including a null newUri, is caught and ignored.
                try {

                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);

                    Settings.System.putString(contentResolver, Settings.System.RINGTONE, newUri.toString());

                } catch (Throwable ignored) {

                }


                break;
            case MEDIA_TYPE_ALARM:


                try {


                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);

                    Settings.System.putString(contentResolver, Settings.System.ALARM_ALERT, newUri.toString());


                } catch (Throwable ignored) {

                }


                break;
        }
    }
    public void shareSong(Context context,String fileName , String title ){

        File myFile = copyToSD(context,fileName,title);

        // The authority must match a FileProvider the app declares, with paths covering the copied
        // file, or getUriForFile throws.
        Uri soundUri = FileProvider.getUriForFile(context,
                "com.quavetia.app.keshek.provider",
                myFile);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("audio/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, soundUri);
        // Needed because context may not be an Activity.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sharingIntent, "Share Sound File"));
    }

}
