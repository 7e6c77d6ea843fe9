/*
 * Holds a playlist already split into live, VOD and series stream lists, each stored and returned
 * as passed. Because the class implements Serializable, serializing it also needs the list
 * instances and Stream to be serializable.
 */
package br.com.fenvitia.jshtv.models;

import java.io.Serializable;
import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

public class ParsedPlaylist implements Serializable {

    private final List<Stream> liveStreams;
    private final List<Stream> vodStreams;
    private final List<Stream> seriesStreams;

    public ParsedPlaylist(List<Stream> liveStreams, List<Stream> vodStreams, List<Stream> seriesStreams) {
        this.liveStreams = liveStreams;
        this.vodStreams = vodStreams;
        this.seriesStreams = seriesStreams;
    }

    public List<Stream> getLiveStreams() {
        return liveStreams;
    }

    public List<Stream> getVodStreams() {
        return vodStreams;
    }

    public List<Stream> getSeriesStreams() {
        return seriesStreams;
    }
}
