/*
 * Binds a mixed list of songs in which each SongItem reports its own view type: type 1 becomes a
 * song card and type 2 a native ad row. Song cards get a popup to favorite, set as ringtone or
 * alarm, or share, and every action except sharing shows a Toast. Card taps go through a counter
 * shared by all instances of this class, which sends every hundredth tap to AdsAct instead of
 * SongsActivity with the same three extras. The typeface field is loaded before holders are
 * created because the card holder reads it in its constructor.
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
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.List;

public class Recycler_ViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Utils utils;
    private List<SongItem> mList;
    Context context;
    Typeface typeface;

    /**
     * Static, so the count is shared by all instances of this class and outlives any one adapter.
     * SongsAdapter keeps its own separate counter.
     */
    public static int play_count = 0 ;


    public Recycler_ViewAdapter(List<SongItem> mList, Context context) {
        this.mList = mList;
        this.context = context;
        this.utils = new Utils();

    }

    @Override
    public int getItemViewType(int position) {

        // The value must be 1 or 2 to match the cases in onCreateViewHolder.
        return mList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reloads the font from assets on every bind. Holders already had their typeface applied
        // at creation, so this only refreshes the field.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font1.ttf");
        // The item is read by the holder's current adapter position rather than the position
        // argument. It is final so the listeners below keep this exact item.
        final SongItem songItem = mList.get(holder.getAdapterPosition());

        // Only type 1 has bind work, because ad rows are set up entirely in their holder's
        // constructor.
        switch (holder.getItemViewType()) {
            case 1:
                final MenuItemViewHolder_main holder_main = (MenuItemViewHolder_main) holder;
                // Turns "pkg:raw/entry" into "pkg:entry", the form that Utils and SongsActivity
                // receive.
                final String resourceName = context.getResources().getResourceName(songItem.getSongResID()).replace("raw/", "");
                holder_main.nameView.setText(songItem.getSongName());
                holder_main.cardView.setCardBackgroundColor(songItem.getColor());
                holder_main.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupMenu popupMenu = new PopupMenu(context, holder_main.moreButton);
                        popupMenu.inflate(R.menu.song_context_menu);
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.addToFavorite:
                                        Favorite favorite = Favorite.getInstance(context);
                                        favorite.addSong(songItem.getId());
                                        Toast.makeText(context, context.getString(R.string.fav_notification), Toast.LENGTH_LONG).show();
                                        break;
                                    case R.id.setRingtone:
                                        // This case passes the resource name, not the song name,
                                        // as the last argument.
                                        utils.setRingtone(context, resourceName, Utils.MEDIA_TYPE_RINGTONE, resourceName);
                                        Toast.makeText(context, context.getString(R.string.ringtone_notification), Toast.LENGTH_LONG).show();
                                        break;
                                    case R.id.setAlarmTone:
                                        utils.setRingtone(context, resourceName, Utils.MEDIA_TYPE_ALARM, songItem.getSongName());
                                        Toast.makeText(context, context.getString(R.string.alram_notificaiton), Toast.LENGTH_LONG).show();
                                        break;
                                    case R.id.shareSong:
                                        utils.shareSong(context, resourceName, songItem.getSongName());
                                        break;
                                }
                                return false;
                            }
                        });
                        popupMenu.show();
                    }
                });
                holder_main.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Example: taps 1 to 99 open SongsActivity. Tap 100 reaches the limit,
                        // resets the count to 0 and opens AdsAct, so tap 101 counts as 1 again.
                        play_count++ ;
                        Intent songIntent ;
                        if (play_count >= 100){

                            play_count = 0 ;
                            songIntent = new Intent(context,AdsAct.class) ;
                            songIntent.putExtra("id", songItem.getId());
                            songIntent.putExtra("name", resourceName);
                            songIntent.putExtra("name_model", songItem.getSongName());
                        }else{
                            songIntent = new Intent(context, SongsActivity.class);
                            songIntent.putExtra("id", songItem.getId());
                            songIntent.putExtra("name", resourceName);
                            songIntent.putExtra("name_model", songItem.getSongName());
                            // Only the SongsActivity intent gets FLAG_ACTIVITY_NEW_TASK. The
                            // AdsAct intent is started without it.
                            songIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        context.startActivity(songIntent);

                    }
                });

                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        // Set before any holder is built, because MenuItemViewHolder_main applies this field in
        // its constructor.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font1.ttf");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                View menuItemView = inflater.inflate(R.layout.carditem, parent, false);
                vh = new MenuItemViewHolder_main(menuItemView);
                break;

            case 2:
                View item1 = inflater.inflate(R.layout.list_item_native, parent, false);
                vh = new ViewHolderNative_main(item1);
                break;
        }
        return vh;
    }

    /**
     * Inner and non-static so that it can read the adapter's typeface field.
     */
    protected class MenuItemViewHolder_main extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView nameView;
        ImageView moreButton;

        MenuItemViewHolder_main(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv);
            nameView = itemView.findViewById(R.id.name);
            nameView.setTypeface(typeface);
            moreButton = itemView.findViewById(R.id.more);
            ImageView photoView = itemView.findViewById(R.id.photoCard);
        }
    }


    /**
     * Static because it needs no adapter state. The layout must contain R.id.adView. Each new
     * holder starts a fresh ad load, while a recycled holder keeps the ad it already loaded, since
     * binding does nothing for this type.
     */
    public static class ViewHolderNative_main extends RecyclerView.ViewHolder {

        public NativeExpressAdView adView ;


        public ViewHolderNative_main(View itemView) {
            super(itemView);

            adView = itemView.findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


        }
    }
}
