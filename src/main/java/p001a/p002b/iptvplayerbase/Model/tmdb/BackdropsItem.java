package p001a.p002b.iptvplayerbase.Model.tmdb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image of a TMDB images reply; file_path is relative to the image base
 * (system property jshtv.tmdb.image.url, default https://image.tmdb.org/t/p/original).
 */
public class BackdropsItem implements Serializable {
    @SerializedName("file_path")
    @Expose
    private String filePath;
    @SerializedName("width")
    @Expose
    private Integer width;
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("aspect_ratio")
    @Expose
    private Double aspectRatio;
    @SerializedName("iso_639_1")
    @Expose
    private String iso6391;
    @SerializedName("vote_average")
    @Expose
    private Double voteAverage;
    @SerializedName("vote_count")
    @Expose
    private Integer voteCount;

    /** Full URL of the image, or null when the item has no file_path. */
    public String getImageUrl() {
        if (filePath == null || filePath.isEmpty()) return null;
        String base = System.getProperty("jshtv.tmdb.image.url", "https://image.tmdb.org/t/p/original");
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return filePath.startsWith("/") ? base + filePath : base + "/" + filePath;
    }
}
