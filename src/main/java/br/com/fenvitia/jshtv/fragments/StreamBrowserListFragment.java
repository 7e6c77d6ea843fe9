/*
 * Shows one page of up to ten streams in a fixed grid of ten tiles, picking its slice of a larger
 * stream list by page number: page p covers list indexes p*10 to p*10+9. onCreateView first binds
 * the ten tiles' views and then fills them through toModelList, which pairs each tile's layout,
 * poster, "new" badge and title in on-screen order. Tiles with no stream behind them are hidden
 * and lose their click action. A shared focus listener enlarges the focused tile and reports its
 * 1-based position to an optional listener. Clicking a tile opens VodInfoActivity for that stream.
 */
package br.com.fenvitia.jshtv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.activities.VodInfoActivity;
import br.com.fenvitia.jshtv.interfaces.ITileFocusedListener;
import br.com.fenvitia.jshtv.utils.PicassoImageHelper;
import br.com.fenvitia.jshtv.utils.TileFocus;

import java.util.ArrayList;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Utils.ParentalUtils;

public class StreamBrowserListFragment extends Fragment {
    /**
     * Holds the whole stream list, not just this page; mPage selects which ten entries are shown.
     */
    private ArrayList<Stream> mData;
    private int mPage;

    // --- UI Views ---
    private ConstraintLayout tile1, tile2, tile3, tile4, tile5, tile6, tile7, tile8, tile9, tile10;
    private ImageView image1, image2, image3, image4, image5, image6, image7, image8, image9, image10;
    private ImageView new1, new2, new3, new4, new5, new6, new7, new8, new9, new10;
    private TextView title1, title2, title3, title4, title5, title6, title7, title8, title9, title10;

    private ITileFocusedListener mTileFocusedListener;
    /**
     * Kept as a flag so a focus request made before the view exists is still applied in
     * onCreateView.
     */
    private boolean mFocusOnFirst = false;

    /**
     * Starts with an empty list on page 0, so a fragment built this way, as Android does when it
     * recreates fragments, hides all ten tiles.
     */
    public StreamBrowserListFragment() {
        mData = new ArrayList<>();
        mPage = 0;
    }

    public StreamBrowserListFragment(ArrayList<Stream> data, int page) {
        // A null list is swapped for an empty one, so every tile is hidden rather than failing.
        mData = data != null ? data : new ArrayList<>();
        mPage = page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_fragment_stream_browser, container, false);
        // The order matters: popularTiles reads the view fields set here, and running it first
        // would dereference null views.
        atribuirViews(v); // Primeiro atribui os IDs do XML
        popularTiles();   // Depois popula com dados

        if (mFocusOnFirst && tile1 != null) {
            tile1.requestFocus(); // Só foca no primeiro se explicitamente solicitado
        }
        return v;
    }
    public void requestFocusOnFirstTile() {
        mFocusOnFirst = true; // Define a flag
        // Before onCreateView tile1 is still null, so only the flag is set and focus is applied
        // once the view is built.
        if (tile1 != null) {  // Se a view já foi criada, foca imediatamente
            tile1.requestFocus();
        }
    }


    /**
     * Atribui os dados (Stream) às views (Tiles) JÁ ATUALIZADAS.
     * Este método usa o 'mData' e 'mPage' que foram definidos no construtor.
     */
    private void popularTiles() {
        ArrayList<Model> views = toModelList();
        if (views == null || views.isEmpty()) return;
        if (mData == null) mData = new ArrayList<>();

        // Example: page 2 starts at index 20, so tiles 1 to 10 show entries 20 to 29; with only 25
        // entries, tiles 6 to 10 are hidden.
        int startIndex = mPage * 10;

        for (int i = 0; i < views.size(); i++) {
            Model model = views.get(i);
            int dataIndex = startIndex + i;

            // Limpa a view antes de tentar popular
            model.image.setImageDrawable(null);
            model.title.setText("");

            // The lower bound also covers a negative page, which would otherwise index before the
            // start of the list.
            if (dataIndex >= 0 && dataIndex < mData.size()) {
                final Stream stream = mData.get(dataIndex);

                model.title.setText(stream.getName() != null ? stream.getName() : "");
                // Selected state lets a marquee-style title scroll even when the tile is not
                // focused.
                model.title.setSelected(true); // Para scroll de título, se necessário

                model.tile.setVisibility(View.VISIBLE);

                // Sempre passamos a URL original para o Picasso tratar.
                String imageUrl = stream.getStreamIcon();

                PicassoImageHelper.loadPosterWithFallback(getContext(), imageUrl, stream.getName(), model.image, this);

                // The badge depends only on whether the name contains a term that ParentalUtils
                // recognises.
                boolean isNew = ParentalUtils.hasNewContentTerm(stream.getName());
                model.getNewIndicator().setVisibility(isNew ? View.VISIBLE : View.GONE);

                // The lambda captures this tile's stream, so each tile opens its own entry.
                model.tile.setOnClickListener(v -> {

                    Intent intent = new Intent(getContext(), VodInfoActivity.class);
                    intent.putExtra("streamType", stream.getStreamType());
                    intent.putExtra("streamId", stream.getStreamId());
                    startActivity(intent);
                });

            } else {
                // Esconde o tile se não houver dados para ele
                model.tile.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the empty tile's space, so the grid layout stays the same on a
                // short last page.
                model.tile.setOnClickListener(null);
                model.getNewIndicator().setVisibility(View.GONE);
            }
        }
    }

    private void atribuirViews(View view) {
        // Atribuição de IDs
        tile1 = view.findViewById(R.id.tile1); image1 = view.findViewById(R.id.image1); new1 = view.findViewById(R.id.new1); title1 = view.findViewById(R.id.title1);
        tile2 = view.findViewById(R.id.tile2); image2 = view.findViewById(R.id.image2); new2 = view.findViewById(R.id.new2); title2 = view.findViewById(R.id.title2);
        tile3 = view.findViewById(R.id.tile3); image3 = view.findViewById(R.id.image3); new3 = view.findViewById(R.id.new3); title3 = view.findViewById(R.id.title3);
        tile4 = view.findViewById(R.id.tile4); image4 = view.findViewById(R.id.image4); new4 = view.findViewById(R.id.new4); title4 = view.findViewById(R.id.title4);
        tile5 = view.findViewById(R.id.tile5); image5 = view.findViewById(R.id.image5); new5 = view.findViewById(R.id.new5); title5 = view.findViewById(R.id.title5);
        tile6 = view.findViewById(R.id.tile6); image6 = view.findViewById(R.id.image6); new6 = view.findViewById(R.id.new6); title6 = view.findViewById(R.id.title6);
        tile7 = view.findViewById(R.id.tile7); image7 = view.findViewById(R.id.image7); new7 = view.findViewById(R.id.new7); title7 = view.findViewById(R.id.title7);
        tile8 = view.findViewById(R.id.tile8); image8 = view.findViewById(R.id.image8); new8 = view.findViewById(R.id.new8); title8 = view.findViewById(R.id.title8);
        tile9 = view.findViewById(R.id.tile9); image9 = view.findViewById(R.id.image9); new9 = view.findViewById(R.id.new9); title9 = view.findViewById(R.id.title9);
        tile10 = view.findViewById(R.id.tile10); image10 = view.findViewById(R.id.image10); new10 = view.findViewById(R.id.new10); title10 = view.findViewById(R.id.title10);
        // Listeners de foco
        View.OnFocusChangeListener tileFocusListener = (tileView, hasFocus) -> {
            TileFocus.expand(tileView, hasFocus);
            tileView.setSelected(hasFocus);
            if (hasFocus && mTileFocusedListener != null) {
                // Define qual tile foi focado baseado em qual view (tileView) está ganhando foco
                int tilePosition = 0; // Padrão
                if (tileView == tile1) {
                    tilePosition = 1;
                }
                else if (tileView == tile2) {
                    tilePosition = 2;
                }
                else if (tileView == tile3){
                    tilePosition = 3;
                }
                else if (tileView == tile4){
                    tilePosition = 4;
                }
                else if (tileView == tile5){
                    tilePosition = 5;
                }
                else if (tileView == tile6){
                    tilePosition = 6;
                }
                else if (tileView == tile7){
                    tilePosition = 7;
                }
                else if (tileView == tile8){
                    tilePosition = 8;
                }
                else if (tileView == tile9){
                    tilePosition = 9;
                }
                else if (tileView == tile10){
                    tilePosition = 10;
                }
                // The position is 1-based within this page only, so page 1 tile 3 is reported as
                // 3, not 13.
                mTileFocusedListener.tileFocused(tilePosition);
            }
        };
        tile1.setOnFocusChangeListener(tileFocusListener); tile2.setOnFocusChangeListener(tileFocusListener);
        tile3.setOnFocusChangeListener(tileFocusListener); tile4.setOnFocusChangeListener(tileFocusListener);
        tile5.setOnFocusChangeListener(tileFocusListener); tile6.setOnFocusChangeListener(tileFocusListener);
        tile7.setOnFocusChangeListener(tileFocusListener); tile8.setOnFocusChangeListener(tileFocusListener);
        tile9.setOnFocusChangeListener(tileFocusListener); tile10.setOnFocusChangeListener(tileFocusListener);
    }


    /**
     * Groups the four views of one tile so popularTiles can treat all tiles alike.
     */
    class Model {
        public ConstraintLayout tile;
        public ImageView image;
        public ImageView newIndicator;
        public TextView title;

        public Model(ConstraintLayout tile, ImageView image, ImageView newIndicator, TextView title) {
            this.tile = tile;
            this.image = image;
            this.newIndicator = newIndicator;
            this.title = title;

        }



        public ImageView getNewIndicator() {
            return newIndicator;
        }
    }
    /**
     * Builds a new list of ten entries on each call; list position i is filled from mData[mPage*10
     * + i], so this order must match the on-screen tile order. Before onCreateView every view in
     * it is null.
     */
    public ArrayList<Model> toModelList(){
        ArrayList<Model> result = new ArrayList<>();
        result.add(new Model(tile1, image1, new1, title1));
        result.add(new Model(tile2, image2, new2, title2));
        result.add(new Model(tile3, image3, new3, title3));
        result.add(new Model(tile4, image4, new4, title4));
        result.add(new Model(tile5, image5, new5, title5));
        result.add(new Model(tile6, image6, new6, title6));
        result.add(new Model(tile7, image7, new7, title7));
        result.add(new Model(tile8, image8, new8, title8));
        result.add(new Model(tile9, image9, new9, title9));
        result.add(new Model(tile10, image10, new10, title10));
        return result;
    }

    /**
     * The listener is read when focus changes, so it can be set before or after the view is
     * created.
     */
    public void setTileFocusedListener(ITileFocusedListener listener) {
        this.mTileFocusedListener = listener;
    }
}
