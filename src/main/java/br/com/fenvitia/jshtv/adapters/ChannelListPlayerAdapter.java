/*
 * Binds channel models into a RecyclerView for the player screen, showing each channel's icon
 * through Picasso and marking the row that is playing now. setData swaps the list and
 * setActualPlayingStreamUrl changes the playing URL; both rebind every row. On each bind the
 * model's stream URL is compared with that URL. Every bound model receives the shared
 * LiveFullscreenListener and handles its own clicks through onClickChannel. The first bind of
 * position 0 tells the listener the list has loaded.
 */
package br.com.fenvitia.jshtv.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.data.HTVDatabase;
import br.com.fenvitia.jshtv.databinding.ItemChannelListPlayerBinding;
import br.com.fenvitia.jshtv.interfaces.LiveFullscreenListener;
import br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import p001a.p002b.iptvplayerbase.PlayerIptv;

public class ChannelListPlayerAdapter extends RecyclerView.Adapter<ChannelListPlayerAdapter.ViewHolder> {

    private final PlayerIptv mPlayerIptv;
    private final LiveFullscreenListener mListener;
    private int mLeftFocus;
    private List<ItemChannelListPlayerModel> mData = new ArrayList<>();
    /**
     * Set once position 0 is first bound, so channelListLoaded fires once per adapter, even across
     * later setData calls.
     */
    private boolean positionSelected = false;

    // URL do canal atualmente tocando (para marcar o item ativo)
    private String actualPlayingStreamUrl;

    public ChannelListPlayerAdapter(PlayerIptv playerIptv, HTVDatabase htvDatabase, LiveFullscreenListener l, int leftFocus) {
        this.mPlayerIptv = playerIptv;
        this.mListener = l;
        this.mLeftFocus = leftFocus;
    }

    public void setData(List<ItemChannelListPlayerModel> data) {
        // The list is kept by reference, not copied; a null list shows zero rows.
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setActualPlayingStreamUrl(String url) {
        this.actualPlayingStreamUrl = url;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemChannelListPlayerBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_channel_list_player,
                parent,
                false
        );
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ItemChannelListPlayerModel model = mData.get(position);
        // Model state is written on every bind, before setModel, so the binding reads the current
        // listener and playing flag. A model with a null stream URL is never marked as playing.
        model.setLiveFullscreenListener(mListener);

        // Marca se este item é o que está tocando agora
        model.setPlayingNow(model.getStreamUrl() != null
                && model.getStreamUrl().equals(actualPlayingStreamUrl));

        // A zero or negative mLeftFocus leaves the model's own focusLeft value untouched.
        if (mLeftFocus > 0) {
            model.setFocusLeft(mLeftFocus);
        }
        holder.binding.setModel(model);
        // Applies the binding immediately instead of on the next frame, so a recycled row does not
        // briefly show the previous channel.
        holder.binding.executePendingBindings();

        // Ícone com fallback
        ImageView img = holder.binding.imageView13;
        String icon = model.getIconUrl();
        // A null or empty icon URL cancels any load still pending for this recycled ImageView.
        // Otherwise that load could finish later and overwrite the default icon.
        if (TextUtils.isEmpty(icon)) {
            Picasso.get().cancelRequest(img);
            img.setImageResource(R.drawable.live_channel_default_icon);
        } else {
            Picasso.get()
                    .load(icon)
                    .placeholder(R.drawable.live_channel_default_icon)
                    .error(R.drawable.live_channel_default_icon)
                    .into(img);
        }

        // Foco visual para D-Pad
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> model.setHasFocus(hasFocus));
        holder.itemView.setOnClickListener(v -> model.onClickChannel());


        if (position == 0 && !positionSelected) {
            mListener.channelListLoaded();
            positionSelected = true;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<ItemChannelListPlayerModel> getData() {
        return mData;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemChannelListPlayerBinding binding;
        public ViewHolder(ItemChannelListPlayerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
