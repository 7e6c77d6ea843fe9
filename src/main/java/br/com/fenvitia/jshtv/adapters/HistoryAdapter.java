/*
 * Shows the recently watched list as poster tiles and opens the right screen when a tile is
 * clicked. Each stream is hydrated through HomeShortcutDataHelper before display, and the stored
 * name is used when hydration gives none. A delete mode, switched by showDelOverlay, turns clicks
 * into removals from both the persisted recents and the in-memory list. When delete mode is off, a
 * live stream opens the fullscreen live player after its model is written to shared preferences. A
 * movie, or a series found in the catalog, opens the info screen, and any other series item is
 * played directly as an episode.
 */
package br.com.fenvitia.jshtv.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.LiveFullscreenActivity;
import br.com.fenvitia.jshtv.activities.PlayerVodActivity;
import br.com.fenvitia.jshtv.activities.VodInfoActivity;
import br.com.fenvitia.jshtv.home.HomeShortcutDataHelper;
import br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel;
import br.com.fenvitia.jshtv.utils.TileFocus;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.StringUtils;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * Null until setData is called, and getItemCount treats null as an empty list.
     */
    private List<Stream> mData;
    private PlayerIptv mPlayerIptv;
    /**
     * Captured in onCreateViewHolder, so binding, click handling and the helper methods all rely
     * on a holder having been created first.
     */
    private Context mContext;
    /**
     * When true, a click deletes the tile instead of opening it, and the delete overlay shows on
     * the focused tile.
     */
    private boolean mShowDelOverlay = false;

    public HistoryAdapter(PlayerIptv playerIptv) {
        this.mPlayerIptv = playerIptv;
    }

    /**
     * Replaces the list reference and redraws everything, because no item-level diff is done.
     */
    public void setData(List<Stream> streams) {
        this.mData = streams;
        notifyDataSetChanged();
    }

    /**
     * A full refresh is needed because the focus and click listeners read this flag each time they
     * run.
     */
    public void showDelOverlay(boolean isShow) {
        this.mShowDelOverlay = isShow;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_favorite, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Stream s = mData.get(position);
        // Hydration may return null, so the poster and title below both check for that and fall
        // back to the raw stream.
        Stream displayStream = HomeShortcutDataHelper.hydrateStream(mContext, s);

        String posterUrl = displayStream != null ? displayStream.getStreamIcon() : null;
        if(!StringUtils.isNullOrEmpty(posterUrl)){
            Picasso.get()
                    .load(posterUrl)
                    .placeholder(R.drawable.bg_placehoder)
                    .error(R.drawable.bg_placehoder)
                    .into(holder.image);
        }else{
            // Cancelling stops an earlier Picasso load on this recycled ImageView from replacing
            // the placeholder later.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.bg_placehoder);
        }

        holder.title.setText(displayStream != null && !StringUtils.isNullOrEmpty(displayStream.getName())
                ? displayStream.getName()
                : s.getName());

        // Reset on every bind, so a recycled holder never keeps a visible overlay; only focus
        // while in delete mode shows it again.
        holder.overlayDel.setVisibility(View.GONE);
        holder.tile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.tile.setBackground(
                        mContext.getResources().getDrawable(
                                (hasFocus) ? R.drawable.border_white : R.drawable.transparent
                        )
                );

                // Applies the focus size change to the tile, given the current focus state.
                TileFocus.expand(holder.tile, hasFocus);
                holder.overlayDel.setVisibility((mShowDelOverlay && hasFocus) ? View.VISIBLE : View.GONE);
            }
        });

        holder.tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete mode removes the item from persisted recents and from the local list,
                // then redraws, so positions shift at once.
                if(mShowDelOverlay){
                    HomeShortcutDataHelper.removeRecent(mContext, mPlayerIptv, s);
                    mData.remove(s);
                    notifyDataSetChanged();
                }else{
                    // Live streams start fullscreen playback: the START_STREAM flag and a
                    // channelActual model are stored first for the live activity to read.
                    if(s.getStreamType().equals("live")){
                        Intent i = new Intent(mContext, LiveFullscreenActivity.class);

                        SharedPreferences.Editor prefShared = PlayerIptv.getSharedPreferenceEditor(mContext);
                        prefShared.putBoolean("START_STREAM", true);
                        prefShared.apply();

                        try {
                            // Null id or number becomes 0, and the programme text is a fixed
                            // no-guide message. Any failure while building or saving is swallowed,
                            // so the activity still starts.
                            ItemMainLiveListModel model = new ItemMainLiveListModel(
                                    (s.getStreamId() != null) ? s.getStreamId() : 0,
                                    (s.getNum() != null) ? s.getNum() : 0,
                                    s.getStreamIcon(), s.getName(),
                                    "Sem guia de programacao",
                                    s.getStreamUrl(mContext), s.getEpgChannelId(),
                                    ""
                            );
                            PlayerIptv.saveObjectSharedPreferences(mContext, "channelActual", model, new TypeToken<ItemMainLiveListModel>() {}.getType());
                        } catch (Throwable t) {}

                        // Starting an activity from a non-Activity context needs
                        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                        if(!(mContext instanceof Activity))
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        mContext.startActivity(i);
                    }else if(s.getStreamType().equals("movie") || s.getStreamType().equals("series")){
                        // A series id that is missing from the loaded catalog is taken to be a
                        // single episode and played at once, without the info screen.
                        if ("series".equals(s.getStreamType()) && !isSeriesCatalogItem(s)) {
                            openSeriesEpisodeDirect(s);
                            return;
                        }
                        // The info screen receives only the type and id and loads details itself.
                        Intent i = new Intent(mContext, VodInfoActivity.class);
                        i.putExtra("streamType", s.getStreamType());
                        i.putExtra("streamId", s.getStreamId());
                        mContext.startActivity(i);
                    }
                }
            }
        });
    }

    /**
     * Scans the VOD and series streams for a series entry with the same id, comparing int values
     * rather than Integer references. Missing id or context, or any exception during the scan,
     * gives false.
     */
    private boolean isSeriesCatalogItem(Stream stream) {
        if (stream == null || stream.getStreamId() == null || mContext == null) return false;
        try {
            for (Stream candidate : HomeShortcutDataHelper.getVodAndSeriesStreams(mContext)) {
                if (candidate != null && candidate.getStreamId() != null
                        && "series".equals(candidate.getStreamType())
                        && stream.getStreamId().intValue() == candidate.getStreamId().intValue()) {
                    return true;
                }
            }
        } catch (Throwable ignored) {}
        return false;
    }

    /**
     * Opens the VOD player on a one-item playlist at index 0. If resolving the URL throws, or it
     * comes back empty, nothing starts and the method just returns.
     */
    private void openSeriesEpisodeDirect(Stream stream) {
        if (stream == null || mContext == null) return;
        String url;
        try {
            url = stream.getStreamUrl(mContext);
        } catch (Throwable t) {
            return;
        }
        if (StringUtils.isNullOrEmpty(url)) return;

        Intent intent = new Intent(mContext, PlayerVodActivity.class);
        intent.putExtra("streamUrl", url);
        intent.putExtra("title", stream.getName());
        intent.putExtra("poster", stream.getStreamIcon());
        if (stream.getStreamId() != null) {
            // The id extra is only added when present, so the player must handle its absence.
            intent.putExtra("stream_id", stream.getStreamId().intValue());
        }
        java.util.ArrayList<Stream> playlist = new java.util.ArrayList<Stream>();
        playlist.add(stream);
        intent.putExtra("vod_playlist", playlist);
        intent.putExtra("current_window_index", 0);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() { return (mData == null) ? 0 : mData.size(); }

    /**
     * Holds the tile, delete overlay, title and poster views, found once when the holder is
     * created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ConstraintLayout tile, overlayDel;
        TextView title;
        ViewHolder(View itemView) {
            super(itemView);
            tile = itemView.findViewById(R.id.tile);
            overlayDel = itemView.findViewById(R.id.overlay_delete);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
        }
    }
}
