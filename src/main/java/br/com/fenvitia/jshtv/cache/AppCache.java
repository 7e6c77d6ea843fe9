/*
 * Holds a process-wide in-memory catalog of live channels, movies, series and the on-air EPG entry
 * per channel, rebuilt wholesale by the update methods. updateVod sorts each movie into exactly
 * one of four buckets by keyword priority; updateSeries copies all series and derives a soap-opera
 * subset; updateEpg keeps only events whose interval contains the current time. Each update clears
 * its buckets first and, unless it returned early on empty input, calls markWarmIfHasAnyData,
 * which sets the warm flag and timestamp that isWarm and getLastWarmUpAt read without locking.
 * List access goes through the single instance's monitor, and getters hand out shallow copies.
 */
package br.com.fenvitia.jshtv.cache;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import p001a.p002b.iptvplayerbase.Model.EpgDb;
import p001a.p002b.iptvplayerbase.Model.xtream.Category;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

public class AppCache {
    private static final String TAG = "AppCache";
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static AppCache instance;

    /**
     * Checked first in updateVod, so a title matching several lists, e.g. "NARUTO KIDS", goes to
     * the anime bucket; keywords are upper case because names are upper-cased before matching.
     */
    private static final List<String> ANIME_KEYWORDS = Arrays.asList(
            "DRAGON BALL", "NARUTO", "ONE PIECE", "ANIME", "DESENHO JAPONES"
    );
    /**
     * Checked second, so "DESENHO JAPONES" titles, although they contain "DESENHO", have already
     * matched the anime list and never reach this one.
     */
    private static final List<String> KIDS_KEYWORDS = Arrays.asList(
            "BOB ESPONJA", "PATRULHA CANINA", "DISNEY", "KIDS", "DESENHO"
    );
    /**
     * Matched as substrings, so any title containing "2024" anywhere, e.g. "FILME 2024", goes to
     * explore unless an anime or kids keyword matched first.
     */
    private static final List<String> EXPLORE_KEYWORDS = Arrays.asList(
            "2024", "2025", "LANÇAMENTO", "LANCAMENTO", "ESTREIA", "CINEMA"
    );

    /**
     * Volatile because it is written under the monitor but read by isWarm without it; only
     * clearAll sets it back to false.
     */
    private volatile boolean warm = false;
    /**
     * Epoch milliseconds of the last update that left some container non-empty; 0 until then or
     * after clearAll.
     */
    private volatile long lastWarmUpAt = 0L;

    // Filtered lists
    private final List<Stream> vodFilmesList      = new ArrayList<>();
    private final List<Stream> vodExploreList     = new ArrayList<>();
    private final List<Stream> vodAnimesList      = new ArrayList<>();
    private final List<Stream> vodKidsList        = new ArrayList<>();
    private final List<Stream> seriesList         = new ArrayList<>();
    private final List<Stream> soapSeriesList     = new ArrayList<>();
    private final List<Stream> liveList           = new ArrayList<>();

    /**
     * Keyed by EPG channel id with one on-air event per channel; if two input events both cover
     * the current time, the later one in the list wins.
     */
    private final Map<String, EpgDb> currentEpgMap = new HashMap<>();

    private AppCache() {
        // construtor privado — padrão singleton
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized AppCache getInstance() {
        if (instance == null) {
            instance = new AppCache();
        }
        return instance;
    }

    // ────────────────────────────────────────────────────────────────────────
    // LIVE (canais ao vivo) — cópia defensiva
    // ────────────────────────────────────────────────────────────────────────

    public synchronized void updateLive(List<Stream> liveStreams) {
        Log.d(TAG, "updateLive() - Processando Canais na RAM...");

        // Replacement, not merge: a null or empty argument leaves the live bucket empty.
        liveList.clear();

        if (liveStreams != null && !liveStreams.isEmpty()) {
            liveList.addAll(liveStreams);
        }

        Log.d(TAG, "updateLive() - Fim. Canais: " + liveList.size());
        // An empty update never sets warm back to false; only clearAll does.
        markWarmIfHasAnyData();
    }

    // ────────────────────────────────────────────────────────────────────────
    // VOD (filmes) — categorização por palavras-chave
    // ────────────────────────────────────────────────────────────────────────

    public synchronized void updateVod(List<Stream> vodStreams) {
        Log.d(TAG, "updateVod() - Processando VOD na RAM...");

        vodFilmesList.clear();
        vodExploreList.clear();
        vodAnimesList.clear();
        vodKidsList.clear();

        // Returning here leaves the four VOD buckets empty and skips markWarmIfHasAnyData, so the
        // warm flag and timestamp keep their earlier values.
        if (vodStreams == null || vodStreams.isEmpty()) {
            Log.d(TAG, "updateVod() - Nenhum item de VOD recebido.");
            return;
        }

        for (Stream stream : vodStreams) {
            if (stream == null) continue;

            // Locale.ROOT keeps matching independent of the device language; a null name becomes
            // "" and matches no keyword, so the stream lands in Filmes.
            String upperName = stream.getName() != null
                    ? stream.getName().toUpperCase(Locale.ROOT) : "";

            // The if/else chain puts each stream in exactly one bucket, priority anime, kids,
            // explore, then Filmes as the catch-all.
            if (isMatch(upperName, ANIME_KEYWORDS)) {
                vodAnimesList.add(stream);
            } else if (isMatch(upperName, KIDS_KEYWORDS)) {
                vodKidsList.add(stream);
            } else if (isMatch(upperName, EXPLORE_KEYWORDS)) {
                vodExploreList.add(stream);
            } else {
                vodFilmesList.add(stream);
            }
        }

        Log.d(TAG, "updateVod() - Fim. Filmes=" + vodFilmesList.size()
                + " | Explore=" + vodExploreList.size()
                + " | Animes=" + vodAnimesList.size()
                + " | Kids=" + vodKidsList.size());

        markWarmIfHasAnyData();
    }

    // ────────────────────────────────────────────────────────────────────────
    // SERIES — separação de novelas por categoria
    // ────────────────────────────────────────────────────────────────────────

    public synchronized void updateSeries(List<Stream> seriesStreams) {
        // With no categories, soap detection relies on names and the first-20 fallback only.
        updateSeries(seriesStreams, null);
    }

    public synchronized void updateSeries(List<Stream> seriesStreams, List<Category> seriesCategories) {
        Log.d(TAG, "updateSeries() - Processando Séries na RAM...");

        seriesList.clear();
        soapSeriesList.clear();

        if (seriesStreams == null || seriesStreams.isEmpty()) {
            Log.d(TAG, "updateSeries() - Nenhuma série recebida.");
            return;
        }

        // seriesList holds every series; soapSeriesList shares references to a subset of the same
        // objects.
        seriesList.addAll(seriesStreams);
        buildSoapSeries(seriesStreams, seriesCategories);

        Log.d(TAG, "updateSeries() - Fim. Séries: " + seriesList.size()
                + " | Novelas: " + soapSeriesList.size());

        markWarmIfHasAnyData();
    }

    /**
     * Popula {@link #soapSeriesList} com as séries cuja categoria contém "NOVELA"
     * ou cujo nome contém "NOVELA". Se nenhuma for encontrada, usa as primeiras
     * 20 séries.
     */
    private void buildSoapSeries(List<Stream> seriesStreams, List<Category> seriesCategories) {
        // Ids are stored trimmed so comparison against stream category ids ignores surrounding
        // spaces.
        List<String> novelaCategoryIds = new ArrayList<>();

        if (seriesCategories != null) {
            for (Category category : seriesCategories) {
                if (category == null) continue;

                String categoryName = category.getCategoryName();
                String upperName = categoryName != null ? categoryName.toUpperCase(Locale.ROOT) : "";

                if (upperName.contains("NOVELA")) {
                    String categoryId = category.getCategoryId();
                    if (categoryId != null && !categoryId.trim().isEmpty()) {
                        novelaCategoryIds.add(categoryId.trim());
                    }
                }
            }
        }

        for (Stream stream : seriesStreams) {
            if (stream == null) continue;

            String categoryId = stream.getCategoryId();
            // Trimming matches the stored ids: a stream with category " 12 " matches a NOVELA
            // category whose id is "12".
            boolean isNovelaByCategory = categoryId != null
                    && !novelaCategoryIds.isEmpty()
                    && novelaCategoryIds.contains(categoryId.trim());

            // The name check runs only when the category check failed, since either is enough.
            boolean isNovelaByName = false;
            if (!isNovelaByCategory) {
                String upperName = stream.getName() != null
                        ? stream.getName().toUpperCase(Locale.ROOT) : "";
                isNovelaByName = upperName.contains("NOVELA");
            }

            if (isNovelaByCategory || isNovelaByName) {
                soapSeriesList.add(stream);
            }
        }

        // Fallback: usa as primeiras séries para que a lista de novelas não fique vazia.
        if (soapSeriesList.isEmpty() && !seriesStreams.isEmpty()) {
            // Counts positions, not hits: null entries among the first 20 are skipped, so 30
            // series with two nulls up front yield 18 entries, and 5 series yield at most 5.
            int limit = Math.min(seriesStreams.size(), 20);
            for (int i = 0; i < limit; i++) {
                Stream stream = seriesStreams.get(i);
                if (stream != null) soapSeriesList.add(stream);
            }
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // EPG (guia de programação) — só programas ativos (on-air)
    // ────────────────────────────────────────────────────────────────────────

    public synchronized void updateEpg(List<EpgDb> allEvents) {
        Log.d(TAG, "updateEpg() - Otimizando EPG na RAM...");
        currentEpgMap.clear();

        if (allEvents == null || allEvents.isEmpty()) {
            Log.d(TAG, "updateEpg() - Lista vazia, nada a processar.");
            return;
        }

        // Read once so every event is compared against the same instant; the map is not refreshed
        // as time passes, only by the next updateEpg.
        long now = System.currentTimeMillis();

        for (EpgDb event : allEvents) {
            if (event == null || event.getStart() == null || event.getEnd() == null) continue;

            long startTime = event.getStart().getTime();
            long endTime   = event.getEnd().getTime();

            // Both bounds inclusive, so an event ending exactly now still counts as on air.
            if (startTime <= now && endTime >= now) {
                String channelId = event.getChannelId();
                if (channelId != null) {
                    currentEpgMap.put(channelId, event);
                }
            }
        }

        Log.d(TAG, "updateEpg() - Fim. Canais com guia ativo: " + currentEpgMap.size());
        markWarmIfHasAnyData();
    }

    /**
     * Obtém o programa atualmente transmitido para um dado channel id do EPG.
     *
     * @param epgChannelId id do canal no guia
     * @return {@link EpgDb} com o programa atual, ou {@code null} se não houver
     */
    public synchronized EpgDb getCurrentProgram(String epgChannelId) {
        // A null id returns null without a map lookup.
        if (epgChannelId == null) return null;
        return currentEpgMap.get(epgChannelId);
    }

    public synchronized Map<String, EpgDb> snapshotCurrentEpgMap() {
        // The copy lets callers iterate without holding the lock; the EpgDb objects themselves are
        // shared.
        return new HashMap<>(currentEpgMap);
    }

    /**
     * Marca o cache como "aquecido" se qualquer um dos buckets estiver populado.
     */
    private void markWarmIfHasAnyData() {
        // Any one of the eight containers being non-empty is enough to count as warm.
        boolean anyData = !liveList.isEmpty()
                || !vodFilmesList.isEmpty()
                || !vodExploreList.isEmpty()
                || !vodAnimesList.isEmpty()
                || !vodKidsList.isEmpty()
                || !seriesList.isEmpty()
                || !soapSeriesList.isEmpty()
                || !currentEpgMap.isEmpty();

        if (anyData) {
            warm = true;
            lastWarmUpAt = System.currentTimeMillis();
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // Estado / agregadores
    // ────────────────────────────────────────────────────────────────────────

    /**
     * Indica se o cache já possui algum dado carregado.
     */
    public boolean isWarm() {
        // Not synchronized; relies on the field being volatile.
        return warm;
    }

    /**
     * Timestamp (em ms) do último carregamento com dados. 0 enquanto não aquecido.
     */
    public long getLastWarmUpAt() {
        return lastWarmUpAt;
    }

    /**
     * Total combinado dos buckets de VOD (filmes + explore + animes + kids).
     */
    public synchronized int getTotalVodCount() {
        // Synchronized so the four sizes are read from one consistent state, not mid-update.
        return vodFilmesList.size()
                + vodExploreList.size()
                + vodAnimesList.size()
                + vodKidsList.size();
    }

    /**
     * Processa filmes, séries e canais ao vivo sem categorias de séries.
     */
    public synchronized void processarDados(List<Stream> vodStreams,
                                             List<Stream> seriesStreams,
                                             List<Stream> liveStreams) {
        // Passing null categories means soaps are found by name or fallback only.
        processarDados(vodStreams, seriesStreams, liveStreams, null);
    }

    /**
     * Processa todos os tipos de dados de uma vez.
     *
     * @param vodStreams    lista de filmes VOD
     * @param seriesStreams lista de séries
     * @param liveStreams   lista de canais ao vivo
     * @param seriesCategories categorias de séries (usado para identificar novelas via categoria)
     */
    public synchronized void processarDados(List<Stream> vodStreams,
                                             List<Stream> seriesStreams,
                                             List<Stream> liveStreams,
                                             List<Category> seriesCategories) {
        // A null list leaves its buckets untouched, whereas an empty list clears them; the nested
        // synchronized calls reenter the same monitor.
        if (vodStreams != null) updateVod(vodStreams);
        if (seriesStreams != null) updateSeries(seriesStreams, seriesCategories);
        if (liveStreams != null) updateLive(liveStreams);
    }

    /**
     * Processa apenas filmes e séries, sem canais ao vivo nem categorias de séries.
     */
    public synchronized void processarDados(List<Stream> vodStreams, List<Stream> seriesStreams) {
        // Live channels are not touched here because null skips updateLive.
        processarDados(vodStreams, seriesStreams, null, null);
    }

    /**
     * Verifica se o título (já em maiúsculas) contém alguma das palavras-chave.
     */
    private boolean isMatch(String upperTitle, List<String> keywords) {
        // Returning false for an empty keyword list or a title matching nothing; null titles are
        // treated as "".
        if (upperTitle == null) upperTitle = "";
        for (String keyword : keywords) {
            if (upperTitle.contains(keyword)) return true;
        }
        return false;
    }

    // ────────────────────────────────────────────────────────────────────────
    // Getters defensivos (cópia rasa)
    // ────────────────────────────────────────────────────────────────────────

    public synchronized List<Stream> getLiveStreams() {
        // Shallow copies: callers may modify the returned list, but the Stream objects are shared
        // with the cache.
        return new ArrayList<>(liveList);
    }

    public synchronized List<Stream> getVodFilmes() {
        return new ArrayList<>(vodFilmesList);
    }

    public synchronized List<Stream> getVodExplore() {
        return new ArrayList<>(vodExploreList);
    }

    public synchronized List<Stream> getVodAnimes() {
        return new ArrayList<>(vodAnimesList);
    }

    public synchronized List<Stream> getVodKids() {
        return new ArrayList<>(vodKidsList);
    }

    public synchronized List<Stream> getSeries() {
        return new ArrayList<>(seriesList);
    }

    public synchronized List<Stream> getSoapSeries() {
        return new ArrayList<>(soapSeriesList);
    }

    /**
     * Substitui o bucket de novelas pela lista informada.
     */
    public synchronized void updateSoapSeries(List<Stream> soapStreams) {
        // Overrides the derived novela list until the next updateSeries recomputes it.
        soapSeriesList.clear();
        if (soapStreams != null && !soapStreams.isEmpty()) {
            soapSeriesList.addAll(soapStreams);
        }
        markWarmIfHasAnyData();
    }

    // ────────────────────────────────────────────────────────────────────────
    // Limpeza
    // ────────────────────────────────────────────────────────────────────────

    public synchronized void clearAll() {
        Log.d(TAG, "clearAll() - Limpando todas as listas do AppCache.");
        vodFilmesList.clear();
        vodExploreList.clear();
        vodAnimesList.clear();
        vodKidsList.clear();
        seriesList.clear();
        soapSeriesList.clear();
        liveList.clear();
        currentEpgMap.clear();
        // Resetting warm and the timestamp makes the cache look never loaded, so isWarm returns
        // false until new data arrives.
        warm = false;
        lastWarmUpAt = 0L;
    }
}
