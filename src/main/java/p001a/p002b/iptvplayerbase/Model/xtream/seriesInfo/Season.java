/*
 * Top-level series response read by Gson: the "seasons" list, the "episodes" object grouped by
 * season key into an Episodes, and series-level Info. Any missing key leaves its field null.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Season implements Serializable {
    @SerializedName("seasons")
    @Expose
    private List<SeasonsItem> seasons;
    @SerializedName("episodes")
    @Expose
    private Episodes episodes;
    @SerializedName("info")
    @Expose
    private Info info;

    public List<SeasonsItem> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<SeasonsItem> seasons) {
        this.seasons = seasons;
    }

    /**
     * Null when the JSON had no "episodes" key, so callers must check before calling
     * obterEpisodesDisponiveis.
     */
    public Episodes getEpisodes() {
        return episodes;
    }

    public void setEpisodes(Episodes episodes) {
        this.episodes = episodes;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }
}
