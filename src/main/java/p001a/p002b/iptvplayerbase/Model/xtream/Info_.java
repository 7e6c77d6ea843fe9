package p001a.p002b.iptvplayerbase.Model.xtream;

/**
 * The "info" object of a movie or an episode. Same keys as the series info, so it is that class.
 */
public class Info_ extends p001a.p002b.iptvplayerbase.Model.xtream.seriesInfo.Info {
}
