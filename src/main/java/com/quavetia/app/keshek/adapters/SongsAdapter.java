/*
 * Lists a fixed array of songs as cards. Each card has a popup to favorite, set as ringtone or
 * alarm, or share, and a tap that opens the song screen or, once a counter threshold is reached,
 * AdsAct. Holders are built in onCreateViewHolder and read the typeface loaded in the constructor.
 * onBindViewHolder resolves the song's raw resource name for the popup actions and wires both
 * listeners. The click counter is a static field shared by all instances of this class.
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
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.quavetia.app.keshek.R;
import com.quavetia.app.keshek.activites.AdsAct;
import com.quavetia.app.keshek.activites.SongsActivity;
import com.quavetia.app.keshek.models.SongItem;
import com.quavetia.app.keshek.utils.Favorite;
import com.quavetia.app.keshek.utils.Utils;

public class SongsAdapter extends RecyclerView.Adapter<SongsAdapter.SongViewHolder> {

    /**
     * Array-backed, so the item count is fixed and this adapter has no way to remove rows.
     */
    SongItem[] songs;
    Context context;
    Utils utils;
    Typeface typeface;

    /**
     * Separate from Recycler_ViewAdapter.play_count, and nothing in this class resets it.
     */
    public static int play_count = 0 ;


    public SongsAdapter(Context context, SongItem[] songs) {
        this.context = context;
        this.songs = songs;
        this.utils = new Utils();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font1.ttf");
    }


    @Override
    public int getItemCount() {
        return songs.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final SongViewHolder holder, final int position) {


        // Turns "pkg:raw/entry" into "pkg:entry". Only the popup actions use it here, because the
        // card tap passes song names.
        final String resourceName = context.getResources().getResourceName(songs[position].getSongResID()).replace("raw/", "");
        holder.nameView.setText(songs[position].getSongName());
        holder.cardView.setCardBackgroundColor(songs[position].getColor());
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(context, holder.moreButton);
                popupMenu.inflate(R.menu.song_context_menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        switch (menuItem.getItemId()) {
                            case R.id.addToFavorite:
                                Favorite favorite = Favorite.getInstance(context);
                                // The song is added to the Favorite singleton while the array here
                                // stays unchanged, so no notify call follows.
                                favorite.addSong(songs[position].getId());
                                Toast.makeText(context, context.getString(R.string.fav_notification), Toast.LENGTH_LONG).show();
                                break;
                            case R.id.setRingtone:
                                utils.setRingtone(context, resourceName, Utils.MEDIA_TYPE_RINGTONE, resourceName);
                                Toast.makeText(context, context.getString(R.string.ringtone_notification), Toast.LENGTH_LONG).show();
                                break;
                            case R.id.setAlarmTone:
                                utils.setRingtone(context, resourceName, Utils.MEDIA_TYPE_ALARM, songs[position].getSongName());
                                Toast.makeText(context, context.getString(R.string.alram_notificaiton), Toast.LENGTH_LONG).show();
                                break;
                            case R.id.shareSong:
                                utils.shareSong(context, resourceName, songs[position].getSongName());
                                break;
                        }

                        return false;
                    }
                });
                popupMenu.show();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                play_count++ ;
                Intent fullSongIntent ;

                // Example: the first tap makes the count 1 and opens SongsActivity. The second tap
                // makes it 2 and opens AdsAct. Since this class never lowers the count, every
                // later tap from any SongsAdapter also goes to AdsAct.
                if (play_count >= 2){

                    fullSongIntent = new Intent(context,AdsAct.class) ;
                    // AdsAct gets only the id extra here, not the three extras that SongsActivity
                    // receives.
                    fullSongIntent.putExtra("id", songs[position].getId());

                }else{


                    fullSongIntent = new Intent(context, SongsActivity.class);
                    fullSongIntent.putExtra("id", songs[position].getId());
                    // The "name" extra carries the display name, the same value as "name_model",
                    // rather than the resource name the other adapters send.
                    fullSongIntent.putExtra("name", songs[position].getSongName());
                    fullSongIntent.putExtra("name_model", songs[position].getSongName());
                    fullSongIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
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
     * Non-static inner class so that its constructor can apply the adapter's typeface.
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
            ImageView photoView = itemView.findViewById(R.id.photoCard);
        }


    }

    /**
     * Each construction sends a new ad request to the R.id.adView view in the inflated layout.
     */
    public static class ViewHolderNative_main extends RecyclerView.ViewHolder{

        public NativeExpressAdView adView ;

        public ViewHolderNative_main(View itemView) {
            super(itemView);

            adView = itemView.findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


        }
    }

}
