/*
 * Binds the main live channel list through data binding and fills each row's programme text on
 * demand. When a row is bound without a real programme, a background thread fetches a light EPG
 * for that stream id and posts the result back to the UI thread. A set of ids in flight keeps one
 * channel from being fetched twice at once. The result is written onto the model, so later binds
 * reuse it without fetching again. Row clicks report the adapter position to a listener that can
 * be set later.
 */
package br.com.fenvitia.jshtv.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.databinding.ItemMainLiveListBinding;
import br.com.fenvitia.jshtv.interfaces.MainListChannelsListener;
import br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel;
import br.com.fenvitia.jshtv.utils.EpgFallbackHelper;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import p001a.p002b.iptvplayerbase.PlayerIptv;

public class MainLiveListAdapter extends RecyclerView.Adapter<MainLiveListAdapter.ViewHolder> {

    private static final String TAG = "MainLiveListAdapter";



    private final PlayerIptv mPlayerIptv;

    /**
     * Formats start and end times as hours and minutes. SimpleDateFormat is not thread-safe, so
     * every use is wrapped in synchronized.
     */
    private final SimpleDateFormat mHourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());



    private List<ItemMainLiveListModel> mData;




    /**
     * Stream ids whose EPG fetch is running. Ids are added during binding and removed in the
     * posted callbacks, and every outcome removes its id.
     */
    private final Set<Integer> mLoadingEpg = Collections.synchronizedSet(new HashSet<Integer>());

    private MainListChannelsListener mListener;



    public MainLiveListAdapter(List<ItemMainLiveListModel> data, PlayerIptv playerIptv) {

        mData = data;

        mPlayerIptv = playerIptv;

        // Stable ids come from getItemId, which uses the stream id, so RecyclerView can keep row
        // views matched to channels across data refreshes.
        setHasStableIds(true);

    }



    @NonNull

    @Override

    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ItemMainLiveListBinding binding = DataBindingUtil.inflate(

                LayoutInflater.from(parent.getContext()),

                R.layout.item_main_live_list,

                parent,

                false

        );

        return new ViewHolder(binding);

    }



    @Override

    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Invalid positions are logged and skipped instead of throwing.
        if (mData == null || position < 0 || position >= mData.size()) {

            Log.w(TAG, "onBindViewHolder: Posição inválida ignorada: " + position);

            return;

        }



        final ItemMainLiveListModel model = mData.get(position);



        Log.d(TAG, String.format(

                "onBindViewHolder: Pos=%d | ID=%d | Num=%d | Nome='%s' | URL='%s'",

                position,

                model.getStreamId(),

                model.getChannelNumber(),

                model.getName(),

                model.getIconUrl()

        ));



        holder.binding.setModel(model);

        if (holder.binding.textViewEpg != null) {

            // Marks the EPG text as selected, which a TextView needs before it can run a marquee
            // scroll.
            holder.binding.textViewEpg.setSelected(true);

        }

        // Runs before executePendingBindings, so a "loading" text set here shows up in this same
        // bind.
        loadEpgIfNeeded(model, holder);

        holder.binding.executePendingBindings();



        // The position captured at bind time is what the listener receives.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                if (mListener != null) {

                    mListener.channelClicked(position);

                }

            }

        });

    }



    @Override

    public long getItemId(int position) {

        // Out-of-range positions report NO_ID rather than throwing.
        if (mData == null || position < 0 || position >= mData.size()) {

            return RecyclerView.NO_ID;

        }

        return mData.get(position).getStreamId();

    }



    @Override

    public int getItemCount() {

        return (mData == null) ? 0 : mData.size();

    }



    public void setListener(MainListChannelsListener listener) {

        mListener = listener;

    }



    /**
     * A fetch is skipped for a missing item, a non-positive id, a blank stream URL, or a programme
     * text that is already real. The loading text counts as real, so binding the row again while a
     * fetch runs does not start another.
     */
    private void loadEpgIfNeeded(final ItemMainLiveListModel item, final ViewHolder holder) {

        if (item == null || item.getStreamId() <= 0 || item.getStreamUrl() == null || item.getStreamUrl().trim().isEmpty()) {

            return;

        }

        String current = item.getActualProgramme();

        // Only a null, blank or no-guide text triggers a fetch.
        if (current != null && !current.trim().isEmpty() && !"Sem guia de programação".equalsIgnoreCase(current.trim())) {

            return;

        }

        // Set.add returns false when the id is already in flight, which stops duplicate threads.
        if (!mLoadingEpg.add(item.getStreamId())) {

            return;

        }

        // Shows a loading message right away, before the network call starts.
        item.setActualProgramme("Carregando programação...");

        holder.binding.executePendingBindings();

        final int streamId = item.getStreamId();

        new Thread(() -> {

            try {

                String dns = PreferenceHelper.getString("panel_dns", "");

                String baseUrl = (dns != null ? dns : "").trim();

                if (baseUrl.isEmpty()) {

                    baseUrl = PlayerIptv.getApiUrl(holder.binding.getRoot().getContext());

                }

                if (baseUrl != null && baseUrl.endsWith("/")) {

                    baseUrl = baseUrl.substring(0, baseUrl.length() - 1);

                }

                if (baseUrl != null && !baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {

                    baseUrl = "http://" + baseUrl;

                }



                // Saved credentials are used first, and the player's stored ones fill in whichever
                // is empty.
                String username = PreferenceHelper.getSavedUser();

                String password = PreferenceHelper.getSavedPass();

                if (username == null || username.isEmpty()) {

                    username = PlayerIptv.getUsername(holder.binding.getRoot().getContext());

                }

                if (password == null || password.isEmpty()) {

                    password = PlayerIptv.getPassword(holder.binding.getRoot().getContext());

                }



                EpgFallbackHelper.EpgResult epgResult =

                        EpgFallbackHelper.fetchLightweight(baseUrl, username, password, item.getStreamId());

                String actual = formatEpg(epgResult);

                // Views may only be touched on the UI thread, so the result is posted to the row's
                // root view.
                holder.binding.getRoot().post(() -> {

                    try {

                        // The result is always stored on the item. Bindings are applied only if
                        // the holder is still bound. The id is released in every case.
                        item.setActualProgramme(actual);

                        if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {

                            holder.binding.executePendingBindings();

                        }

                    } finally {

                        mLoadingEpg.remove(streamId);

                    }

                });

            } catch (OutOfMemoryError e) {

                Log.e(TAG, "OOM ao carregar EPG para canal ID: " + streamId, e);

                holder.binding.getRoot().post(() -> {

                    try {

                        item.setActualProgramme("Sem guia de programação");

                        holder.binding.executePendingBindings();

                    } finally {

                        mLoadingEpg.remove(streamId);

                    }

                });

            } catch (Exception e) {

                Log.e(TAG, "Erro ao carregar EPG para canal ID: " + streamId, e);

                holder.binding.getRoot().post(() -> {

                    try {

                        item.setActualProgramme("Sem guia de programação");

                        holder.binding.executePendingBindings();

                    } finally {

                        mLoadingEpg.remove(streamId);

                    }

                });

            }

        }, "epg-main-" + streamId).start();

    }



    /**
     * Joins "Agora" with the upcoming list, labelled "Depois", "Em seguida", then "Próximo" for
     * the third and later entries. The separate next field is used only when nothing else produced
     * text. For example, a current "News" from 10:00 to 11:00 plus one upcoming "Film" gives
     * "Agora: News 10:00-11:00   •   Depois: Film …". Null input, an empty result or any exception
     * gives the no-guide text.
     */
    private String formatEpg(EpgFallbackHelper.EpgResult epg) {

        try {

            if (epg == null) return "Sem guia de programação";



            StringBuilder sb = new StringBuilder();

            appendProgram(sb, "Agora", epg.current);

            if (epg.upcoming != null) {

                for (int i = 0; i < epg.upcoming.size(); i++) {

                    String slot = i == 0 ? "Depois" : (i == 1 ? "Em seguida" : "Próximo");

                    appendProgram(sb, slot, epg.upcoming.get(i));

                }

            }

            if (sb.length() == 0) appendProgram(sb, "Depois", epg.next);

            return sb.length() == 0 ? "Sem guia de programação" : sb.toString();

        } catch (Exception e) {

            Log.e(TAG, "Erro ao formatar EPG", e);

            return "Sem guia de programação";

        }

    }



    /**
     * Skips null entries and blank or no-guide titles, and puts a bullet separator before every
     * entry except the first. Times are added only when both the start and the end are known.
     */
    private void appendProgram(StringBuilder sb, String slot, EpgFallbackHelper.ProgramInfo epgDb) {

        if (epgDb == null) return;

        String title = epgDb.title != null ? epgDb.title.trim() : "";

        if (title.isEmpty() || "Sem guia de programação".equalsIgnoreCase(title)) return;

        if (sb.length() > 0) sb.append("   •   ");

        sb.append(slot).append(": ").append(title);

        Date start = epgDb.start;

        Date end = epgDb.end;

        if (start != null && end != null) {

            synchronized (mHourFormat) {

                sb.append(" ")

                        .append(mHourFormat.format(start))

                        .append("-")

                        .append(mHourFormat.format(end));

            }

        }

    }



    /**
     * Keeps the generated binding so binds can set the model and reach views without findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ItemMainLiveListBinding binding;



        public ViewHolder(ItemMainLiveListBinding viewDataBinding) {

            super(viewDataBinding.getRoot());

            binding = viewDataBinding;

        }

    }

}
