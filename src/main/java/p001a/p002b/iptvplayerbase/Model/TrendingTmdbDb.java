package p001a.p002b.iptvplayerbase.Model;

import java.util.Date;

/**
 * Row of the trending_tmdb table: a TMDB trending title matched to an Xtream stream.
 */
public class TrendingTmdbDb {
    private int id;
    private int tmdbId;
    private int xtreamId;
    private int type;
    private Date added;

    public TrendingTmdbDb() {
    }

    public int getId() {
        return id;
    }

    public int getTmdbId() {
        return tmdbId;
    }

    public int getXtreamId() {
        return xtreamId;
    }

    public int getType() {
        return type;
    }

    public Date getAdded() {
        return added;
    }
}
