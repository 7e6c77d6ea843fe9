/*
 * Holds five fields of a stream, set together by the full constructor and read through getters;
 * there are no setters, so an object made with the no-argument constructor keeps every field null.
 */
package p001a.p002b.iptvplayerbase.Model.xtream;

import java.io.Serializable;

/**
 * A light row of the streams table for list screens: only what a tile shows.
 */
public class StreamLight implements Serializable {
    /**
     * Boxed, so it may be null; compare with equals or check for null before unboxing.
     */
    private Integer streamId;
    private String name;
    private String streamIcon;
    private String streamType;
    private String categoryId;

    public StreamLight() {
    }

    public StreamLight(Integer streamId, String name, String streamIcon, String streamType, String categoryId) {
        this.streamId = streamId;
        this.name = name;
        this.streamIcon = streamIcon;
        this.streamType = streamType;
        this.categoryId = categoryId;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getStreamType() {
        return streamType;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
