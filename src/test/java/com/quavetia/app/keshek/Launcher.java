package com.quavetia.app.keshek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start, not a test (its name keeps it out of `mvn test`): Robolectric is the phone, with a
 * screen tall enough for all ten cards. As a launcher does, it finds the MAIN/LAUNCHER activity in
 * the manifest and starts it, then prints what the screen shows: the toolbar's title and each
 * card's title. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class Launcher {

    @Test
    public void start() throws Exception {
        Context phone = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(phone.getPackageName());
        // The first match is taken. get(0) throws if the manifest declares no launcher activity.
        ResolveInfo launcher = phone.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // The class is loaded by the manifest's name, so this starts whatever the manifest names,
        // not a class fixed here.
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();

        // Shows the title that setSupportActionBar gives the toolbar.
        System.out.println(((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        ViewGroup cards = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < cards.getChildCount(); i++) {
            System.out.println("  " + ((TextView) cards.getChildAt(i).findViewById(R.id.name)).getText());
        }
    }
}
