/*
 * Builds the full talk list once in onCreate and shows it in one RecyclerView. The toolbar menu
 * then swaps that view's adapter between a favourites adapter and a fresh adapter over the same
 * full list. The favourites adapter is rebuilt from Favorite's stored ids on each pick. Both views
 * share the recyclerView field, so onCreate must have run before a menu item is handled.
 */
package com.quavetia.app.keshek.activites;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetia.app.keshek.R;
import com.quavetia.app.keshek.adapters.FavoriteSongsAdapter;
import com.quavetia.app.keshek.adapters.Recycler_ViewAdapter;
import com.quavetia.app.keshek.models.SongItem;
import com.quavetia.app.keshek.utils.Constants;
import com.quavetia.app.keshek.utils.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the talks, in the order of their ids, and from its toolbar the favourites.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Filled once in onCreate and reused by the all-songs item, so switching back doesn't rebuild
     * it.
     */
    private final List<SongItem> songs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Constants.songs is keyed by the id as a string, so this loop expects the keys "1" up to
        // the map's size; with ten entries it reads "1" through "10" in that order.
        for (int id = 1; id <= Constants.songs.size(); id++) {
            songs.add(Constants.songs.get(String.valueOf(id)));
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new Recycler_ViewAdapter(songs, this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.favorites:
                List<SongItem> favorites = new ArrayList<>();
                // Re-read on every pick, so a favourite added since the last pick shows up.
                for (String id : Favorite.getInstance(getApplicationContext()).getSongs()) {
                    favorites.add(Constants.songs.get(id));
                }
                recyclerView.setAdapter(new FavoriteSongsAdapter(this, favorites));
                return true;
            case R.id.allSongs:
                recyclerView.setAdapter(new Recycler_ViewAdapter(songs, this));
                return true;
        }
        // Items other than these two are left to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
