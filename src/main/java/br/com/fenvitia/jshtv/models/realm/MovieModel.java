/*
 * Holds one video-on-demand title as a Realm object keyed by stream_id, with name, icon, container
 * extension, category link, rating, added value and a favorite flag, each reached through a
 * one-line getter and setter.
 */
package br.com.fenvitia.jshtv.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MovieModel extends RealmObject {

    /**
     * stream_id must be unique among stored MovieModel rows.
     */
    @PrimaryKey
    private String stream_id;
    private String name;
    private String stream_icon;
    private String container_extension;
    private String category_id;
    /**
     * rating is a boxed Double, so it can be null when no rating is set, unlike the primitive flag
     * below.
     */
    private Double rating;
    /**
     * added is kept as the raw text given to setAdded, and nothing here parses it.
     */
    private String added;
    private boolean is_favorite;

    public MovieModel() {
    }

    public String getStream_id() { return stream_id; }
    public void setStream_id(String stream_id) { this.stream_id = stream_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getStream_icon() { return stream_icon; }
    public void setStream_icon(String stream_icon) { this.stream_icon = stream_icon; }
    public String getContainer_extension() { return container_extension; }
    public void setContainer_extension(String container_extension) { this.container_extension = container_extension; }
    public String getCategory_id() { return category_id; }
    public void setCategory_id(String category_id) { this.category_id = category_id; }
    public Double getRating() { return rating; }
    public void setRating(Double rating) { this.rating = rating; }
    public String getAdded() { return added; }
    public void setAdded(String added) { this.added = added; }
    public boolean isIs_favorite() { return is_favorite; }
    public void setIs_favorite(boolean is_favorite) { this.is_favorite = is_favorite; }
}
