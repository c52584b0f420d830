/*
 * Keeps one process-wide set of favorite song ids, loaded once from the "fav" preference key on
 * first use and written back under that key after every add or remove.
 */
package com.quavetia.app.keshek.utils;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class Favorite {


    private Set<String> favorite;
    private static Favorite ourInstance;
    private static Context mContext ;
    private Favorite(Context context) {
        mContext = context;
        favorite = SharedPrefsUtils.getStringSetPreference(mContext,"fav");

        if (favorite == null)
            favorite = new HashSet<>();
    }

    /**
     * Only the context passed on the first call is stored; arguments to later calls are ignored.
     */
    public static Favorite getInstance(Context context) {

        if (ourInstance==null)
            ourInstance = new Favorite(context);

        return ourInstance;
    }

    public void addSong(String id){
        favorite.add(id);
        SharedPrefsUtils.setStringSetPreference(mContext,"fav",favorite);
    }

    /**
     * Returns the live set itself, not a copy.
     */
    public Set<String> getSongs() {
        return favorite;
    }

    public void removeSong(String id){
        favorite.remove(id);
        SharedPrefsUtils.setStringSetPreference(mContext,"fav",favorite);
    }
}
