/*
 * Realm-persisted record of one programme guide entry, with a getter and setter for each column.
 * uniqueId is the primary key, so it must differ between stored entries, and streamId is indexed
 * to speed up queries for one stream's entries. Start and end times are kept as strings and are
 * not parsed here. Realm needs the public no-argument constructor to create instances.
 */
package br.com.fenvitia.jshtv.models;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class EpgRealm extends RealmObject {

    @PrimaryKey
    private String uniqueId;
    @Index
    private String streamId;
    private String title;
    private String desc;
    private String start;
    private String end;

    public EpgRealm() {

    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
