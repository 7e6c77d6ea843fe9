/*
 * Bindable model for one channel row in the main live list, holding stream identity, channel
 * number, icon, name, programme, stream URL, EPG id and category. It implements Serializable, so
 * it can be written as a serializable extra. Missing programme text is replaced by a placeholder
 * on every path in and out. The static iconLiveStream adapter loads the channel logo with Picasso
 * and falls back to a default icon.
 */
package br.com.fenvitia.jshtv.models.adapters;

import android.util.Log;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import br.com.fenvitia.jshtv.BR;
import br.com.fenvitia.jshtv.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

import p001a.p002b.iptvplayerbase.Utils.StringUtils;

public class ItemMainLiveListModel extends BaseObservable implements Serializable {

    private int streamId;
    private int channelNumber;
    private String iconUrl;
    private String name;
    private String actualProgramme;
    private String streamUrl;
    private String epgId;
    private String categoryName;
    private int dbId;
    private static final String TAG = "ItemMainLiveListModel";

    public ItemMainLiveListModel() {
        this.actualProgramme = "Sem guia de programação";
    }

    public ItemMainLiveListModel(int streamId, int channelNumber, String iconUrl, String name,
                                 String actualProgramme, String streamUrl, String epgId, String categoryName) {
        this.streamId = streamId;
        this.channelNumber = channelNumber;
        this.iconUrl = iconUrl;
        this.name = name;
        // The same placeholder is applied here, in setActualProgramme and in getActualProgramme,
        // so the getter never returns null or blank text, even when the no-argument constructor
        // path is used.
        this.actualProgramme = actualProgramme == null || actualProgramme.trim().isEmpty() ?
                "Sem guia de programação" : actualProgramme;
        this.streamUrl = streamUrl;
        this.epgId = epgId;
        this.categoryName = categoryName;
    }

    /**
     * The converted row is marked as playing now, with 0 timeshift days, category position -1 and
     * not favourite; dbId is not carried over.
     */
    public ItemChannelListPlayerModel toItemChannelListPlayerModel() {
        return new ItemChannelListPlayerModel(streamId, 0, true, channelNumber, iconUrl, streamUrl,
                name, getActualProgramme(), epgId, categoryName, -1, false);
    }

    /**
     * Returns the same field as getChannelNumber.
     */
    public int getChannelNum() {
        return channelNumber;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    @Bindable
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        notifyPropertyChanged(BR.iconUrl);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getActualProgramme() {
        return actualProgramme == null || actualProgramme.trim().isEmpty() ?
                "Sem guia de programação" : actualProgramme;
    }

    public void setActualProgramme(String actualProgramme) {
        this.actualProgramme = actualProgramme == null || actualProgramme.trim().isEmpty() ?
                "Sem guia de programação" : actualProgramme;
        notifyPropertyChanged(BR.actualProgramme);
    }

    @Bindable
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        notifyPropertyChanged(BR.categoryName);
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    @BindingAdapter("iconLiveStream")
    public static void loadIcon(final ImageView image, String iconURL) {
        // Guard Clause: Se o componente de imagem não existe, nem tente processar
        if (image == null) return;

        // Normalização da entrada
        String safeUrl = (iconURL != null) ? iconURL.trim() : "";

        // VALIDAÇÃO CRÍTICA:
        // Se for nulo, vazio, ou a string literal "null", aplicamos o placeholder e paramos.
        if (StringUtils.isNullOrEmpty(safeUrl) || safeUrl.equalsIgnoreCase("null")) {
            // Null input, an empty string after trimming, or the literal text "null" in any letter
            // case all get the default icon without a network request.
            Log.w(TAG, "loadIcon: URL vazia ou inválida. Aplicando ícone padrão.");
            image.setImageResource(R.drawable.live_channel_default_icon);
            return;
        }

        Log.d(TAG, "loadIcon: Iniciando carregamento com Picasso -> " + safeUrl);

        try {
            // The image is scaled to fit within 96x96 while keeping its aspect ratio; the default
            // icon shows while loading and replaces the image on failure, so the callback only
            // logs.
            Picasso.get()
                    .load(safeUrl)
                    .resize(96, 96)
                    .centerInside()
                    .placeholder(R.drawable.live_channel_default_icon)
                    .error(R.drawable.live_channel_default_icon)
                    .into(image, new Callback() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "loadIcon: Sucesso ao baixar e exibir imagem -> " + safeUrl);
                        }

                        @Override
                        public void onError(Exception e) {
                            Log.e(TAG, "loadIcon: ERRO do Picasso na URL -> " + safeUrl);
                            if (e != null) {
                                Log.e(TAG, "loadIcon: Motivo do erro: ", e);
                            }
                        }
                    });
        } catch (Exception e) {
            // This catch covers exceptions thrown while the request is built or started, and sets
            // the default icon directly because Picasso's error drawable is not applied in that
            // case.
            Log.e(TAG, "loadIcon: Exceção crítica ao usar Picasso: " + e.getMessage());
            image.setImageResource(R.drawable.live_channel_default_icon);
        }
    }
}
