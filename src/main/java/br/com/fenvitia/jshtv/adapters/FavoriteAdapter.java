/*
 * Shows favourite streams as focusable tiles, and a click either removes the tile or opens its
 * content, depending on the delete mode set with showDelOverlay. In delete mode, a click removes
 * the favourite through PlayerIptv on an io scheduler, clears the home shortcut flag and drops the
 * stream from the shown list. Otherwise, live streams open MainActivity with the channel URL, and
 * movies and catalog series open VodInfoActivity. Series ids not found in the catalog are treated
 * as single episodes and go straight to PlayerVodActivity. mContext comes from onCreateViewHolder,
 * so the click and catalog paths rely on a view holder having been created.
 */
package br.com.fenvitia.jshtv.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.MainActivity;
import br.com.fenvitia.jshtv.activities.PlayerVodActivity;
import br.com.fenvitia.jshtv.activities.VodInfoActivity;
import br.com.fenvitia.jshtv.home.HomeShortcutDataHelper;
import br.com.fenvitia.jshtv.utils.TileFocus;

import com.squareup.picasso.Picasso;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.CLog;
import p001a.p002b.iptvplayerbase.Utils.StringUtils;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    /**
     * Set in onCreateViewHolder, not in the constructor; it stays null until the first row is
     * created.
     */
    private Context mContext;
    /**
     * Kept by reference and changed on delete, so removed items also disappear from the caller's
     * list.
     */
    private List<Stream> mData;
    private boolean mShowDelOverlay = false;
    private PlayerIptv mPlayerIptv;

    public FavoriteAdapter(PlayerIptv playerIptv) {
        mPlayerIptv = playerIptv;
    }

    public void setData(List<Stream> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Rebinding resets every overlay to hidden; a tile then shows the overlay only while it is
     * focused and delete mode is on.
     */
    public void showDelOverlay(boolean show) {
        mShowDelOverlay = show;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout tile;
        ConstraintLayout overlayDel;
        TextView title;
        ImageView image;

        ViewHolder(View v) {
            super(v);
            tile = v.findViewById(R.id.tile);
            overlayDel = v.findViewById(R.id.overlay_delete);
            title = v.findViewById(R.id.title);
            image = v.findViewById(R.id.image);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_favorite, parent, false);
        return new FavoriteAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Stream item = mData.get(position);
        // Without an icon URL, any pending Picasso load for this recycled ImageView is cancelled
        // so it cannot later replace the placeholder.
        if(!StringUtils.isNullOrEmpty(item.getStreamIcon()))
            Picasso.get().load(item.getStreamIcon()).placeholder(R.drawable.bg_placehoder).into(holder.image);
        else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.bg_placehoder);
        }
        holder.title.setText(item.getName());
        holder.overlayDel.setVisibility(View.GONE);

        holder.tile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                holder.tile.setBackground(mContext.getResources().getDrawable(b ? R.drawable.border_white : R.drawable.transparent));
                TileFocus.expand(holder.tile, b);

                holder.overlayDel.setVisibility(mShowDelOverlay && b ? View.VISIBLE : View.GONE);
            }
        });

        holder.tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mShowDelOverlay) {
                    // The removal is subscribed on an io thread and returns at once; the shown
                    // list is updated without waiting for it, and errors are only logged.
                    mPlayerIptv.removeFavorite(item).subscribeOn(Schedulers.io()).subscribe(() -> {}, e -> CLog.errorWithThrowable("FavoriteAdapter", "removeFavorite", e.getMessage() != null ? e.getMessage() : "Error ", e));
                    HomeShortcutDataHelper.setFavorite(mContext, item, false);
                    mData.remove(item);
                    notifyDataSetChanged();
                    return;
                }

                // For live streams the activity is started only when mContext is an Activity.
                if(item.getStreamType().equals("live")) {
                    Intent i = new Intent(mContext, MainActivity.class);
                    i.putExtra("channelUrl", item.getStreamUrl(mContext));
                    if (mContext instanceof Activity)
                    mContext.startActivity(i);
                }

                // Live items reach this check too but match neither type, so they stop after the
                // block above.
                if(item.getStreamType().equals("movie") || item.getStreamType().equals("series")) {
                    // A series id that matches no series in the VOD/series catalog is treated as
                    // an episode, e.g. a favourite with id 42 plays directly when no catalog
                    // series has id 42.
                    if ("series".equals(item.getStreamType()) && !isSeriesCatalogItem(item)) {
                        openSeriesEpisodeDirect(item);
                        return;
                    }
                    Intent i = new Intent(mContext, VodInfoActivity.class);
                    i.putExtra("streamType", item.getStreamType());
                    i.putExtra("streamId", item.getStreamId());
                    mContext.startActivity(i);
                }
            }
        });
    }

    // Verifica se o id corresponde a uma série do catálogo de VOD/séries
    private boolean isSeriesCatalogItem(Stream item) {
        // Any failure while reading the catalog is swallowed and counts as not found, which sends
        // the item down the direct-episode path.
        if (item == null || item.getStreamId() == null || mContext == null)
            return false;
        try {
            // Ids are compared as int values rather than as Integer references.
            for (Stream s : HomeShortcutDataHelper.getVodAndSeriesStreams(mContext)) {
                if (s != null && s.getStreamId() != null && "series".equals(s.getStreamType())
                        && item.getStreamId().intValue() == s.getStreamId().intValue()) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    // Abre o episódio diretamente no player de VOD
    private void openSeriesEpisodeDirect(Stream item) {
        if (item == null || mContext == null)
            return;
        String streamUrl;
        try {
            // The launch is silently abandoned if the URL cannot be built or is empty.
            streamUrl = item.getStreamUrl(mContext);
        } catch (Throwable ignored) {
            return;
        }
        if (StringUtils.isNullOrEmpty(streamUrl))
            return;
        Intent i = new Intent(mContext, PlayerVodActivity.class);
        i.putExtra("streamUrl", streamUrl);
        i.putExtra("title", item.getName());
        i.putExtra("poster", item.getStreamIcon());
        if (item.getStreamId() != null)
            i.putExtra("stream_id", item.getStreamId().intValue());
        // The player receives a playlist holding only this stream, starting at index 0.
        ArrayList<Stream> playlist = new ArrayList<>();
        playlist.add(item);
        i.putExtra("vod_playlist", playlist);
        i.putExtra("current_window_index", 0);
        mContext.startActivity(i);
    }

    @Override
    public int getItemCount() {
        if(mData == null)
            return 0;
        return mData.size();
    }

}
