/*
 * Holds one series episode as a Realm object with its season and series names, title, stream id,
 * icon, category name and episode number, reached through plain getters and setters.
 */
package br.com.fenvitia.jshtv.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;

public class EpisodeRealm extends RealmObject {

    /**
     * seasonName and seriesName are indexed to speed queries that filter on them. There is no
     * primary key, so the same episode may be stored more than once.
     */
    @Index
    private String seasonName;

    @Index
    private String seriesName;

    private String title;
    private String streamId;
    private String streamIcon;
    private String categoryName;

    /**
     * Defaults to zero until setEpisodeNum is called.
     */
    private int episodeNum;

    public EpisodeRealm() {}

    public String getSeriesName() { return seriesName; }
    public void setSeriesName(String seriesName) { this.seriesName = seriesName; }

    public String getSeasonName() { return seasonName; }
    public void setSeasonName(String seasonName) { this.seasonName = seasonName; }

    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    public int getEpisodeNum() { return episodeNum; }
    public void setEpisodeNum(int episodeNum) { this.episodeNum = episodeNum; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getStreamId() { return streamId; }
    public void setStreamId(String streamId) { this.streamId = streamId; }

    public String getStreamIcon() { return streamIcon; }
    public void setStreamIcon(String streamIcon) { this.streamIcon = streamIcon; }
}
