/*
 * Realm model for a live channel, with its name, number, icon, type, category, EPG id, archive
 * values and source. All fields are boxed, so Integer values can be null, unlike int. Values are
 * set through the setters; there are no getters, and streamId has no setter.
 */
package br.com.fenvitia.jshtv.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A live channel stored in Realm. Keyed by the stream id, which is set by createObject and never changed.
 */
public class RealmLiveStream extends RealmObject {
    @PrimaryKey
    private Integer streamId;
    private String name;
    private Integer num;
    private String streamIcon;
    private String streamType;
    private String categoryId;
    private String categoryName;
    private String customSid;
    private String epgChannelId;
    private Integer tvArchive;
    private Integer tvArchiveDuration;
    private String directSource;

    /**
     * Realm needs a public no-argument constructor to create instances of the class.
     */
    public RealmLiveStream() {
    }

    /**
     * On an object managed by Realm, this and every other setter must run inside a write
     * transaction.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setNum(Integer num) {
        this.num = num;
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

    public void setEpgChannelId(String epgChannelId) {
        this.epgChannelId = epgChannelId;
    }

    public void setTvArchive(Integer tvArchive) {
        this.tvArchive = tvArchive;
    }

    public void setTvArchiveDuration(Integer tvArchiveDuration) {
        this.tvArchiveDuration = tvArchiveDuration;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }
}
