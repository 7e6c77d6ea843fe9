/*
 * Holds one series as a Realm object keyed by series_id, with name, cover image, category link,
 * rating, last-modified text and a favorite flag, all exposed through plain getters and setters.
 */
package br.com.fenvitia.jshtv.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SeriesModel extends RealmObject {

    /**
     * Unlike the channel and movie models, the key here is series_id, and it must be unique among
     * stored SeriesModel rows.
     */
    @PrimaryKey
    private String series_id;

    private String name;
    private String cover;
    private String category_id;
    /**
     * Boxed Double, so null stands for no rating.
     */
    private Double rating;
    /**
     * last_modified is stored as given, with no date parsing.
     */
    private String last_modified;
    private boolean is_favorite;

    public SeriesModel() {}

    // Getters e Setters

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }
}
