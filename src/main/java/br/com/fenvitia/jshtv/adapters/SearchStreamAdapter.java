/*
 * Lists search results as tiles with a poster and an optional title, and opens the matching screen
 * when one is clicked. A live stream is saved to shared preferences as the current channel, along
 * with a start flag, and then the fullscreen live player opens. Any other type opens the VOD info
 * screen with the stream type and id as extras. The context and a player instance are taken from
 * the parent when holders are created.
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
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.LiveFullscreenActivity;
import br.com.fenvitia.jshtv.activities.VodInfoActivity;
import br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel;

import com.google.common.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.StringUtils;

public class SearchStreamAdapter extends RecyclerView.Adapter<SearchStreamAdapter.ViewHolder> {

    private ArrayList<Stream> mData = new ArrayList<>();
    private Context mContext;
    private PlayerIptv mPlayerIptv;
    /**
     * Read on every bind, and hideTitle does not notify, so only rows bound afterwards hide their
     * titles.
     */
    private boolean mShowTitle = true;

    public void setData(ArrayList<Stream> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void hideTitle(){
        this.mShowTitle = false;
    }

    @NonNull
    @Override
    public SearchStreamAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_search_stream, parent, false);
        // Set before the ViewHolder is constructed, because its constructor reads mContext to
        // decide on focus scaling. A context that is not an Activity leaves mPlayerIptv as it was.
        mContext = parent.getContext();
        if( mContext instanceof Activity ){
            mPlayerIptv = ((App)((Activity) mContext).getApplication()).getPlayerIptvInstance(mContext);
        }
        return new SearchStreamAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Stream stream = mData.get(position);
        holder.title.setText(stream.getName());
        holder.title.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
        // Picasso loads only when an icon URL is present; otherwise any pending load is cancelled.
        if (StringUtils.isNullOrEmpty(stream.getStreamIcon()) == false) {

            Picasso.get()
                    .load(stream.getStreamIcon())
                    .placeholder(R.drawable.bg_placehoder)
                    .into(holder.image);

        } else {
            // Cancelling matters because holders are recycled. A load started earlier into this
            // ImageView for another stream could otherwise finish later and overwrite the
            // placeholder.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.bg_placehoder);
        }

        holder.tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // This is a substring match, so any stream type whose text contains "live" takes
                // this branch.
                if (stream.getStreamType().contains("live")){
                    intent = new Intent(mContext, LiveFullscreenActivity.class);

                    // The start flag and the saved channel are written before the activity starts.
                    // The live intent carries no extras, so only these stored values describe the
                    // chosen stream.
                    SharedPreferences.Editor editor = PlayerIptv.getSharedPreferenceEditor(mContext);
                    editor.putBoolean("START_STREAM", true);
                    editor.apply();

                    // The stored model is built from the stream's id, number, icon and name, a
                    // fixed text, its stream URL for this context, its EPG channel id and an empty
                    // string. It is serialized under "channelActual" with an explicit type token.
                    PlayerIptv.saveObjectSharedPreferences(mContext, "channelActual", new ItemMainLiveListModel(
                            stream.getStreamId(), stream.getNum(), stream.getStreamIcon(), stream.getName(), "Sem guia de programação",  stream.getStreamUrl(mContext), stream.getEpgChannelId(), ""), new TypeToken<ItemMainLiveListModel>(){}.getType());

                }else{
                    intent = new Intent(mContext, VodInfoActivity.class);
                    intent.putExtra("streamType", stream.getStreamType());
                    intent.putExtra("streamId", stream.getStreamId());
                }
                mContext.startActivity(intent);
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

            // Tiles grow to 105% on focus over 150 ms and return to 100% when focus leaves. This
            // is installed only when the adapter's context is an Activity.
            if( mContext != null && mContext instanceof Activity ){
                itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            v.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start();
                        } else {
                            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
                        }
                    }
                });
            }

        }
    }

}
