/*
 * Runs an on-screen keyboard search over either the series catalogue or the VOD catalogue.
 * onCreate reads the stream type and kid/soap flags from the intent, and closes the screen when no
 * type is given. It binds the keys and the horizontal result list, then starts a worker thread
 * that parses catalogue and category JSON into mBaseStreams and mCategories. Every key press edits
 * mSearchInput, and its TextWatcher runs doSearch on each change. doSearch filters the loaded
 * streams by name, by adult terms and, in kid or soap mode, by category, then hands the matches to
 * the adapter. Text typed before loading ends produces no results until the next edit.
 */
package br.com.fenvitia.jshtv.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fenvitia.jshtv.R;
import br.com.fenvitia.jshtv.adapters.SearchStreamAdapter;
import br.com.fenvitia.jshtv.App;
import br.com.fenvitia.jshtv.auth.PreferenceHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import p001a.p002b.iptvplayerbase.Model.xtream.Category;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;
import p001a.p002b.iptvplayerbase.Model.xtream.series.Series;
import p001a.p002b.iptvplayerbase.Utils.ParentalUtils;
import p001a.p002b.iptvplayerbase.Utils.StringUtils;

public class SearchStreamActivity extends BaseActivity {

    private static final String TAG = "SearchStreamActivity";

    // --- Variáveis ---
    private String mStreamType;
    /**
     * Mode flags taken from the extras "isKids" and "isSoap". When both are set, doSearch applies
     * only the kid category filter because it checks mIsKid first.
     */
    private boolean mIsKid = false;
    private boolean mIsSoap = false;
    
    // Armazena a lista recebida (Streams são a base, Series convertemos para Stream)
    private volatile ArrayList<Stream> mBaseStreams = new ArrayList<>();
    // Lista de categorias para filtro
    private volatile ArrayList<Category> mCategories = new ArrayList<>();

    /**
     * Shows the current matches; each setData call replaces the whole shown list.
     */
    private SearchStreamAdapter mSearchStreamAdapter;

    // --- UI Components ---
    private EditText mSearchInput;
    private RecyclerView mList;
    // Numbers
    private TextView mBtn0, mBtn1, mBtn2, mBtn3, mBtn4, mBtn5, mBtn6, mBtn7, mBtn8, mBtn9;
    // Alpha
    private TextView mBtnA, mBtnB, mBtnC, mBtnD, mBtnE, mBtnF, mBtnG, mBtnH, mBtnI, mBtnJ;
    private TextView mBtnK, mBtnL, mBtnM, mBtnN, mBtnO, mBtnP, mBtnQ, mBtnR, mBtnS, mBtnT;
    private TextView mBtnU, mBtnV, mBtnW, mBtnX, mBtnY, mBtnZ;
    // Controls
    private ImageView mBtnDel, mBtnSpace, mBtnClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_stream);
        // Must run before carregarDados, whose worker thread reads fallback JSON through
        // PreferenceHelper.getString.
        PreferenceHelper.init(getApplicationContext());

        // 1. Pegar Extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mStreamType = extras.getString("streamType");
            mIsKid = extras.getBoolean("isKids", false);
            mIsSoap = extras.getBoolean("isSoap", false);
        }

        // Without a stream type there is no catalogue to pick, so the activity closes. The return
        // skips view binding and loading entirely.
        if (mStreamType == null) {
            finish();
            return;
        }

        // 2. Setup Views
        bindViews();

        // 3. Adapter e Lista
        mSearchStreamAdapter = new SearchStreamAdapter();
        mList.setHasFixedSize(true);
        // Lista horizontal
        mList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mList.setAdapter(mSearchStreamAdapter);

        // Delegates to BaseActivity through the override at the bottom of this class.
        setupFullscreen();

        // 4. Carregar Dados em Background
        carregarDados();

        // 5. Listeners do Teclado
        configurarClicksNosBotoes();
    }

    /**
     * Fills every key, control and list field. It must run before the adapter is attached and
     * before configurarClicksNosBotoes, because both dereference these fields.
     */
    private void bindViews() {
        // Letras
        mBtnA = findViewById(R.id.btn_a); mBtnB = findViewById(R.id.btn_b); mBtnC = findViewById(R.id.btn_c);
        mBtnD = findViewById(R.id.btn_d); mBtnE = findViewById(R.id.btn_e); mBtnF = findViewById(R.id.btn_f);
        mBtnG = findViewById(R.id.btn_g); mBtnH = findViewById(R.id.btn_h); mBtnI = findViewById(R.id.btn_i);
        mBtnJ = findViewById(R.id.btn_j); mBtnK = findViewById(R.id.btn_k); mBtnL = findViewById(R.id.btn_l);
        mBtnM = findViewById(R.id.btn_m); mBtnN = findViewById(R.id.btn_n); mBtnO = findViewById(R.id.btn_o);
        mBtnP = findViewById(R.id.btn_p); mBtnQ = findViewById(R.id.btn_q); mBtnR = findViewById(R.id.btn_r);
        mBtnS = findViewById(R.id.btn_s); mBtnT = findViewById(R.id.btn_t); mBtnU = findViewById(R.id.btn_u);
        mBtnV = findViewById(R.id.btn_v); mBtnW = findViewById(R.id.btn_w); mBtnX = findViewById(R.id.btn_x);
        mBtnY = findViewById(R.id.btn_y); mBtnZ = findViewById(R.id.btn_z);

        // Números
        mBtn0 = findViewById(R.id.btn_0); mBtn1 = findViewById(R.id.btn_1); mBtn2 = findViewById(R.id.btn_2);
        mBtn3 = findViewById(R.id.btn_3); mBtn4 = findViewById(R.id.btn_4); mBtn5 = findViewById(R.id.btn_5);
        mBtn6 = findViewById(R.id.btn_6); mBtn7 = findViewById(R.id.btn_7); mBtn8 = findViewById(R.id.btn_8);
        mBtn9 = findViewById(R.id.btn_9);

        // Controles
        mBtnDel = findViewById(R.id.btn_del);
        mBtnSpace = findViewById(R.id.btn_space);
        mBtnClear = findViewById(R.id.btn_clear);
        mSearchInput = findViewById(R.id.search_input);

        // Lista
        mList = findViewById(R.id.list);
    }

    /**
     * Loads the data off the UI thread. New lists are built locally and only then assigned to the
     * volatile fields, so doSearch sees either the old empty lists or the complete new ones.
     * Categories are assigned before streams, so any search that sees a non-empty mBaseStreams
     * also sees the loaded mCategories.
     */
    private void carregarDados() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any type other than exactly "series" is treated as VOD.
                    boolean isSeries = "series".equals(mStreamType);
                    Gson gson = new Gson();

                    // 1. Carregar Streams/Séries (JSON Principal)
                    String mainJson = null;
                    if (App.getInstance() != null) {
                        mainJson = isSeries ? App.getInstance().getSeriesJson() : App.getInstance().getVodJson();
                    }
                    
                    // Fallback para Preferences se a RAM estiver vazia
                    if (StringUtils.isNullOrEmpty(mainJson)) {
                        mainJson = PreferenceHelper.getString(isSeries ? "series_json" : "vod_json", null);
                    }

                    ArrayList<Stream> loadedStreams = new ArrayList<>();

                    if (!StringUtils.isNullOrEmpty(mainJson)) {
                        // Series are mapped onto Stream so the search and the adapter handle one
                        // type: seriesId becomes streamId, cover becomes the icon, and streamType
                        // is set to "series".
                        if (isSeries) {
                            // Conversão de Series para Stream
                            List<Series> seriesList = gson.fromJson(mainJson, new TypeToken<List<Series>>(){}.getType());
                            if (seriesList != null) {
                                for (Series s : seriesList) {
                                    Stream st = new Stream();
                                    st.setStreamId(s.getSeriesId());
                                    st.setName(s.getName());
                                    st.setStreamIcon(s.getCover());
                                    st.setCategoryId(s.getCategoryId());
                                    st.setStreamType("series");
                                    loadedStreams.add(st);
                                }
                            }
                        } else {
                            // VOD já é lista de Stream
                            List<Stream> streamList = gson.fromJson(mainJson, new TypeToken<List<Stream>>(){}.getType());
                            if (streamList != null) loadedStreams.addAll(streamList);
                        }
                    }

                    // 2. Carregar Categorias
                    String catJson = null;
                    if (App.getInstance() != null) {
                        catJson = isSeries ? App.getInstance().getCatSeriesJson() : App.getInstance().getCatVodJson();
                    }
                    // Same fallback as above, using the "cat_series_json"/"cat_vod_json"
                    // preference keys.
                    if (StringUtils.isNullOrEmpty(catJson)) {
                        catJson = PreferenceHelper.getString(isSeries ? "cat_series_json" : "cat_vod_json", null);
                    }

                    ArrayList<Category> loadedCategories = new ArrayList<>();
                    if (!StringUtils.isNullOrEmpty(catJson)) {
                        List<Category> cats = gson.fromJson(catJson, new TypeToken<List<Category>>(){}.getType());
                        if (cats != null) loadedCategories.addAll(cats);
                    }
                    mCategories = loadedCategories;
                    mBaseStreams = loadedStreams;

                    Log.d(TAG, "Dados carregados. Streams: " + mBaseStreams.size() + " Cats: " + mCategories.size());

                } catch (Exception e) {
                    Log.e(TAG, "Erro ao carregar dados", e);
                }
            }
        }).start();
    }

    /**
     * One shared listener serves all 36 letter and digit keys. It appends whatever label the
     * pressed TextView shows, so the inserted character comes from the layout text, for example
     * "A".
     */
    private void configurarClicksNosBotoes() {
        View.OnClickListener letterListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ((TextView) v).getText().toString();
                adicionarTexto(text);
            }
        };

        // Aplica listener a todos os botões alfabéticos e numéricos
        mBtnA.setOnClickListener(letterListener); mBtnB.setOnClickListener(letterListener); mBtnC.setOnClickListener(letterListener);
        mBtnD.setOnClickListener(letterListener); mBtnE.setOnClickListener(letterListener); mBtnF.setOnClickListener(letterListener);
        mBtnG.setOnClickListener(letterListener); mBtnH.setOnClickListener(letterListener); mBtnI.setOnClickListener(letterListener);
        mBtnJ.setOnClickListener(letterListener); mBtnK.setOnClickListener(letterListener); mBtnL.setOnClickListener(letterListener);
        mBtnM.setOnClickListener(letterListener); mBtnN.setOnClickListener(letterListener); mBtnO.setOnClickListener(letterListener);
        mBtnP.setOnClickListener(letterListener); mBtnQ.setOnClickListener(letterListener); mBtnR.setOnClickListener(letterListener);
        mBtnS.setOnClickListener(letterListener); mBtnT.setOnClickListener(letterListener); mBtnU.setOnClickListener(letterListener);
        mBtnV.setOnClickListener(letterListener); mBtnW.setOnClickListener(letterListener); mBtnX.setOnClickListener(letterListener);
        mBtnY.setOnClickListener(letterListener); mBtnZ.setOnClickListener(letterListener);

        mBtn0.setOnClickListener(letterListener); mBtn1.setOnClickListener(letterListener); mBtn2.setOnClickListener(letterListener);
        mBtn3.setOnClickListener(letterListener); mBtn4.setOnClickListener(letterListener); mBtn5.setOnClickListener(letterListener);
        mBtn6.setOnClickListener(letterListener); mBtn7.setOnClickListener(letterListener); mBtn8.setOnClickListener(letterListener);
        mBtn9.setOnClickListener(letterListener);

        // Espaço
        mBtnSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { adicionarTexto(" "); }
        });

        // Delete
        mBtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { apagarUltimoCaracter(); }
        });

        // Clear
        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { limparTexto(); }
        });

        // Listener do EditText para realizar a busca
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the results instead of searching, since an empty query would
                // match every name through contains.
                if (s.toString().length() == 0) {
                    mSearchStreamAdapter.setData(new ArrayList<Stream>());
                } else {
                    doSearch(s.toString());
                }
            }
        });
    }

    /**
     * Filters mBaseStreams against the query. It returns without touching the adapter while no
     * streams are loaded, so earlier results stay visible.
     */
    private void doSearch(final String queryStr) {
        if (mBaseStreams == null || mBaseStreams.isEmpty()) return;

        // Both the query and the names are lower-cased with the default locale, so matching is a
        // case-insensitive substring test: "mat" matches "The Matrix".
        final String query = queryStr.toLowerCase(Locale.getDefault());

        final ArrayList<Stream> tempData = new ArrayList<>();
        List<String> favoriteCategoryIds = new ArrayList<>();
        // Becomes true only in kid or soap mode, and only when categories are loaded. With an
        // empty mCategories even kid mode searches every category.
        boolean hasFilter = false;

        // Prepara filtro de categoria se houver
        if (mCategories != null && !mCategories.isEmpty()) {
             if (mIsKid) {
                 hasFilter = true;
                 for (Category category : mCategories) {
                     // Kid categories are picked by ParentalUtils.hasKidsTerms on the category
                     // name. The set of allowed category ids is rebuilt on every search.
                     if (ParentalUtils.hasKidsTerms(category.getCategoryName())) {
                         favoriteCategoryIds.add(category.getCategoryId());
                     }
                 }
             } else if (mIsSoap) {
                 hasFilter = true;
                 String soapTerm = getResources().getString(R.string.soap_term);
                 for (Category category : mCategories) {
                     // The soap term comes from resources, and String.contains makes this check
                     // case-sensitive. Categories with a null name are skipped.
                     if (category.getCategoryName() != null && category.getCategoryName().contains(soapTerm)) {
                         favoriteCategoryIds.add(category.getCategoryId());
                     }
                 }
             }
        }

        // Copies the soap matches before renaming them, so the loaded streams keep their names.
        Gson gson = new Gson();
        for (Stream s : mBaseStreams) {
            // 1. Checagem Parental
            if (s == null || ParentalUtils.hasAdultTerms(s.getName())) continue;

            // 2. Checagem de Nome
            String name = s.getName();
            if (name == null || !name.toLowerCase(Locale.getDefault()).contains(query)) continue;

            // 3. Checagem de Categoria
            boolean categoryMatch = true;
            if (hasFilter) {
                // While a category filter is on, a stream with a null category id never matches.
                categoryMatch = s.getCategoryId() != null && favoriteCategoryIds.contains(s.getCategoryId());
            }

            if (categoryMatch) {
                if (mIsSoap) {
                    // Remove o prefixo de novela do nome
                    s = gson.fromJson(gson.toJson(s), Stream.class);
                    // replace strips every occurrence of the prefix, so "NOVELA | Rosa" becomes
                    // "Rosa". A name without the prefix is left unchanged.
                    s.setName(name.replace("NOVELA | ", ""));
                }
                tempData.add(s);
            }
        }

        // Atualiza UI
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSearchStreamAdapter != null) {
                    mSearchStreamAdapter.setData(tempData);
                }
            }
        });
    }

    private void adicionarTexto(String t) {
        mSearchInput.append(t);
    }

    /**
     * Removes one character from the end of the text, whatever the cursor position. The resulting
     * setText fires the TextWatcher again, so results refresh, and deleting the last character
     * clears them.
     */
    private void apagarUltimoCaracter() {
        String text = mSearchInput.getText().toString();
        if (text.length() > 0) {
            mSearchInput.setText(text.substring(0, text.length() - 1));
            // Cursor fica no final
            mSearchInput.setSelection(mSearchInput.getText().length());
        }
    }

    /**
     * Fires the TextWatcher with empty text, which empties the result list.
     */
    private void limparTexto() {
        mSearchInput.setText("");
    }
    
    @Override
    public void setupFullscreen() {
        super.setupFullscreen();
    }
}
