/*
 * Shows the user's favorite songs as cards, backed by a List that is edited in place when a song
 * is unfavorited. onCreateViewHolder inflates a card, and the inner holder applies the typeface
 * the adapter loaded in its constructor. onBindViewHolder fills in the name and color and wires
 * two listeners. The overflow popup can remove the song from the Favorite store and from the list,
 * set it as a ringtone or alarm, or share it, each addressed by the raw resource name. Tapping the
 * card opens SongsActivity.
 */
package com.quavetia.app.keshek.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetia.app.keshek.R;
import com.quavetia.app.keshek.activites.SongsActivity;
import com.quavetia.app.keshek.models.SongItem;
import com.quavetia.app.keshek.utils.Favorite;
import com.quavetia.app.keshek.utils.Utils;

import java.util.List;

public class FavoriteSongsAdapter extends RecyclerView.Adapter<FavoriteSongsAdapter.SongViewHolder> {

    /**
     * This is the caller's list. removeAt mutates it directly, so the caller sees each removal.
     */
    List<SongItem> songList;
    Context context;
    Utils utils;
    Typeface typeface;

    public FavoriteSongsAdapter(Context context, List<SongItem> songList) {
        this.context = context;
        this.songList = songList;
        this.utils = new Utils();
        // The font is loaded once here, before any holder exists, because the inner SongViewHolder
        // reads this field in its constructor.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font1.ttf");
    }


    @Override
    public int getItemCount() {
        return songList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final SongViewHolder holder, final int position) {


        // getResourceName returns "package:type/entry", so for an entry named track the string
        // "pkg:raw/track" becomes "pkg:track". This is the name that Utils and SongsActivity
        // receive.
        final String resourceName = context.getResources().getResourceName(songList.get(position).getSongResID()).replace("raw/", "");
        holder.nameView.setText(songList.get(position).getSongName());
        holder.cardView.setCardBackgroundColor(songList.get(position).getColor());
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(context, holder.moreButton);
                popupMenu.inflate(R.menu.favorite_song_context_menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        switch (menuItem.getItemId()) {
                            case R.id.removeFromFavorite:
                                Favorite favorite = Favorite.getInstance(context);
                                // The persistent Favorite store is updated first, then removeAt
                                // drops the row from the in-memory list so the screen matches the
                                // store.
                                favorite.removeSong(songList.get(position).getId());
                                removeAt(position);
                                break;
                            case R.id.setRingtone:
                                utils.setRingtone(context, resourceName, Utils.MEDIA_TYPE_RINGTONE, songList.get(position).getSongName());
                                break;
                            case R.id.setAlarmTone:
                                utils.setRingtone(context, resourceName, Utils.MEDIA_TYPE_ALARM, songList.get(position).getSongName());
                                break;
                            case R.id.shareSong:
                                utils.shareSong(context, resourceName, songList.get(position).getSongName());
                                break;
                        }

                        // Returning false leaves the menu click marked as not consumed, even
                        // though the chosen action has already run.
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The song screen gets the same three extras as from the main list.
                Intent fullSongIntent = new Intent(context, SongsActivity.class);
                fullSongIntent.putExtra("id", songList.get(position).getId());
                fullSongIntent.putExtra("name", resourceName);
                fullSongIntent.putExtra("name_model", songList.get(position).getSongName());
                context.startActivity(fullSongIntent);
            }
        });

    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.carditem, viewGroup, false);
        return new SongViewHolder(view);
    }

    /**
     * Listeners capture the position at bind time, so after a row is removed every later row is
     * marked changed and rebinds with its new index. For example, removing index 1 of 5 items
     * leaves 4 and notifies a range starting at 1 with count 4.
     */
    public void removeAt(int position) {
        songList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, songList.size());
    }

    /**
     * Non-static so that its constructor can read the adapter's typeface field.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView nameView;
        ImageView moreButton;

        SongViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv);
            nameView = itemView.findViewById(R.id.name);
            nameView.setTypeface(typeface);
            moreButton = itemView.findViewById(R.id.more);
        }


    }


}
