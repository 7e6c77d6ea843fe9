/*
 * Lists channel program cards, each showing a stream's name and a program summary, and opens the
 * fullscreen live player when a live card is clicked. setData copies the given items into an
 * internal list, so later changes to the caller's list have no effect here. A click stores a
 * START_STREAM flag and a "channelActual" model built from the stream, using PlayerIptv's static
 * preference helpers. It then starts LiveFullscreenActivity.
 */
package br.com.fenvitia.jshtv.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.LiveFullscreenActivity;
import br.com.fenvitia.jshtv.models.ChannelProgramItem;
import br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel;

import com.google.common.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;

public class ChannelProgramAdapter extends RecyclerView.Adapter<ChannelProgramAdapter.ViewHolder> {
    private final Context context;
    /**
     * Final and owned by the adapter; setData clears and refills it instead of replacing it.
     */
    private final List<ChannelProgramItem> data = new ArrayList<>();

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ConstraintLayout root;
        final TextView channelName;
        final TextView programInfo;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.program_root);
            channelName = itemView.findViewById(R.id.program_channel_name);
            programInfo = itemView.findViewById(R.id.program_content);
        }
    }

    public ChannelProgramAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChannelProgramItem> items) {
        data.clear();
        if (items != null) data.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_program, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ChannelProgramItem item = data.get(position);
        final Stream stream = item.getStream();

        // A missing stream or name falls back to "Canal", and a null summary falls back to "Sem
        // programação".
        holder.channelName.setText(stream != null && stream.getName() != null ? stream.getName() : "Canal");
        holder.programInfo.setText(item.getSummary() != null ? item.getSummary() : "Sem programação");

        holder.root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus swaps the white border for the normal card background and scales the card
                // to 1.02 over 140 ms; losing focus scales it back to 1.0.
                holder.root.setBackground(context.getResources().getDrawable(hasFocus ? R.drawable.border_white : R.drawable.bg_program_card));
                holder.root.animate()
                        .scaleX(hasFocus ? 1.02f : 1.0f)
                        .scaleY(hasFocus ? 1.02f : 1.0f)
                        .setDuration(140)
                        .start();
                if (hasFocus) {
                    // Draws the focused card above its siblings so its enlarged edges are not
                    // hidden under neighbouring cards.
                    holder.root.bringToFront();
                }
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while launching is swallowed, so a failed click simply does
                // nothing.
                try {
                    // Clicks are ignored when there is no stream, when the stream type is not
                    // exactly "live", or when no URL can be built.
                    if (stream == null || !"live".equals(stream.getStreamType())) {
                        return;
                    }

                    String streamUrl = stream.getStreamUrl(context);
                    if (TextUtils.isEmpty(streamUrl)) {
                        return;
                    }


                    SharedPreferences.Editor editor = PlayerIptv.getSharedPreferenceEditor(context);
                    // The flag is written before the channel model and before the activity starts;
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once.
                    editor.putBoolean("START_STREAM", true).apply();

                    // A null stream id or number is stored as 0, a missing summary as "Sem guia de
                    // programação", and the last field as an empty string.
                    PlayerIptv.saveObjectSharedPreferences(
                            context,
                            "channelActual",
                            new ItemMainLiveListModel(
                                    stream.getStreamId() != null ? stream.getStreamId() : 0,
                                    stream.getNum() != null ? stream.getNum() : 0,
                                    stream.getStreamIcon(),
                                    stream.getName(),
                                    item.getSummary() != null ? item.getSummary() : "Sem guia de programação",
                                    streamUrl,
                                    stream.getEpgChannelId(),
                                    ""
                            ),
                            new TypeToken<ItemMainLiveListModel>() {
                            }.getType()
                    );

                    Intent intent = new Intent(context, LiveFullscreenActivity.class);
                    // If LiveFullscreenActivity already exists in the task, activities above it
                    // are closed instead of stacking a new copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
