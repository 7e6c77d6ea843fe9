/*
 * Caches three lists of streams (live, VOD and series) as JSON files in the app's internal files
 * directory, using Gson. Each setter writes its whole list at once and replaces the file. Each
 * getter parses the file back and returns an empty list when the file is missing or cannot be
 * read. Reads and writes lock on the helper instance, so only calls made through the same instance
 * wait for each other. clearAll deletes all three files.
 */
package br.com.fenvitia.jshtv.helper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

public class MediaPreferenceHelper {
    private static final String TAG = "MediaPrefHelper";
    /**
     * Used only to find the app's internal files directory.
     */
    private final Context context;
    private final Gson gson;

    // Nomes dos arquivos de cache
    private static final String FILE_LIVE = "cache_live.json";
    private static final String FILE_VOD = "cache_vod.json";
    private static final String FILE_SERIES = "cache_series.json";

    public MediaPreferenceHelper(Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    // --- LIVE ---
    public void setLiveStreams(List<Stream> liveStreams) {
        saveListToFile(FILE_LIVE, liveStreams);
    }

    public List<Stream> getLiveStreams() {
        return loadListFromFile(FILE_LIVE);
    }

    // --- VOD ---
    public void setVodStreams(List<Stream> vodStreams) {
        saveListToFile(FILE_VOD, vodStreams);
    }

    public List<Stream> getVodStreams() {
        return loadListFromFile(FILE_VOD);
    }

    // --- SERIES ---
    public void setSeriesStreams(List<Stream> seriesStreams) {
        saveListToFile(FILE_SERIES, seriesStreams);
    }

    public List<Stream> getSeriesStreams() {
        return loadListFromFile(FILE_SERIES);
    }

    public void clearAll() {
        deleteFile(FILE_LIVE);
        deleteFile(FILE_VOD);
        deleteFile(FILE_SERIES);
    }

    /**
     * Salva a lista diretamente no disco, de forma síncrona.
     */
    private void saveListToFile(String fileName, List<Stream> list) {
        // A null or empty list leaves the existing file as it was, so saving an empty list keeps
        // the old cache; only clearAll removes it.
        if (list == null || list.isEmpty()) return;

        synchronized (this) { // Evita acesso simultâneo de leitura/escrita
            try {
                File file = new File(context.getFilesDir(), fileName);
                // FileWriter truncates the file and writes it in the platform's default charset.
                try (FileWriter writer = new FileWriter(file)) {
                    gson.toJson(list, writer);
                    writer.flush();
                }
                Log.d(TAG, "Sucesso ao salvar " + list.size() + " itens em: " + fileName);
            } catch (Exception e) {
                // Errors are only logged and the caller is not told. A write that stops partway
                // leaves invalid JSON, which loadListFromFile then reads as an empty list.
                Log.e(TAG, "ERRO ao salvar arquivo: " + fileName, e);
            }
        }
    }

    private List<Stream> loadListFromFile(String fileName) {
        synchronized (this) {
            File file = new File(context.getFilesDir(), fileName);
            if (!file.exists()) {
                Log.w(TAG, "Arquivo de cache não existe ainda: " + fileName);
                return new ArrayList<>();
            }

            try (FileReader reader = new FileReader(file)) {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds Stream
                // objects instead of generic maps.
                Type listType = new TypeToken<List<Stream>>() {}.getType();
                List<Stream> list = gson.fromJson(reader, listType);
                // Gson returns null for an empty file, and that case also falls through to an
                // empty list.
                if (list != null) {
                    Log.d(TAG, "Cache carregado de " + fileName + ": " + list.size() + " itens.");
                    return list;
                }
            } catch (Exception e) {
                Log.e(TAG, "ERRO ao ler arquivo: " + fileName, e);
            }
            return new ArrayList<>();
        }
    }

    /**
     * Skips files that do not exist, and runs without the instance lock that reads and writes use.
     */
    private void deleteFile(String fileName) {
        try {
            File f = new File(context.getFilesDir(), fileName);
            if (f.exists()) f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
