/*
 * Groups one title's backdrops and posters; since posters extend backdrops, every item builds its
 * own full URL through getImageUrl.
 */
package p001a.p002b.iptvplayerbase.Model.tmdb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of TMDB movie/{id}/images and tv/{id}/images.
 */
public class Images implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("backdrops")
    @Expose
    private List<BackdropsItem> backdrops;
    @SerializedName("posters")
    @Expose
    private List<PostersItem> posters;

    /**
     * Returns the list as parsed, null when the reply lacked the key.
     */
    public List<BackdropsItem> getBackdrops() {
        return backdrops;
    }

    public List<PostersItem> getPosters() {
        return posters;
    }
}
