/*
 * Shows the user's favorite movies and series in a four-column grid, with a count label and a
 * delete-all action. Two loads run in parallel, one per stream type: each fetches all streams of
 * that type from PlayerIptv, filters them down to favorites, and appends the result to the shared
 * list on the main thread. The edit button toggles a per-item delete overlay in the adapter. The
 * delete button opens an in-layout confirmation panel that clears favorites both in PlayerIptv and
 * in the home shortcut data.
 */
package br.com.fenvitia.jshtv.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.adapters.FavoriteAdapter;
import br.com.fenvitia.jshtv.home.HomeShortcutDataHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;

public class FavoritesActivity extends AppCompatActivity {

    private PlayerIptv mPlayerIptv;
    /**
     * Collects the favorites from both the movie load and the series load. It is passed to the
     * adapter by reference and is emptied when delete-all is confirmed.
     */
    private List<Stream> mStreamsFavoritados = new ArrayList<>();

    private TextView mCount;
    private RecyclerView mRecyclerView;
    private FavoriteAdapter mFavoriteAdapter;
    private ImageButton mEditBtn, mDelBtn;

    private LinearLayout mDeleteDialog;
    private Button mConfirmDialog, mCancelDialog;
    private SharedPreferences mSharedPreferences;
    /**
     * Holds the outer and nested load subscriptions. Once it is disposed in onDestroy,
     * CompositeDisposable disposes at once any subscription that a still-running outer chain adds
     * later.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * No-op consumer used as both the success and the error handler, so a failed load is swallowed
     * and the list and count stay as they were.
     */
    private static final Consumer<Object> IGNORAR = new Consumer<Object>() {
        @Override
        public void accept(Object o) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mPlayerIptv = ((App) getApplication()).getPlayerIptvInstance(this);
        mCount = findViewById(R.id.count);
        mRecyclerView = findViewById(R.id.rv_lista);
        mEditBtn = findViewById(R.id.btnEdit);
        mDelBtn = findViewById(R.id.btnDel);
        mDeleteDialog = findViewById(R.id.delete_all_dialog);
        mConfirmDialog = findViewById(R.id.dialog_confirm);
        mCancelDialog = findViewById(R.id.dialog_cancel);

        mFavoriteAdapter = new FavoriteAdapter(mPlayerIptv);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(mFavoriteAdapter);

        // Keeps the count label in step whenever the adapter reports a full data change, on top of
        // the explicit updates made after loading and clearing.
        mFavoriteAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                mCount.setText(String.valueOf(mFavoriteAdapter.getItemCount()));
            }
        });

        carregarStreamsFavoritados();

        // One-element array, so the anonymous listeners can flip a value captured from a final
        // local. It starts false, which means no delete overlay.
        final boolean[] isEditing = {false};
        mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditing[0] = !isEditing[0];

                mFavoriteAdapter.showDelOverlay(isEditing[0]);
            }
        });

        mEditBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Uses the blue icon only while editing is on and the button has lost focus. When
                // the button has focus, or editing is off, it uses the plain icon.
                mEditBtn.setImageDrawable(getResources().getDrawable(isEditing[0] && !hasFocus ? R.drawable.icon_edit_blue : R.drawable.icon_edit));
            }
        });

        mDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_edit));
                showDelDialog();
            }
        });
    }

    private void showDelDialog() {
        mDeleteDialog.setVisibility(View.VISIBLE);
        // Focus starts on Cancel, so an immediate select press closes the panel without deleting
        // anything.
        mCancelDialog.requestFocus();
        mCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteDialog.setVisibility(View.GONE);
                mDelBtn.requestFocus();
            }
        });

        mConfirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteDialog.setVisibility(View.GONE);

                mPlayerIptv.clearFavorites();
                // Must run before the list is cleared, because it walks the loaded favorites to
                // unset each one in the home shortcut data too.
                for (Stream s : mStreamsFavoritados) HomeShortcutDataHelper.setFavorite(FavoritesActivity.this, s, false);
                mStreamsFavoritados.clear();

                // Hands the adapter a fresh empty list rather than the field, then sets the count
                // straight to zero.
                mFavoriteAdapter.setData(new ArrayList<Stream>());

                mCount.setText(String.valueOf(0));
            }
        });
    }

    private void carregarStreamsFavoritados() {
        // The outer chain fetches and observes on the computation scheduler, so the nested filter
        // subscription is created off the main thread. Only the nested result switches to the main
        // thread for the view updates.
        mDisposables.add(mPlayerIptv.getStreams("movie")
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation())
                .doOnSuccess(new Consumer<ArrayList<Stream>>() {
                    @Override
                    public void accept(ArrayList<Stream> streams) {
                        mDisposables.add(mPlayerIptv.getFavoritesOfStreamList(streams)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.computation())
                                .doOnSuccess(new Consumer<List<Stream>>() {
                                    @Override
                                    public void accept(List<Stream> streams) {
                                        // Appends instead of replacing, because the series chain
                                        // writes into the same list. Whether movies or series come
                                        // first depends on which chain finishes first.
                                        mStreamsFavoritados.addAll(streams);

                                        mFavoriteAdapter.setData(mStreamsFavoritados);
                                        mCount.setText(String.valueOf(mStreamsFavoritados.size()));
                                    }
                                })
                                .subscribe(IGNORAR, IGNORAR));

                    }
                }).subscribe(IGNORAR, IGNORAR));

        mDisposables.add(mPlayerIptv.getStreams("series")
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation())
                .doOnSuccess(new Consumer<ArrayList<Stream>>() {
                    @Override
                    public void accept(ArrayList<Stream> streams) {
                        mDisposables.add(mPlayerIptv.getFavoritesOfStreamList(streams)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.computation())
                                .doOnSuccess(new Consumer<List<Stream>>() {
                                    @Override
                                    public void accept(List<Stream> streams) {
                                        mStreamsFavoritados.addAll(streams);

                                        mFavoriteAdapter.setData(mStreamsFavoritados);
                                        mCount.setText(String.valueOf(mStreamsFavoritados.size()));
                                    }
                                })
                                .subscribe(IGNORAR, IGNORAR));

                    }
                }).subscribe(IGNORAR, IGNORAR));
    }

    @Override
    protected void onDestroy() {
        // Disposes before super.onDestroy, so no pending result reaches the views after teardown.
        mDisposables.dispose();
        super.onDestroy();
    }
}
