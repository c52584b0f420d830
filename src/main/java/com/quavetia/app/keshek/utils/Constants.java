/*
 * Builds a fixed, in-memory catalog of ten SongItem entries when the class is first loaded. Each
 * entry is keyed by the same string as its item's id, so a lookup by id returns the matching item.
 */
package com.quavetia.app.keshek.utils;

import android.graphics.Color;

import com.quavetia.app.keshek.R;
import com.quavetia.app.keshek.models.SongItem;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    /**
     * A HashMap, so iterating it does not follow the 1-to-10 insertion order; the map is public
     * and can be modified by callers.
     */
    public static final Map<String,SongItem> songs = new HashMap<>();

    static {

        // Each entry pairs raw resource sN with id N and uses the same color and view type 1.
        songs.put("1",new SongItem("1","صيام الجوارح",R.raw.s1,Color.parseColor("#BFffffff"),1));
        songs.put("2",new SongItem("2","ترك الصلاة",R.raw.s2,Color.parseColor("#BFffffff"),1));
        songs.put("3",new SongItem("3","حديث الذكريات",R.raw.s3,Color.parseColor("#BFffffff"),1));
        songs.put("4",new SongItem("4","السحر",R.raw.s4,Color.parseColor("#BFffffff"),1));
        songs.put("5",new SongItem("5","الحجاب",R.raw.s5,Color.parseColor("#BFffffff"),1));
        songs.put("6",new SongItem("6","ولاتحسبن الله غافلاً",R.raw.s6,Color.parseColor("#BFffffff"),1));
        songs.put("7",new SongItem("7","الحب والعندليب",R.raw.s7,Color.parseColor("#BFffffff"),1));
        songs.put("8",new SongItem("8","الموت",R.raw.s8,Color.parseColor("#BFffffff"),1));
        songs.put("9",new SongItem("9","اهل الفضل",R.raw.s9,Color.parseColor("#BFffffff"),1));
        songs.put("10",new SongItem("10","الإستخارة",R.raw.s10,Color.parseColor("#BFffffff"),1));
    }

}
