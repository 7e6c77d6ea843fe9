package p001a.p002b.iptvplayerbase.Model.xtream;

/**
 * The "tags" object of an audio track: same keys as the series-info tags.
 */
public class Tags_ extends p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo.Tags {
}
