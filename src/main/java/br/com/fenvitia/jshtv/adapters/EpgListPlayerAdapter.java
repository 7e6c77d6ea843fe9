/*
 * Shows EPG entries in a RecyclerView through data binding and reports a clicked entry to the
 * LiveFullscreenListener given to the constructor. setData replaces the list by reference and
 * rebinds every row; a null list shows no rows.
 */
package br.com.fenvitia.jshtv.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.databinding.ItemEpgListPlayerBinding;
import br.com.fenvitia.jshtv.interfaces.LiveFullscreenListener;
import br.com.fenvitia.jshtv.models.adapters.ItemEpgListPlayerModel;

import java.util.ArrayList;
import java.util.List;

public class EpgListPlayerAdapter extends RecyclerView.Adapter<EpgListPlayerAdapter.ViewHolder> {

    private List<ItemEpgListPlayerModel> mData = new ArrayList<>();
    private LiveFullscreenListener mListener;

    public EpgListPlayerAdapter(LiveFullscreenListener l) {
        this.mListener = l;
    }

    public void setData(List<ItemEpgListPlayerModel> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemEpgListPlayerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_epg_list_player, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemEpgListPlayerModel item = mData.get(position);
        // The binding is set without executePendingBindings, so the row's views update on the next
        // frame.
        holder.binding.setModel(item);
        // The final reference is captured by a click handler that is recreated on each bind, so a
        // recycled row reports its current entry.
        final ItemEpgListPlayerModel i = item;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, clicks do nothing.
                if (mListener != null)
                    mListener.epgClicked(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mData == null)
            return 0;
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemEpgListPlayerBinding binding;

        public ViewHolder(ItemEpgListPlayerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
