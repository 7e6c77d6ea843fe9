/*
 * Shows a sports schedule page in a WebView and, when the page reports a tapped game, finds
 * matching live channels and opens the fullscreen player on one of them. The activity loads the
 * live stream list into memory once in onCreate. The page's openGame callback passes game JSON to
 * abrirDialogDeJogo. That method pulls out the teams, score and channel names and searches the
 * in-memory streams through filtrarCanaisDoJogo and filtrarCanaisPorConsulta. It then shows the
 * matches in a dialog. Picking a channel builds Xtream-style /live/ URLs, saves the current
 * channel to shared preferences and starts LiveFullscreenActivity with the whole game channel list
 * as JSON. The two side image buttons set a filter value that is pushed into the page and drives
 * their scale and alpha.
 */
package br.com.fenvitia.jshtv.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.adapters.GameChannelDialogAdapter;
import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;
import br.com.fenvitia.jshtv.cache.AppCache;
import br.com.fenvitia.jshtv.models.LogicalChannel;
import br.com.fenvitia.jshtv.models.adapters.ItemChannelListPlayerModel;
import br.com.fenvitia.jshtv.models.adapters.ItemMainLiveListModel;
import br.com.fenvitia.jshtv.utils.ChannelNameNormalizer;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.PlayerIptv;
import p001a.p002b.iptvplayerbase.Utils.ParentalUtils;

public class CanaisJogosActivity extends BaseActivity {

    private static final String TAG = "CanaisJogosActivity";

    private WebView webViewJogos;
    private ImageView imgFiltroTodos;
    private ImageView imgFiltroResultados;

    /**
     * In-memory pool of live streams that every channel search scans; filled only by
     * carregarCanais.
     */
    private final List<Stream> todasAsStreams = new ArrayList<>();
    /**
     * Current page filter, either "all" or "results". The page, the button visuals and the focus
     * animations all read this one value.
     */
    private String filtroAtual = "all";

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canais_jogos);

        // The layout id for the WebView is image_bg, so a layout change must keep that id on a
        // WebView or the cast fails here.
        webViewJogos = findViewById(R.id.image_bg);
        imgFiltroTodos = findViewById(R.id.imgFiltroTodos);
        imgFiltroResultados = findViewById(R.id.imgFiltroResultados);

        // Must run after the two ImageViews are looked up, since it sets listeners on them and
        // reads their focus state.
        configurarFiltrosLaterais();

        // Streams are loaded before the page starts loading, so the list is already filled when
        // the page first calls openGame.
        carregarCanais();
        configurarWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (webViewJogos != null) {
                webViewJogos.onResume();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onPause() {
        try {
            if (webViewJogos != null) {
                webViewJogos.onPause();
                // Also stops any pending page load while the activity is in the background, beyond
                // pausing the WebView timers.
                webViewJogos.stopLoading();
            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            if (webViewJogos != null) {
                webViewJogos.destroy();
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Fills todasAsStreams from the first source that yields data. AppCache wins and returns
     * early. Otherwise the JSON from App.getLiveJson is used, or the "live_json" preference when
     * that is null or blank. If every source fails or is empty, the list stays empty and every
     * later search returns no channels.
     */
    private void carregarCanais() {
        // Cleared first so a repeated call does not add the same streams twice.
        todasAsStreams.clear();

        // 1) tenta AppCache primeiro
        try {
            List<Stream> live = AppCache.getInstance().getLiveStreams();
            if (live != null && !live.isEmpty()) {
                todasAsStreams.addAll(live);
                Log.d(TAG, "carregarCanais(): usando AppCache size=" + todasAsStreams.size());
                return;
            }
        } catch (Exception e) {
            Log.w(TAG, "carregarCanais(): AppCache falhou", e);
        }

        // 2) fallback: App / PreferenceHelper (live_json)
        String liveJson = null;
        try {
            liveJson = App.getInstance().getLiveJson();
        } catch (Exception ignored) {
        }

        try {
            if (liveJson == null || liveJson.trim().isEmpty()) {
                liveJson = PreferenceHelper.getString("live_json", null);
            }

            if (liveJson != null && !liveJson.trim().isEmpty()) {
                // Gson needs the full generic type here to build Stream objects; a plain
                // List.class would give untyped maps.
                Type typeList = new TypeToken<List<Stream>>() {}.getType();
                List<Stream> parsed = new Gson().fromJson(liveJson, typeList);
                if (parsed != null) {
                    todasAsStreams.addAll(parsed);
                }
                Log.d(TAG, "carregarCanais(): usando live_json size=" + todasAsStreams.size());
            }
        } catch (Exception e) {
            Log.e(TAG, "carregarCanais(): fallback live_json falhou", e);
        }
    }

    /**
     * Sets up the WebView with JavaScript and DOM storage on, a transparent background and focus
     * enabled for D-pad navigation. It then adds the JavaScript bridge and loads the bundled
     * jogos.html asset.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void configurarWebView() {
        WebSettings settings = webViewJogos.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Compatibility mode lets the page load some http resources while its own origin is https.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // fundo transparente do WebView
        webViewJogos.setBackgroundColor(Color.TRANSPARENT);

        // Focusable in both modes so remote-control navigation can move into the page.
        webViewJogos.setFocusable(true);
        webViewJogos.setFocusableInTouchMode(true);
        webViewJogos.setClickable(true);

        webViewJogos.setWebChromeClient(new WebChromeClient());
        webViewJogos.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Filter state set before the page finished loading would otherwise be lost, so
                // the current filter is pushed again once the page is ready.
                aplicarFiltroNoHtml(filtroAtual);
                atualizarEstadoVisualFiltros();
            }
        });

        // Exposed to the page as window.Android. Methods marked with @JavascriptInterface are
        // called on the WebView's own background thread, not the UI thread.
        webViewJogos.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void openGame(String gameJson) {
                // Moves work to the UI thread because building and showing the Dialog touches
                // views. Any parse or lookup failure ends in a toast rather than a crash.
                runOnUiThread(() -> {
                    try {
                        abrirDialogDeJogo(gameJson);
                    } catch (Exception e) {
                        Log.e(TAG, "Erro ao abrir diálogo do jogo", e);
                        Toast.makeText(CanaisJogosActivity.this,
                                "Não foi possível abrir os canais deste jogo.",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, "Android");

        webViewJogos.loadUrl("file:///android_asset/jogos.html");
    }

    private void configurarFiltrosLaterais() {
        // Each button only changes filtroAtual and refreshes the visuals and the page; it does not
        // reload channels.
        imgFiltroTodos.setOnClickListener(v -> selecionarFiltro("all"));
        imgFiltroResultados.setOnClickListener(v -> selecionarFiltro("results"));

        configurarAnimacaoDeFoco(imgFiltroTodos, "all");
        configurarAnimacaoDeFoco(imgFiltroResultados, "results");

        // Sets the starting scale and alpha so the "all" button shows as selected before any focus
        // event fires.
        atualizarEstadoVisualFiltros();
    }

    /**
     * Updates the shared state first so the visuals and the injected JavaScript both see the new
     * value.
     */
    private void selecionarFiltro(String novoFiltro) {
        filtroAtual = novoFiltro;
        atualizarEstadoVisualFiltros();
        aplicarFiltroNoHtml(filtroAtual);
    }

    private void aplicarFiltroNoHtml(String filtro) {
        // The guard on window.setGameFilter makes this a no-op while the page has not yet defined
        // that function. The filter value goes inside single quotes, so it must stay a plain token
        // such as "all".
        String js = "javascript:(function(){ if(window.setGameFilter){ window.setGameFilter('" + filtro + "'); } })();";
        // Posted to the WebView's queue so evaluateJavascript runs on the UI thread after any
        // pending layout or load work.
        webViewJogos.post(() -> webViewJogos.evaluateJavascript(js, null));
    }

    /**
     * Animates a button when it gains or loses focus. filtroAtual is read at event time, not when
     * the listener is set. Scale table: focused and selected gives 1.16, focused only 1.10,
     * selected only 1.08, neither 1.0. Alpha drops to 0.82 only when the button is neither focused
     * nor selected.
     */
    private void configurarAnimacaoDeFoco(ImageView button, String filtro) {
        button.setOnFocusChangeListener((v, hasFocus) -> {
            boolean selected = filtroAtual.equals(filtro);
            float targetScale;

            if (hasFocus && selected) {
                targetScale = 1.16f;
            } else if (hasFocus) {
                targetScale = 1.10f;
            } else if (selected) {
                targetScale = 1.08f;
            } else {
                targetScale = 1.0f;
            }

            v.animate()
                    .scaleX(targetScale)
                    .scaleY(targetScale)
                    .setDuration(180)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            v.setAlpha(hasFocus || selected ? 1.0f : 0.82f);
        });
    }

    /**
     * Needed on selection changes, because the focus listener fires only when focus moves, not
     * when filtroAtual changes.
     */
    private void atualizarEstadoVisualFiltros() {
        atualizarBotaoImagem(imgFiltroTodos, filtroAtual.equals("all"));
        atualizarBotaoImagem(imgFiltroResultados, filtroAtual.equals("results"));
    }

    /**
     * Uses the same scale and alpha table as the focus listener, with hasFocus read from the view.
     * For example, the selected "results" button that currently has focus animates to 1.16 with
     * alpha 1.0.
     */
    private void atualizarBotaoImagem(ImageView button, boolean selected) {
        boolean hasFocus = button.hasFocus();

        float targetScale;
        if (selected && hasFocus) {
            targetScale = 1.16f;
        } else if (selected) {
            targetScale = 1.08f;
        } else if (hasFocus) {
            targetScale = 1.10f;
        } else {
            targetScale = 1.0f;
        }

        button.animate()
                .scaleX(targetScale)
                .scaleY(targetScale)
                .setDuration(180)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        button.setAlpha(selected || hasFocus ? 1.0f : 0.82f);
    }

    /**
     * Accepts two JSON shapes. The nested one uses times.time1/time2 with "nome" and "placar". The
     * flat one uses "time1", "time2", "placar_time1" and "placar_time2". Defaults fill any missing
     * field. Channel names come from the "canais" array's "nome" entries; blank ones and
     * non-object entries are skipped. Invalid JSON makes the JSONObject constructor throw, which
     * the caller turns into a toast.
     */
    private void abrirDialogDeJogo(String gameJson) throws Exception {
        JSONObject jogo = new JSONObject(gameJson);

        String competicao = jogo.optString("competicao", "Agenda esportiva");
        String horario = jogo.optString("horario", "Horário não informado");

        JSONObject times = jogo.optJSONObject("times");
        // The nested shape takes priority per team: if times.time1 exists, the flat "time1" key is
        // ignored even when present.
        String time1 = times != null && times.optJSONObject("time1") != null
                ? times.optJSONObject("time1").optString("nome", "Time 1")
                : jogo.optString("time1", "Time 1");

        String time2 = times != null && times.optJSONObject("time2") != null
                ? times.optJSONObject("time2").optString("nome", "Time 2")
                : jogo.optString("time2", "Time 2");

        String placarTime1 = times != null && times.optJSONObject("time1") != null
                ? times.optJSONObject("time1").optString("placar", "")
                : jogo.optString("placar_time1", "");

        String placarTime2 = times != null && times.optJSONObject("time2") != null
                ? times.optJSONObject("time2").optString("placar", "")
                : jogo.optString("placar_time2", "");

        // Resumo de placar; sem placar dos dois times, o diálogo esconde a linha de placar.
        String placarResumo = (!placarTime1.trim().isEmpty() && !placarTime2.trim().isEmpty())
                ? placarTime1 + " x " + placarTime2
                : null;

        JSONArray canaisArray = jogo.optJSONArray("canais");
        List<String> canaisOriginais = new ArrayList<>();

        if (canaisArray != null) {
            for (int i = 0; i < canaisArray.length(); i++) {
                JSONObject canal = canaisArray.optJSONObject(i);
                String nomeCanal = canal != null ? canal.optString("nome", "").trim() : "";
                if (!nomeCanal.isEmpty()) {
                    canaisOriginais.add(nomeCanal);
                }
            }
        }

        // Filtra usando os canais carregados em memória
        List<LogicalChannel> canaisFiltrados = filtrarCanaisDoJogo(canaisOriginais, time1 + " " + time2 + " " + competicao);

        // The subtitle swaps the time for a "no matching channel" note, so an empty result still
        // shows which competition was tapped.
        String subtitulo = canaisFiltrados.isEmpty()
                ? competicao + " • Nenhum canal correspondente encontrado"
                : competicao + " • " + horario;

        mostrarDialogDeCanais(time1 + " x " + time2, subtitulo, placarResumo, canaisFiltrados);
    }

    /**
     * Builds the channel picker dialog. The score line appears only when a summary is given. The
     * empty-state text replaces the list when there are no channels. Choosing a row closes the
     * dialog and opens the player with the full list, so the player can switch among this game's
     * channels.
     */
    private void mostrarDialogDeCanais(String titulo,
                                       String subtitulo,
                                       String placarResumo,
                                       List<LogicalChannel> canais) {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_game_channels);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog takes 84% of the screen width, truncated to whole pixels; for example
            // 1920 * 0.84 = 1612.8 gives 1612.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.84f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        TextView txtDialogGameTitle = dialog.findViewById(R.id.txtDialogGameTitle);
        TextView txtDialogGameSubtitle = dialog.findViewById(R.id.txtDialogGameSubtitle);
        TextView txtDialogGameScore = dialog.findViewById(R.id.txtDialogGameScore);
        TextView txtDialogEmpty = dialog.findViewById(R.id.txtDialogEmpty);
        View btnDialogClose = dialog.findViewById(R.id.btnDialogClose);
        RecyclerView recyclerDialogChannels = dialog.findViewById(R.id.recyclerDialogChannels);
        TextView txtDialogChannelCount = dialog.findViewById(R.id.txtDialogChannelCount);

        txtDialogGameTitle.setText(titulo);
        txtDialogGameSubtitle.setText(subtitulo);

        if (placarResumo != null && !placarResumo.trim().isEmpty()) {
            txtDialogGameScore.setVisibility(View.VISIBLE);
            txtDialogGameScore.setText(placarResumo);
        } else {
            txtDialogGameScore.setVisibility(View.GONE);
        }

        // Only a count of exactly one uses the singular text; zero falls through to "0 canais
        // disponíveis".
        txtDialogChannelCount.setText(canais.size() == 1
                ? "1 canal disponível"
                : canais.size() + " canais disponíveis");

        if (canais.isEmpty()) {
            txtDialogEmpty.setVisibility(View.VISIBLE);
            recyclerDialogChannels.setVisibility(View.GONE);
        } else {
            txtDialogEmpty.setVisibility(View.GONE);
            recyclerDialogChannels.setVisibility(View.VISIBLE);
        }

        recyclerDialogChannels.setLayoutManager(new LinearLayoutManager(this));
        recyclerDialogChannels.setAdapter(new GameChannelDialogAdapter(canais, channel -> {
            dialog.dismiss();
            abrirPlayer(channel, canais);
        }));

        btnDialogClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Searches once per channel name listed for the game and merges the hits. Duplicates are keyed
     * by the lowercased display name, and the first one found is kept. Output order follows the
     * order of the game's channel names, then the order each search returns. The
     * team-and-competition query runs only when no listed name matched anything.
     */
    private List<LogicalChannel> filtrarCanaisDoJogo(List<String> canaisOriginais, String fallbackQuery) {
        LinkedHashMap<String, LogicalChannel> resultado = new LinkedHashMap<>();

        for (String nomeCanal : canaisOriginais) {
            List<LogicalChannel> encontrados = filtrarCanaisPorConsulta(nomeCanal);
            for (LogicalChannel canal : encontrados) {
                resultado.putIfAbsent(canal.getDisplayName().toLowerCase(Locale.getDefault()), canal);
            }
        }

        if (resultado.isEmpty()) {
            List<LogicalChannel> fallback = filtrarCanaisPorConsulta(fallbackQuery);
            for (LogicalChannel canal : fallback) {
                resultado.putIfAbsent(canal.getDisplayName().toLowerCase(Locale.getDefault()), canal);
            }
        }

        return new ArrayList<>(resultado.values());
    }

    private List<LogicalChannel> filtrarCanaisPorConsulta(String nomeVindoDoJson) {
        // Turns a free-text name into search keys and returns matching non-adult streams, grouped
        // into logical channels. Keys are lowercase words longer than one character with every
        // non-ASCII-alphanumeric character removed, then mapped through the alias table and
        // deduplicated. Worked example: "SporTV 2" splits into "sportv" and "2". The "2" is too
        // short and is dropped, so the only key is "sportv", and that matches every SporTV
        // variant, not just channel 2.
        if (nomeVindoDoJson == null) return Collections.emptyList();

        // ============================================================
        // FILTRO ESPECIAL:
        // Apelidos curtos e fixos para canais grandes.
        // ============================================================
        Map<String, String> aliasFixos = new LinkedHashMap<>();

        // PREMIERE = PREMIUM
        aliasFixos.put("premium", "premiere");
        aliasFixos.put("premiere", "premiere");

        aliasFixos.put("disney", "disney");
        aliasFixos.put("espn", "espn");
        aliasFixos.put("sportv", "sportv");
        aliasFixos.put("sporv", "sportv");

        // Lowercasing happens before the non-alphanumeric strip, so accented letters are removed
        // entirely rather than kept. A word such as "ação" becomes "ao".
        String[] palavras = nomeVindoDoJson.toLowerCase(Locale.getDefault()).trim().split("\\s+");

        List<String> termosBusca = new ArrayList<>();

        for (String palavra : palavras) {
            palavra = palavra.trim();
            if (palavra.length() > 1) {
                String chave = palavra.replaceAll("[^a-zA-Z0-9]", "");

                if (aliasFixos.containsKey(chave)) {
                    chave = aliasFixos.get(chave);
                }

                if (chave != null && !chave.isEmpty() && !termosBusca.contains(chave)) {
                    termosBusca.add(chave);
                }
            }
        }

        // A query made only of one-letter words or punctuation gives no keys and therefore no
        // channels.
        if (termosBusca.isEmpty()) return Collections.emptyList();

        List<Stream> encontrados = new ArrayList<>();

        for (Stream stream : todasAsStreams) {
            if (stream == null || stream.getName() == null) continue;

            if (ParentalUtils.hasAdultTerms(stream.getName())) continue;

            // The stream name is reduced the same way as the keys, with "plus" also removed. For
            // example, "ESPN Plus HD" becomes "espnhd", so the key "espn" matches. A stream is
            // kept as soon as any one key is a substring.
            String nomeLimpo = stream.getName()
                    .toLowerCase(Locale.getDefault())
                    .replace("plus", "")
                    .replaceAll("[^a-zA-Z0-9]", "");

            for (String termo : termosBusca) {
                if (nomeLimpo.contains(termo)) {
                    encontrados.add(stream);
                    break;
                }
            }
        }

        // ============================================================
        // REMOVE LIXO POR PALAVRAS
        // ============================================================
        List<Stream> filtradosSemLixo = new ArrayList<>();

        for (Stream stream : encontrados) {
            // Exclusions are checked as substrings of the lowercased raw name, so "channel" also
            // drops any name that merely contains that word.
            String nome = stream.getName().toLowerCase(Locale.getDefault());

            if (nome.contains("channel")
                    || nome.contains("junior")
                    || nome.contains("kids")
                    || nome.contains("baby")
                    || nome.contains("xd")
                    || nome.contains("telecine")
                    || nome.contains("hbo")
                    || nome.contains("cinema")
                    || nome.contains("rural")
                    || nome.contains("brasil")
                    || nome.contains("desenhos")
                    || nome.contains("24 horas")
                    || nome.contains("boi")) {
                continue;
            }

            filtradosSemLixo.add(stream);
        }

        // ============================================================
        // REGRA DE ORDENAÇÃO:
        // 1) quantidade de palavras-chave da busca que aparecem no nome
        // 2) qualidade HD/FHD/4K
        // 3) nome alfabético
        // ============================================================
        filtradosSemLixo.sort((a, b) -> {
            int scoreA = countMatches(a.getName(), termosBusca);
            int scoreB = countMatches(b.getName(), termosBusca);

            if (scoreA != scoreB) {
                return Integer.compare(scoreB, scoreA);
            }

            int qa = qualityScore(a.getName());
            int qb = qualityScore(b.getName());

            if (qa != qb) {
                return Integer.compare(qb, qa);
            }

            return a.getName().compareToIgnoreCase(b.getName());
        });

        return agruparCanaisLogicos(filtradosSemLixo);
    }

    /**
     * Counts how many keys appear in the lowercased name. The name keeps its spaces and
     * punctuation here, so a key built from a joined word may miss a spaced name. For example, the
     * key "sportv" matches "sportv 2" but not "sport tv".
     */
    private int countMatches(String name, List<String> termosBusca) {
        String safe = name == null ? "" : name.toLowerCase(Locale.getDefault());
        int total = 0;
        for (String termo : termosBusca) {
            if (safe.contains(termo)) {
                total++;
            }
        }
        return total;
    }

    /**
     * Returns the first tier found, in this order. FHD is tested before HD because "FHD" also
     * contains "HD". For example, "ESPN FHD" scores 50 and "ESPN HD" scores 40. A name with none
     * of these tags scores 0.
     */
    private int qualityScore(String name) {
        String safe = name == null ? "" : name.toUpperCase(Locale.getDefault());

        if (safe.contains("4K")) return 60;
        if (safe.contains("FHD")) return 50;
        if (safe.contains("HD")) return 40;
        if (safe.contains("SD")) return 30;
        if (safe.contains("H265")) return 20;
        if (safe.contains("H264")) return 10;

        return 0;
    }

    /**
     * Groups streams by the result of ChannelNameNormalizer.normalize. Groups are created in the
     * order the input list gives. Each group is sorted best quality first, and the groups are
     * finally ordered by display name, ignoring case. Callers rely on get(0) of a group being its
     * best-quality stream.
     */
    private List<LogicalChannel> agruparCanaisLogicos(List<Stream> streams) {
        Map<String, List<Stream>> grupos = new LinkedHashMap<>();

        for (Stream stream : streams) {
            String key = ChannelNameNormalizer.normalize(stream.getName());
            grupos.computeIfAbsent(key, k -> new ArrayList<>()).add(stream);
        }

        List<LogicalChannel> resultado = new ArrayList<>();

        for (String key : grupos.keySet()) {
            List<Stream> lista = grupos.get(key);
            lista.sort((a, b) -> Integer.compare(qualityScore(b.getName()), qualityScore(a.getName())));
            resultado.add(new LogicalChannel(key, lista));
        }

        resultado.sort((a, b) -> a.getDisplayName().compareToIgnoreCase(b.getDisplayName()));
        return resultado;
    }

    /**
     * Converts each logical channel to a player row built from its first stream. Channels with no
     * streams, no stream id or no buildable URL are skipped. The running number starts at 1 and
     * grows only for rows actually added, so skipped channels leave no gaps.
     */
    private ArrayList<ItemChannelListPlayerModel> mapLogicalChannelsToPlayerItems(List<LogicalChannel> source) {
        ArrayList<ItemChannelListPlayerModel> items = new ArrayList<>();
        if (source == null) return items;

        int sequencial = 1;
        for (LogicalChannel channel : source) {
            if (channel == null || channel.getStreams() == null || channel.getStreams().isEmpty()) continue;

            Stream mainStream = channel.getStreams().get(0);
            if (mainStream == null || mainStream.getStreamId() == null) continue;

            String url = buildLiveStreamUrl(mainStream);
            if (url == null || url.trim().isEmpty()) continue;

            ItemChannelListPlayerModel item = new ItemChannelListPlayerModel(
                    mainStream.getStreamId(),
                    0,
                    false,
                    sequencial++,
                    mainStream.getStreamIcon(),
                    url,
                    channel.getDisplayName(),
                    "Sem guia de programação",
                    mainStream.getEpgChannelId(),
                    "Jogos",
                    0,
                    false
            );

            items.add(item);
        }

        return items;
    }

    private String getDnsBase() {
        String dns = PreferenceHelper.getString("panel_dns", "");
        if (dns == null) dns = "";
        dns = dns.trim();

        if (dns.isEmpty()) {
            dns = PlayerIptv.getApiUrl(this);
        }

        if (dns == null) return "";

        if (dns.endsWith("/")) {
            dns = dns.substring(0, dns.length() - 1);
        }

        if (!dns.isEmpty() && !dns.startsWith("http://") && !dns.startsWith("https://")) {
            dns = "http://" + dns;
        }

        return dns;
    }

    /**
     * Saved credentials win; PlayerIptv credentials fill in only when the saved ones are null or
     * empty. Null is returned when the DNS or either credential is missing, and callers treat that
     * as "cannot play".
     */
    private String buildLiveStreamUrl(Stream canal) {
        if (canal == null || canal.getStreamId() == null) return null;

        String dns = getDnsBase();
        String usuario = PreferenceHelper.getSavedUser();
        String senha = PreferenceHelper.getSavedPass();

        if (usuario == null || usuario.isEmpty()) {
            usuario = PlayerIptv.getUsername(this);
        }
        if (senha == null || senha.isEmpty()) {
            senha = PlayerIptv.getPassword(this);
        }

        if (dns.isEmpty() || usuario == null || usuario.isEmpty() || senha == null || senha.isEmpty()) {
            return null;
        }

        List<String> candidatos = buildLiveStreamCandidates(dns, usuario, senha, canal.getStreamId());
        if (candidatos.isEmpty()) return null;

        // Only the first candidate, the .ts URL, is used.
        return candidatos.get(0);
    }

    /**
     * Builds /live/{user}/{pass}/{id} URLs in the order .ts, .m3u8, .mpd. The DNS normalization
     * here repeats getDnsBase so the method also works with raw input. A non-positive stream id or
     * any blank part gives an empty list.
     */
    private List<String> buildLiveStreamCandidates(String dns, String usuario, String senha, int streamId) {
        LinkedHashSet<String> urls = new LinkedHashSet<>();

        if (dns == null) dns = "";
        if (usuario == null) usuario = "";
        if (senha == null) senha = "";

        dns = dns.trim();
        if (dns.endsWith("/")) dns = dns.substring(0, dns.length() - 1);

        if (!dns.isEmpty() && !dns.startsWith("http://") && !dns.startsWith("https://")) {
            dns = "http://" + dns;
        }

        if (dns.isEmpty() || usuario.isEmpty() || senha.isEmpty() || streamId <= 0) {
            return new ArrayList<>();
        }

        String base = dns + "/live/" + usuario + "/" + senha + "/" + streamId;

        urls.add(base + ".ts");
        urls.add(base + ".m3u8");
        urls.add(base + ".mpd");

        return new ArrayList<>(urls);
    }

    /**
     * Plays the first stream of the chosen channel, which is the best quality after grouping. The
     * game's channel list is mapped to player rows. If no row could be built, the list falls back
     * to a single row for the chosen channel, so the player always gets at least one entry.
     */
    private void abrirPlayer(LogicalChannel selectedLogical, List<LogicalChannel> canaisDoJogo) {
        Stream selectedStream = selectedLogical.getStreams().isEmpty()
                ? null
                : selectedLogical.getStreams().get(0);

        if (selectedStream == null) {
            Toast.makeText(this, "Canal inválido.", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            String selectedUrl = buildLiveStreamUrl(selectedStream);
            if (selectedUrl == null || selectedUrl.trim().isEmpty()) {
                Toast.makeText(this, "Dados do servidor inválidos.", Toast.LENGTH_SHORT).show();
                return;
            }

            ArrayList<ItemChannelListPlayerModel> canais =
                    mapLogicalChannelsToPlayerItems(Arrays.asList(selectedLogical));

            // Lista de canais do jogo enviada ao player
            ArrayList<ItemChannelListPlayerModel> canaisModal = mapLogicalChannelsToPlayerItems(canaisDoJogo);
            if (canaisModal == null || canaisModal.isEmpty()) {
                canaisModal = new ArrayList<>();

                canaisModal.add(new ItemChannelListPlayerModel(
                        selectedStream.getStreamId() != null ? selectedStream.getStreamId() : 0,
                        0,
                        false,
                        1,
                        selectedStream.getStreamIcon(),
                        selectedUrl,
                        selectedLogical.getDisplayName(),
                        "Sem guia de programação",
                        selectedStream.getEpgChannelId(),
                        "Jogos",
                        0,
                        false
                ));
            }

            // The selected index is matched by title, ignoring case, and stays 0 when no row
            // matches, so the player opens on the first row.
            int indiceSelecionado = 0;
            for (int i = 0; i < canaisModal.size(); i++) {
                if (selectedLogical.getDisplayName().equalsIgnoreCase(canaisModal.get(i).getTitle())) {
                    indiceSelecionado = i;
                    break;
                }
            }

            // The START_STREAM flag and channelActual are saved before starting the activity, so
            // they are in place when LiveFullscreenActivity starts up.
            PlayerIptv.getSharedPreferenceEditor(this)
                    .putBoolean("START_STREAM", true)
                    .apply();

            PlayerIptv.saveObjectSharedPreferences(
                    this,
                    "channelActual",
                    new ItemMainLiveListModel(
                            selectedStream.getStreamId() != null ? selectedStream.getStreamId() : 0,
                            selectedStream.getNum() != null ? selectedStream.getNum() : 0,
                            selectedStream.getStreamIcon(),
                            selectedLogical.getDisplayName(),
                            "Sem guia de programação",
                            selectedUrl,
                            selectedStream.getEpgChannelId(),
                            "Jogos"
                    ),
                    new TypeToken<ItemMainLiveListModel>() {}.getType()
            );

            Intent i = new Intent(this, LiveFullscreenActivity.class);
            // Game mode gets the channel list as Gson JSON plus the index to start on.
            i.putExtra("extra_game_mode", true);
            i.putExtra("extra_game_channels_json", new Gson().toJson(canaisModal));
            i.putExtra("extra_game_selected_index", indiceSelecionado);
            startActivity(i);

        } catch (Exception e) {
            Log.e(TAG, "abrirPlayer: erro", e);
            Toast.makeText(this, "Não foi possível abrir o canal.", Toast.LENGTH_SHORT).show();
        }
    }
}
