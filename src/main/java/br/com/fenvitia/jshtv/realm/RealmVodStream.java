/*
 * Realm model for a movie: name, icon, type, category, direct source, rating and the added value,
 * all stored as strings. Values are set through the setters; there are no getters, and streamId
 * has no setter.
 */
package br.com.fenvitia.jshtv.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A movie stored in Realm. Keyed by the stream id, which is set by createObject and never changed.
 */
public class RealmVodStream extends RealmObject {
    @PrimaryKey
    private Integer streamId;
    private String name;
    private String streamIcon;
    private String streamType;
    private String categoryId;
    private String categoryName;
    private String customSid;
    private String directSource;
    private String rating;
    private String added;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public RealmVodStream() {
    }

    /**
     * On a managed object each setter must run inside a write transaction.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setAdded(String added) {
        this.added = added;
    }
}
