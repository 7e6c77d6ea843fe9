/*
 * Lists recommended streams as poster tiles with optional titles, and reports the stream id of a
 * clicked tile to a registered listener. The parent's context, captured when holders are created,
 * is used for image loading. It also decides whether tiles scale up on focus.
 */
package br.com.fenvitia.jshtv.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.interfaces.IRecommendationListener;
import br.com.fenvitia.jshtv.utils.PicassoImageHelper;

import java.util.ArrayList;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationAdapter.ViewHolder> {

    private ArrayList<Stream> mData = new ArrayList<>();
    private Context mContext;
    /**
     * hideTitle only flips this flag without notifying, so rows already bound keep their title
     * until they are bound again.
     */
    private boolean mShowTitle = true;
    private IRecommendationListener mListener;

    public void setData(ArrayList<Stream> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void hideTitle(){
        this.mShowTitle = false;
    }

    @NonNull
    @Override
    public RecommendationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored before the ViewHolder is built, because the holder's constructor reads it to
        // decide on focus scaling.
        this.mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_search_stream, parent, false);
        return new RecommendationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Stream stream = mData.get(position);
        holder.title.setText(stream.getName());
        holder.title.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);

        // Usar PicassoImageHelper com fallback
        PicassoImageHelper.loadPosterWithFallback(
            mContext,
            stream.getStreamIcon(),
            stream.getName(),
            holder.image,
            this
        );

        // The stream is captured at each bind, so a click reports the id of the stream this row
        // held when it was last bound. With no listener set, clicks do nothing.
        holder.tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.recommendationClicked(stream.getStreamId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View tile;
        TextView title;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            tile = itemView;
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);

            // Focus scaling is installed only when the context is an Activity. A focused tile
            // grows to 110% over 150 ms and returns to 100% when it loses focus.
            if (mContext != null && mContext instanceof Activity){
                itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            v.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).start();
                        } else {
                            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
                        }
                    }
                });
            }

        }
    }

    /**
     * Can be set or replaced at any time, because the click handler reads mListener when the click
     * happens.
     */
    public void setRecommendationListener(IRecommendationListener listener){
        this.mListener = listener;
    }

}
