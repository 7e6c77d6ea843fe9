/*
 * Shows a dialog list of logical channels, one row each, with the channel name, how many stream
 * variants it has and a logo taken from its first stream. Tapping either the row or its watch
 * action sends the bound channel to the listener given at construction. The adapter only reads the
 * list it was handed and never changes it.
 */
package br.com.fenvitia.jshtv.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.models.LogicalChannel;

import com.bumptech.glide.Glide;

import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

public class GameChannelDialogAdapter extends RecyclerView.Adapter<GameChannelDialogAdapter.ChannelViewHolder> {

    /**
     * Callback that receives the channel whose row or watch action was tapped.
     */
    public interface OnChannelClickListener {
        void onChannelClick(LogicalChannel channel);
    }

    /**
     * Backing list, kept by reference, so any change made to it outside the adapter is seen on the
     * next bind.
     */
    private final List<LogicalChannel> channels;
    private final OnChannelClickListener listener;

    public GameChannelDialogAdapter(List<LogicalChannel> channels, OnChannelClickListener listener) {
        this.channels = channels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_channel, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        LogicalChannel channel = channels.get(position);
        // The logo always comes from the first stream, and a channel with no streams gets no icon
        // source.
        Stream streamForIcon = channel.getStreams().isEmpty() ? null : channel.getStreams().get(0);
        holder.name.setText(channel.getDisplayName());
        // Three streams give "3 opções disponíveis", while a count of 1 or less shows the singular
        // text.
        holder.variants.setText(channel.getStreams().size() > 1
                ? channel.getStreams().size() + " opções disponíveis"
                : "1 opção disponível");

        // A Glide load is started only for a non-blank icon URL, and the placeholder also covers
        // the loading and error states.
        if (streamForIcon != null && streamForIcon.getStreamIcon() != null && !streamForIcon.getStreamIcon().trim().isEmpty()) {
            Glide.with(holder.itemView.getContext())
                    .load(streamForIcon.getStreamIcon())
                    .placeholder(R.drawable.logo_placeholder)
                    .error(R.drawable.logo_placeholder)
                    .into(holder.logo);
        } else {
            // Clearing first cancels any Glide request left on a recycled view, so an old logo
            // cannot land after the placeholder is set.
            Glide.with(holder.itemView.getContext()).clear(holder.logo);
            holder.logo.setImageResource(R.drawable.logo_placeholder);
        }

        // One listener serves both the whole row and the watch action, so both trigger the same
        // callback.
        View.OnClickListener clickListener = v -> listener.onChannelClick(channel);
        holder.itemView.setOnClickListener(clickListener);
        holder.watchAction.setOnClickListener(clickListener);

        // Keeps the selected state equal to focus, so selector-based backgrounds follow D-pad
        // focus.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> v.setSelected(hasFocus));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return channels != null ? channels.size() : 0;
    }

    /**
     * Looks up the row's four child views once, when the holder is created, so binding does no
     * view lookups.
     */
    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;
        TextView variants;
        TextView watchAction;

        ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.imgChannelLogo);
            name = itemView.findViewById(R.id.txtChannelName);
            variants = itemView.findViewById(R.id.txtChannelVariants);
            watchAction = itemView.findViewById(R.id.txtWatchNow);
        }
    }
}
