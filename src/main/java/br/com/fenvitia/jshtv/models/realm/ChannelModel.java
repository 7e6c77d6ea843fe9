/*
 * Holds one live channel as a Realm object keyed by stream_id. It carries the display name, icon,
 * playback url, category link, ordering number, guide channel id, and favorite and locked flags.
 * Every member is a plain getter or setter over its field, and persistence comes from extending
 * RealmObject.
 */
package br.com.fenvitia.jshtv.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChannelModel extends RealmObject {

    /**
     * stream_id is unique among stored ChannelModel rows, and Realm rejects a second object
     * created with an id already present.
     */
    @PrimaryKey
    private String stream_id;
    private String name;
    private String stream_icon;
    private String url;
    private String category_id;
    private int num;
    private String epg_channel_id;
    /**
     * Both flags start false on a new object, and num starts at zero, until a setter changes them.
     */
    private boolean is_favorite;
    private boolean is_locked;

    public ChannelModel() {
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean isIs_locked() {
        return is_locked;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }
}
