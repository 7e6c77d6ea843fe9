/*
 * Groups the streams shown under one channel name; both fields are final, and the stream list is
 * stored and returned as passed in.
 */
package br.com.fenvitia.jshtv.models;

import java.util.List;

import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

public class LogicalChannel {

    private final String displayName;
    private final List<Stream> streams;

    public LogicalChannel(String displayName, List<Stream> streams) {
        this.displayName = displayName;
        this.streams = streams;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<Stream> getStreams() {
        return streams;
    }
}
