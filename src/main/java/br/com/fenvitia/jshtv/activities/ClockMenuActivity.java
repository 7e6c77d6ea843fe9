/*
 * Shows a three-tab screen of watch history, favorites and upcoming channel programming, with a
 * search box that only the programming tab shows. Each list is loaded through
 * HomeShortcutDataHelper on the computation scheduler. The result is delivered on the main thread
 * into a field list, handed to that tab's adapter, and the header is redrawn only if that tab is
 * the selected one. Typing in the search box narrows the loaded programming into a second list
 * that the adapter shows. All three loads run from onCreate and again on every onResume. Their
 * subscriptions live in one CompositeDisposable that is cleared on destroy. The cache readers and
 * the programming builder turn cached playlist data or stored JSON into streams, EPG entries and
 * per-channel summaries.
 */
package br.com.fenvitia.jshtv.activities;

import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.adapters.ChannelProgramAdapter;
import br.com.fenvitia.jshtv.adapters.FavoriteAdapter;
import br.com.fenvitia.jshtv.adapters.HistoryAdapter;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.home.HomeShortcutDataHelper;
import br.com.fenvitia.jshtv.models.ChannelProgramItem;
import br.com.fenvitia.jshtv.models.ParsedPlaylist;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import p001a.p002b.iptvplayerbase.Model.EpgDb;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.CLog;
import p001a.p002b.iptvplayerbase.Utils.StringUtils;

public class ClockMenuActivity extends BaseActivity {

  private TextView tabHistory;
  private TextView tabFavorites;
  private TextView tabEpg;
  private TextView title;
  private TextView count;
  private TextView empty;
  private TextView clearHistoryButton;

  private RecyclerView rvHistory;
  private EditText searchPrograms;
  private RecyclerView rvFavorites;
  private RecyclerView rvEpg;

  private HistoryAdapter historyAdapter;
  private FavoriteAdapter favoriteAdapter;
  private ChannelProgramAdapter channelProgramAdapter;
  private PlayerIptv playerIptv;

  private final List<Stream> historyItems = new ArrayList<>();
  private final List<Stream> favoriteItems = new ArrayList<>();
  /**
   * epgItems holds every loaded programming item, while epgItemsFiltered is the subset matching
   * the current search; the adapter is given epgItemsFiltered, and filterPrograms rebuilds it in
   * place.
   */
  private final List<ChannelProgramItem> epgItems = new ArrayList<>();
  private final List<ChannelProgramItem> epgItemsFiltered = new ArrayList<>();
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Dates in the cached EPG JSON must use this pattern for start and end times to parse; otherwise
   * parseEpgJson logs the error and returns an empty list.
   */
  private final Gson gson = new GsonBuilder()
      .setDateFormat("yyyy-MM-dd HH:mm:ss")
      .create();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_clock_menu);
    setupFullscreen();

    // This player instance is shared by the history and favorite adapters and by every
    // HomeShortcutDataHelper call.
    playerIptv = ((App) getApplication()).getPlayerIptvInstance(this);
    PreferenceManager.getDefaultSharedPreferences(this);

    tabHistory = findViewById(R.id.tab_history);
    tabFavorites = findViewById(R.id.tab_favorites);
    tabEpg = findViewById(R.id.tab_epg);
    title = findViewById(R.id.activity_title);
    count = findViewById(R.id.count);
    empty = findViewById(R.id.empty_text);
    clearHistoryButton = findViewById(R.id.btn_clear_history);
    rvHistory = findViewById(R.id.rv_history);
    searchPrograms = findViewById(R.id.search_programs);
    rvFavorites = findViewById(R.id.rv_favorites);
    rvEpg = findViewById(R.id.rv_epg);


    historyAdapter = new HistoryAdapter(playerIptv);
    favoriteAdapter = new FavoriteAdapter(playerIptv);
    channelProgramAdapter = new ChannelProgramAdapter(this);

    rvHistory.setLayoutManager(new GridLayoutManager(this, 4));
    rvFavorites.setLayoutManager(new GridLayoutManager(this, 4));
    rvEpg.setLayoutManager(new LinearLayoutManager(this));

    rvHistory.setAdapter(historyAdapter);
    rvFavorites.setAdapter(favoriteAdapter);
    rvEpg.setAdapter(channelProgramAdapter);

    searchPrograms.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke re-filters immediately; null text is treated as an empty query, which
        // restores the full list.
        filterPrograms(s != null ? s.toString() : "");
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    // Tab indices are 0 for history, 1 for favorites and 2 for programming; showTab and
    // refreshCurrentTabIfNeeded both use this numbering.
    tabHistory.setOnClickListener(v -> showTab(0));
    tabFavorites.setOnClickListener(v -> showTab(1));
    tabEpg.setOnClickListener(v -> showTab(2));
    clearHistoryButton.setOnClickListener(v -> showClearHistoryDialog());

    // Results arrive asynchronously, so showTab(0) first shows whatever the lists hold, which is
    // empty on a fresh start; the history callback redraws the header later because the history
    // tab is selected by then.
    loadHistory();
    loadFavorites();
    loadChannelProgramming();
    showTab(0);
    tabHistory.requestFocus();
  }

  @Override
  protected void onResume() {
    // Reloads so that changes made elsewhere appear on return; on first launch this runs right
    // after onCreate, so each loader subscribes twice.
    super.onResume();
    loadHistory();
    loadFavorites();
    loadChannelProgramming();
  }

  @Override
  protected void onDestroy() {
    // Disposing pending subscriptions keeps load callbacks from touching views after the activity
    // is gone.
    disposables.clear();
    super.onDestroy();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Back on key-down finishes at once, and returning true keeps the default back handling from
    // also running.
    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      finish();
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * The views' selected state is the only record of the current tab; refreshCurrentTabIfNeeded
   * reads it back through isSelected.
   */
  private void showTab(int index) {
    rvHistory.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
    rvFavorites.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    rvEpg.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    searchPrograms.setVisibility(index == 2 ? View.VISIBLE : View.GONE);

    tabHistory.setSelected(index == 0);
    tabFavorites.setSelected(index == 1);
    tabEpg.setSelected(index == 2);
    clearHistoryButton.setVisibility(index == 0 ? View.VISIBLE : View.GONE);

    if (index == 0) {
      title.setText("Histórico");
      count.setText(String.valueOf(historyItems.size()));
      toggleEmpty(historyItems.isEmpty(), "Nenhum histórico encontrado");
      // With no history the clear button is disabled and dimmed to 55 percent opacity, so it looks
      // inactive.
      if (clearHistoryButton != null) {
        clearHistoryButton.setEnabled(!historyItems.isEmpty());
        clearHistoryButton.setAlpha(historyItems.isEmpty() ? 0.55f : 1f);
      }
    } else if (index == 1) {
      title.setText("Meus Favoritos");
      count.setText(String.valueOf(favoriteItems.size()));
      toggleEmpty(favoriteItems.isEmpty(), "Nenhum favorito encontrado");
    } else {
      title.setText("Programação Canais");
      // The count reflects the filtered list: with 40 channels loaded and a query matching 3, it
      // shows 3.
      count.setText(String.valueOf(epgItemsFiltered.size()));
      toggleEmpty(epgItemsFiltered.isEmpty(), "Nenhuma programação encontrada");
      // Focus moves to the search box only when the programming tab itself holds focus, so a
      // background refresh does not pull focus away from elsewhere.
      if (tabEpg.hasFocus()) searchPrograms.requestFocus();
    }
  }

  private void toggleEmpty(boolean show, String emptyText) {
    empty.setText(emptyText);
    empty.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  private void loadHistory() {
    disposables.add(HomeShortcutDataHelper.loadHistory(this, playerIptv)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.computation())
        .subscribe(items -> {
          historyItems.clear();
          // A null emission is treated the same as an empty list.
          if (items != null) historyItems.addAll(items);
          historyAdapter.setData(historyItems);
          refreshCurrentTabIfNeeded(0);
          CLog.debug("ClockMenuActivity", "historyLoaded", "size=" + historyItems.size());
        }, throwable -> {
          // On failure the list is emptied so the tab shows its empty message instead of stale
          // entries.
          CLog.errorWithThrowable("ClockMenuActivity", "loadHistory", safeMsg(throwable), throwable);
          historyItems.clear();
          historyAdapter.setData(historyItems);
          refreshCurrentTabIfNeeded(0);
        }));
  }

  private void loadFavorites() {
    disposables.add(HomeShortcutDataHelper.loadFavorites(this, playerIptv)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.computation())
        .subscribe(items -> {
          favoriteItems.clear();
          if (items != null) favoriteItems.addAll(items);
          favoriteAdapter.setData(favoriteItems);
          refreshCurrentTabIfNeeded(1);
          CLog.debug("ClockMenuActivity", "favoritesLoaded", "size=" + favoriteItems.size());
        }, throwable -> {
          CLog.errorWithThrowable("ClockMenuActivity", "loadFavorites", safeMsg(throwable), throwable);
          favoriteItems.clear();
          favoriteAdapter.setData(favoriteItems);
          refreshCurrentTabIfNeeded(1);
        }));
  }

  /**
   * Matches the trimmed, lower-cased query as a substring of the channel name or the summary, so "
   * News " matches "World News"; null items are skipped when filtering but copied through
   * unchanged when the query is empty.
   */
  private void filterPrograms(String query) {
    epgItemsFiltered.clear();
    String normalized = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);

    if (normalized.isEmpty()) {
      epgItemsFiltered.addAll(epgItems);
    } else {
      for (ChannelProgramItem item : epgItems) {
        if (item == null) continue;
        String name = item.getStream() != null && item.getStream().getName() != null
            ? item.getStream().getName().toLowerCase(Locale.ROOT)
            : "";
        String summary = item.getSummary() != null
            ? item.getSummary().toLowerCase(Locale.ROOT)
            : "";
        if (name.contains(normalized) || summary.contains(normalized)) {
          epgItemsFiltered.add(item);
        }
      }
    }

    // The adapter receives the same list instance that this method rebuilds on each call.
    channelProgramAdapter.setData(epgItemsFiltered);
    refreshCurrentTabIfNeeded(2);
  }

  private void loadChannelProgramming() {
    disposables.add(HomeShortcutDataHelper.loadPrograms(this, playerIptv)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.computation())
        .subscribe(items -> {
          epgItems.clear();
          if (items != null) epgItems.addAll(items);
          // Re-applies the current search text to the freshly loaded data, so an active filter
          // survives reloads on resume.
          filterPrograms(searchPrograms != null ? searchPrograms.getText().toString() : "");
          refreshCurrentTabIfNeeded(2);
          CLog.debug("ClockMenuActivity", "epgLoaded", "size=" + epgItems.size());
        }, throwable -> {
          CLog.errorWithThrowable("ClockMenuActivity", "loadChannelProgramming", safeMsg(throwable), throwable);
          // Both lists are cleared because epgItemsFiltered is what the header count and empty
          // state read.
          epgItems.clear();
          epgItemsFiltered.clear();
          channelProgramAdapter.setData(epgItems);
          refreshCurrentTabIfNeeded(2);
        }));
  }

  /**
   * Redraws only when the loaded tab is the one currently shown, so a background load for another
   * tab never switches tabs.
   */
  private void refreshCurrentTabIfNeeded(int index) {
    if ((index == 0 && tabHistory.isSelected())
        || (index == 1 && tabFavorites.isSelected())
        || (index == 2 && tabEpg.isSelected())) {
      showTab(index);
    }
  }

  private void showClearHistoryDialog() {
    // An empty history gets a short toast instead of a confirmation dialog.
    if (historyItems.isEmpty()) {
      Toast.makeText(this, "Historico vazio", Toast.LENGTH_SHORT).show();
      return;
    }

    new AlertDialog.Builder(this)
        .setTitle("Limpar historico")
        .setMessage("Deseja apagar todo o historico de canais assistidos?")
        .setPositiveButton("Limpar", (dialog, which) -> {
          // The local list is cleared directly after the helper call rather than reloaded from the
          // helper.
          HomeShortcutDataHelper.clearHistory(this, playerIptv);
          historyItems.clear();
          historyAdapter.setData(historyItems);
          refreshCurrentTabIfNeeded(0);
          Toast.makeText(this, "Historico limpo", Toast.LENGTH_SHORT).show();
        })
        .setNegativeButton("Cancelar", null)
        .show();
  }

  /**
   * Prefers the in-memory parsed playlist; stored JSON is read only when both VOD and series lists
   * come out empty. Any Throwable from the playlist is swallowed so that the JSON fallback still
   * runs.
   */
  private List<Stream> getAllVodAndSeriesFromCache() {
    List<Stream> all = new ArrayList<>();
    try {
      ParsedPlaylist parsed = App.getParsedPlaylist();
      if (parsed != null) {
        if (parsed.getVodStreams() != null) all.addAll(parsed.getVodStreams());
        if (parsed.getSeriesStreams() != null) all.addAll(parsed.getSeriesStreams());
      }
    } catch (Throwable ignored) {
    }

    if (all.isEmpty()) {
      all.addAll(parseStreamsJson(readStringPreferApp("vod_json")));
      all.addAll(parseStreamsJson(readStringPreferApp("series_json")));
    }
    return distinctByStreamId(all);
  }

  /**
   * Follows the same in-memory-first, JSON-fallback order as the VOD and series reader, but for
   * live streams only.
   */
  private List<Stream> getLiveStreamsFromCache() {
    List<Stream> live = new ArrayList<>();
    try {
      ParsedPlaylist parsed = App.getParsedPlaylist();
      if (parsed != null && parsed.getLiveStreams() != null) {
        live.addAll(parsed.getLiveStreams());
      }
    } catch (Throwable ignored) {
    }

    if (live.isEmpty()) {
      live.addAll(parseStreamsJson(readStringPreferApp("live_json")));
    }
    return distinctByStreamId(live);
  }

  private List<EpgDb> getEpgFromCache() {
    return parseEpgJson(readStringPreferApp("epg_json"));
  }

  /**
   * Returns the App's in-memory JSON for the four known keys when it is non-empty; unknown keys,
   * empty values or any exception fall through to PreferenceHelper with a null default.
   */
  private String readStringPreferApp(String key) {
    try {
      Application application = getApplication();
      if (application instanceof br.com.fenvitia.jshtv.App) {
        br.com.fenvitia.jshtv.App authApp = (br.com.fenvitia.jshtv.App) application;
        if ("live_json".equals(key) && !StringUtils.isNullOrEmpty(authApp.getLiveJson())) return authApp.getLiveJson();
        if ("vod_json".equals(key) && !StringUtils.isNullOrEmpty(authApp.getVodJson())) return authApp.getVodJson();
        if ("series_json".equals(key) && !StringUtils.isNullOrEmpty(authApp.getSeriesJson())) return authApp.getSeriesJson();
        if ("epg_json".equals(key) && !StringUtils.isNullOrEmpty(authApp.getEpgJson())) return authApp.getEpgJson();
      }
    } catch (Throwable ignored) {
    }
    return PreferenceHelper.getString(key, null);
  }

  /**
   * Never returns null: blank input gives an empty list, and malformed JSON is logged and also
   * yields an empty list.
   */
  private List<Stream> parseStreamsJson(String json) {
    List<Stream> out = new ArrayList<>();
    if (json == null || json.trim().isEmpty()) return out;
    try {
      Type type = new TypeToken<List<Stream>>() {}.getType();
      List<Stream> parsed = gson.fromJson(json, type);
      if (parsed != null) out.addAll(parsed);
    } catch (Throwable throwable) {
      CLog.errorWithThrowable("ClockMenuActivity", "parseStreamsJson", safeMsg(throwable), throwable);
    }
    return out;
  }

  private List<EpgDb> parseEpgJson(String json) {
    List<EpgDb> out = new ArrayList<>();
    if (json == null || json.trim().isEmpty()) return out;
    try {
      Type type = new TypeToken<List<EpgDb>>() {}.getType();
      List<EpgDb> parsed = gson.fromJson(json, type);
      if (parsed != null) out.addAll(parsed);
    } catch (Throwable throwable) {
      CLog.errorWithThrowable("ClockMenuActivity", "parseEpgJson", safeMsg(throwable), throwable);
    }
    return out;
  }

  /**
   * Keys combine stream type, id and name, and null parts appear as "null" in the key. With two
   * entries keyed "live_101_News", the later object replaces the earlier one but keeps the first
   * one's position, because LinkedHashMap preserves the original insertion order.
   */
  private List<Stream> distinctByStreamId(List<Stream> source) {
    Map<String, Stream> map = new LinkedHashMap<>();
    if (source == null) return new ArrayList<>();
    for (Stream stream : source) {
      if (stream == null) continue;
      String key = stream.getStreamType() + "_" + stream.getStreamId() + "_" + stream.getName();
      map.put(key, stream);
    }
    return new ArrayList<>(map.values());
  }

  /**
   * Groups EPG entries by channel id, skipping incomplete entries and those already ended, then
   * matches each live stream through its EPG channel id. Each matched stream gets a summary of its
   * next programs as lines of the form "HH:mm - HH:mm  Title". Streams with no titled program
   * among the first six are left out, and the result is sorted by stream name ignoring case.
   */
  private List<ChannelProgramItem> buildChannelPrograms(List<Stream> liveStreams, List<EpgDb> epgList) {
    List<ChannelProgramItem> out = new ArrayList<>();
    if (liveStreams == null || liveStreams.isEmpty() || epgList == null || epgList.isEmpty()) return out;

    Map<String, List<EpgDb>> programsByChannelId = new HashMap<>();
    Date now = new Date();
    for (EpgDb epg : epgList) {
      if (epg == null || epg.getChannelId() == null || epg.getStart() == null || epg.getEnd() == null) continue;
      // Only programs whose end is before now are dropped, so a program currently airing (started
      // earlier, ending later) is kept.
      if (epg.getEnd().before(now)) continue;

      List<EpgDb> list = programsByChannelId.get(epg.getChannelId());
      if (list == null) {
        list = new ArrayList<>();
        programsByChannelId.put(epg.getChannelId(), list);
      }
      list.add(epg);
    }

    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
    for (Stream stream : liveStreams) {
      if (stream == null || stream.getEpgChannelId() == null) continue;
      List<EpgDb> channelPrograms = programsByChannelId.get(stream.getEpgChannelId());
      if (channelPrograms == null || channelPrograms.isEmpty()) continue;

      // Sorting is done in place on the list stored in the map, so the items below share the
      // sorted order.
      Collections.sort(channelPrograms, new Comparator<EpgDb>() {
        @Override
        public int compare(EpgDb a, EpgDb b) {
          if (a == null || a.getStart() == null) return -1;
          if (b == null || b.getStart() == null) return 1;
          return a.getStart().compareTo(b.getStart());
        }
      });

      StringBuilder summary = new StringBuilder();
      // With 10 upcoming programs only the first 6 are considered; an untitled one among them is
      // skipped rather than replaced by the seventh, so the summary can have fewer than six lines.
      int limit = Math.min(channelPrograms.size(), 6);
      for (int i = 0; i < limit; i++) {
        EpgDb program = channelPrograms.get(i);
        if (program == null || program.getTitle() == null) continue;
        if (summary.length() > 0) summary.append("\n");
        summary.append(formatter.format(program.getStart()))
            .append(" - ")
            .append(formatter.format(program.getEnd()))
            .append("  ")
            .append(program.getTitle());
      }

      if (summary.length() == 0) continue;
      out.add(new ChannelProgramItem(stream, channelPrograms, summary.toString()));
    }

    Collections.sort(out, new Comparator<ChannelProgramItem>() {
      @Override
      public int compare(ChannelProgramItem a, ChannelProgramItem b) {
        // An item without a stream sorts as an empty name, which places it ahead of named ones.
        String nameA = a != null && a.getStream() != null ? a.getStream().getName() : "";
        String nameB = b != null && b.getStream() != null ? b.getStream().getName() : "";
        return nameA.compareToIgnoreCase(nameB);
      }
    });

    return out;
  }


  /**
   * Supplies a fixed fallback text when the throwable or its message is null, so the log calls
   * always get a non-null message.
   */
  private String safeMsg(Throwable throwable) {
    if (throwable != null && throwable.getMessage() != null) return throwable.getMessage();
    return "erro";
  }

}
