/*
 * Feeds a RecyclerView side menu for the player: three fixed entries for search, channel list and
 * favorites, followed by category entries built off the main thread from a list the caller
 * supplies. setCategories filters and de-duplicates the categories, puts the fixed entries first
 * and swaps in the whole list, resetting the single selected position each time. setExpanded
 * controls whether every bound item shows its name. Each bound row gets focus and click handling,
 * and a click moves the selection highlight to that row before the click is passed to the item
 * model.
 */
package br.com.fenvitia.jshtv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.databinding.ItemMenuPlayerBinding;
import br.com.fenvitia.jshtv.interfaces.LiveFullscreenListener;
import br.com.fenvitia.jshtv.models.adapters.ItemMenuPlayerModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import p001a.p002b.iptvplayerbase.Utils.CLog;

public class MenuPlayerAdapter extends RecyclerView.Adapter<MenuPlayerAdapter.ViewHolder> {

    /**
     * Replaced as a whole by setCategories rather than edited in place, so mSelectedPosition
     * always refers to whichever list is current.
     */
    private List<ItemMenuPlayerModel> mData = new ArrayList<>();
    private Context mContext;

    /**
     * Pushed into each model on every bind, so a change only shows after the full rebind that
     * setExpanded triggers.
     */
    private boolean isExpanded = false;
    private LiveFullscreenListener mListener;

    // Tracking selected position for visual feedback
    private int mSelectedPosition = -1;

    /**
     * The listener is handed to every item model this adapter creates, both fixed entries and
     * categories.
     */
    public MenuPlayerAdapter(Context context, LiveFullscreenListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input takes a synchronous path and replaces mData at once. Otherwise the
     * replacement happens later, on the main thread, after the background work finishes, so
     * getItemCount does not change before this method returns.
     */
    public void setCategories(final List<String> categories) {
        final List<ItemMenuPlayerModel> baseMenu = generateMenu();

        if (categories == null || categories.isEmpty()) {
            mData = baseMenu;
            CLog.debugWithThrowable(mContext, "MenuPlayerAdapter", "setCategories", "Lista de categorias vazia -> exibindo somente menu base. Total = " + mData.size(), null);

            // Clear selection when categories are empty
            mSelectedPosition = -1;
            notifyDataSetChanged();
            return;
        }

        // The match is exact, case-sensitive String.equals against the same localized resources
        // generateMenu uses.
        final String searchLabel = mContext.getResources().getString(R.string.search);
        final String channelLabel = mContext.getResources().getString(R.string.list_of_channels);
        final String favoriteLabel = mContext.getResources().getString(R.string.favorite);

        // Example: ["Sports", the search label, null, "News", "Sports"] becomes ["Sports", "News",
        // "Sports"] here. After de-duplication it is ["Sports", "News"], so the menu has five
        // rows: search, channels, favorites, Sports, News.
        final List<String> filteredSource = new ArrayList<>();
        for (String category : categories) {
            if (category == null) continue;
            // Evita duplicar itens já presentes no menu base (Busca/Canais/Favoritos)
            if (category.equals(searchLabel)
                    || category.equals(channelLabel)
                    || category.equals(favoriteLabel)) {
                continue;
            }
            filteredSource.add(category);
        }

        // The list is built on the computation scheduler and delivered on the main thread, where
        // the adapter may be notified. If building fails, the error consumer shows only the three
        // fixed entries.
        generateCategories(filteredSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Consumer<List<ItemMenuPlayerModel>>() {
                    @Override
                    public void accept(List<ItemMenuPlayerModel> strings) throws Exception {
                        // Inserting at index 0 keeps the fixed entries at positions 0 to 2, ahead
                        // of every category.
                        strings.addAll(0, baseMenu);
                        mData = strings;
                        CLog.debugWithThrowable(mContext, "MenuPlayerAdapter", "setCategories", "Total itens menu = " + mData.size(), null);

                        // Clear selection when categories are updated
                        mSelectedPosition = -1;
                        notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mData = baseMenu;

                        // Clear selection on error as well
                        mSelectedPosition = -1;
                        notifyDataSetChanged();

                        CLog.errorWithThrowable("MenuPlayerAdapter", "setCategories", throwable.getMessage() != null ? throwable.getMessage() : "Error ", throwable);
                    }
                });
    }

    private List<ItemMenuPlayerModel> generateMenu() {
        List<ItemMenuPlayerModel> menu = new ArrayList<>();
        menu.add(new ItemMenuPlayerModel(mListener, R.drawable.live_tab_search_focus, R.drawable.live_tab_search, mContext.getResources().getString(R.string.search), false, false));
        menu.add(new ItemMenuPlayerModel(mListener, R.drawable.live_tab_channel_focus, R.drawable.live_tab_channel, mContext.getResources().getString(R.string.list_of_channels), false, false));
        menu.add(new ItemMenuPlayerModel(mListener, R.drawable.live_tab_fav_focus, R.drawable.live_tab_fav, mContext.getResources().getString(R.string.favorite), false, false));
        return menu;
    }

    /**
     * Wraps list building in a Single so it can run on another scheduler. LinkedHashSet drops
     * repeated names and keeps the order in which they first appear. Category models use the
     * four-argument constructor with true and false, while the fixed entries use icons with false
     * and false. The disposed check skips delivery when the subscriber is already gone.
     */
    private Single<List<ItemMenuPlayerModel>> generateCategories(final List<String> categories) {
        return Single.create(new SingleOnSubscribe<List<ItemMenuPlayerModel>>() {
            @Override
            public void subscribe(SingleEmitter<List<ItemMenuPlayerModel>> e) throws Exception {

                // Remove duplicadas
                List<String> listFinal = new ArrayList<>(new LinkedHashSet<>(categories));

                List<ItemMenuPlayerModel> itemsFinal = new ArrayList<>();

                if (!listFinal.isEmpty()) {
                    for (String item : listFinal) {
                        if (item != null) {
                            itemsFinal.add(new ItemMenuPlayerModel(mListener, item, true, false));
                        }
                    }
                }

                if (!e.isDisposed()) {
                    e.onSuccess(itemsFinal);
                }
            }
        });
    }

    // inflates the cell layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemMenuPlayerBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_menu_player, parent, false);
        return new ViewHolder(binding);
    }

    // binds the menu item model to the cell
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Name visibility and selection are recomputed on each bind, so the model state always
        // matches isExpanded and mSelectedPosition after any rebind.
        final ItemMenuPlayerModel itemMenuPlayerModel = mData.get(position);
        itemMenuPlayerModel.setShowName(isExpanded);

        // Control selection based on position - nothing is selected by default
        itemMenuPlayerModel.setSelected(position == mSelectedPosition);

        holder.binding.setModel(itemMenuPlayerModel);

        // listener pro foco (não dispara quando usa touch)
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                itemMenuPlayerModel.setFocused(hasFocus);
            }
        });

        // listener de clique (quando pressiona ENTER ou usa touch em celular)
        holder.itemView.setOnClickListener(view -> {
            // Update mSelectedPosition and use notifyItemChanged for efficient updates
            int previousSelected = mSelectedPosition;
            // The position is read from the holder when the click happens, not taken from the
            // bind-time value. getAdapterPosition returns -1 (NO_POSITION) for a row being
            // removed, and the checks below then treat that as no selection.
            mSelectedPosition = holder.getAdapterPosition();

            // Remove selection from previous item
            if (previousSelected != -1 && previousSelected < mData.size()) {
                // The model flag is set directly and only the old and new rows are notified, so
                // the whole list is not rebound. The bounds checks skip positions outside the
                // current list.
                mData.get(previousSelected).setSelected(false);
                notifyItemChanged(previousSelected);
            }

            // Apply selection to newly clicked item
            if (mSelectedPosition != -1 && mSelectedPosition < mData.size()) {
                mData.get(mSelectedPosition).setSelected(true);
                notifyItemChanged(mSelectedPosition);
            }

            // The item's own action runs only after the highlight has moved, using the model
            // captured at bind time.
            itemMenuPlayerModel.menuClick();
        });

        // Applies the binding now, so the row shows the new model before it is drawn rather than
        // on a later pass.
        holder.binding.executePendingBindings();
    }

    // total number of cells
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the generated binding so onBindViewHolder can swap the model without looking up
         * views.
         */
        ItemMenuPlayerBinding binding;

        public ViewHolder(ItemMenuPlayerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
