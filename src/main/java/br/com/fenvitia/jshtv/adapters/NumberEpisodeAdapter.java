/*
 * Shows a row of numbered labels for episodes or seasons and marks one of them as playing with an
 * icon. The caller supplies the labels with setData and a listener plus a type tag with
 * setChangeEpisodeListener. A click moves the marker and reports the type tag and the row index to
 * that listener.
 */
package br.com.fenvitia.jshtv.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.interfaces.IChangeEpisodeListener;

import java.util.ArrayList;

public class NumberEpisodeAdapter extends RecyclerView.Adapter<NumberEpisodeAdapter.ViewHolder> {

    private ArrayList<String> mData = new ArrayList<>();
    private IChangeEpisodeListener mChangeEpisodeListener;

    /**
     * Starts at 0, so the first label shows the playing icon until this changes. Any negative
     * value hides the icon on every row.
     */
    private int mSelectedPosition = 0;
    private String mType;

    /**
     * The chosen tag is passed back unchanged as the first argument of changeEpisode, so one
     * listener can tell episode lists from season lists.
     */
    public static final String TYPE_EPISODES = "episodes";
    public static final String TYPE_SEASONS = "season";

    public void setData(ArrayList<String> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setChangeEpisodeListener(String type, IChangeEpisodeListener changeEpisodeListener) {
        this.mChangeEpisodeListener = changeEpisodeListener;
        this.mType = type;
    }

    public void setSelectedPosition(int position) {
        this.mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public void clear() {
        this.mData = new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NumberEpisodeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_list_episodes, parent, false);
        return new NumberEpisodeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NumberEpisodeAdapter.ViewHolder holder, final int position) {
        holder.playing.setVisibility(mSelectedPosition < 0 || mSelectedPosition != position ? View.INVISIBLE : View.VISIBLE);
        holder.number.setText(mData.get(position));

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelectedPosition rebinds every row to move the icon before the listener is
                // called. Example: clicking the third label sets position 2, then calls
                // changeEpisode(mType, 2).
                setSelectedPosition(position);

                if (mChangeEpisodeListener != null) {
                    mChangeEpisodeListener.changeEpisode(mType, position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView playing;
        TextView number;

        @SuppressLint("CutPasteId")
        public ViewHolder(View itemView) {
            super(itemView);

            // The inflated root must itself be a LinearLayout, and the click handler is attached
            // to it.
            layout = (LinearLayout)itemView;
            playing = itemView.findViewById(R.id.playing);
            number = itemView.findViewById(R.id.number);
        }
    }
}
