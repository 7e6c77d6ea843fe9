/*
 * Pairs one stream with its list of programme guide entries and a summary string so they can be
 * handled as one item; the fields are final, but the list is stored and returned exactly as
 * passed.
 */
package br.com.fenvitia.jshtv.models;

import java.util.List;

import p001a.p002b.iptvplayerbase.Model.EpgDb;
import p001a.p002b.iptvplayerbase.Model.xtream.Stream;

public class ChannelProgramItem {

    private final Stream stream;
    private final List<EpgDb> epgList;
    private final String summary;

    public ChannelProgramItem(Stream stream, List<EpgDb> epgList, String summary) {
        this.stream = stream;
        this.epgList = epgList;
        this.summary = summary;
    }

    public Stream getStream() {
        return stream;
    }

    public List<EpgDb> getEpgList() {
        return epgList;
    }

    public String getSummary() {
        return summary;
    }
}
