/*
 * Shows watch history in the same layout and four-column grid used for favorites, retitled with
 * the history string. History is loaded once through HomeShortcutDataHelper on a computation
 * thread. It is delivered on the main thread, where it replaces the list field, feeds the adapter
 * and sets the count. Edit mode toggles a per-item delete overlay, and the delete button opens an
 * in-layout confirmation that clears history through the same helper.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.adapters.HistoryAdapter;
import br.com.fenvitia.jshtv.home.HomeShortcutDataHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.CLog;

public class HistoryActivity extends BaseActivity {
    private PlayerIptv mPlayerIptv;
    private List<Stream> mStreamsFavoritados = new ArrayList<>();

    private TextView mCount;
    private RecyclerView mRecyclerView;
    private HistoryAdapter mHistoryAdapter;
    private ImageButton mEditBtn, mDelBtn;

    private LinearLayout mDeleteDialog;
    private Button mConfirmDialog, mCancelDialog;
    private SharedPreferences mSharedPreferences;
    private TextView mActivityTitle;
    private Disposable mHistoryDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the favorites layout, and only the title set below tells the two screens apart.
        setContentView(R.layout.activity_favorites);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mPlayerIptv = ((App) getApplication()).getPlayerIptvInstance(this);
        mCount = findViewById(R.id.count);
        mActivityTitle = findViewById(R.id.activity_title);
        mRecyclerView = findViewById(R.id.rv_lista);
        mEditBtn = findViewById(R.id.btnEdit);
        mDelBtn = findViewById(R.id.btnDel);
        mDeleteDialog = findViewById(R.id.delete_all_dialog);
        mConfirmDialog = findViewById(R.id.dialog_confirm);
        mCancelDialog = findViewById(R.id.dialog_cancel);

        String activityTitle = getResources().getString(R.string.history);

        mActivityTitle.setText(activityTitle);

        mHistoryAdapter = new HistoryAdapter(mPlayerIptv);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(mHistoryAdapter);

        // Posts the count update through runOnUiThread. That call runs it at once when already on
        // the UI thread and queues it otherwise, so the label is only touched from the main
        // thread.
        mHistoryAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCount.setText(String.format("%d", mHistoryAdapter.getItemCount()));
                    }
                });
            }
        });

        carregarStreamsJaVistos();

        // One-element array, so the anonymous listeners can toggle it. False means no delete
        // overlay.
        final boolean[] isEditing = {false};
        mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditing[0] = !isEditing[0];
                mHistoryAdapter.showDelOverlay(isEditing[0]);
                // A click shows the blue icon whenever editing is on, even while the button is
                // focused. After that the focus handler takes over: losing focus keeps it blue,
                // and gaining focus makes it plain.
                mEditBtn.setImageDrawable(getResources().getDrawable(isEditing[0] ? R.drawable.icon_edit_blue : R.drawable.icon_edit));
            }
        });

        mEditBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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

        setupFullscreen();
    }

    private void showDelDialog() {
        mDeleteDialog.setVisibility(View.VISIBLE);
        // Focus starts on Cancel, so an immediate select press closes the panel without clearing
        // anything.
        mCancelDialog.requestFocus();
        // Each opening replaces the click listeners set by the previous one instead of stacking
        // new ones.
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

                HomeShortcutDataHelper.clearHistory(HistoryActivity.this, mPlayerIptv);

                // Assigns a new empty list rather than clearing the old one, which may be the very
                // list the loader emitted.
                mStreamsFavoritados = new ArrayList<>();

                mHistoryAdapter.setData(mStreamsFavoritados);
                mCount.setText(String.format("%d", 0));
            }
        });
    }

    private void carregarStreamsJaVistos() {
        // subscribeOn moves the load itself onto a computation thread. observeOn the main thread
        // comes before subscribe, so both callbacks below can touch views safely.
        mHistoryDisposable = HomeShortcutDataHelper.loadHistory(this, mPlayerIptv)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(
                        new Consumer<List<Stream>>() {
                            @Override
                            public void accept(List<Stream> streams) throws Exception {
                                mStreamsFavoritados = streams;
                                // Guards against a null list, so setData and size() always receive
                                // a list.
                                if (mStreamsFavoritados == null) {
                                    mStreamsFavoritados = new ArrayList<>();
                                }
                                mHistoryAdapter.setData(mStreamsFavoritados);
                                mCount.setText(String.format("%d", mStreamsFavoritados.size()));
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Uses the text "Error " when the throwable has no message. The
                                // previous content is then replaced with an empty grid and a zero
                                // count.
                                CLog.errorWithThrowable(getClass().getSimpleName(), "carregarStreamsJaVistos", throwable.getMessage() != null ? throwable.getMessage() : "Error ", throwable);
                                mStreamsFavoritados = new ArrayList<>();
                                mHistoryAdapter.setData(mStreamsFavoritados);
                                mCount.setText(String.format("%d", 0));
                            }
                        });

    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the load was never subscribed.
        if (mHistoryDisposable != null) {
            mHistoryDisposable.dispose();
        }
        super.onDestroy();
    }
}
